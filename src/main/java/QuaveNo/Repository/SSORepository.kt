/*
 * Declares the single sign-on account operations as a repository contract. getSSOQueryKey is the
 * only synchronous member and returns a String. Every other operation takes a string-to-string
 * parameter map and returns an RxJava Single that emits one JSONObject or an error.
 * Implementations decide how the map becomes a request.
 */
package QuaveNo.Repository

import io.reactivex.Single
import java.util.HashMap
import org.json.JSONObject

interface SSORepository {
    /**
     * Unlike the other members, this one returns its String directly rather than through a Single,
     * so callers get the value on the calling thread.
     */
    fun getSSOQueryKey(aliasKey: String, getQuerykey: String): String
    fun endPointInformations(params: HashMap<String, String>): Single<JSONObject>
    fun validatePhoneOrEmailParams(params: HashMap<String, String>): Single<JSONObject>
    fun userSignup(params: HashMap<String, String>): Single<JSONObject>
    fun userLogin(params: HashMap<String, String>): Single<JSONObject>
    fun otpVerifications(params: HashMap<String, String>): Single<JSONObject>
    /**
     * This is the only operation that takes an explicit url next to the parameter map, so the
     * caller chooses the endpoint.
     */
    fun resendOtp(params: HashMap<String, String>, url: String): Single<JSONObject>
    fun userLoginWithToken(params: HashMap<String, String>): Single<JSONObject>
    fun forgotPassword(params: HashMap<String, String>): Single<JSONObject>
    fun resetPassword(params: HashMap<String, String>): Single<JSONObject>
    fun changPassword(params: HashMap<String, String>): Single<JSONObject>
    fun userChangePhoneNumber(params: HashMap<String, String>): Single<JSONObject>
    fun updatedateofBirth(params: HashMap<String, String>): Single<JSONObject>
    fun forgotPin(params: HashMap<String, String>): Single<JSONObject>
    fun updatePin(params: HashMap<String, String>): Single<JSONObject>
    fun changPin(params: HashMap<String, String>): Single<JSONObject>
    fun userSSProfile(params: HashMap<String, String>): Single<JSONObject>
    fun updateSSOProfile(params: HashMap<String, String>): Single<JSONObject>


}
