// Stand-in for Braintree's drop-in payment screen (billing stand-in): there is no payment service,
// so it answers unpaid at once: RESULT_CANCELED with no DropInResult.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class DropInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
