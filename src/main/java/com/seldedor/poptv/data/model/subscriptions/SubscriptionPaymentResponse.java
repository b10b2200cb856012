package com.seldedor.poptv.data.model.subscriptions;

import java.io.Serializable;

/**
 * Answer of the payment calls (Gson): code, status and message.
 */
public class SubscriptionPaymentResponse implements Serializable {
    /**
     * An Integer, so it is null when the key is missing; unboxing it into an int would then throw.
     */
    private Integer code;
    private String message;
    private String status;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
