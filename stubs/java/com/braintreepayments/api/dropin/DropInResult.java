// Stand-in for Braintree drop-in's DropInResult (billing stand-in): the drop-in screen never makes
// one, so the app sees no payment unless a test builds a result and sets its nonce itself.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {

    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private PaymentMethodNonce paymentMethodNonce;

    public DropInResult() {
    }

    public DropInResult paymentMethodNonce(PaymentMethodNonce nonce) {
        this.paymentMethodNonce = nonce;
        return this;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the nonce text is parcelled in this stub, while Braintree's DropInResult also
        // carries the payment type and device data.
        dest.writeString(paymentMethodNonce == null ? null : paymentMethodNonce.getNonce());
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel source) {
            String nonce = source.readString();
            return new DropInResult().paymentMethodNonce(nonce == null ? null : new PaymentMethodNonce(nonce));
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
