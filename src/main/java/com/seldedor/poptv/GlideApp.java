package com.seldedor.poptv;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * What Glide's annotation processor would generate for the app: the entry point GlideApp.with,
 * handing on to Glide with its default options (the app declares no AppGlideModule).
 */
public final class GlideApp {

    private GlideApp() {
    }

    /**
     * Glide ties the request to an activity's lifecycle when the context is one, otherwise to the
     * application's.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }
}
