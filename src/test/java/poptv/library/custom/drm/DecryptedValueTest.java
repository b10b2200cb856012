package poptv.library.custom.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** The string cipher that requests, server answers, QR payloads and stored rows go through. */
public class DecryptedValueTest {

    private static final String PARAMS = "{\"user_id\":\"42\",\"ostype\":\"android\"}";

    @Test
    public void requestParameterRoundTrip() throws Exception {
        // RestApiCalls.getFormParameter: {"requestparameter": encryptString(xteakey_request, params)}
        String xteakey = "request-key-7f3a";
        JSONObject body = new JSONObject().put("requestparameter", DecryptedValue.encryptString(xteakey, PARAMS));
        // the server reads it back with the key it handed out
        String params = DecryptedValue.decryptString(xteakey, body.getString("requestparameter"));
        assertEquals("42", new JSONObject(params).getString("user_id"));
    }

    @Test
    public void appInfoAnswerRoundTrip() throws Exception {
        // the bearer token is Base64 of device-sealed bytes; its second half (minus the last
        // character) keys each field, the whole token keys the answer
        String token = LibBase64.encode("sealed device token bytes".getBytes("UTF-8"));
        // For a 36-character token, this takes characters 18 to 34: the second half without the
        // last character.
        String fieldKey = token.substring(token.length() / 2, token.length() - 1);
        JSONObject fields = new JSONObject()
                .put("api_url", DecryptedValue.encryptString(fieldKey, "http://127.0.0.1:8080/"))
                .put("xteakey_request", DecryptedValue.encryptString(fieldKey, "request-key-7f3a"));
        // Two layers: the answer is opened with the whole token first, then each field with
        // fieldKey.
        String response = DecryptedValue.encryptString(token, fields.toString());

        JSONObject result = new JSONObject(DecryptedValue.decryptString(token, response));
        assertEquals("http://127.0.0.1:8080/", DecryptedValue.decryptString(fieldKey, result.getString("api_url")));
        assertEquals("request-key-7f3a", DecryptedValue.decryptString(fieldKey, result.getString("xteakey_request")));
    }

    @Test
    public void qrPayloadAndStoredValues() {
        // QR answers are keyed by the md5 of the package name
        String qrKey = RequestPopTvServer.getKey("com.seldedor.poptv", "");
        String qr = DecryptedValue.encryptString(qrKey, "{\"scan\":\"ok\"}");
        assertEquals("{\"scan\":\"ok\"}", DecryptedValue.decryptString(qrKey, qr));

        // stored rows are looked up by encrypted value, so one key and value give one text
        String title = DecryptedValue.encryptString("db-key", "T\u00e9n\u00e9r\u00e9 \u2013 2");
        // The same key and value must give the same text. A random element would break lookups by
        // encrypted value.
        assertEquals(title, DecryptedValue.encryptString("db-key", "T\u00e9n\u00e9r\u00e9 \u2013 2"));
        // Characters outside ASCII have to survive the round trip.
        assertEquals("T\u00e9n\u00e9r\u00e9 \u2013 2", DecryptedValue.decryptString("db-key", title));
        // Empty text comes back as "", not null, so null only ever means a failure.
        assertEquals("", DecryptedValue.decryptString("db-key", DecryptedValue.encryptString("db-key", "")));
    }

    @Test
    public void wrongKeyFails() {
        String cipher = DecryptedValue.encryptString("request-key-7f3a", PARAMS);
        assertNotEquals(cipher, DecryptedValue.encryptString("other-key", PARAMS));
        // A wrong key gives null rather than garbled text, so callers have to check for null.
        assertNull(DecryptedValue.decryptString("other-key", cipher));
        assertNull(DecryptedValue.decryptString("request-key-7f3a", "not a cipher text"));
        // Null input gives null instead of throwing.
        assertNull(DecryptedValue.decryptString("request-key-7f3a", null));
    }
}
