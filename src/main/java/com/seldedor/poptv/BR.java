package com.seldedor.poptv;

/** Data-binding variable ids the build would generate; the layouts bind no variables. */
public class BR {
    /**
     * _all is 0, the id data binding uses for all variables.
     */
    public static final int _all = 0;
}
