package com.seldedor.poptv.data.model.subscriptions;

import java.io.Serializable;

/**
 * Answer of the gcash call (Gson): a title and description to show, or status and message.
 */
public class gCash implements Serializable {
    /**
     * Any key missing from the answer stays null; an error answer carries only status and message.
     */
    private String title;
    private String description;
    private String message;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
