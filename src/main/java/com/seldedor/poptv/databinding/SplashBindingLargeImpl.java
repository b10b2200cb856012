/*
 * Concrete splash binding for the layout variant that includes a splash_top_space view. Its
 * constructor has mapBindings gather the tagged views into an array, passes them to SplashBinding
 * with splashTopSpace filled in, and marks the binding dirty. Because the layout has no variables
 * or expressions, a rebind only clears the dirty flags.
 */
package com.seldedor.poptv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedor.poptv.R;

public class SplashBindingLargeImpl extends SplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // splash_top_space takes slot 1, which shifts every other ID one slot higher than in
        // SplashBindingImpl; for example, logo is in slot 2 here and close_dialogue is in slot 12.
        // Slot 0 is the root.
        sViewsWithIds.put(R.id.splash_top_space, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.lin_view, 3);
        sViewsWithIds.put(R.id.message, 4);
        sViewsWithIds.put(R.id.subscribe_btn, 5);
        sViewsWithIds.put(R.id.linOr, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.willLogo, 8);
        sViewsWithIds.put(R.id.account, 9);
        sViewsWithIds.put(R.id.FbSignIn, 10);
        sViewsWithIds.put(R.id.social_icon, 11);
        sViewsWithIds.put(R.id.close_dialogue, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SplashBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the 12 mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SplashBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SplashBinding's parameter order, so slot numbers are not in sequence.
        // FbSignIn is read from slot 10, and splashTopSpace from slot 1 is the only argument that
        // differs in kind from SplashBindingImpl's null.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag ties this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The dirty field is always read and written under the instance lock. Setting it
                // to 0x1 overwrites the all-ones initial value, and requestRebind asks for
                // executeBindings to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only while mDirtyFlags is nonzero, that is, between invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so this only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
