package com.seldedor.poptv.data.model.subscriptions;

import java.io.Serializable;

/**
 * One plan of the planswithmethod answer (Gson, field names are the JSON keys). The flags are the
 * server's "1"/"0" strings; is_recurring_enable is "yes"/"no" and is read as a field.
 */
public class PlansItem implements Serializable {
    private String plan_image;
    private String plan_image_medium;
    private String plan_image_small;
    private String is_enable;
    private String is_promo;
    /**
     * Public and without a getter, so it is read directly; Gson still fills it from the key of the
     * same name.
     */
    public String is_recurring_enable;
    private Method method;

    public String getPlan_image() {
        return plan_image;
    }

    public String getPlan_image_medium() {
        return plan_image_medium;
    }

    public String getPlan_image_small() {
        return plan_image_small;
    }

    /**
     * Returns the raw string, not a boolean; compare it with "1".
     */
    public String is_enable() {
        return is_enable;
    }

    public String is_promo() {
        return is_promo;
    }

    public Method getMethod() {
        return method;
    }
}
