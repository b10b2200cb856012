/*
 * Group holder with a list of member strings and a string-to-string map, both created empty.
 */
package com.seldedor.poptv.data.model.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Room {

    public ArrayList<String> member = new ArrayList<>();
    public Map<String,String> groupInfo = new HashMap<>();
}
