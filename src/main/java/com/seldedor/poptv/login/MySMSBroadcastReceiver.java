/*
 * Filters incoming broadcasts down to a successful SMS Retriever result that carries a message,
 * takes the first digit run from that message and passes it to the callback set through
 * setOnReceivedSMS. Any other action, missing extras, a status other than success, a missing
 * message or an unset callback ends the call with no effect.
 */
package com.seldedor.poptv.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.seldedor.poptv.Interface.SmsReceivedInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the code found in the message (its first run of
 * 4 to 8 digits) to the screen that waits for it.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * find returns the first match, so "code 12345 ref 987654" yields 12345, and a run of 9 digits
     * yields its first 8.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    private SmsReceivedInterface onReceivedSMS;

    public void setOnReceivedSMS(SmsReceivedInterface onReceivedSMS) {
        this.onReceivedSMS = onReceivedSMS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        // With no callback set, the code is dropped rather than kept for later.
        if (message == null || onReceivedSMS == null) {
            return;
        }
        Matcher matcher = CODE.matcher(message);
        if (matcher.find()) {
            onReceivedSMS.onReceivedSMS(matcher.group());
        }
    }
}
