package com.seldedor.poptv;

/**
 * The build configuration the Android build would generate (buildConfigField values). This is the
 * staging set-up: sso_env false selects the staging SSO environment and leaves the production-only
 * device checks off.
 */
public final class BuildConfig {
    public static final boolean sso_env = false;
    /** "playstore": the build is distributed through the Play Store, so it checks there for updates. */
    public static final String ISPLAYSTORESHELL = "playstore";
}
