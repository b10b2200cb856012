package com.seldedor.poptv.thindownloadmanager;

/**
 * How long one attempt may wait for the server, and how often a failed download is tried again;
 * each retry stretches the timeout by the backoff multiplier.
 */
public class DefaultRetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 5000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /**
     * Counts one more attempt; returns false once the retries are used up.
     */
    public boolean retry() {
        currentRetryCount++;
        // Each retry adds timeout × multiplier. With the defaults, 5000 ms becomes 10000, then
        // 20000.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        // With one retry allowed, the first call returns true and the second false, so there are
        // two attempts in all.
        return currentRetryCount <= maxNumRetries;
    }
}
