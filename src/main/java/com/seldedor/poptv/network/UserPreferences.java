/*
 * Keeps user settings and session data as static getters and setters over the key-value store
 * returned by getPrivatePreferences, plus a plain app-private SharedPreferences file for the login
 * token and the previous user id. Most public accessors pair a key constant with a default and
 * pass through private typed helpers, which catch exceptions and fall back to defaults; several
 * getters read the store directly instead. setPreferenceValue merges server JSON into the stored
 * login-details entry. A static Handler loads package images with Glide when a matching message
 * arrives.
 */
package com.seldedor.poptv.network;

import QuaveNo.PoptvSSOApi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.core.Utils.UrlUtils;

import java.util.Iterator;

import org.json.JSONObject;

import poptv.library.custom.drm.PrivatePreferences;

public class UserPreferences {

	/**
	 * The group-name constants such as this one are passed as tableName, but the helpers find
	 * entries by key alone, so only the key constants decide where a value lives.
	 */
	public static String USER_PREFERENCES = "USERLOGINPREFERENCES";
	public static String SCREEN_TUTORIAL = "SCREEN_TUTORIAL";
	public static String LAST_LOGIN = "USER_LAST_LOGIN_PREFERENCES";
	public static String USER_OTHER_PREFERENCES = "USER_OTHER_PREFERENCES";
	public static String USER_INTEGER_ID = "USERID";
	public static String USERCloudFrnt_INTEGER_ID = "USERIDCloudFrnt";
	public static String USER_APIURLINTEGER_ID = "USERAPIURL";
	public static String ANDROID_UPDATE_VERSION = "USERIDAPIURL";
	public static String USER_UserInternal = "UserInternal";
	public static String USER_UserEmail = "EMAIL";
	public static String USER_COUNTRY = "USER_COUNTRY";
	public static String USER_SELECTED_LANGUGAE = "USER_SELECTED_LANBGUAGE";
	public static String USER_UPDATE_FORCEFULLY = "USER_UPDATE_FORCEFULLY";
	public static String USER_UPDATE_CATELOG = "USER_UPDATE_CATELOG";
	public static String IS_NOTIFY_CELLULAR_MODILE_DATA = "IS_NOTIFY_CELLULAR_MODILE_DATA";
	public static String USER_MOBILE_STORAGE = "MobileStorage";
	/**
	 * Fallback fraction for getMobileStorage when nothing has been stored.
	 */
	public static float default_USER_MOBILE_STORAGE = 0.10F;
	public static String USER_DefaultURL = "VIDEO_URLs";
	public static String USER_DeviceScreen = "SCREENSIZE";
	public static String default_USER_MOBILE_BATTERY = "25";
	public static String PREVIOUSE_NETWORKID = "NETWORK_ID";
	public static String USER_AGE_GROUP = "USER_AGE_GROUP";
	public static String USER_PIN_SET = "USER_PIN_SET";
	public static String GCMREGISTRATION = "GCM_REGISTRATION_NUMBER";
	public static String DEEPLINKDATA = "DEEP_LINK_URI";
	public static String USER_GENDER = "GENDER";
	public static String USER_IsDownloadMobile = "IsDownloadMobile";
	public static String SELECT_DEVICE_FORPARENTAL_CONNECT = "SELECT_DEVICE_FORPARENTAL_CONNECT";
	/**
	 * This key holds the login-details JSON written by setUserLoginDetails and merged by
	 * setPreferenceValue.
	 */
	public static String Subscription_date = "Subscription_date";
	public static String USER_ALL_SUBSCRIPTION_SURVEY_NOTIFY = "SURVEYNOTIFIFY";
	public static String PUSH_COUNT_NUMBER = "PUSH_COUNT_NUMBER";
	public static String USER_PauseHistory = "PauseHistory";
	public static String CurrentSelectedMode = "setselectedMode";
	/**
	 * Used as a preference key, not as a path; the stored value is the package location read by
	 * getFilePackageLocation and by the image handler.
	 */
	public static String SET_PACKAGE_LOCATION = "/SG";
	public static String USER_LOGGED_IN_TOKEN = "USER_LOGGED_IN_TOKEN";
	public static String PREVIOUS_USER_LOGIN = "PREVIOUS_USER_LOGIN";

	public static void setParentalControlEnabled(Context context, boolean value) {
		// The group argument here is empty while the getter passes USER_OTHER_PREFERENCES; both
		// reach the same entry because lookup is by key only.
		setBooleanPreference(context, "", SELECT_DEVICE_FORPARENTAL_CONNECT, value);
	}

	public static boolean getParentalControlEnabled(Context context) {
		boolean value = getBooleanPreference(context, USER_OTHER_PREFERENCES, SELECT_DEVICE_FORPARENTAL_CONNECT, false);
		return value;
	}


	public static void setSettingPauseHistory(Context ctx, boolean value) {

		setBooleanPreference(ctx, USER_OTHER_PREFERENCES, USER_PauseHistory, value);
	}

	public static boolean getSettingPauseHistory(Context ctx) {

		// Returns true when nothing has been stored, unlike the other boolean getters here, which
		// default to false.
		boolean value = getBooleanPreference(ctx, USER_OTHER_PREFERENCES, USER_PauseHistory, true);

		return value;
	}


	public static void setIsDownloadMobile(Context context, Boolean value) {
		setBooleanPreference(context, USER_PREFERENCES, USER_IsDownloadMobile, value);
	}

	public static boolean getIsDownloadMobile(Context context) {
		boolean value = getBooleanPreference(context, USER_PREFERENCES, USER_IsDownloadMobile, false);
		return value;
	}

	public static void setDeepLink(Context mCtx, String value) {
		setStringPreference(mCtx, USER_PREFERENCES, DEEPLINKDATA, value);
	}

	public static String getDeepLink(Context mCtx) {
		String value = getStringPreference(mCtx, USER_PREFERENCES, DEEPLINKDATA, "");
		return value;
	}

	/**
	 * Merges a server JSON object into the stored login-details entry and writes the result back;
	 * every read and write goes through the application context rather than the passed one.
	 */
	public static void setPreferenceValue(Context context, JSONObject jsonobj123) {
		try {
			// An empty entry starts a new object; a stored string that is not valid JSON throws
			// JSONException, which the outer catch handles, so nothing is saved.
			String userLoginDetail = getUserLoginDetails(POPTVApplication.getAppContext());
			JSONObject jsonobje = new JSONObject();
			if (!TextUtils.isEmpty(userLoginDetail)) {
				jsonobje = new JSONObject(userLoginDetail);
			}
			// The current parental pin is copied in first; if the incoming object has its own pin
			// key, the loop below overwrites it.
			jsonobje.put("pin", getUserParentalPin(POPTVApplication.getAppContext()));
			if (jsonobj123.has("subscriptionexpirydate"))
				jsonobje.put("subscriptionexpirydate", jsonobj123.getString("subscriptionexpirydate"));

			// age_limit_for_pin falls back to the string 16 when the incoming object lacks it.
			jsonobje.put("age_limit_for_pin", jsonobj123.has("age_limit_for_pin") ? jsonobj123.getString("age_limit_for_pin") : "16");
			// Every incoming key is copied as its string form, overwriting earlier entries.
			// Example: stored {a:"1"}, pin 1234, incoming {b:2} gives {a:"1", pin:"1234",
			// age_limit_for_pin:"16", b:"2"}.
			Iterator<?> keys = jsonobj123.keys();

			while (keys.hasNext()) {
				String key = (String) keys.next();
				try {
					Object value = jsonobj123.get(key);
					// get never returns Java null here; a JSON null becomes the string null
					// through toString.
					jsonobje.put(key, value == null ? "" : value.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The whole merged object is written back under Subscription_date as one string.
			setUserLoginDetails(POPTVApplication.getAppContext(), jsonobje.toString());

		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setSurveyUserSubscriptionNotifiy(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, USER_ALL_SUBSCRIPTION_SURVEY_NOTIFY, value);
	}

	public static String getSurveyUserSubscriptionNotifiy(Context context) {
		String strPin = "";
		strPin = getStringPreference(context, USER_PREFERENCES, USER_ALL_SUBSCRIPTION_SURVEY_NOTIFY, strPin);
		return strPin;
	}

	public static void setGCMREGISTRATION(Context context, String value) {
		setStringPreference(context, USER_OTHER_PREFERENCES, GCMREGISTRATION, value);
	}

	public static String getGCMREGISTRATION(Context context) {
		String strPin = "";
		strPin = getStringPreference(context, USER_OTHER_PREFERENCES, GCMREGISTRATION, strPin);
		return strPin;
	}


	public static void setPUSH_COUNT_NUMBER(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, PUSH_COUNT_NUMBER, value);
	}

	public static String getPUSH_COUNT_NUMBER(Context context) {
		// The count is kept as a string and reads as 0 before anything is stored.
		String strPin = "0";
		strPin = getStringPreference(context, USER_PREFERENCES, PUSH_COUNT_NUMBER, strPin);
		return strPin;
	}

	public static void setUserUpdateCatelog(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, USER_UPDATE_CATELOG, value);
	}

	public static String getUserUpdateCatelog(Context context) {
		
		String temp = getStringPreference(context, USER_PREFERENCES, USER_UPDATE_CATELOG, "");
		// Ensures callers always get a non-null string, even if the helper yields null.
		if (temp == null) {
			temp = "";
		}
		return temp;
	}

	public static void setConnectedToMobileData(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, IS_NOTIFY_CELLULAR_MODILE_DATA, value);
	}

	public static String getConnectedToMobileData(Context context) {
		String value = "";
		value = getStringPreference(context, USER_PREFERENCES, IS_NOTIFY_CELLULAR_MODILE_DATA, value);
		return value;
	}

	public static void setMobileStorage(Context context, float value) {
		setFloatPreference(context, USER_PREFERENCES, USER_MOBILE_STORAGE, value);
	}

	public static float getMobileStorage(Context context) {
		// Returns 0.10 when nothing is stored; if the store itself is null, the float helper
		// returns 0 instead.
		float value = default_USER_MOBILE_STORAGE;
		value = getFloatPreference(context, USER_PREFERENCES, USER_MOBILE_STORAGE, value);
		return value;
	}

	public static void setConnectedServerDownloadURL(Context context, String value) {
		// Writes through the application context, not the context passed in.
		setStringPreference(POPTVApplication.getAppContext(), USER_OTHER_PREFERENCES, USER_DefaultURL, value);
	}

	public static String getConnectedServerDownloadURL(Context context) {
		String value = "";
		// Falls back to POPTVApplication.GET_VIDEO_PARENTURL when no download URL has been stored.
		value = getStringPreference(POPTVApplication.getAppContext(), USER_OTHER_PREFERENCES, USER_DefaultURL, POPTVApplication.GET_VIDEO_PARENTURL);
		return value;
	}


	public static void setCurrentSelectedMode(Context ctx, String value) {
		setStringPreference(ctx, USER_OTHER_PREFERENCES, CurrentSelectedMode, value);
	}

	public static String getCurrentSelectedMode(Context ctx) {
		String selectedMode = "";
		selectedMode = getStringPreference(ctx, USER_OTHER_PREFERENCES, CurrentSelectedMode, "entertainment");
		return selectedMode;
	}

	public static void setFilePackageLocation(Context context, String value) {
		// Rejects null, the text null in any case, and values whose trimmed length is 0 or 1,
		// leaving the previous value in place. Example: a bare slash is ignored, while /IN is
		// saved.
		if (value != null && value.trim().length() > 1 && !value.equalsIgnoreCase("null")) {
			setStringPreference(context, USER_OTHER_PREFERENCES, SET_PACKAGE_LOCATION, value);
		}
	}

	public static String getFilePackageLocation(Context context) {
		// Default used until a valid location is stored; the image handler adds a leading slash if
		// it is missing.
		String mSetPath = "/GBL";
		mSetPath = getStringPreference(context, USER_OTHER_PREFERENCES, SET_PACKAGE_LOCATION, mSetPath);
		return mSetPath;
	}

	public static void setPreNetworkID(Context context, String value) {
		setStringPreference(context, USER_OTHER_PREFERENCES, PREVIOUSE_NETWORKID, value);
	}

	public static String getPreNetworkID(Context context) {
		// -1 is returned when no network id has been recorded.
		String value = "-1";
		value = getStringPreference(context, USER_OTHER_PREFERENCES, PREVIOUSE_NETWORKID, value);
		return value;
	}

	public static String getDeviceHeight(Context context) {
		// Default screen-size string; it is returned as stored and is not parsed here.
		String value = "450##450";
		value = getStringPreference(context, USER_PREFERENCES, USER_DeviceScreen, value);
		return value;
	}

	public static void setDeviceHeight(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, USER_DeviceScreen, value);
	}

	public static void setUserEmail(Context ctx, String value) {
		setStringPreference(ctx, USER_PREFERENCES, USER_UserEmail, value);
	}

	public static String getUserEmail(Context ctx) {
		String strEmail = "";
		// Reads the store directly, so unlike the helper-based getters, a null store or a read
		// exception reaches the caller.
		strEmail = getPrivatePreferences(ctx).getString(USER_UserEmail, strEmail);
		return strEmail;
	}

	public static void setUserLoginDetails(Context ctx, String value123) {
		setStringPreference(ctx, USER_PREFERENCES, Subscription_date, value123);
	}

	public static String getUserLoginDetails(Context ctx) {
		String strMobile = "";
		// Returns the login-details JSON string, or an empty string, which setPreferenceValue
		// treats as a fresh object.
		strMobile = getPrivatePreferences(ctx).getString(Subscription_date, strMobile);
		return strMobile;
	}


	public static void setUserParentalPin(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, USER_PIN_SET, value);
	}

	public static String getUserParentalPin(Context context) {
		String strPin = "";
		strPin = getPrivatePreferences(context).getString(USER_PIN_SET, strPin);
		return strPin;
	}

	public static void setUserLogin(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, USER_INTEGER_ID, value);
	}

	public static String getUserLogin(Context ctx) {
		String intMemberID = "";
		intMemberID = getPrivatePreferences(ctx).getString(USER_INTEGER_ID, intMemberID);
		return intMemberID;
	}

	public static void setCurrentVersion(Context context, String value) {
		setStringPreference(context, USER_PREFERENCES, ANDROID_UPDATE_VERSION, value);
	}

	public static String getCurrentVersion(Context context) {
		// The default is the installed version code from GlobalMethod, so a read before any store
		// returns that code as a string.
		String intMemberID = "" + GlobalMethod.appp_version_code(context);
		intMemberID = getPrivatePreferences(context).getString(ANDROID_UPDATE_VERSION, intMemberID);
		return intMemberID;
	}

	public static void setAPIURL(Context ctx, String value) {
		setStringPreference(ctx, USER_PREFERENCES, USER_APIURLINTEGER_ID, value);
	}

	public static String getAPIURL(Context ctx) {
		String strLogin = "";
		// Returns POPTVApplication.HOST_DEFAULT until a URL is stored; the local empty default is
		// never used.
		strLogin = getPrivatePreferences(ctx).getString(USER_APIURLINTEGER_ID, POPTVApplication.HOST_DEFAULT);
		return strLogin;
	}

	public static void setCloudFrnt(Context ctx, String value) {
		setStringPreference(ctx, USER_PREFERENCES, USERCloudFrnt_INTEGER_ID, value);
	}

	public static String getCloudFrnt(Context ctx) {
		String strLogin = "";
		// Shares the GET_VIDEO_PARENTURL default with getConnectedServerDownloadURL, but the value
		// is stored under a different key.
		strLogin = getPrivatePreferences(ctx).getString(USERCloudFrnt_INTEGER_ID, POPTVApplication.GET_VIDEO_PARENTURL);
		return strLogin;
	}

	public static void setUserPreferences(Context ctx, String value, String from) {
		// The caller chooses the key, so it can match a constant above and overwrite that entry.
		setStringPreference(ctx, USER_PREFERENCES, from, value);
	}

	public static String getUserPreferences(Context ctx, String from) {
		String strLogin = "";
		strLogin = getPrivatePreferences(ctx).getString(from, strLogin);
		return strLogin;
	}


	public static void setUserInternal(Context context, Boolean value) {
		setBooleanPreference(context, USER_PREFERENCES, USER_UserInternal, value);
	}

	public static Boolean getUserInternal(Context context) {
		Boolean value = false;
		value = getBooleanPreference(context, USER_PREFERENCES, USER_UserInternal, value);
		return value;
	}

	public static void setSelectedLanguage(Context ctx, String value) {
		setStringPreference(ctx, USER_PREFERENCES, USER_SELECTED_LANGUGAE, value);
	}

	public static String getSelectedLanguage(Context ctx) {
		// Returns tl when no language has been stored.
		String strLogin = "tl";
		strLogin = getPrivatePreferences(ctx).getString(USER_SELECTED_LANGUGAE, strLogin);
		return strLogin;
	}

	public static void setUserNotifyToUpdateApp(Context context, Boolean value) {
		setBooleanPreference(context, USER_PREFERENCES, USER_UPDATE_FORCEFULLY, value);
	}

	public static Boolean getUserNotifyToUpdateApp(Context ctx) {
		Boolean value = false;
		value = getBooleanPreference(ctx, USER_PREFERENCES, USER_UPDATE_FORCEFULLY, value);
		return value;
	}

	/**
	 * Returns defValue when the store is null, when the key is absent, or when the read throws.
	 */
	private static boolean getBooleanPreference(Context context, String tableName, String key, boolean defValue) {
		boolean value = false;
		try {
			PrivatePreferences settings;
			settings = getPrivatePreferences(context);
			if (null == settings)
				return defValue;
			// Entries are found by key alone; tableName does not affect which value is read.
			if (settings.contains(key))
				value = settings.getBoolean(key, defValue);
			else
				value = defValue;

		} catch (Exception e) {
			value = defValue;
			e.printStackTrace();
		}

		return value;

	}

	private static String getStringPreference(Context context, String tableName, String key, String defValue) {

		// A null store returns this empty string rather than defValue, whereas an absent key or an
		// exception yields defValue.
		String value = "";
		try {
			PrivatePreferences settings = getPrivatePreferences(context);
			if (null == settings)
				return value;
			if (settings.contains(key))
				value = settings.getString(key, defValue);
			else
				value = defValue;

		} catch (Exception e) {
			value = defValue;
			e.printStackTrace();
		}

		return value;

	}

	/**
	 * Gets its editor from the REST-API-calls instance's getSecurePreferences, while the reads go
	 * through getPrivatePreferences; any failure, including a missing application instance, is
	 * only printed.
	 */
	private static void setBooleanPreference(Context context, String tableName, String key, Boolean value) {
		try {
			PrivatePreferences.Editor prefEdit = POPTVApplication.Companion.getInstance().getRestApiCallsInstance()
					.getSecurePreferences(context).edit();

			// putBoolean unboxes value, so a null Boolean throws here and is caught, leaving the
			// entry unchanged.
			prefEdit.putBoolean(key, value);

			prefEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setFloatPreference(Context context, String tableName, String key, float value) {
		try {
			PrivatePreferences.Editor prefEdit =
					POPTVApplication.Companion.getInstance().getRestApiCallsInstance()
					.getSecurePreferences(context).edit();

			prefEdit.putFloat(key, value);

			prefEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static float getFloatPreference(Context context, String tableName, String key, float defValue) {
		// A null store yields 0.0 rather than defValue, while an exception yields defValue.
		float value = 0.0F;
		try {
			PrivatePreferences settings = getPrivatePreferences(context);
			if (null == settings)
				return value;
			if (settings.contains(key))
				value = settings.getFloat(key, defValue);
			else
				value = defValue;

		} catch (Exception e) {
			e.printStackTrace();
			value = defValue;
		}

		return value;

	}

	/**
	 * A null store makes edit() throw a NullPointerException, which is caught, so the value is
	 * dropped without notice.
	 */
	private static void setStringPreference(Context context, String tableName, String key, String value) {
		try {
			PrivatePreferences.Editor prefEdit = getPrivatePreferences(context).edit();

			prefEdit.putString(key, value);

			prefEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static PrivatePreferences getPrivatePreferences(Context context) {
//		encrypted preference
		return PoptvSSOApi.Companion.getSecurePreferences(context);
	}

	// Stores a value under the given key in the secure preferences.
	public static void setUserKeyValuePreferences(Context context, String value, String key) {
		// SCREEN_TUTORIAL is passed only as the group name; the value lands under the given key in
		// the same store as every other string write.
		setStringPreference(context, SCREEN_TUTORIAL, key, value);
	}

	public static String getUserKeyValuePreferences(Context context, String key) {
		// Reads directly, returning an empty string for an absent key; a null store throws to the
		// caller.
		String strKey = getPrivatePreferences(context).getString(key, "");
		return strKey;
	}

	public static SharedPreferences getInAppPreferences(Context context) {
		// A plain app-private SharedPreferences file, separate from the secure store, used by the
		// token and previous-login accessors below.
		return context.getSharedPreferences(LAST_LOGIN, Context.MODE_PRIVATE);
	}

	public static void setUserLoggedInToken(Context context, String value) {
		setStringSharedPreference(context, USER_LOGGED_IN_TOKEN, value);
	}

	public static String getUserLoggedInToken(Context context) {

		// Returns non when no token has been stored.
		String value = getInAppPreferences(context).getString(USER_LOGGED_IN_TOKEN, "non");
		return value;
	}

	public static void setPreviouseUserLoggedId(Context context, String value) {
		setStringSharedPreference(context, PREVIOUS_USER_LOGIN, value);
	}

	public static String getPreviouseUserLoggedId(Context context) {
		String value = getInAppPreferences(context).getString(PREVIOUS_USER_LOGIN, "");
		return value;
	}

	private static void setStringSharedPreference(Context context, String key, String value) {
		try {
			SharedPreferences.Editor prefEdit = getInAppPreferences(context).edit();

			prefEdit.putString(key, value);

			// commit writes to disk before returning, unlike apply.
			prefEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * initialises this class, and that thread must have one; messages whose what is not 1002 are
	 * ignored.
	 */
	public static Handler mImageLoaderHandler = new Handler() {
		@Override
		public synchronized void handleMessage(final Message incomingMessage) {
			try {
				if (incomingMessage.what == 1002) {
					// obj must be a SingletonMethod that carries the activity, file name, file
					// type, target view and placeholder; a null activity, view or name ends the
					// handling.
					final SingletonMethod singleton = (SingletonMethod) incomingMessage.obj;
					if (singleton == null)
						return;
					if (singleton.getmCurrentActivity() == null)
						return;
					final String name = singleton.getResponse();
					final String fileType = singleton.getFileType();

					final ImageView imageView = (ImageView) singleton.getAddedView();
					if (imageView == null)
						return;

					if (name == null)
						return;

					String str = getFilePackageLocation(singleton.getmCurrentActivity());
					// Adds a leading slash so the location joins the base URL as a path segment.
					if (!str.startsWith("/"))
						str = "/" + str;
					final String filePathDirectory = POPTVApplication.GET_VIDEO_PARENTURL + str;
					str = filePathDirectory.replace("http", "").replace("https", "");
					// Only files whose type string contains this scheme-less directory are loaded;
					// a null fileType throws here and is caught below.
					if (fileType.contains(str)) {
						// Loading needs the current activity from POPTVApplication; without one,
						// the message is dropped.
						if (POPTVApplication.actviity == null)
							return;

						singleton.setmCurrentActivity(POPTVApplication.actviity);

						// Glide's into must run on the main thread, so the request is posted to
						// the activity's UI thread.
						POPTVApplication.actviity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								singleton.setmCurrentActivity(POPTVApplication.actviity);
								// Image URL from the package directory and the file name
								String url = UrlUtils.INSTANCE.combineUrl(filePathDirectory, name);

								// disallowHardwareConfig keeps the bitmap in a software config,
								// and skipMemoryCache together with the full disk cache makes each
								// bind read from disk or network rather than memory.
								GlideApp.with(POPTVApplication.actviity)
										.load(url)
										.placeholder(singleton.getPosition())
										.disallowHardwareConfig()
										.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
										.into(imageView);
							}
						});
					}

				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

}
