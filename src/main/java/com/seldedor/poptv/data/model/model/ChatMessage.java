/*
 * Public fields for one chat message: ids, text, type, sender details and time.
 */
package com.seldedor.poptv.data.model.model;

public class ChatMessage {

    public String idReceiver, idSender, text,message_type,avatar,sendername;
    public long timestamp;
}
