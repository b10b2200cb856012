package com.seldedor.poptv.core.customeui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.seldedor.poptv.network.UserPreferences;

import java.util.Locale;

/** Applies the language chosen in the app ("en" or "tl") to a context's resources. */
public class LocaleHelper {

    /** For attachBaseContext: the context with the saved language. */
    public static Context onAttach(Context context) {
        return setLocale(context, UserPreferences.getSelectedLanguage(context));
    }

    /** Sets language as the default locale and on the context's resources; returns the context. */
    public static Context setLocale(Context context, String language) {
        // A null context, or a null or empty language, leaves everything as it is.
        if (context == null || TextUtils.isEmpty(language))
            return context;
        Locale locale = new Locale(language);
        // This changes the default locale for the whole process, so formatting elsewhere follows
        // it as well.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The context's own resources are updated in place, which is why the same context is
        // returned rather than a new one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
