/*
 * Base type for the login/create layout binding. It holds sixteen final view references, each
 * assigned once by the protected constructor. Static inflate and bind entry points pass
 * R.layout.poc_activity_logincreate to ViewDataBinding's internal inflate or bind and cast the
 * result to this type. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take a
 * component explicitly.
 */
package com.seldedor.poptv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldedor.poptv.R;

/**
 * Abstract, so a subclass must locate the views and pass them to the constructor.
 */
public abstract  class PocActivityLogincreateBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView arrow;
    @NonNull
    public final android.widget.LinearLayout birthPinL;
    @NonNull
    public final android.widget.TextView birthYear;
    @NonNull
    public final android.widget.TextView btnsignup;
    @NonNull
    public final android.widget.EditText edtPassword1;
    @NonNull
    public final android.widget.EditText edtPassword2;
    @NonNull
    public final android.widget.AutoCompleteTextView emailEditFields;
    @NonNull
    public final android.widget.LinearLayout fbSignup;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayoutCompat;
    /**
     * A TextInputLayout, not the text field, so the entered password is read from edtPassword1.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout password;
    /**
     * Likewise, a TextInputLayout, and the second entry is read from edtPassword2.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout password2;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View pinBand;
    @NonNull
    public final android.widget.TextView pinSet;
    @NonNull
    public final android.widget.TextView signinAction;
    @NonNull
    public final android.widget.ImageView socialIcon;
    @NonNull
    public final android.widget.TextView termsUse;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observed fields the subclass may
     * track. The views arrive in alphabetical field order.
     */
    protected PocActivityLogincreateBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , android.widget.TextView arrow
        , android.widget.LinearLayout birthPinL
        , android.widget.TextView birthYear
        , android.widget.TextView btnsignup
        , android.widget.EditText edtPassword1
        , android.widget.EditText edtPassword2
        , android.widget.AutoCompleteTextView emailEditFields
        , android.widget.LinearLayout fbSignup
        , androidx.appcompat.widget.LinearLayoutCompat linearLayoutCompat
        , com.google.android.material.textfield.TextInputLayout password
        , com.google.android.material.textfield.TextInputLayout password2
        , android.view.View pinBand
        , android.widget.TextView pinSet
        , android.widget.TextView signinAction
        , android.widget.ImageView socialIcon
        , android.widget.TextView termsUse
    ) {
        // The superclass must be initialised before the view fields are set.
        super(bindingComponent, root, localFieldCount);
        this.arrow = arrow;
        this.birthPinL = birthPinL;
        this.birthYear = birthYear;
        this.btnsignup = btnsignup;
        this.edtPassword1 = edtPassword1;
        this.edtPassword2 = edtPassword2;
        this.emailEditFields = emailEditFields;
        this.fbSignup = fbSignup;
        this.linearLayoutCompat = linearLayoutCompat;
        this.password = password;
        this.password2 = password2;
        this.pinBand = pinBand;
        this.pinSet = pinSet;
        this.signinAction = signinAction;
        this.socialIcon = socialIcon;
        this.termsUse = termsUse;
    }
    public static com.seldedor.poptv.databinding.PocActivityLogincreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Resolves the default component so that callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.seldedor.poptv.databinding.PocActivityLogincreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout under root. The cast succeeds only if the binding created for this
        // layout extends this class.
        return (com.seldedor.poptv.databinding.PocActivityLogincreateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.poc_activity_logincreate, root, attachToRoot, component);
    }
    public static com.seldedor.poptv.databinding.PocActivityLogincreateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the view is inflated detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.seldedor.poptv.databinding.PocActivityLogincreateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root and attachToRoot false return a view that is not attached to any parent.
        return (com.seldedor.poptv.databinding.PocActivityLogincreateBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.poc_activity_logincreate, null, false, component);
    }
    public static com.seldedor.poptv.databinding.PocActivityLogincreateBinding bind(@NonNull android.view.View view) {
        // Uses the default component for a view that is already inflated.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.seldedor.poptv.databinding.PocActivityLogincreateBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an already inflated view by this layout's id, with the same cast condition as
        // inflate.
        return (com.seldedor.poptv.databinding.PocActivityLogincreateBinding)bind(component, view, R.layout.poc_activity_logincreate);
    }
}
