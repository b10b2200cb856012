package com.seldedor.poptv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.seldedor.poptv.core.customeui.mClickableSpans;
import com.seldedor.poptv.databinding.AlertNoNetworkDialogBinding;
import com.seldedor.poptv.databinding.MobileDataDialogBinding;
import com.seldedor.poptv.databinding.SignuploginPopupBinding;
import com.seldedor.poptv.network.GlobalMethod;

/**
 * The app's dialog, set up builder style. By default it is the alert of alert_no_network_dialog
 * (title, message, icon, OK and close); setView picks another layout first (the mobile-data,
 * promotion or sign-in pop-up). The buttons go to the DialogCallback; without one they close the
 * dialog, and setOnClickFinishActivity makes them finish an activity too.
 */
public class AppDialog extends Dialog {

    public interface DialogCallback {
        void onOkClick();

        void onCancelClick();
    }

    /** Link colour of the sign-in pop-up. */
    static final String LINK_COLOR = "#F47621";

    private final Context ownerContext;
    private View dialogueView;
    private DialogCallback callback;
    private Activity finishActivity;

    /**
     * Private: instances come from getInstance.
     */
    private AppDialog(Context context) {
        super(context);
        ownerContext = context;
        // Must run before any setContentView, so it stays in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static AppDialog getInstance(Context context) {
        return new AppDialog(context);
    }

    /** Uses layout as the dialog's view. */
    public AppDialog setView(@LayoutRes int layout) {
        // Inflated without a parent, so the root's layout params are ignored.
        // onConfigurationChange sets the window size instead.
        dialogueView = LayoutInflater.from(getContext()).inflate(layout, null);
        setContentView(dialogueView);
        // Transparent window background, so only the layout draws the dialog's frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onConfigurationChange();
        return this;
    }

    /** The dialog's view; the default alert layout when none was set. */
    public View getDialogueView() {
        // Any other layout must be set with setView before the fill methods run. Otherwise the
        // alert layout is used, and binding another layout to it throws.
        if (dialogueView == null)
            setView(R.layout.alert_no_network_dialog);
        return dialogueView;
    }

    /** Fills the alert: title, message and icon (-1 for none). */
    public AppDialog setDialogViews(String title, String message, int icon) {
        AlertNoNetworkDialogBinding binding = AlertNoNetworkDialogBinding.bind(getDialogueView());
        binding.lblversion.setText(title);
        binding.netMsg.setText(message);
        setIcon(binding.icon, icon);
        binding.closeDialogue.setTypeface(GlobalMethod.fontawesome(getContext()));
        binding.closeDialogue.setOnClickListener(v -> onButton(false));
        setButtons();
        return this;
    }

    public AppDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public AppDialog setOkButtonText(String text) {
        View ok = getDialogueView().findViewById(R.id.ok_action);
        if (ok instanceof TextView)
            ((TextView) ok).setText(text);
        return this;
    }

    /** Either button then also finishes activity. */
    public AppDialog setOnClickFinishActivity(Activity activity) {
        finishActivity = activity;
        return this;
    }

    /** Fills mobile_data_dialog (set with setView): title (hidden when empty), message and icon (-1 for none). */
    public AppDialog setMobileDataUses(Context ctx, String title, String message, int icon) {
        MobileDataDialogBinding binding = MobileDataDialogBinding.bind(getDialogueView());
        binding.title.setText(title);
        binding.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.msg.setText(message);
        // -1 hides the icon; any other value is used as a background resource.
        if (icon == -1) {
            binding.faIcon.setVisibility(View.GONE);
        } else {
            binding.faIcon.setVisibility(View.VISIBLE);
            binding.faIcon.setBackgroundResource(icon);
        }
        binding.closeDialogue.setTypeface(GlobalMethod.fontawesome(ctx));
        binding.closeDialogue.setOnClickListener(v -> onButton(false));
        binding.lineOkDialogue.setOnClickListener(v -> onButton(true));
        setButtons();
        return this;
    }

    /** The watch-party reminder uses the mobile-data pop-up as it is; its callback shares the party. */
    public AppDialog setWatchPartyParam(Context ctx, String title, String message, int icon) {
        return setMobileDataUses(ctx, title, message, icon);
    }

    /** Shows the promotion image (promotion_popup, set with setView) from promoURL; type is the tab it is for. */
    public AppDialog setPromotionalPoPUp(Context ctx, String promoURL, String type) {
        ImageView image = getDialogueView().findViewById(R.id.image);
        GlideApp.with(ctx).load(promoURL).into(image);
        image.setOnClickListener(v -> onButton(true));
        TextView close = getDialogueView().findViewById(R.id.close_dialogue);
        close.setTypeface(GlobalMethod.fontawesome(ctx));
        close.setOnClickListener(v -> onButton(false));
        GlobalMethod.write("PROMOTION_POPUP: " + type + " " + promoURL);
        return this;
    }

    /**
     * Fills signuplogin_popup (set with setView): title as the heading, message with its "Sign In"
     * link to UserLogin (GlobalMethod.Linkfiy), and the sign-up button to UserSignUp.
     */
    public AppDialog setSignInPopUp(Context ctx, String title, String message) {
        SignuploginPopupBinding binding = SignuploginPopupBinding.bind(getDialogueView());
        // Falls back to POPTVApplication.actviity when ctx is not an Activity.
        Activity activity = ctx instanceof Activity ? (Activity) ctx : POPTVApplication.actviity;
        binding.message.setText(title);
        GlobalMethod.Linkfiy(activity, message == null ? "" : message, binding.account, LINK_COLOR);
        // The link opens the sign-in screen; the dialog closes with it.
        binding.account.setOnClickListener(v -> dismiss());
        binding.subscribeBtn.setOnClickListener(v -> {
            dismiss();
            new mClickableSpans(activity, mClickableSpans.ca_en, 2, LINK_COLOR).onClick(v);
        });
        binding.closeDialogue.setTypeface(GlobalMethod.fontawesome(ctx));
        binding.closeDialogue.setOnClickListener(v -> onButton(false));
        return this;
    }

    /** Sizes the dialog for the screen now: 60% of the width on large screens, 90% otherwise. */
    public void onConfigurationChange() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen gives 648 px on a large screen and 972 px otherwise.
        float share = GlobalMethod.getisLarge(getContext()) ? 0.6f : 0.9f;
        getWindow().setLayout((int) (metrics.widthPixels * share), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** From the application: a dialog whose activity is finishing is closed, others are resized. */
    public void onConfigurationChange(boolean fromApplication) {
        // Closes a dialog whose activity is finishing, so it is not left over a window that is
        // going away.
        if (fromApplication && ownerContext instanceof Activity && ((Activity) ownerContext).isFinishing()) {
            dismiss();
            return;
        }
        onConfigurationChange();
    }

    private void setButtons() {
        // Buttons missing from a layout are skipped. This uses dialogueView directly, so a layout
        // must already be set.
        View ok = dialogueView.findViewById(R.id.ok_action);
        if (ok != null)
            ok.setOnClickListener(v -> onButton(true));
        View cancel = dialogueView.findViewById(R.id.cancel_action);
        if (cancel != null)
            cancel.setOnClickListener(v -> onButton(false));
    }

    private void setIcon(ImageView view, int icon) {
        if (icon == -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(icon);
        }
    }

    /**
     * With a callback, the dialog stays open unless the callback dismisses it. finishActivity is
     * finished either way.
     */
    private void onButton(boolean ok) {
        if (callback == null)
            dismiss();
        else if (ok)
            callback.onOkClick();
        else
            callback.onCancelClick();
        if (finishActivity != null)
            finishActivity.finish();
    }
}
