/*
 * Callback that reports a single integer progress value to its implementer.
 */
package com.seldedor.poptv.Interface;

public interface ChangeProgress {

    void onResponse(int progress);
}
