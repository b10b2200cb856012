/*
 * Exposes the current session token to other apps through a content provider. Every query overload
 * returns a one-column cursor, named after PROVIDER_NAME, holding a single row from getUserToken.
 * That method reads the logged-in token from the SSO instance's secure preferences. Under auto
 * login with no stored token, it asks the SSO repository for the guest token instead. delete wipes
 * the stored login entries, while insert and update change nothing.
 */
package lorlavik;

import QuaveNo.PoptvSSOApi;
import QuaveNo.Repository.SSORepositoryImpl;
import QuaveNo.RestApiCalls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import poptv.library.custom.drm.PrivatePreferences;

public class apptokenprovider extends ContentProvider {

    /**
     * Also serves as the cursor's only column name, so callers read the token through this string.
     */
    public static final String PROVIDER_NAME = "com.poptv_centralized_services.data.provider";

    // Falls back to the guest token when auto login is on and no user token is stored.
    private String getUserToken() {

        // With no SSO instance, or if any lookup throws, the method returns an empty string rather
        // than null.
        if (PoptvSSOApi.Companion.getSSOPOPInstance() != null) {
            try {
                SSORepositoryImpl ssoRepository = new SSORepositoryImpl(getContext(), new RestApiCalls(getContext()));
                PrivatePreferences preferences = PoptvSSOApi.Companion.getSSOPOPInstance().getSecurePreferences(getContext());
                // Example: with auto login on and CENTRALIZED_LOGGED_TOKEN empty, the guest token
                // is returned; with auto login off, the stored value is returned even when it is
                // empty.
                if (preferences != null && PoptvSSOApi.Companion.getSSOPOPInstance().isAutoLogin() && TextUtils.isEmpty(preferences.getString("CENTRALIZED_LOGGED_TOKEN", ""))) {
                    String str = ssoRepository.getSSOQueryKey(PoptvSSOApi.Companion.getSSOPOPInstance().getAliasename(), "guest_token");
                    return str;
                } else {
                    if (preferences != null) {
                        String str = preferences.getString("CENTRALIZED_LOGGED_TOKEN", "");
                        return str;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";

    }

    /**
     * No values are changed here, and the result is always zero rows.
     */
    @Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns the given uri unchanged; no data is stored.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {


        MatrixCursor matrixCursor = new MatrixCursor(new String[]{PROVIDER_NAME});
        matrixCursor.addRow(new String[]{getUserToken()});
        return uri;
    }


    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {

        // Nothing is cleared when no SSO instance exists, and every path reports zero rows
        // deleted.
        if (PoptvSSOApi.Companion.getSSOPOPInstance() == null) {
            return 0;
        }
        PrivatePreferences.Editor editor = PoptvSSOApi.Companion.getSSOPOPInstance().getSecurePreferences(getContext()).edit();
        editor.putString("CENTRALIZED_LOGGED_ID", "");
        editor.putString("CENTRALIZED_LOGGED_TOKEN", getUserToken());
        editor.putString("CENTRALIZED_LOGGED_INFO", "");
        editor.clear();
        editor.commit();
        return 0;
    }


    /**
     * All three query overloads give the same result and ignore the projection, selection and
     * arguments.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{PROVIDER_NAME});
        matrixCursor.addRow(new String[]{getUserToken()});
        return matrixCursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{PROVIDER_NAME});
        matrixCursor.addRow(new String[]{getUserToken()});
        return matrixCursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {


        MatrixCursor matrixCursor = new MatrixCursor(new String[]{PROVIDER_NAME});
        matrixCursor.addRow(new String[]{getUserToken()});
        return matrixCursor;
    }


    /**
     * No setup happens here; each call looks up the SSO instance fresh, so the provider returns a
     * token only once that instance exists in the process.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }


}
