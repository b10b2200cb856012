/*
 * Runs a Facebook login as a one-shot activity and hands the user's data back to whoever started
 * it. onCreate initializes the SDK, creates the callback manager and calls facebook(), which
 * registers the login callback and starts the login. The login screen's result returns through
 * onActivityResult into the callback manager. On success the callback waits for a current Profile
 * if none is loaded yet. fetchProfileRequest then asks the Graph API for the user's fields and
 * packs them, with the token, into an Intent set as the result before the activity finishes;
 * cancel or error finish with no result set.
 */
package lorlavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FbLoginSSO extends Activity {
    /**
     * Created in onCreate before facebook() registers against it; onActivityResult must forward to
     * it or the login callback never fires.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");

        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        facebook();

    }
    /**
     * Sends an async Graph "me" request with the login's token, and its callback builds the result
     * Intent. The profile argument is used only when the response has no JSON object, so on that
     * path it must be non-null.
     */
    public void fetchProfileRequest(LoginResult loginResult, Profile profile)
    {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        LoginManager.getInstance().getLoginBehavior();
                        Intent intent = new Intent();
                        try {
                            // The user id and token come from the request's own access token, so
                            // they are set even when the JSON body is missing.
                            if (response != null) {
                                if (response.getRequest().getAccessToken() != null) {
                                    intent.putExtra("user_fb_id", response.getRequest().getAccessToken().getUserId());
                                    intent.putExtra("accesstoken", response.getRequest().getAccessToken().getToken());

                                }

                            }
                            if (object != null) {
                                // getString throws if "id" is absent; the catch below swallows
                                // that, and the result goes back with only the extras put so far.
                                intent.putExtra("social_id", object.getString("id"));
                                if (object.has("email"))
                                    intent.putExtra("email", object.getString("email"));
                                else intent.putExtra("email", "");

                                // With no first_name the full "name" is used instead; for example,
                                // a user known only as "Ana" gets first_name "Ana" and last_name
                                // "".
                                if (object.has("first_name"))
                                    intent.putExtra("first_name", object.getString("first_name"));
                                else
                                    intent.putExtra("first_name", object.getString("name"));
                                if (object.has("last_name"))
                                    intent.putExtra("last_name", object.getString("last_name"));
                                else intent.putExtra("last_name", "");

                                if (object.has("picture"))
                                    intent.putExtra("picture", object.getString("picture"));
                                else intent.putExtra("picture", "");
                                intent.putExtra("gender", "");
                                intent.putExtra("birthday", "");
                            } else {
                                // Fallback from the Profile passed in when the Graph call returns
                                // no object; Profile carries no email, so that extra is left
                                // empty.
                                intent.putExtra("social_id", profile.getId());
                                intent.putExtra("email", "");

                                if (profile.getFirstName() != null)
                                    intent.putExtra("first_name", profile.getFirstName());
                                else
                                    intent.putExtra("first_name", "");
                                if (profile.getLastName() != null)
                                    intent.putExtra("last_name", profile.getLastName());
                                else
                                    intent.putExtra("last_name", "");

                                // Only the path part of the 512x512 picture URI is stored, so its
                                // scheme and host are dropped.
                                intent.putExtra("picture", profile.getProfilePictureUri(512, 512) != null ? profile.getProfilePictureUri(512, 512).getPath() : "");

                                intent.putExtra("gender", "");
                                intent.putExtra("birthday", "");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every path, including after an exception, so the caller
                            // always receives RESULT_OK with whatever extras were filled in.
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // Only these fields are requested; gender and birthday are not among them, which is why
        // both are always sent as empty strings.
        parameters.putString("fields", "id,name,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
    private void facebook() {

        FacebookSdk.sdkInitialize(FbLoginSSO.this);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            private ProfileTracker mProfileTracker;

            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Right after login the current Profile may not be loaded yet, so the tracker
                // waits for one to appear before fetching.
                if (Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile != null) {
                                // Tracking stops first so later profile changes do not trigger a
                                // second fetch and a second finish.
                                mProfileTracker.stopTracking();
                                fetchProfileRequest(loginResult, currentProfile);

                            }
                        }
                    };
                    mProfileTracker.startTracking();
                } else {
                    Profile profile = Profile.getCurrentProfile();
                    if (profile != null)
                        fetchProfileRequest(loginResult, profile);
                }

            }

            // Finishing without setResult leaves the caller with RESULT_CANCELED and no data;
            // onError behaves the same way.
            @Override
            public void onCancel() {
                //CancelLogin
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                finish();
            }
        });

        // Starts the login UI; its outcome arrives in onActivityResult below, which routes it to
        // the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(FbLoginSSO.this, Arrays.asList("public_profile", "email"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
