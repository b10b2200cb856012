package poptv.library.custom.drm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The secure store of the SSO and app settings: the app-private SharedPreferences file fileName,
 * whose entry names and values are both DecryptedValue-encrypted under key, so the file shows
 * neither. Booleans and floats are kept as their strings. An entry that does not decrypt under key
 * reads as absent (the default is returned).
 */
public class PrivatePreferences {
    private final SharedPreferences preferences;
    private final String key;

    public PrivatePreferences(Context context, String key, String fileName) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        this.key = key;
    }

    /**
     * Encryption is deterministic, so one name always maps to one stored entry name; under another
     * key old entries cannot be found.
     */
    private String name(String name) {
        return DecryptedValue.encryptString(key, name);
    }

    private String read(String name) {
        String stored = preferences.getString(name(name), null);
        // A value that does not decrypt reads as null, so callers get their default.
        return stored == null ? null : DecryptedValue.decryptString(key, stored);
    }

    public boolean contains(String name) {
        // Checks only the stored name: an entry whose value does not decrypt still counts, while
        // getString returns the default.
        return preferences.contains(name(name));
    }

    public String getString(String name, String defValue) {
        String value = read(name);
        return value != null ? value : defValue;
    }

    public boolean getBoolean(String name, boolean defValue) {
        String value = read(name);
        // Any text but "true" (any case) reads as false.
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    public float getFloat(String name, float defValue) {
        String value = read(name);
        // A stored value that is not a number makes parseFloat throw NumberFormatException.
        return value != null ? Float.parseFloat(value) : defValue;
    }

    public Editor edit() {
        return new Editor(preferences.edit());
    }

    /** Collects changes like SharedPreferences.Editor; clear() empties the whole file on commit. */
    public class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String name, String value) {
            // A null value removes the entry on commit.
            editor.putString(name(name), value == null ? null : DecryptedValue.encryptString(key, value));
            return this;
        }

        public Editor putBoolean(String name, boolean value) {
            return putString(name, String.valueOf(value));
        }

        public Editor putFloat(String name, float value) {
            return putString(name, String.valueOf(value));
        }

        public Editor clear() {
            // SharedPreferences applies clear before the other changes in the same commit,
            // whatever the call order.
            editor.clear();
            return this;
        }

        public boolean commit() {
            // Writes synchronously and returns whether the write succeeded.
            return editor.commit();
        }
    }
}
