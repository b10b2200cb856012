/*
 * Callback contract for receiving a JSON object, an integer status code, and string headers
 * together.
 */
package QuaveNo;

import java.util.HashMap;

import org.json.JSONObject;

public interface RestAPIResponseInterface {
    public void onQuaveNoResponse(JSONObject response, int statusCode, final HashMap<String, String> headers);
}
