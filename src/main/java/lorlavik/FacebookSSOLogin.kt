/*
 * Runs a Facebook login and turns the outcome into one JSONObject posted to statusSSOFbLogin. The
 * caller obtains a CallbackManager from initCallbackManager and passes it to intiateForFBLogin,
 * which registers a login callback and then starts the login. On success, fetchProfileRequest
 * sends a Graph "me" request and merges its fields with the access token and cached Profile data.
 * Cancel and error post the JSON built by getErrorJsonMessage. getResetCallbackManager unregisters
 * and drops the manager so the next initCallbackManager call creates a fresh one.
 */
package lorlavik

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import java.util.Arrays
import org.json.JSONObject

public open class FacebookSSOLogin: ViewModel() {
    /**
     * Shared by initCallbackManager, getResetCallbackManager and the login flow; null until first
     * initialised.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Receives either profile JSON or error JSON; postValue lets the Graph and SDK callbacks
     * deliver from any thread.
     */
    var statusSSOFbLogin: MutableLiveData<JSONObject> = MutableLiveData()


    /**
     * Creates the manager once and then returns the same instance, so repeated calls register
     * against one manager until it is reset.
     */
    fun initCallbackManager():CallbackManager?{
       return  if (callbackManager == null){
            callbackManager = CallbackManager.Factory.create()
         callbackManager
        }else{
            callbackManager
        }
    }
    /**
     * Exceptions are only printed, so the field is still nulled unless the unregister call itself
     * throws first.
     */
    fun getResetCallbackManager(){
        try {
            if(callbackManager!=null){
                LoginManager.getInstance()
                    .unregisterCallback(callbackManager)
            }
            callbackManager =null
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }


    /**
     * With a null manager it returns without registering anything or posting a value. The callback
     * must be registered before logInWithReadPermissions, or the login result has no listener.
     */
    fun intiateForFBLogin(mActivity: Activity, fbCallbackManager: CallbackManager?){
        if (fbCallbackManager==null){
            return
        }
        FacebookSdk.sdkInitialize(mActivity)
        LoginManager.getInstance().registerCallback(fbCallbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                try {
                    val fbProfileInfo: Profile? = Profile.getCurrentProfile()
                    // The tracker stops itself on the first non-null profile, so
                    // fetchProfileRequest runs once per login.
                    if (fbProfileInfo == null) { /*wait until the profile is loaded, then fetch it*/
                        val mProfileTracker: ProfileTracker =
                            object : ProfileTracker() {
                                override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
                                    if (currentProfile!=null){
                                        stopTracking()
                                        fetchProfileRequest(result!!, currentProfile)
                                    }
                                }
                            }
                        mProfileTracker.startTracking()
                    } else if (result != null) {
                        fetchProfileRequest(result, fbProfileInfo)
                    }
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
            override fun onCancel() {
                statusSSOFbLogin.postValue(getErrorJsonMessage("Request cancelled"))
            }

            override fun onError(error: FacebookException) {
                // The FacebookException text is not forwarded; observers see the same message as a
                // cancel.
                statusSSOFbLogin.postValue(getErrorJsonMessage("Request cancelled"))
            }

        })
        LoginManager.getInstance().logInWithReadPermissions(
            mActivity,
            Arrays.asList("public_profile", "email")
        )

    }

    /**
     * The JSON is posted in finally, so each completed Graph request emits exactly one value,
     * possibly partial if building it threw.
     */
    fun fetchProfileRequest(
        result: LoginResult,
        profile: Profile
    ) {
        val request: GraphRequest = GraphRequest.newMeRequest(
            result.getAccessToken(),
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
                    LoginManager.getInstance().loginBehavior
                    // When the response is non-null, this is the same object, so every put below
                    // rewrites the Graph response itself.
                    var fetchProfileInfoJson = `object` ?: JSONObject()
                    try {
                        // The token's user id is stored under both social_id and user_fb_id.
                        if (response != null && response!!.getRequest().getAccessToken() != null) {
                            fetchProfileInfoJson.put("social_id",  response!!.getRequest().getAccessToken()!!.getUserId())
                            fetchProfileInfoJson.put("user_fb_id",  response!!.getRequest().getAccessToken()!!.getUserId())
                            fetchProfileInfoJson.put("accesstoken",  response!!.getRequest().getAccessToken()!!.getToken())

                        }
                        if (`object` != null && `object`!!.length() > 0) {
                            // Because the puts above write into this same object, social_id is
                            // already present whenever a token existed, so "id" is only used
                            // without one. A missing "id" throws, which is caught, and the partial
                            // JSON is still posted.
                            if (!`object`.has("social_id")) fetchProfileInfoJson.put(
                                "social_id",
                                `object`.getString("id")
                            )
                            // Blank values are skipped, leaving whatever the response held.
                            if (`object`.has("email") && !`object`.getString("email")
                                    .isNullOrBlank()
                            ) fetchProfileInfoJson.put("email", `object`.getString("email"))
                            if (`object`.has("first_name") && !`object`.getString("first_name")
                                    .isNullOrBlank()
                            ) fetchProfileInfoJson.put(
                                "first_name",
                                `object`.getString("first_name")
                            )
                            if (`object`.has("last_name") && !`object`.getString("last_name")
                                    .isNullOrBlank()
                            ) fetchProfileInfoJson.put(
                                "last_name",
                                `object`.getString("last_name")
                            )
                            if (`object`.has("picture") && !`object`.getString("picture")
                                    .isNullOrBlank()
                            ) fetchProfileInfoJson.put("picture", `object`.getString("picture"))
                            // gender and birthday are always blank strings on both branches.
                            fetchProfileInfoJson.put("gender", "")
                            fetchProfileInfoJson.put("birthday", "")
                        } else {
                            fetchProfileInfoJson.put("social_id",  profile.getId())
                            fetchProfileInfoJson.put("email", "")
                            fetchProfileInfoJson.put(
                                "first_name",
                               if (profile.getFirstName().isNullOrBlank()) "" else profile.getFirstName()
                            )
                            fetchProfileInfoJson.put(
                                "last_name",
                               if (profile.getLastName().isNullOrBlank()) "" else profile.getLastName()
                            )
                            // Only the URI path is stored, without scheme or host.
                            val profilePictureUri = profile.getProfilePictureUri(512, 512)
                            fetchProfileInfoJson.put(
                                "picture", if (profilePictureUri != null) profilePictureUri.path else ""
                            )
                            fetchProfileInfoJson.put("gender", "")
                            fetchProfileInfoJson.put("birthday", "")
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    } finally {
                        statusSSOFbLogin.postValue(fetchProfileInfoJson)
                    }
                }

            })
        val parameters = Bundle()
        // Limits the Graph response to these fields, so "picture" is copied only if the response
        // contains it anyway.
        parameters.putString("fields", "id,name,first_name,last_name,email")
        request.setParameters(parameters)
        // Returns at once; the callback above runs when the request finishes.
        request.executeAsync()
    }
    /**
     * Always returns a non-null object with code 403 and status "error", despite the nullable
     * return type.
     */
    fun getErrorJsonMessage(message: String): JSONObject? {
        val error: JSONObject = JSONObject()
        error.put("code", 403)
        error.put("status", "error")
        error.put("message", message)
        return error
    }
}
