/*
 * A new user starts with a placeholder message: ids "0", empty text, timestamp 0, other fields
 * null.
 */
package com.seldedor.poptv.data.model.model;

public class User {
    public String name;
    public String avata;
    public String email;
    public ChatMessage message;

    public User() {
        message = new ChatMessage();
        message.idReceiver = "0";
        message.idSender = "0";
        message.text = "";
        message.timestamp = 0;
    }

}
