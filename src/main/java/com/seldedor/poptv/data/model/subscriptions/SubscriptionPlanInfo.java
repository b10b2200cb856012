package com.seldedor.poptv.data.model.subscriptions;

import java.io.Serializable;
import java.util.List;

/**
 * The planswithmethod answer (Gson). An error answer has no plans, only status and message.
 */
public class SubscriptionPlanInfo implements Serializable {
    /**
     * Null on an error answer, so check status, or check for null, before iterating.
     */
    private List<PlansItem> plans;
    private String pattern_type;
    private String message;
    private String status;

    public List<PlansItem> getPlans() {
        return plans;
    }

    public String getPattern_type() {
        return pattern_type;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
