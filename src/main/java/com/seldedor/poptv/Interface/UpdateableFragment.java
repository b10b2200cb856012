/*
 * Lets a fragment be told to refresh, given a string key.
 */
package com.seldedor.poptv.Interface;

public interface UpdateableFragment {
    void update(String key);


}
