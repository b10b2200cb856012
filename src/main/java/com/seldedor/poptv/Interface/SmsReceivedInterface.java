/*
 * Callback that hands the implementer the text of a received SMS.
 */
package com.seldedor.poptv.Interface;

public interface SmsReceivedInterface {

    void onReceivedSMS(String message);
}
