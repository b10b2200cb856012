/*
 * Callback that delivers a result as a string, a Bundle or a JSONArray, tagged with an Action
 * naming the operation that produced it, so one listener can serve several operations.
 */
package com.seldedor.poptv.Interface;

import android.os.Bundle;

import org.json.JSONArray;

public interface ResultCallback {
    void onResult(String result, Action action);

    void onResult(Bundle bundle, Action action);

    void onResult(JSONArray result, Action action);


    enum Action {
        CHANGE_BG, REMOVE_BG,REFRESH_CONTACT, LOAD_CONTACT,
        BLOCK_UNBLOCK_CONTACT, UNBLOCK_CONTACT, BLOCK_CONTACT,EVENT_LIST_RSVP,GROUP_EVENT_LIST_RSVP,EVENT_DETAIL_RSVP,EVENT_DETAIL_GUEST,FILE_UPLOAD
        ,FILE_DOWNLOAD;
    }
}
