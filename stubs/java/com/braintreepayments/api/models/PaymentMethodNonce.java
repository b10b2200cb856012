// Stand-in for Braintree's PaymentMethodNonce: only the nonce string the app sends to its server.
// Billing stand-in: nothing here creates one; only a test's own call does.
package com.braintreepayments.api.models;

/**
 * Concrete and built by hand here; Braintree's class is abstract.
 */
public class PaymentMethodNonce {

    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
