/*
 * Robolectric tests of two paths: a token sealed by PoptvEncryptor under one alias, kept
 * Base64-encoded in a PrivatePreferences file and opened again by PoptvDecryptor, and
 * PrivatePreferences itself, whose entries must come back through a new instance yet not appear by
 * name or value in the plain SharedPreferences file of the same name. The first test also checks
 * that the recovered key works with DecryptedValue's string encryption. Each test uses its own
 * file name, and the second clears its file at the end.
 */
package poptv.library.custom.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device-sealed tokens (keystore alias, here the private-preferences fallback) and the secure store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivatePreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sealedTokenRoundTripThroughSecureStore() {
        // as ApiInforDataSourceImpl keeps xteakey_response, and ControlDBHelper then uses it
        PrivatePreferences prefs = new PrivatePreferences(context, "pref-key", "secure_tokens");
        prefs.edit().putString("AppPOPTVResponseTokenId",
                LibBase64.encode(new PoptvEncryptor().encrypt_data(context, "POPTV_API", "response-key-91"))).commit();

        byte[] sealed = LibBase64.decode(prefs.getString("AppPOPTVResponseTokenId", ""));
        String key = new PoptvDecryptor().decrypt_data(context, "POPTV_API", sealed);
        assertEquals("response-key-91", key);
        // The recovered key must also work as a DecryptedValue key: the JSON text has to come back
        // unchanged after encryptString and then decryptString.
        assertEquals("{\"title\":\"x\"}", DecryptedValue.decryptString(key, DecryptedValue.encryptString(key, "{\"title\":\"x\"}")));

        // another alias's key, or nothing stored, opens nothing
        assertNull(new PoptvDecryptor().decrypt_data(context, "OTHER_ALIAS", sealed));
        assertNull(new PoptvDecryptor().decrypt_data(context, "POPTV_API", new byte[0]));
    }

    @Test
    public void keepsValuesEncryptedAcrossInstances() {
        new PrivatePreferences(context, "pref-key", "secure_file").edit()
                .putString("CENTRALIZED_LOGGED_TOKEN", "token-123")
                .putBoolean("flag", true)
                .putFloat("ratio", 1.5f)
                .commit();

        // This is a fresh instance over the same file and key, so each value below must come back
        // from what the first instance committed.
        PrivatePreferences again = new PrivatePreferences(context, "pref-key", "secure_file");
        assertTrue(again.contains("CENTRALIZED_LOGGED_TOKEN"));
        assertEquals("token-123", again.getString("CENTRALIZED_LOGGED_TOKEN", ""));
        assertTrue(again.getBoolean("flag", false));
        assertEquals(1.5f, again.getFloat("ratio", 0f), 0f);
        assertEquals("none", again.getString("missing", "none"));

        // This reads the same file through plain SharedPreferences, without PrivatePreferences, so
        // the two asserts check that neither the key name nor the value is stored in readable
        // form.
        String raw = context.getSharedPreferences("secure_file", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(raw.contains("CENTRALIZED_LOGGED_TOKEN"));
        assertFalse(raw.contains("token-123"));

        // a wrong key finds nothing
        PrivatePreferences other = new PrivatePreferences(context, "other-key", "secure_file");
        // This is the same file opened with a different key. The entry written under pref-key must
        // not be found, and getString falls back to its default.
        assertFalse(other.contains("CENTRALIZED_LOGGED_TOKEN"));
        assertEquals("", other.getString("CENTRALIZED_LOGGED_TOKEN", ""));

        again.edit().clear().commit();
        assertFalse(again.contains("CENTRALIZED_LOGGED_TOKEN"));
    }
}
