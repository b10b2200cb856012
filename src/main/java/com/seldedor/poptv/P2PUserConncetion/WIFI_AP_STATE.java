package com.seldedor.poptv.P2PUserConncetion;

/** The Enum WIFI_AP_STATE. */
    public enum WIFI_AP_STATE {

        /**
         * WIFI hotspot is disabling.
         */
        WIFI_AP_STATE_DISABLING,
        /**
         * WIFI hotspot is disabled.
         */
        WIFI_AP_STATE_DISABLED,
        /**
         * WIFI hotspot is enabling.
         */
        WIFI_AP_STATE_ENABLING,
        /**
         * WIFI hotspot is enabled.
         */
        WIFI_AP_STATE_ENABLED,
        /**
         * WIFI hotspot is failed.
         */
        WIFI_AP_STATE_FAILED
    }
