/*
 * Runs the sign-in screen. The user signs in either with an email or phone entry plus a password,
 * or with profile data from a Facebook SSO view model. Both paths fill the shared params map and
 * send it through userRepository.userLogin. onQuaveNoResponse branches on the returned code: it
 * validates the centralized session, sends the user to birth-date or mobile-verification screens,
 * or shows an alert. A successful validation stores the session and queues a user-status worker,
 * then calls onResponse with 5015, which opens MainActivity and finishes. The isBtnClick flag and
 * the single progress dialog are shared by every path.
 */
package com.seldedor.poptv.login;

import QuaveNo.Repository.SSORepository;
import QuaveNo.Repository.SSORepositoryImpl;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import lorlavik.FacebookSSOLogin;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.gson.Gson;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.UpdateApiInformations;
import com.seldedor.poptv.WorkManagerClass.UserInfoOnlineStatus;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.core.customeui.CustomeDialouge;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.databinding.PocUserloginBinding;
import com.seldedor.poptv.domain.repository.UserRepository;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.BirthScreenActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class UserLogin extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
	/**
	 * Assigned in onCreate, and every view access goes through it, so no handler may run before
	 * onCreate.
	 */
	PocUserloginBinding binding;
	/**
	 * social_type starts as "manual" and requestToLogin switches it to "fb"; toastMessage is
	 * replaced on the Facebook path.
	 */
	String toastMessage = "Please create a new account", social_type = "manual";
	/**
	 * Created in onCreate and cancelled at once, so it exists hidden until a request shows it.
	 */
	ProgressDialog dialog;
	/**
	 * msg keeps the last message set by Validation; social_id keeps the "social_id" value from the
	 * Facebook data.
	 */
	String msg, social_id = "";
	/**
	 * Shared request map. onCreate seeds project_id and version, forgot-password adds
	 * entered_text, and requestToLogin adds the login fields. Entries are overwritten here but
	 * never removed, so keys from an earlier attempt are still present in later requests.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	UserRepository userRepository = null;
	SSORepository mSSORepository = null;
	/**
	 * Holds the login and validation subscriptions; onDestroy clears it so their handlers do not
	 * run against a destroyed screen.
	 */
	CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	/**
	 * Attached to the password field, so s is the password text, while the code reads and rewrites
	 * the login field.
	 */
	TextWatcher mTexterwatch = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// While the password has fewer than 3 characters and the login entry is numeric and a
			// valid phone number, the login field is rewritten with the country-code form. Editing
			// the login field does not trigger this watcher again, because the watcher is on the
			// password field.
			if (s.length() < 3) {
				if (GlobalMethod.isNumeric(binding.edtLogin.getText().toString().trim())) {
					if (Validation() && POPTVUtils.INSTANCE.isPhoneNumberValid(getEnteredPhoneNumberWithOutCountryCode(), maxLengthPhoneNumber)) {
						binding.edtLogin.setText(getEnteredPhoneNumberWithCountryCode());
					}
				}
			}
			// Validation sets END_ICON_NONE on an empty password; typing again restores the
			// visibility toggle and its drawable.
			if (s.length() > 0) {
				if (!binding.password.isEndIconVisible()) {
					binding.password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
					binding.password.setEndIconDrawable(R.drawable.icon_selector);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}
	};
	/**
	 * Holds the last dialog shown by this instance; onDestroy cancels it and
	 * onConfigurationChanged refreshes it.
	 */
	private AppDialog appDialog;
	/**
	 * Created lazily on the first getApiInfo call.
	 */
	WorkManager mWorkManager = null;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so view inflation passes through ViewPump interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		GlobalMethod.setDeviceTitleBar(this);
		GlobalMethod.setOrientation(UserLogin.this);
		setContentView(R.layout.poc_userlogin);
		// All view references come from the binding returned by this call.
		binding = DataBindingUtil.setContentView(this, R.layout.poc_userlogin);

		ViewCompat.setTransitionName(binding.getRoot(), "com.seldedor.view.animation.transitions");
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

		// Created and cancelled straight away so later code can call show and cancel without null
		// checks.
		dialog = GlobalMethod.createProgressDialogue(this, true);
		dialog.cancel();
		GlobalMethod.Linkfiy(this, getResources().getString(R.string.createaccount_tagline), binding.signinAction, "#F47621");
		// getSSOQueryKey on this repository supplies the phone country code, the phone length
		// limit and the country ids that the phone helpers and requestToLogin read.
		mSSORepository = new SSORepositoryImpl(this, POPTVApplication.getInstance().getRestApiCallsInstance());
		userRepository = new UserRepositoryImpl(this);
		binding.btnsignin.setOnClickListener(this);
		binding.forgotpwd.setOnClickListener(this);
		binding.FbSignIn.setOnClickListener(this);
		binding.arrow.setOnClickListener(this);

		binding.forgotpwd.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.forgot_password)));
		binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
		// The keyboard Done or Go action runs the same validation, permission and network checks
		// as the button. It returns true to consume the action even when a check fails, and
		// returns false for other actions so the default handling still happens.
		binding.edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
					if (Validation()) {
						if (GlobalMethod.verifyStoragePermissions(UserLogin.this)) {
							if (GlobalMethod.checkNetwork()) {
								dialog.show();
								clickedLogin();
							} else {
								appDialog = AppDialog.getInstance(UserLogin.this).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
								appDialog.show();
							}
						}
					}
					return true;
				}
				return false;
			}
		});
		binding.edtPassword.addTextChangedListener(mTexterwatch);
		binding.password.setEndIconDrawable(R.drawable.icon_selector);

		// Refreshes HOST from the saved API URL, then clears the stored login id, email, country
		// and age group so no earlier session data is kept when this screen opens.
		POPTVApplication.HOST = UserPreferences.getAPIURL(POPTVApplication.getAppContext());
		UserPreferences.setUserLogin(this, "");
		UserPreferences.setUserEmail(this, "");
		UserPreferences.setUserPreferences(UserLogin.this, "", UserPreferences.USER_COUNTRY);
		UserPreferences.setUserPreferences(UserLogin.this, "", UserPreferences.USER_AGE_GROUP);

		// When the stored device size still equals this exact string, the device is measured
		// again.
		if (UserPreferences.getDeviceHeight(this).equalsIgnoreCase("450##450")) {
			GlobalMethod.getHeightWidthofDevice(this);
		}

		// The manual login path later overwrites version with the value read from the application
		// context.
		params.put("project_id", POPTVApplication.PROJECT_ID);
		params.put("version", GlobalMethod.appp_name_version(this)+ "");

		// Empties the app cache directory each time the screen is created.
		deleteCache(POPTVApplication.getAppContext());

		POPTVApplication.setFCMToken();

	}

	private AppUpdateManager mAppUpdateManager;

	/**
	 * In-app update listener: DOWNLOADED shows a snackbar to finish the update, INSTALLED
	 * unregisters this listener, and other states are only logged.
	 */
	InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
		@Override
		public void onStateUpdate(InstallState state) {
			try {
				if (state.installStatus() == InstallStatus.DOWNLOADED) {
					POPTVUtils.INSTANCE.popupSnackbarForCompleteUpdate(mAppUpdateManager, UserLogin.this, null);
				} else if (state.installStatus() == InstallStatus.INSTALLED) {
					if (mAppUpdateManager != null) {
						mAppUpdateManager.unregisterListener(installStateUpdatedListener);
					}
				} else {
					Log.i("TAG", "InstallStateUpdatedListener: state: " + state.installStatus());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The update check runs only when Play services are available; onDestroy unregisters the
		// listener under the same condition.
		if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
			mAppUpdateManager = POPTVUtils.getInstance(UserLogin.this);
			if (mAppUpdateManager != null)
				POPTVUtils.appUpdateManager(mAppUpdateManager, this, installStateUpdatedListener, null);
		}
	}

	/**
	 * Any exception is printed and swallowed, so a partial delete does not stop onCreate.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth first because File.delete fails on a non-empty directory. For cache/a/b.txt it
	 * deletes b.txt, then a, then cache itself. The first failing child makes it return false and
	 * leaves the rest in place; a null or missing path returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Hints a garbage collection and clears Glide's disk cache on a new thread, because Glide
	 * requires clearDiskCache to run off the main thread.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Runtime.getRuntime().gc();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(UserLogin.this).clearDiskCache();
			}
		}).start();
		System.gc();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the saved language, then refreshes both this instance's dialog and the static
		// dialog that redirectLogin may have shown.
		LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(this));
		if (appDialog != null)
			appDialog.onConfigurationChange();
		if (UserLogin.appDialogStatic != null)
			UserLogin.appDialogStatic.onConfigurationChange();

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Each resume enqueues a new one-shot API-info request with no uniqueness check, so
		// repeated resumes queue several of them.
		getApiInfo();
		AnalyticsHelper.setScreenView("signinscreen");
	}

	private OneTimeWorkRequest getApiInfo() {
		if (mWorkManager == null) {
			mWorkManager = WorkManager.getInstance(POPTVApplication.getAppContext());
		}
		// The CONNECTED constraint makes the worker wait until a network is available.
		Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
		OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(UpdateApiInformations.class)
				.setConstraints(constraints).addTag(UpdateApiInformations.API_INFO_MANAGER_KEY).build();
		mWorkManager.enqueue(myWorkRequest);
		return myWorkRequest;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appDialog != null)
			appDialog.cancel();

		// clear disposes pending subscriptions but keeps the composite usable.
		mCompositeDisposable.clear();
		GlobalMethod.hideSoftKeyboard(UserLogin.this);
		// Mirrors the registration in onPostCreate and also resets the shared update manager held
		// by POPTVUtils.
		if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
			if (mAppUpdateManager != null)
				mAppUpdateManager.unregisterListener(installStateUpdatedListener);
			POPTVUtils.mAppUpdateManager = null;
		}
		// Lets the Facebook view model reset its callback manager.
		if (mFbLogin != null) {
			mFbLogin.getResetCallbackManager();
		}


	}

	/**
	 * True for the manual flow and false after the Facebook button. Permission and settings
	 * results use it to pick which flow to resume, and requestToLogin uses it to choose the
	 * Facebook branch.
	 */
	boolean isBtnClick = true;

	@Override
	public void onClick(View v) {
		// Reset on every click, so the forgot and back arrow taps also mark the manual flow.
		isBtnClick = true;
		switch (v.getId()) {

			case R.id.btnsignin:
				// The button is disabled and re-enabled 1000 ms later through its handler, which
				// blocks double taps from sending two requests.
				binding.btnsignin.setEnabled(false);
				clickedLogin();
				binding.btnsignin.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						binding.btnsignin.setEnabled(true);
					}
				}, 1000);
				break;
			case R.id.forgotpwd:
				binding.forgotpwd.setEnabled(false);
				// ForgotPassword receives the whole params map, including keys left from earlier
				// attempts, together with the current login text.
				params.put("entered_text", binding.edtLogin.getText().toString());
				GlobalMethod.DisplayActivity(UserLogin.this, ForgotPassword.class, params, false);
				binding.forgotpwd.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						binding.forgotpwd.setEnabled(true);
					}
				}, 1000);
				break;
			case R.id.FbSignIn:
				binding.FbSignIn.setEnabled(false);
				// Set before FBLogin so that a permission prompt raised inside it resumes the
				// Facebook flow rather than the manual one.
				isBtnClick = false;
				GlobalMethod.hideSoftKeyboard(UserLogin.this);
				FBLogin();
				binding.FbSignIn.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						binding.FbSignIn.setEnabled(true);
					}
				}, 1000);

				break;
			case R.id.arrow:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers this screen as the application's current activity each time it starts.
		POPTVApplication.setActivity(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked. If granted, the flow chosen by isBtnClick is retried.
		// If denied and no rationale may be shown, a dialog offers the app settings screen with
		// request code 1214, and onActivityResult retries on return.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (isBtnClick) {
				clickedLogin();
			} else if (!isBtnClick) {
				FBLogin();
			}

		} else {
			// shouldShowRequestPermissionRationale returns false after a denial when the user has
			// chosen not to be asked again, which is the case this dialog handles.
			if (permissions.length > 0 && Build.VERSION.SDK_INT >= 23) {
				boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
				if (!showRationale) {
					String msg = getResources().getString(R.string.storage_permission);
					appDialog = AppDialog.getInstance(UserLogin.this).setDialogViews("Enable Access in App Settings", msg, R.drawable.warning);
					appDialog.setCallback(new AppDialog.DialogCallback() {
						@Override
						public void onOkClick() {
							appDialog.cancel();
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							intent.setData(uri);
							startActivityForResult(intent, 1214);
						}

						@Override
						public void onCancelClick() {
							appDialog.cancel();
						}
					});
					appDialog.show();
				}
			}
		}
	}

	/**
	 * Set by the Facebook observer and consumed by requestToLogin, which nulls it in both
	 * branches.
	 */
	JSONObject getUserfacebookData = null;
	FacebookSSOLogin mFbLogin = null;
	/**
	 * Created in FBLogin and fed every activity result so the Facebook SDK receives its login
	 * result.
	 */
	CallbackManager mCallbackManager = null;

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
									Intent data) {
		// Forwarded before any other handling so Facebook callbacks fire whatever the request code
		// is.
		if (mCallbackManager != null) {
			mCallbackManager.onActivityResult(requestCode, responseCode, data);
		}
		super.onActivityResult(requestCode, responseCode, data);
		GlobalMethod.write(requestCode + "======onActivityResult SIGN============" + responseCode);
		// Return from app settings: the chosen flow is retried, and its permission check runs
		// again before any request is sent.
		if (requestCode == 1214) {
			if (isBtnClick) {
				clickedLogin();
			} else if (!isBtnClick) {
				FBLogin();
			}
		} else if (requestCode == 11) {
			// -1 is Activity.RESULT_OK, so this branch runs only when request 11 did not return
			// OK. It either shows the store update dialog, with _VERSION replaced by the stored
			// version, or saves the current version code.
			if (responseCode != -1) {
				if (GlobalMethod.isNotifytoupdateUponcompareVersion(UserLogin.this)) {
					CustomeDialouge.INSTANCE.setUpdateDialogFromAppStore(UserLogin.this, getResources().getString(R.string.update_title),
							getResources().getString(R.string.updates_title_msg).replaceAll("_VERSION", UserPreferences.getCurrentVersion(POPTVApplication.actviity)));
				} else {
					UserPreferences.setCurrentVersion(POPTVApplication.getAppContext(), GlobalMethod.appp_version_code(POPTVApplication.actviity).trim());
				}
			}
		} else if (requestCode == 1901) {
			// Return from BirthScreenActivity: on RESULT_OK the mobile verification screen opens
			// with FROM=update and params flattened to a string.
			if (responseCode == -1) {
				HashMap<String, String> map = new HashMap<>();
				map.put("FROM", "update");
				map.put("params", params.toString());
				GlobalMethod.DisplayActivity(UserLogin.this, MobileVerificationActivity.class, map, false);
			}
		} else if (requestCode == 1901 && responseCode == -1) {
			HashMap<String, String> hashMap = new HashMap<>();
			hashMap.put("project_id", POPTVApplication.PROJECT_ID);
			hashMap.put("version", GlobalMethod.appp_name_version(this) + "");
			mCompositeDisposable.add(userRepository.userLoginWithToken(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> onQuaveNoResponse(object, 1104, hashMap)));
		}
	}

	/**
	 * Checks network and permission first. The view model and its observer are created once; each
	 * call then builds a fresh callback manager and starts the SDK login. The observer needs a
	 * "first_name" key, logs the SDK session out at once, stores the data and calls
	 * requestToLogin.
	 */
	public void FBLogin() {
		if (GlobalMethod.checkNetwork()) {
			if (!GlobalMethod.verifyStoragePermissions(UserLogin.this)) {
				return;
			}
			if (mFbLogin == null) {
				// The view model is scoped to this activity, and the null check keeps a single
				// observer registered.
				mFbLogin = new ViewModelProvider(this).get(FacebookSSOLogin.class);
				mFbLogin.getStatusSSOFbLogin().observe(UserLogin.this, new Observer<JSONObject>() {
					@Override
					public void onChanged(@Nullable final JSONObject getUserfacebookData) {
						if (getUserfacebookData != null && getUserfacebookData.has("first_name")) {
							GlobalMethod.write("FB: user data received");
							LoginManager.getInstance().logOut();
							UserLogin.this.getUserfacebookData = getUserfacebookData;
							requestToLogin();
						}
					}
				});
			}
			// A new callback manager is built on each attempt, and onActivityResult forwards
			// results to this latest one.
			mCallbackManager = mFbLogin.initCallbackManager();
			mFbLogin.intiateForFBLogin(this, mCallbackManager);
		} else {
			appDialog = AppDialog.getInstance(UserLogin.this).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
			appDialog.show();
		}
	}

	/**
	 * Runs network check, permission check, Validation and then requestToLogin, in that order.
	 * When the permission check returns false it stops here, and the permission result handler
	 * resumes the flow.
	 */
	public void clickedLogin() {
		if (GlobalMethod.checkNetwork()) {
			if (!GlobalMethod.verifyStoragePermissions(UserLogin.this)) {
				return;
			}
			if (Validation()) {
				GlobalMethod.hideSoftKeyboard(UserLogin.this);
				requestToLogin();
			}
		} else {
			GlobalMethod.hideSoftKeyboard(UserLogin.this);
			appDialog = AppDialog.getInstance(UserLogin.this).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
			appDialog.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Defaults to 8 and is overwritten by both phone helpers from the phone_number_validation key.
	 */
	int maxLengthPhoneNumber = 8;

	/**
	 * Cancels the progress dialog and opens MainActivity with FROM=CREATEACCOUNT. The finally
	 * block clears Constants.activity and finishes this screen even if opening MainActivity
	 * throws.
	 */
	public void readTxtFile() {

		try {

			dialog.cancel();

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FROM", "CREATEACCOUNT");
			GlobalMethod.DisplayActivity(UserLogin.this, MainActivity.class, map, true);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Constants.activity.clear();
			finish();
		}
	}

	/**
	 * Also updates maxLengthPhoneNumber, which falls back to "8" when the key is empty; a
	 * non-numeric value makes parseInt throw NumberFormatException. Returns the country code
	 * followed by getFinalPhoneNumber's result.
	 */
	public String getEnteredPhoneNumberWithCountryCode() {

		String maxLengPhoneNumber = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_number_validation");

		maxLengthPhoneNumber = Integer.parseInt(TextUtils.isEmpty(maxLengPhoneNumber) ? "8" : maxLengPhoneNumber);

		String phone_number = binding.edtLogin.getText().toString().trim();
		String countryCode = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_country_code");
		return countryCode + GlobalMethod.getFinalPhoneNumber(countryCode, phone_number);
	}

	/**
	 * Same lookup and side effect as the method above, without the country-code prefix.
	 */
	public String getEnteredPhoneNumberWithOutCountryCode() {
		String maxLengPhoneNumber = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_number_validation");
		maxLengthPhoneNumber = Integer.parseInt(TextUtils.isEmpty(maxLengPhoneNumber) ? "8" : maxLengPhoneNumber);
		String phone_number = binding.edtLogin.getText().toString().trim();
		String countryCode = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_country_code");
		return GlobalMethod.getFinalPhoneNumber(countryCode, phone_number);
	}

	/**
	 * The Facebook branch runs only when Facebook data is held and isBtnClick is false; otherwise
	 * the manual branch runs. Both branches send params to userLogin, with the result handled as
	 * request 1101.
	 */
	public void requestToLogin() {
		if (getUserfacebookData != null && !isBtnClick) {
			try {
				social_type = "fb";
				// The local named social_id holds first_name and social_name holds email, as used
				// below.
				String social_id = getUserfacebookData.getString("first_name");
				String social_name = getUserfacebookData.getString("email");
				UserLogin.this.social_id = getUserfacebookData.getString("social_id");
				toastMessage = "Please enter phone number and accept Terms & Conditions";

				params.put("email", social_name);
				params.put("socialid", social_type);
				params.put("fbid", UserLogin.this.social_id);

				if (getUserfacebookData.has("user_fb_id")) {
					params.put("user_fb_id", getUserfacebookData.getString("user_fb_id"));
				}

				if (getUserfacebookData.has("accesstoken")) {
					params.put("accesstoken", getUserfacebookData.getString("accesstoken"));
				}

				// username joins first_name and the social id with "_"; for example "Ana" and
				// "123" give "Ana_123".
				params.put("username", social_id + "_" + UserLogin.this.social_id);
				params.put("first_name", social_id);
				params.put("ostype", "android");
				params.put("digit", "4");
				params.put("play_service", AnalyticsHelper.getPlayService());
				params.put("registration_id", UserPreferences.getGCMREGISTRATION(POPTVApplication.getAppContext()));
				// getString throws JSONException when a key such as gender or last_name is absent;
				// the catch then only prints it and no request or dialog is started.
				params.put("gender", getUserfacebookData.getString("gender"));
				params.put("country_id", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_id"));
				params.put("country_code", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_code"));
				params.put("project_id", POPTVApplication.PROJECT_ID);
				params.put("last_name", getUserfacebookData.getString("last_name"));

				dialog.show();
				// Cleared before sending so a later manual attempt cannot reuse this data.
				getUserfacebookData = null;
				mCompositeDisposable.add(userRepository.userLogin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> onQuaveNoResponse(object,1101,params)));

			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			// Stores the raw entry as the user email, then adds email when the entry without "+"
			// is a valid email, and the two phone fields when it is numeric. For example
			// "+12345678" becomes "12345678", which is numeric, so the phone fields are set.
			getUserfacebookData = null;
			UserPreferences.setUserEmail(UserLogin.this, binding.edtLogin.getText().toString());
			params.put("password", binding.edtPassword.getText().toString());
			if (GlobalMethod.isEmailValid(binding.edtLogin.getText().toString().replace("+", ""))) {
				params.put("email", binding.edtLogin.getText().toString());
			}
			if (GlobalMethod.isNumeric(binding.edtLogin.getText().toString().replace("+", ""))) {
				params.put("phone_number_without", getEnteredPhoneNumberWithOutCountryCode());
				params.put("phone_number", getEnteredPhoneNumberWithCountryCode());
			}
			params.put("digit", "4");
			params.put("play_service", AnalyticsHelper.getPlayService());
			params.put("time", GlobalMethod.getDate());
			params.put("ostype", "android");
			params.put("registration_id", UserPreferences.getGCMREGISTRATION(POPTVApplication.getAppContext()));
			params.put("device_os", android.os.Build.VERSION.SDK_INT + "");

			params.put("country_id", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_id"));
			params.put("country_code", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_code"));
			params.put("project_id", POPTVApplication.PROJECT_ID);
			// Sends fbid as empty, overwriting any id left in params by an earlier Facebook
			// attempt.
			params.put("fbid", "");
			params.put("version", GlobalMethod.appp_name_version(POPTVApplication.getAppContext()));

			dialog.show();
			// The response arrives on the main thread and is passed to onQuaveNoResponse as
			// request 1101, together with this same params map.
			mCompositeDisposable.add(userRepository.userLogin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> onQuaveNoResponse(object,1101,params)));

		}

	}

	/**
	 * Clears old errors, then checks in this order: both fields empty, login empty, entry neither
	 * email nor numeric, numeric but not a valid phone, and password empty. The first failing
	 * check sets its error, moves focus and returns false. For example "abc" fails the third check
	 * with enter_validemail.
	 */
	private boolean Validation() {

		binding.edtLogin.setError(null);
		binding.edtPassword.setError(null);
		if (TextUtils.isEmpty(binding.edtLogin.getText().toString().trim()) && TextUtils.isEmpty(binding.edtPassword.getText().toString().trim())) {
			binding.password.setEndIconMode(TextInputLayout.END_ICON_NONE);
			binding.edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_error_email));
			binding.edtLogin.setFocusable(true);
			binding.edtPassword.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_you_password));
			GlobalMethod.setFoucseState(binding.edtLogin);
			return false;
		} else if (TextUtils.isEmpty(binding.edtLogin.getText().toString().trim())) {
			msg = POPTVApplication.getAppContext().getResources().getString(R.string.enter_error_email);
			binding.edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_error_email));
			GlobalMethod.setFoucseState(binding.edtLogin);
			return false;
		} else if (!GlobalMethod.isEmailValid(binding.edtLogin.getText().toString().replace("+", "")) && !GlobalMethod.isNumeric(binding.edtLogin.getText().toString().trim().replace("+", ""))) {
			msg = POPTVApplication.getAppContext().getResources().getString(R.string.enter_validemail);
			binding.edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_validemail));
			GlobalMethod.setFoucseState(binding.edtLogin);
			return false;
		} else if (GlobalMethod.isNumeric(binding.edtLogin.getText().toString().trim()) && !POPTVUtils.INSTANCE.isPhoneNumberValid(getEnteredPhoneNumberWithOutCountryCode(), maxLengthPhoneNumber)) {
			binding.edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_mobilenumber));
			GlobalMethod.setFoucseState(binding.edtLogin);
			return false;
		} else if (TextUtils.isEmpty(binding.edtPassword.getText().toString().trim())) {
			binding.password.setEndIconMode(TextInputLayout.END_ICON_NONE);
			msg = POPTVApplication.getAppContext().getResources().getString(R.string.enter_you_password);
			binding.edtPassword.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_you_password));
			GlobalMethod.setFoucseState(binding.edtPassword);
			return false;
		}
		return true;

	}


	/**
	 * A null response, or one whose error_message contains UnknownHostException, first shows the
	 * network alert. The response then still goes through the switch; for request 1101 a null
	 * response raises an exception there, and that inner catch cancels the dialog.
	 */
	public void onQuaveNoResponse(final JSONObject json, int requestCode, final HashMap<String, String> returnParams) {

		GlobalMethod.write("RESPONSE CENT: " + requestCode + "  : " + (json != null ? json.optString("code") : null) + " , THREAD: " + Thread.currentThread().getName());


		try {
			if (json == null || (json.has("error_message") && json.getString("error_message").contains("UnknownHostException"))) {
				dialog.cancel();
				showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			switch (requestCode) {

				case 1101:
					// Central login call
					try {

						GlobalMethod.hideSoftKeyboard(this);
						// A response with no code keeps "00" and falls through to the
						// generic-message branch.
						String code = "00";
						if (json.has("code")) {
							code = json.getString("code");
						}

						// On code 200, verified_account "1" stores the token data and validates
						// the centralized session. Any other value sends the user to birth-date
						// entry when no date of birth is present, or to mobile verification
						// otherwise.
						if (code.equalsIgnoreCase("200")) {

							String verified_account = "0";

							if (json.has("verified_account") && json.getString("verified_account").length() > 0) {
								verified_account = json.getString("verified_account");
							}

							if (verified_account.equalsIgnoreCase("1")) {
								dialog.show();
								// The user id, token and full response are stored only when token
								// is present and not JSON null; validation runs in either case.
								if (!json.isNull("token") && json.has("token")) {
									POPTVApplication.Companion.getInstance().getRestApiCallsInstance().setCentralizedUserInfo("CENTRALIZED_LOGGED_ID", json.getString("user_id"));
									POPTVApplication.Companion.getInstance().getRestApiCallsInstance().setCentralizedUserInfo("CENTRALIZED_LOGGED_TOKEN", json.getString("token"));
									POPTVApplication.Companion.getInstance().getRestApiCallsInstance().setCentralizedUserInfo("CENTRALIZED_LOGGED_INFO", json.toString());
								}
								validateCentralized();
							} else {
								dialog.cancel();
								// For a JSON null value getString returns the text "null", which
								// has length 4, so the isNull check below is what routes that case
								// to the birth screen.
								String dateOfBirth = json.has("date_of_birth") && json.getString("date_of_birth").length() > 0 ? json.getString("date_of_birth") : null;
								if (json.isNull("date_of_birth") || TextUtils.isEmpty(dateOfBirth)) {
									// Account not verified
									initForBirth();
								} else {
									// returnParams is the same params map passed in by
									// requestToLogin, so user_id and FROM are added to it before
									// it is flattened into customMap.
									HashMap<String, String> customMap = new HashMap<>();
									if (json.has("user_id") && json.getString("user_id") != null) {
										returnParams.put("user_id", json.getString("user_id"));
									}
									returnParams.put("FROM", "CREATEACCOUNT");
									customMap.put("params", returnParams.toString());

									GlobalMethod.DisplayActivity(UserLogin.this, MobileVerificationActivity.class, customMap, false);
								}
							}
						} else if (code.equalsIgnoreCase("425")) {
							// Code 425 shows the region popup with the server message wrapped in
							// CDATA markers, or the not_available text when no message is given.
							dialog.cancel();
							String oText = getResources().getString(R.string.not_available);
							String message = json.has("message") && !TextUtils.isEmpty(json.getString("message")) ? "<![CDATA[" + json.getString("message") + "]]>" : oText;
							CustomeDialouge.INSTANCE.showVPNPopups(this, R.drawable.ic_other_country, "", message);
						} else {
							// POPTVApplication.actviity is set before the alert showing the server
							// message; a response without a message only closes the dialog.
							if (json.has("message")) {
								POPTVApplication.actviity = this;
								dialog.cancel();
								showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.device_configue_titleerror), json.getString("message"), R.drawable.warning);
							} else {
								if (dialog != null) {
									dialog.cancel();
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						dialog.cancel();
					}
					break;

				// Results of the stored-token login. The response already arrives on the main
				// thread, so runOnUiThread runs these blocks at once.
				case 1104:
					// Login with the stored token
					try {
						if (json != null) {
							if (json.getString("code").equalsIgnoreCase("200")) {
								runOnUiThread(() -> validateCentralized());
							} else {
								dialog.cancel();
								runOnUiThread(() -> {
									try {
										showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), json.getString("message"), R.drawable.warning);
									} catch (Exception e) {
										e.printStackTrace();
									}

								});
							}
						} else {
							dialog.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Starts the birth-date screen for result 1901; onActivityResult opens mobile verification
	 * when it returns RESULT_OK.
	 */
	public void initForBirth() {


		Intent intentHeight = new Intent(this, BirthScreenActivity.class);
		intentHeight.putExtra("isUpdateBirth", "1");
		startActivityForResult(intentHeight, 1901);
	}

	/**
	 * The map step runs on the main thread because observeOn comes before it. It persists tokens,
	 * user id, pin and profile data before the subscriber reacts. A non-200 code passes the
	 * response as it is to the subscriber.
	 */
	private void validateCentralized(HashMap<String, String> hashMap) {
		// In the subscriber, code 200 logs a login analytics event and calls redirectLogin with
		// this screen as context, activity and callback. Any other code shows the server message.
		// The finally block cancels the dialog in every non-null case, and stream errors cancel it
		// and show the exception message.
		mCompositeDisposable.add(userRepository.validateCentralizedUserInfo(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(response -> {
			GlobalMethod.write("validateCentResponse: " + response.getCode());
			if (response.getCode() != null && response.getCode().equalsIgnoreCase("200")) {
				// A non-empty kids list is stored under KIDS_MENU.
				if (!response.getKids().isEmpty()) {
					UserPreferences.setUserKeyValuePreferences(UserLogin.this, response.getKids(), "KIDS_MENU");
				}
				// The Gson round trip turns the typed response into the JSONObject that the
				// preference helpers take. If request_token or user_id is absent, getString throws
				// and the error handler runs.
				String json = new Gson().toJson(response);
				JSONObject mainObject = new JSONObject(json);
				POPTVUtils.INSTANCE.setPrivateInformations(UserLogin.this, mainObject);
				UserPreferences.setUserKeyValuePreferences(UserLogin.this, mainObject.getString("request_token"), "request_token");
				UserPreferences.setUserLogin(this, mainObject.getString("user_id"));
				if (mainObject.has("pin")) {
					UserPreferences.setUserParentalPin(this, mainObject.getString("pin"));
				}
				GlobalMethod.setPreferenceUserData(UserLogin.this, null, mainObject, hashMap, 0);
				return mainObject;
			}
			return new JSONObject(new Gson().toJson(response));
		}).subscribe(object -> {
			if (null != object) {
				try {
					if (object.getString("code").equalsIgnoreCase("200")) {
						String userId = object.getString("user_id");
						Bundle bundle = new Bundle();
						bundle.putString("section", "login");
						bundle.putString("event_date_time", GlobalMethod.getAPIDate());
						bundle.putString("item_id", userId);
						bundle.putString("content_type", "subscriber");
						// Uses the response's subscription type, or the stored subscription when
						// the response has none.
						bundle.putString(POPTVApplication.SUBScRIPTION_TYPE, object.has("subscriptiontype") ? object.getString("subscriptiontype") : GlobalMethod.getUserSubscription(UserLogin.this));
						bundle.putString("OwnerID", "");
						bundle.putString("user_id", object.has("user_id") ? object.getString("user_id") : "");
						// Falls back to the stored login id, which was set from user_id in the map
						// step.
						bundle.putString("user_name", object.has("first_name") && !object.isNull("first_name") && !TextUtils.isEmpty(object.getString("first_name")) ? object.getString("first_name") : UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
						bundle.putString("content", "");
						POPTVApplication.Companion.getInstance().trackEvent("login", bundle);

						redirectLogin(true, UserLogin.this, UserLogin.this, UserLogin.this, object);
					} else {
						dialog.cancel();
						showAlert(getResources().getString(R.string.warning), object.getString("message"), R.drawable.warning);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs after redirectLogin too, so the dialog is closed before readTxtFile.
					dialog.cancel();
				}
			} else {
				dialog.cancel();
			}
		}, e -> {
			dialog.cancel();
			if (e != null && e.getMessage() != null)
				showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), e.getMessage(), R.drawable.warning);

		}));
		return;

	}

	/**
	 * Builds the minimal project_id and version map used for centralized validation.
	 */
	public void validateCentralized() {
		HashMap<String, String> customMap = new HashMap<>();
		customMap.put("project_id", POPTVApplication.PROJECT_ID);
		customMap.put("version", GlobalMethod.appp_name_version(this) + "");
		validateCentralized(customMap);
	}

	@Override
	public void onResponse(final String response, final int volleyerror, HashMap<String, String> returnMap) {
		GlobalMethod.write("RESPONE===" + response + "======" + volleyerror + "===" + returnMap);

		try {
			hidKeyboard();
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (volleyerror == 5015) {
				readTxtFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces appDialog so that onDestroy and configuration changes act on the newest dialog.
	 */
	private void showAlert(String code, String message, int drawable) {
		appDialog = AppDialog.getInstance(this).setDialogViews(code, message, drawable);
		appDialog.show();
	}

	/**
	 * Static so that the static redirectLogin can keep its warning dialog; onConfigurationChanged
	 * refreshes it.
	 */
	private static AppDialog appDialogStatic;


	/**
	 * Static: it uses the activity and callback passed in and no instance state apart from
	 * appDialogStatic. A non-200 code shows the response message in a warning dialog.
	 */
	public static void redirectLogin(Boolean isApiCache, Context activity, final Activity mactivity, final NetworkInterface netInterface,
									 final JSONObject json) {
		try {

			if (json.getString("code").equalsIgnoreCase("200")) {
				try {
					// Cancels every queued work request, including the API-info request from
					// onPostResume, and prunes finished records before the user-status worker is
					// queued.
					WorkManager.getInstance(POPTVApplication.getAppContext()).cancelAllWork();
					WorkManager.getInstance(POPTVApplication.getAppContext()).pruneWork();
					WorkManager mWorkManager = WorkManager.getInstance(POPTVApplication.getAppContext());
					Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
					// WorkManager limits the size of Data; if building or enqueuing throws, the
					// catch prints it and the finally still reports success through onResponse.
					Data inputData = new Data.Builder().putString("type", "1").putString(UserInfoOnlineStatus.WORK_INFO_MANAGER_KEY, json.toString()).build();
					OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(UserInfoOnlineStatus.class).setConstraints(constraints).addTag(UserInfoOnlineStatus.WORK_INFO_MANAGER_KEY).setInputData(inputData).build();
					mWorkManager.enqueue(myWorkRequest);
					POPTVApplication.actviity = mactivity;

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					netInterface.onResponse("success", 5015, new HashMap<String, String>());
				}
			} else {
				appDialogStatic =
						AppDialog.getInstance(mactivity).setDialogViews(mactivity.getResources().getString(R.string.warning), json.getString("message"), R.drawable.warning);
				appDialogStatic.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onBackPressed() {
		hidKeyboard();
		super.onBackPressed();
	}

	/**
	 * Hides the keyboard for the window tokens of both fields, whichever field has focus.
	 */
	public void hidKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(binding.edtPassword.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(binding.edtLogin.getWindowToken(), 0);
	}
}
