/*
 * Routes an owner's lifecycle events to a BaseActivity: ON_START runs checkSafetyNet, ON_RESUME
 * runs checkLocationPermission, and other events do nothing.
 */
package com.seldedor.poptv.core.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseActivity_LifecycleAdapter implements GeneratedAdapter {

    final BaseActivity mReceiver;

    BaseActivity_LifecycleAdapter(BaseActivity receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny return at once, since no handler here is mapped to every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always runs; with one, approveCall decides, so a method
            // already invoked for this event can be skipped.
            if (!hasLogger || logger.approveCall("checkSafetyNet", 1)) {
                mReceiver.checkSafetyNet();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("checkLocationPermission", 1)) {
                mReceiver.checkLocationPermission();
            }
            return;
        }
    }

}
