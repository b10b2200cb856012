/*
 * Fetches a per-project content key and IV from a remote service and uses them to decrypt a local
 * file, reporting results through DrmInterface callbacks. requestDRMKey validates the caller's
 * setters; it then runs a two-stage chain of Volley requests: first an app secret is fetched and
 * stored if the encrypted preferences lack it, then the project info request runs and hands its
 * result to setKey. setKey caches the key and IV, encrypted, in the preferences, unwraps them with
 * the app secret and passes them to functionDecrypt, which decrypts the file natively. The shared
 * preference store, the reused jsonObject error object and the static request code carry state
 * between these steps.
 */
package poptv.library.custom.drm;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class DrmKey{
    /**
     * Receives every result: JSON strings through onRestApiResponse and decrypted bytes through
     * onDecryptResponse.
     */
    DrmInterface mDrmInterface = null ;
    /**
     * Static, so each requestDRMKey call on any instance replaces the code used by later setKey
     * and functionDecrypt callbacks.
     */
    private static int REQUEST_CODE_DECRYPT = 0;
    /**
     * Passed as the request code for the app-secret stage, so failures there reach
     * onRestApiResponse with 2048 rather than the caller's code.
     */
    private static int REQUEST_CODE_API_INFO = 2048;
    /**
     * Reused error object: fields put by earlier failures stay, and only "code", "status" and
     * "message" are overwritten on each report.
     */
    JSONObject jsonObject = new JSONObject();
    public static final int ENCRYPT = 0;
    public static final int DECRYPT = 1;
    /**
     * Preference key under which the app secret is stored, Base64 text of bytes encrypted by
     * encryptor; its absence triggers the app-secret request.
     */
    private String DRM_APP_SECRET_ID = "_DRM_APP_SECRET_ID";
    /**
     * Alias handed to every encryptor and decryptor call, so values written under it can only be
     * read back with the same alias.
     */
    private String ALIASE_KEY_DRM = "_ALIASE_POPTV_DRM_KEY_DRM";
    Context context;
    RequestPopTvServer mRequestPopTvServer = null;
    private String user_id;
    private String application_id;
    private String company_id;
    private String application_token;
    private String project_id;
    private String project_name;
    private String version;
    private String hash_key;
    private String extension;
    private String encryptedfile;
    private String user_name;
    private String user_email;
    private String user_phone_number;
    private PrivatePreferences securePrefs;
    private PoptvEncryptor encryptor;
    private PoptvDecryptor decryptor;
    /**
     * Selects the PRD or STG native URL providers for both requests.
     */
    private boolean isPrdEnvironment = false;

    public static int getENCRYPT() {
        return ENCRYPT;
    }

    public static int getDECRYPT() {
        return DECRYPT;
    }


    /**
     * Every failure is printed and swallowed, so construction never throws; a missing decryptor or
     * preference store surfaces later as exceptions that those methods catch.
     */
    public DrmKey(Context cxt, DrmInterface mDrmInterface, boolean isPrdEnvironment) {
        try {
            this.context = cxt;
            this.mDrmInterface = mDrmInterface;
            this.isPrdEnvironment = isPrdEnvironment;
            securePrefs = getSecurePreferences(context);
            mRequestPopTvServer = RequestPopTvServer.getInstance(context);
            encryptor = new PoptvEncryptor();
            try {
                decryptor = new PoptvDecryptor();
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Native accessors from drm_aes_encryption; getPrefKey and getPrefFilename open the encrypted
     * preference store, and getPrefKey also salts the key and IV entry names in setKey.
     */
    private static native String getPrefFilename();

    private static native String getPrefKey();

    private static native byte[] read(String path, long size);

    /**
     * Native file cipher; EncryptOrDecrypt takes ENCRYPT (0) or DECRYPT (1), and functionDecrypt
     * passes MD5 hashes of the key and IV strings.
     */
    private static native byte[] crypt(byte[] data, long size,
            int EncryptOrDecrypt, byte[] key, byte[] iv, String header);

    /**
     * These four return the request URLs; the ProjectInfo pair serves getAPIRequest and the API
     * pair serves getAPIInfoRequest, each picked by isPrdEnvironment.
     */
    private static native String getSTGProjectInfo();

    private static native String getSTGApiInfo();

    private static native String getPRDProjectInfo();

    private static native String getPRDAPIInfo();

    static {
        // A load failure is only printed; any later call to a native method in this class would
        // then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("drm_aes_encryption");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order and returns the message for the first one that is null or
     * empty; an empty string means all seven are set. With no token and no drm id, only "Token is
     * missing" is returned.
     */
    public String validate() {
        if (TextUtils.isEmpty(getApplication_token())) {
            return "Token is missing";
        } else if (TextUtils.isEmpty(getDrm_id())) {
            return "Drm id is missing";
        } else if (TextUtils.isEmpty(getCompany_id())) {
            return "Company id is missing";
        } else if (TextUtils.isEmpty(getUser_id())) {
            return "User id is missing";
        } else if (TextUtils.isEmpty(getProject_id())) {
            return "Project id is missing";
        } else if (TextUtils.isEmpty(getEncryptedfile())) {
            return "Project file path is missing";
        } else if (TextUtils.isEmpty(getApplication_id())) {
            return "Application id is missing";
        }
        return "";
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEncryptedfile() {
        return encryptedfile;
    }

    public void setEncryptedfile(String encryptedfile) {
        this.encryptedfile = encryptedfile;
    }

    public String getApplication_token() {
        return application_token;
    }

    public void setApplication_token(String application_token) {
        this.application_token = application_token;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getHash_key() {
        return hash_key;
    }

    public void setHash_key(String hash_key) {
        this.hash_key = hash_key;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public DrmInterface getmDrmInterface() {
        return mDrmInterface;
    }

    public void setmDrmInterface(DrmInterface mDrmInterface) {
        this.mDrmInterface = mDrmInterface;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String drm_id;

    public String getDrm_id() {
        return drm_id;
    }

    public void setDrm_id(String drm_id) {
        this.drm_id = drm_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_phone_number() {
        return user_phone_number;
    }

    public void setUser_phone_number(String user_phone_number) {
        this.user_phone_number = user_phone_number;
    }

    /**
     * Sets the static request code before anything else so every callback of this run carries it.
     * Validation failures are reported synchronously with code "400"; otherwise the work continues
     * asynchronously on the Volley queue.
     */
    public void requestDRMKey(int requestcode){
        try{
            // Fetched again rather than relying on the constructor, which may have swallowed a
            // failure.
            mRequestPopTvServer = RequestPopTvServer.getInstance(context);
            String validation = validate();
            REQUEST_CODE_DECRYPT = requestcode;
            if (validation.trim().length() < 1) {
                // The project request needs the app secret to encrypt its body and token header,
                // so it is fetched first if it was never stored; getAPIInfoRequest then starts the
                // project request itself.
                if (!securePrefs.contains(DRM_APP_SECRET_ID)) {
                    getAPIInfoRequest(context, REQUEST_CODE_API_INFO);
                } else {
                    // Tagged "DRM" plus the drm id so the request can be found or cancelled on the
                    // queue by that tag.
                    getAPIRequest(isPrdEnvironment? getPRDProjectInfo() : getSTGProjectInfo(), createJsobBody(), "DRM" + getDrm_id());
                }
            } else {
                jsonObject.put("code", "400");
                jsonObject.put("status", "error");
                jsonObject.put("message", "Request failed, " + validation);
                mDrmInterface.onRestApiResponse(jsonObject.toString(), REQUEST_CODE_DECRYPT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the project request body; the user and project fields are written as "" when empty,
     * while the remaining fields rely on getjFormParameter to turn null into "".
     */
    private JSONObject createJsobBody() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", TextUtils.isEmpty(getUser_id()) ? "" : getUser_id());
        hashMap.put("user_name", TextUtils.isEmpty(getUser_name()) ? "" : getUser_name());
        hashMap.put("user_phone_number", TextUtils.isEmpty(getUser_phone_number()) ? "" : getUser_phone_number());
        hashMap.put("project_id", TextUtils.isEmpty(getProject_id()) ? "" : getProject_id());
        hashMap.put("project_name", TextUtils.isEmpty(getProject_name()) ? "" : getProject_name());
        hashMap.put("user_email", TextUtils.isEmpty(getUser_email()) ? "" : getUser_email());
        hashMap.put("application_id", getApplication_id());
        hashMap.put("version", getVersion());
        hashMap.put("hash", getHash_key());
        hashMap.put("drm_id", getDrm_id());
        hashMap.put("company_id", getCompany_id());
        hashMap.put("ostype", "Android");
        hashMap.put("build_finger_print", Build.FINGERPRINT);
        // Every non-empty value is encrypted before sending, so this needs DRM_APP_SECRET_ID
        // already stored.
        return getjFormParameter(securePrefs, hashMap);
    }

    /**
     * For each entry, a null or empty value is sent as ""; any other value is encrypted with the
     * decrypted app secret via DecryptedValue.encryptString. The secret is decoded and decrypted
     * again for every such entry. Any exception discards the whole object and returns null.
     */
    private JSONObject getjFormParameter(PrivatePreferences securePrefs, Map<String, String> hashMap) {
        try {
            JSONObject jsonRequest = new JSONObject();
            if (hashMap != null) {
                Map<String, String> params = hashMap;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value = entry.getValue() != null && !TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : "";
                    if (value.length() > 0) {
                        byte[] encry = Base64.decode(securePrefs.getString(DRM_APP_SECRET_ID, ""), Base64.NO_WRAP);
                        String deKry = decryptor.decrypt_data(context, ALIASE_KEY_DRM, encry);
                        jsonRequest.put(entry.getKey(), DecryptedValue.encryptString(deKry, value));
                    } else {
                        jsonRequest.put(entry.getKey(), "");
                    }
                }
            }
            return jsonRequest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the preference store once and caches it in securePrefs; later calls return the same
     * instance whatever context is passed.
     */
    public PrivatePreferences getSecurePreferences(final Context context) {
        PrivatePreferences preference = securePrefs == null ? new PrivatePreferences(context, getPrefKey(), getPrefFilename()) :  securePrefs;
        if (securePrefs == null) {
            securePrefs = preference;
        }
        return preference;
    }



    /**
     * Requests the app secret. encrypScrModel is the Base64 of the device ID encrypted under the
     * alias; its second half, minus the final character, is the key for the company id and token.
     * For a 24-character string, substring(12, 23) yields the 11 characters at positions 12 to 22.
     */
    private void getAPIInfoRequest(final Context context, final int requestcode) {
        try{
            JSONObject jsonBody = new JSONObject();
            String encrypScrModel = LibBase64.encode(encryptor.encrypt_data(context, ALIASE_KEY_DRM, getUniqueID(context)));
            jsonBody.put("company_id", DecryptedValue.encryptString(encrypScrModel.substring(encrypScrModel.length() / 2, encrypScrModel.length() - 1), getCompany_id()));
            // The same encrypScrModel is used by the body, the headers and the response listener,
            // so all three agree on the keys.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, isPrdEnvironment ? getPRDAPIInfo() : getSTGApiInfo(),
                    jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Created up front but only committed when the decrypted status is "ok".
                    PrivatePreferences.Editor editor = securePrefs.edit();
                    boolean status = false;
                    // Stays the reported message when the response does not decrypt to status
                    // "ok"; any exception replaces it with the exception message.
                    String jsonErrorMsg = "Please check network connections!";
                    JSONObject errorMessage = null;
                    try {
                        errorMessage = new JSONObject();
                        errorMessage.put("code", "400");
                        errorMessage.put("status", "error");
                        if (response != null) {
                            // Failures after a response arrived are reported on the response object itself
                            errorMessage = response;
                            // The "response" field is decrypted with the full encrypScrModel,
                            // unlike the key below, which uses its truncated half.
                            JSONObject decryptedMessage = new JSONObject(DecryptedValue.decryptString(encrypScrModel,response.getString("response")));
                            if (decryptedMessage.has("status") && decryptedMessage.getString("status").equalsIgnoreCase("ok")) {
                                if (decryptedMessage.has("key") && !TextUtils.isEmpty(decryptedMessage.getString("key"))) {
                                    // The key is unwrapped with the half-string, then re-encrypted
                                    // under the alias before storage, so the plain secret is never
                                    // written to preferences.
                                    String xor = DecryptedValue.decryptString(encrypScrModel.substring(encrypScrModel.length() / 2, encrypScrModel.length() - 1), decryptedMessage.getString("key"));
                                    byte[] encryptedValue = encryptor.encrypt_data(context, ALIASE_KEY_DRM, xor);
                                    editor.putString(DRM_APP_SECRET_ID, Base64.encodeToString(encryptedValue, Base64.NO_WRAP));
                                }
                                // Committed and followed by the project request whenever the
                                // status is "ok", even when no key field arrived.
                                editor.commit();
                                status = true;
                                getAPIRequest(isPrdEnvironment? getPRDProjectInfo() : getSTGProjectInfo(), createJsobBody(), "DRM" + getDrm_id());
                            }
                        }
                    } catch (Exception e) {
                        status = false;
                        e.printStackTrace();
                        jsonErrorMsg = e.getMessage();
                    }
                    // Reports once for every path that did not reach the project request, using
                    // the response object itself or the fresh 400 object when response was null.
                    if (!status) {
                        try {
                            errorMessage.put("message", jsonErrorMsg);
                            drmConfigue(errorMessage, requestcode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    JSONObject errorMessage = null;
                    try {
                        NetworkResponse networkResponse = error.networkResponse;
                        // Only server errors carrying a body have that body parsed as JSON and
                        // marked with code and status; timeouts, connection errors and the like
                        // get a new object holding the Volley message.
                        if (networkResponse != null && error instanceof ServerError) {
                            String json = new String(
                                    networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            errorMessage = new JSONObject(json);
                            errorMessage.put("code", "400");
                            errorMessage.put("status", "error");
                        } else {
                            if (error != null) {
                                errorMessage = new JSONObject();
                                errorMessage.put("code", "400");
                                errorMessage.put("status", "error");
                                errorMessage.put("message", error.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In finally so a report is attempted even when parsing the error body
                        // throws; drmConfigue catches the failure if errorMessage is still null.
                        drmConfigue(errorMessage, requestcode);
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("User-Agent", "PopTVLibrary");
                        // The token header uses the same half-string key as the company id, while
                        // Authorization carries the full encoded device string.
                        headers.put("token", DecryptedValue.encryptString(encrypScrModel.substring(encrypScrModel.length() / 2, encrypScrModel.length() - 1), getApplication_token()));
                        headers.put("Authorization", "Bearer " + encrypScrModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }

            };
            jsonObjectRequest.setTag("APIINFO");
            mRequestPopTvServer.getRequestQueue().add(jsonObjectRequest);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Forwards the JSON to the callback with the given code, swallowing any exception, including
     * the one from a null object.
     */
    private void drmConfigue(JSONObject jsonObject, int requestcode){
        try{
            mDrmInterface.onRestApiResponse(jsonObject.toString(), requestcode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both outcomes end in setKey: a success passes the parsed body, and an error passes only the
     * raw network response, which setKey ignores apart from choosing its cached-key branch.
     */
    private void getAPIRequest(String url, JSONObject jsonObject, String tag) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                setKey(null, response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                setKey(networkResponse, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                try {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", "PopTVLibrary");
                    // The header is built when Volley sends the request, so the app secret must
                    // already be stored by then; the application token is encrypted with the
                    // decrypted secret.
                    byte[] encry = Base64.decode(securePrefs.getString(DRM_APP_SECRET_ID, ""), Base64.NO_WRAP);
                    String deKry = decryptor.decrypt_data(context, ALIASE_KEY_DRM, encry);
                    headers.put("token", DecryptedValue.encryptString(deKry, getApplication_token()));
                    return headers;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null header map is what Volley receives if the secret cannot be read or
                    // decrypted.
                    return null;
                }
            }
        };

        jsonObjReq.setTag(tag);

        mRequestPopTvServer.getRequestQueue().add(jsonObjReq);
    }

    /**
     * With a response, stores the new key and IV when the code is "200" and "data" holds both,
     * then uses whatever is cached. Without one, it uses only cached values from an earlier
     * success. Either way the stored strings are decrypted under the alias and then unwrapped with
     * the app secret before decryption.
     */
    public void setKey(NetworkResponse responses, JSONObject response) {
        try {
            PrivatePreferences.Editor editor = securePrefs.edit();
            if (response != null) {
                // Entry names derive from the same three ids in different orders, so key and IV
                // never collide: with project "P", application "A" and drm "D", the inputs are
                // "PAD" and "APD".
                String key = RequestPopTvServer.getKey(getProject_id() + getApplication_id() + getDrm_id(), getPrefKey());
                String iv = RequestPopTvServer.getKey(getApplication_id() + getProject_id() + getDrm_id(), getPrefKey());
                if (response.has("code") && response.getString("code").equalsIgnoreCase("200")) {
                    // This local shadows the jsonObject field only inside this branch; the else
                    // branch below writes to the field.
                    JSONObject jsonObject = response.getJSONObject("data");
                    if (jsonObject.has("project_key") && jsonObject.has("project_iv")) {
                        byte[] encryptedKey = encryptor.encrypt_data(context, ALIASE_KEY_DRM, jsonObject.getString("project_key"));
                        editor.putString(key, Base64.encodeToString(encryptedKey, Base64.NO_WRAP));
                        byte[] encryptedIV = encryptor.encrypt_data(context, ALIASE_KEY_DRM, jsonObject.getString("project_iv"));
                        editor.putString(iv, Base64.encodeToString(encryptedIV, Base64.NO_WRAP));
                        editor.commit();
                    }
                }
                // Checked after any store, so a non-200 reply still decrypts with key and IV
                // cached by an earlier run; the server reply is passed to the caller only when
                // nothing is cached.
                if (securePrefs.contains(iv) && securePrefs.contains(key)) {
                    byte[] encrypyKry = Base64.decode(securePrefs.getString(key, ""), Base64.NO_WRAP);
                    String deKry = decryptor.decrypt_data(context, ALIASE_KEY_DRM, encrypyKry);
                    byte[] encrypyIv = Base64.decode(securePrefs.getString(iv, ""), Base64.NO_WRAP);
                    String deIV = decryptor.decrypt_data(context, ALIASE_KEY_DRM, encrypyIv);
                    byte[] bysApp = Base64.decode(securePrefs.getString(DRM_APP_SECRET_ID, ""), Base64.NO_WRAP);
                    String xor = decryptor.decrypt_data(context, ALIASE_KEY_DRM, bysApp);
                    // Both halves are unwrapped with the same app secret, so a changed secret with
                    // old cached values yields different key and IV strings.
                    functionDecrypt(DecryptedValue.decryptString(xor, deKry), DecryptedValue.decryptString(xor, deIV));
                } else {
                    mDrmInterface.onRestApiResponse(response.toString(), REQUEST_CODE_DECRYPT);
                }
            } else {
                String key = RequestPopTvServer.getKey(getProject_id() + getApplication_id() + getDrm_id(), getPrefKey());
                String iv = RequestPopTvServer.getKey(getApplication_id() + getProject_id() + getDrm_id(), getPrefKey());
                // The offline path: a failed request can still decrypt when this project,
                // application and drm id combination succeeded before.
                if (securePrefs.contains(iv) && securePrefs.contains(key)) {
                    byte[] encrypyKry = Base64.decode(securePrefs.getString(key, ""), Base64.NO_WRAP);
                    String deKry = decryptor.decrypt_data(context, ALIASE_KEY_DRM, encrypyKry);
                    byte[] encrypyIv = Base64.decode(securePrefs.getString(iv, ""), Base64.NO_WRAP);
                    String deIV = decryptor.decrypt_data(context, ALIASE_KEY_DRM, encrypyIv);
                    byte[] bysApp = Base64.decode(securePrefs.getString(DRM_APP_SECRET_ID, ""), Base64.NO_WRAP);
                    String xor = decryptor.decrypt_data(context, ALIASE_KEY_DRM, bysApp);
                    functionDecrypt(DecryptedValue.decryptString(xor, deKry), DecryptedValue.decryptString(xor, deIV));
                } else {
                    jsonObject.put("code", "400");
                    jsonObject.put("status", "error");
                    jsonObject.put("message", "Request on server failed, please check internet connection and retry again.");
                    mDrmInterface.onRestApiResponse(jsonObject.toString(), REQUEST_CODE_DECRYPT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Presets the error fields so each early exit only overrides the message. The file is read
     * fully into memory and decrypted natively, and the plain bytes go to onDecryptResponse with
     * the current static request code.
     */
    public void functionDecrypt(String key, String iv) {
        try {
            jsonObject.put("code", "400");
            jsonObject.put("status", "error");
            jsonObject.put("message", "Key and Iv is not valid, please check internet connection and retry again.");
            if (this.encryptedfile == null) {
                jsonObject.put("message", "Encrypted file is missing");
                mDrmInterface.onRestApiResponse(jsonObject.toString(), REQUEST_CODE_DECRYPT);
                return;
            }

            // Empty and null both count as missing here, unlike encryptedfile, where only null is
            // checked.
            if (TextUtils.isEmpty(key)) {
                jsonObject.put("message", "Key is null");
                mDrmInterface.onRestApiResponse(jsonObject.toString(), REQUEST_CODE_DECRYPT);
                return;
            }

            if (TextUtils.isEmpty(iv)) {
                jsonObject.put("message", "IV is null");
                mDrmInterface.onRestApiResponse(jsonObject.toString(), REQUEST_CODE_DECRYPT);
                return;
            }

            byte[] content = FileUtils.readFileToByteArray(new File(this.encryptedfile));
            // Key and IV strings are MD5-hashed through RequestPopTvServer.getHash before the
            // native call, with DECRYPT selecting the direction and no header.
            byte[] source = crypt(content, System.currentTimeMillis(), getDECRYPT(), RequestPopTvServer.getHash("MD5", key), RequestPopTvServer.getHash("MD5", iv), null);
            mDrmInterface.onDecryptResponse(source, REQUEST_CODE_DECRYPT);
        } catch (Exception e) {
            // A failure reports twice: the preset message through onRestApiResponse, then null
            // through onDecryptResponse, so listeners of either callback learn of it.
            e.printStackTrace();
            mDrmInterface.onRestApiResponse(jsonObject.toString(), REQUEST_CODE_DECRYPT);
            mDrmInterface.onDecryptResponse(null, REQUEST_CODE_DECRYPT);
        }

    }

    /**
     * Copies an asset into a cache file and returns it. The path is the cache directory string
     * with filename appended directly, so "x.dat" gives ".../cachex.dat" and "/x.dat" gives
     * ".../cache/x.dat". Any failure is rethrown unchecked.
     */
    public File getFileFromAssets(final Context context, String filename) {
        File file = new File(context.getCacheDir() + filename);
        try {
            OutputStream outputStream = null;
            if (!file.exists()) {
                file.createNewFile();
            }

            // Read data from assets.
            InputStream inputStream = context.getAssets().open(filename);
            // Reads as many bytes as available() reports in a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // Write data to file.
            outputStream = new FileOutputStream(file);
            outputStream.write(buffer);
            outputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * Derives a device id from build properties and the Android ID, hashed with MD5 into uppercase
     * hex.
     */
    private String getUniqueID(Context context) {
        // Each term is a length mod 10, a single digit, so the prefix is "35" plus 13 digits, 15
        // characters in all; a BOARD of length 12 adds the digit 2.
        String longId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String myAndroidDeviceId = longId + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        MessageDigest mdOauth = null;
        try {
            mdOauth = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hashes the first length() bytes of the UTF-8 encoding; for an ASCII-only id that is
        // every byte.
        mdOauth.update(myAndroidDeviceId.getBytes(), 0, myAndroidDeviceId.length());
        byte[] outSHA = mdOauth.digest();
        String sHA2 = new String();
        for (int i = 0; i < outSHA.length; i++) {
            int number = outSHA[i] & 0xFF;
            // Pads single-digit values so every byte gives two hex characters: 0x0A becomes "0a",
            // and the 16 digest bytes become 32 characters.
            if (number <= 0xF) sHA2 += "0";
            sHA2 += Integer.toHexString(number);
        }
        // Uppercased, so the same device always yields the same string, and encrypScrModel is
        // derived from it.
        return sHA2.toUpperCase();
    }
}
