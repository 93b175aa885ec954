/*
 * Drives the account login screen: it reads component and login-page settings, builds the form,
 * checks input and logs in by one of three routes. The routes are a configured takeover URL posted
 * off the UI thread, the UC manager with a login session and optional identify code, or a
 * third-party platform whose token is handed back to the UC manager. The session is fetched
 * lazily: the first login click with no session fetches one, and a normal session clicks the login
 * button again by itself, while an abnormal one reveals the identify-code row. The progress
 * dialog's wanted state lives in mShowingLoginDialog, so onPause can hide it and onResume restore
 * it. After success, settings are saved and successLogin either opens the identity chooser or runs
 * the after-login hook, then finishes; local broadcasts can also finish the screen, toggle the
 * dialog or set the chosen org.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.sdk.LoginCallback;
import com.nd.sdp.uc.sdk.UCManagerFactory;
import com.nd.sdp.uc.sdk.UcSession;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.CustomRelativeLayoutView;
import com.nd.sdp.uc.ui.view.ThirdLoginViewPager;
import com.nd.sdp.uc.utils.AntiHijackingUtil;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面activity
 *
 */
public class UcLoginActivity extends UcBaseActivity implements
		CustomRelativeLayoutView.OnSizeChangedListener {

	/**
	 * Local broadcast actions handled by the receiver built in initLocalBroadcast: finish this
	 * screen, hide the progress dialog, or show it.
	 */
	public static final String ACTION_FINISH_ACTIVITY = "com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY";
	public static final String ACTION_DISMISS_DIALOG = "com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG";
	public static final String ACTION_SHOW_DIALOG = "com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG";
	/**
	 * Request codes for the register and third-party bind screens; onActivityResult finishes this
	 * screen when either comes back with RESULT_OK.
	 */
	private static final int REQUEST_CODE_REGISTER = 1;
	private static final int REQUEST_CODE_THIRD_USER_BIND = 2;

	private static final String TAG = "UcLoginActivity";
	private ProgressDialog loginDialog;
	private Button mBtnLogin;

	private InputMethodManager mInputMethodManager;

	private EditText mCetAccount;
	private EditText etPsw;
	private TextView mTvForgetPsw;
	private TextView mTvRegister;
	private CustomRelativeLayoutView mRootLayout;
	private RelativeLayout mRegAndForgetLayout;
	private LinearLayout mRegisterLayout;
	private LinearLayout mThirdLoginLayout;
	private View mVWLogo;
	private ImageView mIvLogo;
	private ImageView mIvDeleteAccount;
	private ImageView mIvDeletePsw;
	private ImageView mIvShowPassword;
	private View mIdentifyCodeLayout;
	private EditText mEdtIdentifyCode;
	private ImageView mImgIdentifyCode;
	private CheckBox mCBReadAndAcceptUserAgreement;
	private TextView mTVReadAndAcceptUserAgreement;
	private TextView mTVCustomerServicePhone;
	private View mVWReadAndAcceptUserAgreement;

	/**
	 * Toggled by the show-password icon; starts false so the password field begins masked.
	 */
	private boolean mIsShowPassword = false;

	/**
	 * Ends up true only when both the login-page property and the stored auto-login preference are
	 * true, as combined in findComponents.
	 */
	private boolean mAutoLogin = false;
	/**
	 * When true and the auth SDK is not in use, successLogin loads the org nodes to decide whether
	 * to open the identity chooser.
	 */
	private boolean mOpenChooseIdentity = false;

	private String mUid = "";
	/**
	 * Static so an org picked on another page survives into a new instance; written by the static
	 * setters, by the IM_RETURN_SELECT_ORG broadcast, or restored from preferences in
	 * findComponents.
	 */
	private static String mChooseOrgName = "";
	private static String mChooseOrgFullName = "";
	private String mOrg = "";
	/**
	 * Read from use_orgname_in_vorg_login; when a virtual org is set, the password login sends
	 * mOrg only if this is true and an empty org otherwise.
	 */
	private boolean mUseOrgInVorgLogin = false;// 虚拟组织是否使用真实组织来登录
	private String mVOrg = "";
	/**
	 * Parsed from org_node_id with -1 as the default; getExtraInfo adds node_id only when it is
	 * zero or more.
	 */
	private long mOrgNodeId = -1L;
	private TextView mTvChooseOrg;
	private TextView mTvLoginOrg;
	private boolean mShowUserAgreement = false;
	private String mShowUserAgreementUrl = "";
	private String mCustomerServicePhone = "";
	private boolean mShowPasswordSwitch = false;

	private boolean mShowChooseOrg = false;
	private boolean mOpenGuestMode = false;
	/**
	 * Page URIs for the forget-password and register links; an empty value makes the click open
	 * the built-in activity instead.
	 */
	private String mForgetPdUri = "";
	private String mRegisterUri = "";
	private LocalBroadcastManager mLocalBroadcastManager;
	private BroadcastReceiver mReceiver;
	/**
	 * Simple class name, sent as the page name with the onPageStart and onPageEnd analytics
	 * events.
	 */
	private String PAGE_NAME = this.getClass().getSimpleName();
	private boolean mIsLandscape = false;
	/**
	 * Static and only ever raised: onSizeChange keeps the largest login-button bottom seen, and
	 * the value carries over to later instances.
	 */
	static int buttonBottom;

	private String mPsw = "";
	/**
	 * When non-empty, a login click posts the credentials to this URL instead of logging in
	 * through the UC manager.
	 */
	private String mTakeOverLoginUrl = "";
	private String mTakeOverAppKey = "";
	private String mTakeOverAppSecret = "";
	/**
	 * Set by initThirdLoginView from open_third_login; onSizeChange re-shows the third-login row
	 * only when it is true.
	 */
	private boolean mIsShowThirdLogin;
	private ThirdLoginViewPager mThirdLoginViewPager;
	private boolean mOpenRegisterAccountByEmail = false;
	/**
	 * Starts true so onPause warns when something else covers this screen; the click handlers that
	 * leave or cover the screen, and the back key, set it false first so leaving on purpose raises
	 * no warning.
	 */
	private boolean mNeedAlarm = true;

	/**
	 * Static setter so another page can set the chosen org name; initComponents shows only the
	 * full name, while this short name is saved to preferences after a password login.
	 */
	public static void setChooseOrgName(String orgname) {
		UcLoginActivity.mChooseOrgName = orgname;
	}

	public static void setChooseOrgFullName(String orgFullName) {
		UcLoginActivity.mChooseOrgFullName = orgFullName;
	}

	/**
	 * Orientation is requested before super.onCreate and setContentView, so findComponents has to
	 * run first to read uc_is_landscape; the layout then inflates in the chosen orientation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG,
				"UcLoginActivity-------------------onCreate------------------------");
		Log.w("appPerformance", "  " + TAG + "  onCreate ");
		findComponents();
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if (mIsLandscape) {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		Logger.d(TAG, "screenOrientation=" + screenOrientation);
		// Landscape is requested only when uc_is_landscape was true; otherwise portrait is forced.
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uc_component_activity_main);
		setTitle(R.string.uc_component_login);
		Log.w("appPerformance", "  end " + TAG + "  setContentView ");
		// Needs the values findComponents loaded (account, password, org names, flags) to fill the
		// views.
		initComponents();
		UcComponentUtils.useDataAnalytics(this);
		// The receiver registered here is unregistered in onDestroy through mReceiver.
		initLocalBroadcast();
		Log.w("appPerformance", "  end " + TAG + "  onCreate ");
	}

	@Override
	public void onPause() {
		super.onPause();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
		dismissDialog(true);

		// Only when the screen was not left through one of its own actions and AntiHijackingUtil
		// reports this activity is no longer in front does a long toast warn that the login screen
		// was covered.
		if (mNeedAlarm && !AntiHijackingUtil.checkActivity(this)) {
			Toast.makeText(getApplicationContext(),
					R.string.uc_component_login_activity_covered,
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears both text fields before dropping references and unregisters the receiver; any
		// exception is logged so super.onDestroy still runs.
		try {
			mBtnLogin = null;
			mTvChooseOrg = null;
			mTvLoginOrg = null;
			if (mCetAccount != null) {
				mCetAccount.setText("");
				mCetAccount = null;
			}
			if (etPsw != null) {
				etPsw.setText("");
				etPsw = null;
			}
			mIvLogo = null;
			mIvDeleteAccount = null;
			mIvDeletePsw = null;
			mTvForgetPsw = null;
			mTvRegister = null;
			mRootLayout = null;
			mRegAndForgetLayout = null;
			mRegisterLayout = null;
			mThirdLoginLayout = null;
			mUid = null;
			loginDialog = null;
			mOrg = null;
			mInputMethodManager = null;
			// A non-null mReceiver means initLocalBroadcast ran, so mLocalBroadcastManager is set
			// as well.
			if (mReceiver != null) {
				mLocalBroadcastManager.unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		} catch (Exception e) {
			Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
		}
		super.onDestroy();
	}

	/**
	 * Loads settings from two sources, the uc_component properties (org, virtual org, node id,
	 * guest mode, identity choice) and the login-page map from UcComponentUtils, then falls back
	 * to stored preferences for the account and the chosen org.
	 */
	private void findComponents() {
		ComponentBase component = AppFactory.instance()
				.getComponent("com.nd.sdp.uc_component");
		if (component != null) {
			mOrg = component.getProperty("org", "");
			mVOrg = component.getProperty("v_org", "");
			// The node id text is parsed with -1 as the default, which getExtraInfo treats as no
			// node.
			mOrgNodeId = StringUtils.parseStringToLong(component
					.getComponentConfigBean().getProperty("org_node_id", ""), -1);
			mOpenGuestMode = component.getPropertyBool("open_guest_mode", false);
			Logger.d(TAG, "OpenGuestMode = " + mOpenGuestMode);
			mOpenChooseIdentity = component
					.getPropertyBool("open_choose_identity", false);

			mUseOrgInVorgLogin = component.getComponentConfigBean()
					.getPropertyBool("use_orgname_in_vorg_login", false);
		} else {
			Logger.e(TAG,
					"AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
		}

		// The Boolean casts below unbox straight into boolean fields, so each of those keys must
		// be present with a Boolean value; a missing one would throw on unboxing.
		Map<String, Object> map = UcComponentUtils
				.getPropertiesFromLoginPage();
		mUid = (String) map.get("user_name");
		mPsw = (String) map.get("password");
		mAutoLogin = (Boolean) map.get("auto_login");
		mShowChooseOrg = (Boolean) map.get("show_choose_org");
		mForgetPdUri = (String) map.get("on_reset_password_button_click");
		mRegisterUri = (String) map.get("on_account_register_button_click");
		mShowUserAgreement = (Boolean) map.get("show_user_agreement");
		mShowUserAgreementUrl = (String) map.get("user_agreement_url");
		mCustomerServicePhone = (String) map.get("customer_service_phone");
		mShowPasswordSwitch = (Boolean) map.get("show_password_switch");
		mIsLandscape = (Boolean) map.get("uc_is_landscape");

		// These go through MapHelper with an empty default, so a missing key yields "" and the
		// takeover route stays off.
		mTakeOverLoginUrl = MapHelper.getStringValueByKey(map,
				"take_over_login_url_android", "");
		mTakeOverAppKey = MapHelper.getStringValueByKey(map,
				"take_over_app_key_android", "");
		mTakeOverAppSecret = MapHelper.getStringValueByKey(map,
				"take_over_app_secret_android", "");

		// A null or blank configured user name falls back to the last saved account.
		if (mUid == null || TextUtils.isEmpty(mUid.trim())) {
			mUid = PreferencesConfig.getInstance(this).getAccount("");
		}
		// Auto-login needs both the stored flag (default true) and the page setting.
		mAutoLogin = PreferencesConfig.getInstance(this).isAutoLogin(true)
				&& mAutoLogin;
		// The saved chosen org is restored only when a virtual org is configured, the chooser is
		// shown, nothing is chosen in this process yet, and the saved virtual org is empty or
		// equal to the current one. Example: mVOrg "a" with saved "b" skips the restore, so a
		// choice made under another virtual org is not reused.
		if (!TextUtils.isEmpty(mVOrg) && mShowChooseOrg) {
			String vOrg = PreferencesConfig.getInstance(this).getVOrgName();
			if (TextUtils.isEmpty(mChooseOrgName)
					&& (TextUtils.isEmpty(vOrg) || TextUtils.equals(mVOrg,
							vOrg))) {
				mChooseOrgName = PreferencesConfig.getInstance(this)
						.getChooseOrgName();
				mChooseOrgFullName = PreferencesConfig.getInstance(this)
						.getChooseOrgFullName();
			}
		}

	}

	/**
	 * Binds views, fills them from the values loaded in findComponents and wires the click, text
	 * and focus handlers; applyPageProperties and setDeleteView rely on mCetAccount and etPsw
	 * being bound before they run.
	 */
	private void initComponents() {

		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mTvChooseOrg = (TextView) findViewById(R.id.choose_org);
		mTvLoginOrg = (TextView) findViewById(R.id.login_org);

		mTvLoginOrg.setText(mChooseOrgFullName);
		mTvLoginOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);

		mTvChooseOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
		mCetAccount = (EditText) findViewById(R.id.login_account);
		// A prefilled account gets the cursor placed after its last character.
		if (!TextUtils.isEmpty(mUid)) {
			mCetAccount.setText(mUid);
			mCetAccount.setSelection(mCetAccount.getText().length());
		}
		etPsw = (EditText) findViewById(R.id.etPsw);
		etPsw.setText(mPsw);
		mVWLogo = findViewById(R.id.vw_login_img);
		mIvLogo = (ImageView) findViewById(R.id.login_img);
		mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
		mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
		mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);
		mTvRegister = (TextView) findViewById(R.id.tv_register);

		mRootLayout = (CustomRelativeLayoutView) findViewById(R.id.root_layout);
		mRegAndForgetLayout = (RelativeLayout) findViewById(R.id.reg_and_forget_layout);
		mRegisterLayout = (LinearLayout) findViewById(R.id.register_layout);
		mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
		mRootLayout.setOnSizeChangedListener(this);

		mThirdLoginViewPager = (ThirdLoginViewPager) findViewById(R.id.third_login_view_pager);
		mVWReadAndAcceptUserAgreement = findViewById(R.id.vw_read_and_accept_user_agreement);
		mCBReadAndAcceptUserAgreement = (CheckBox) findViewById(R.id.cb_read_and_accept_user_agreement);
		mTVReadAndAcceptUserAgreement = (TextView) findViewById(R.id.tv_read_and_accept_user_agreement);
		mTVCustomerServicePhone = (TextView) findViewById(R.id.tv_customer_service_phone);
		mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
		mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
		mEdtIdentifyCode = (EditText) findViewById(R.id.edt_identify_code);
		mImgIdentifyCode = (ImageView) findViewById(R.id.img_identify_code);

		// The guest_login_force extra defaults to true, so the action bar is hidden unless a
		// caller passes false.
		if (getSupportActionBar() != null) {
			boolean isGuestLoginForce = getIntent().getBooleanExtra(
					"guest_login_force", true);
			if (isGuestLoginForce) {
				getSupportActionBar().hide();
			}
		}
		mBtnLogin.setOnClickListener(loginListener);

		mCetAccount.setTypeface(Typeface.DEFAULT);
		etPsw.setTypeface(Typeface.DEFAULT);

		applyPageProperties();
		setDeleteView();

		mTvForgetPsw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
						"uc_reset_password_button_click", null);
				mNeedAlarm = false;
				// A configured reset-password page URI wins; otherwise the built-in
				// UcFindPasswordActivity opens.
				if (!TextUtils.isEmpty(mForgetPdUri)) {
					AppFactory.instance().goPage(UcLoginActivity.this,
							mForgetPdUri);
				} else {
					Intent intent = new Intent();
					intent.setClass(UcLoginActivity.this,
							UcFindPasswordActivity.class);
					startActivity(intent);
				}
			}
		});

		mTvRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
						"uc_register_button_click", null);
				mNeedAlarm = false;
				// The built-in register screen opens for a result, so a successful registration
				// finishes this screen in onActivityResult; a configured URI page returns no
				// result here.
				if (!TextUtils.isEmpty(mRegisterUri)) {
					AppFactory.instance().goPage(UcLoginActivity.this,
							mRegisterUri);
				} else {
					Intent intent = new Intent();
					intent.setClass(UcLoginActivity.this,
							UcRegisterActivity.class);
					startActivityForResult(intent, REQUEST_CODE_REGISTER);
				}
			}
		});

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// is_show_password set to false clears the password prefilled from the page settings.
		boolean isShowPassword = getIntent().getBooleanExtra(
				"is_show_password", true);
		if (!isShowPassword) {
			etPsw.setText("");
		}

		mTvChooseOrg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
				mNeedAlarm = false;
				// Fires im_select_org; the picked org comes back through the IM_RETURN_SELECT_ORG
				// broadcast handled in initLocalBroadcast.
				AppFactory.instance().triggerEvent(UcLoginActivity.this,
						"im_select_org", null);
			}
		});
		initThirdLoginView();
		mVWReadAndAcceptUserAgreement.setVisibility(mShowUserAgreement ? View.VISIBLE
				: View.GONE);
		mTVReadAndAcceptUserAgreement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mNeedAlarm = false;
				AppFactory.instance().goPage(v.getContext(),
						mShowUserAgreementUrl);
			}
		});
		// Unchecking the agreement box opens a confirm dialog: the positive button leaves it
		// unchecked, while the cancel button or backing out of the dialog checks it again. The
		// login click refuses to go on while it is unchecked.
		mCBReadAndAcceptUserAgreement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mNeedAlarm = false;
				if (!mCBReadAndAcceptUserAgreement.isChecked()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(UcLoginActivity.this,
									android.R.style.Theme_Holo_Light_Dialog));
					builder.setMessage(R.string.uc_component_user_agreement_tip);
					builder.setTitle(R.string.uc_component_user_agreement);
					builder.setPositiveButton(R.string.uc_component_yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setNegativeButton(R.string.uc_component_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mCBReadAndAcceptUserAgreement
											.setChecked(true);
									dialog.dismiss();
								}
							});
					builder.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							mCBReadAndAcceptUserAgreement.setChecked(true);
							dialog.dismiss();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		});
		// The service phone label is the prefix string followed by the number, with only the
		// number colored. Example: a prefix of length 5 and number "12345" gives a span from 5 to
		// 10.
		if (!TextUtils.isEmpty(mCustomerServicePhone)) {
			mTVCustomerServicePhone.setVisibility(View.VISIBLE);
			String str = getString(R.string.uc_component_customer_service);
			int s = str.length();
			str = str + mCustomerServicePhone;
			SpannableString spanString = new SpannableString(str);
			int e = spanString.length();
			ForegroundColorSpan span = new ForegroundColorSpan(getResources()
					.getColor(
							R.color.skin_uc_component_input_msg_code_get_msg_code_text_color));
			spanString.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTVCustomerServicePhone.setText(spanString);
			mTVCustomerServicePhone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mNeedAlarm = false;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							new ContextThemeWrapper(UcLoginActivity.this,
									android.R.style.Theme_Holo_Light_Dialog));
					builder.setMessage(mCustomerServicePhone);
					builder.setTitle(R.string.uc_component_customer_service_phone);
					builder.setPositiveButton(R.string.uc_component_call,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_DIAL opens the dialer with the number filled in; the
									// user still places the call.
									Intent intent = new Intent(
											Intent.ACTION_DIAL, Uri.parse("tel:"
													+ mCustomerServicePhone));
									startActivity(intent);
									dialog.dismiss();
								}
							});
					builder.setNegativeButton(R.string.uc_component_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
		} else {
			mTVCustomerServicePhone.setVisibility(View.GONE);
		}
		mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE
				: View.GONE);
		// Called once here so the field's masking matches mIsShowPassword from the start.
		setShowPassword(mIsShowPassword);
		mIvShowPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsShowPassword = !mIsShowPassword;
				setShowPassword(mIsShowPassword);
			}
		});
		// Tapping the code image fetches a new code; refreshIdentifyCode fetches a session instead
		// when none or a normal one is held.
		mImgIdentifyCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshIdentifyCode();
			}
		});
	}

	/**
	 * Switches masking by swapping the transformation method, null meaning plain text, and marks
	 * the icon selected while shown. The selection is read before and set back after, so the
	 * cursor stays where it was across the swap.
	 */
	private void setShowPassword(boolean showPassword) {
		mIvShowPassword.setSelected(showPassword);

		int selStart = etPsw.getSelectionStart();
		int selEnd = etPsw.getSelectionEnd();
		etPsw.setTransformationMethod((showPassword ? null
				: new PasswordTransformationMethod()));
		etPsw.setSelection(selStart, selEnd);
	}

	/**
	 * Handles the password login click: checks the agreement, the account and the password, shows
	 * the dialog, then picks a route. A takeover URL gets the credentials posted to it; with no
	 * session one is fetched and refreshLoginSession clicks again; otherwise UCManager login runs
	 * with the session and identify code.
	 */
	View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
					"uc_login_button_click", null);
			mNeedAlarm = false;
			// The keyboard is hidden only when the window's soft input mode is unspecified and
			// some view holds focus.
			if (mInputMethodManager != null
					&& (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
					&& getCurrentFocus() != null) {
				mInputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
			}
			if (!mCBReadAndAcceptUserAgreement.isChecked()) {
				GlobalToast.showToast(UcLoginActivity.this,
						R.string.uc_component_user_agreement_tip,
						Toast.LENGTH_SHORT);
				return;
			}
			// The account is trimmed; the password below is used as typed.
			final String account = mCetAccount.getText().toString().trim();
			// Listeners of uc_component_account_check can reject the account; their joined
			// messages are shown and login stops.
			String errorMsg = accountCheck(account);
			if (!TextUtils.isEmpty(errorMsg)) {
				GlobalToast
						.showToast(UcLoginActivity.this, errorMsg,
								Toast.LENGTH_SHORT);
				return;
			}

			// The empty-account check comes after the external checks, so an empty account is
			// still passed to them first.
			if (TextUtils.isEmpty(account)) {
				GlobalToast.showToast(UcLoginActivity.this,
								getString(R.string.uc_component_login_empty_name),
								Toast.LENGTH_SHORT);
				return;
			}
			String passwordValue = etPsw.getText().toString();
			if (TextUtils.isEmpty(passwordValue)) {
				GlobalToast.showToast(UcLoginActivity.this,
						getString(R.string.uc_component_login_empty_psw),
						Toast.LENGTH_SHORT);
				return;
			}

			// The dialog is shown and flagged for onResume before any route runs; each route must
			// dismiss it on its own paths.
			showDialog();
			// The takeover JSON body is built with JSONObject.quote, so each value becomes an
			// escaped JSON string; example: account a"b is written as "a\"b".
			if (!TextUtils.isEmpty(mTakeOverLoginUrl)) {
				//托管登录
				String jsonStr = String.format("{\"login_name\":%s,\"password\":%s,\"app_key\":%s,\"app_secret\":%s}",
						JSONObject.quote(account), JSONObject.quote(passwordValue),
						JSONObject.quote(mTakeOverAppKey), JSONObject.quote(mTakeOverAppSecret));
				new AsyncTask<String, Void, Object>() {

					@Override
					protected Object doInBackground(String... params) {
						// Runs on the network executor with params[0] as the URL and params[1] as
						// the JSON body. A ResourceException is returned as the result instead of
						// thrown, so onPostExecute can show its message.
						ClientResource clientResource = new ClientResource(params[0]);
						clientResource.addField(params[1]);
						Object res = null;
						try {
							res = clientResource.post();
						} catch (ResourceException e) {
							res = e;
						}
						return res;
					}

					@Override
					protected void onPostExecute(Object o) {
						super.onPostExecute(o);
						dismissDialog();
						// A String response is parsed for open_id, app_id, source_plat and
						// third_access_token and raised as thirdparty_login_finish; the account is
						// saved only after parsing succeeds, and a parse error is only logged.
						if (o != null) {
							if (o instanceof String) {
								try {
									JSONObject jsonObject = new JSONObject(o.toString());
									MapScriptable map = new MapScriptable<>();
									map.put("open_id", jsonObject.optString("open_id"));
									map.put("app_id", jsonObject.optString("app_id"));
									map.put("source_plat", jsonObject.optString("source_plat"));
									map.put("third_access_token", jsonObject.optString("third_access_token"));
									AppFactory.instance().triggerEvent(UcLoginActivity.this, "thirdparty_login_finish", map);
                                    PreferencesConfig.getInstance(UcLoginActivity.this).setAccount(account);
								} catch (JSONException e) {
									Logger.e(TAG, "接管登录接口返回格式错误 : " + e.getMessage());
								}
							} else if (o instanceof ResourceException) {
								ResourceException e = (ResourceException) o;
								GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, e), Toast.LENGTH_SHORT);
							}
						}
					}
				}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), mTakeOverLoginUrl, jsonStr);
			} else if (mSessionResult == null) {
				// No session yet: one is fetched with isLoginDirectly true, so a normal session
				// triggers performClick and re-enters this listener, which shows the dialog again;
				// this pass closes its own dialog now.
				refreshLoginSession(true);
				dismissDialog();
			} else {
				// An abnormal session demands an identify code, so an empty code stops here before
				// login is called.
				String identifyCode = mEdtIdentifyCode.getText().toString();
				if (!mSessionResult.isNormal()
						&& TextUtils.isEmpty(identifyCode)) {
					GlobalToast.showToast(UcLoginActivity.this,
							getString(R.string.uc_component_input_identify_code),
							Toast.LENGTH_SHORT);
					dismissDialog();
					return;
				}
				// Org choice: with no virtual org, mOrg is sent; with a virtual org, mOrg only
				// when mUseOrgInVorgLogin, otherwise "". Example: mVOrg "v", mOrg "o" and the flag
				// false give "".
				String orgForLogin = "";
				if (!TextUtils.isEmpty(mVOrg)) {
					if (mUseOrgInVorgLogin) {
						orgForLogin = mOrg;
					}
				} else {
					orgForLogin = mOrg;
				}
				// Copied to a final local so the callback saves the org that was actually sent.
				final String orgName = orgForLogin;
				UCManagerFactory.getUCManager().login(account, passwordValue,
						orgForLogin, mSessionResult, identifyCode,
						new LoginCallback() {

							@Override
							public void onSuccess() {
								GlobalToast
										.showToast(
												UcLoginActivity.this,
												getString(R.string.uc_component_login_success_chs),
												Toast.LENGTH_SHORT);
								PreferencesConfig.getInstance(
										UcLoginActivity.this).setAccount(
										account);
								// Compares the stored user id with the new one before it is
								// overwritten below; the result feeds the local DAO switch.
								boolean uidChanged = PreferencesConfig.getInstance(
										UcLoginActivity.this).getUId() != UCManagerFactory
										.getUCManager().getCurrentUserId();
								PreferencesConfig.getInstance(
										UcLoginActivity.this).setUId(
										UCManagerFactory.getUCManager()
												.getCurrentUserId());
								PreferencesConfig.getInstance(
										UcLoginActivity.this).setAutoLogin(true);
								
								// Only outside the auth SDK are the org details saved and the
								// initial-password state checked; with the auth SDK the screen
								// finishes at once.
								if(!UCManagerFactory.isAuthSdk()){
									PreferencesConfig.getInstance(
											UcLoginActivity.this).setOrgName(orgName);
									PreferencesConfig.getInstance(
											UcLoginActivity.this).setVOrgName(
													mVOrg);
									PreferencesConfig.getInstance(
											UcLoginActivity.this).setChooseOrgName(
													mChooseOrgName);
									PreferencesConfig.getInstance(
											UcLoginActivity.this).setChooseOrgFullName(
													mChooseOrgFullName);
									// This compares the previously stored id with the current id from
									// the manager. Only when they differ is local DAO use switched off.
									if (uidChanged) {
											UCDaoFactory.getInstance().withLocal(false);
									}
									
									// Reads the user's realm extra info for the initial-password
									// flag; returns null when the key is missing or the lookup
									// throws, which the callback handles like false.
									new RequestCommand<Boolean>(){
										@Override
										public Boolean execute() throws Exception {
											try {
												long uid = UCManagerFactory.getUCManager().getCurrentUserId();
												User user = UCManager.getInstance().getUserById(uid, "uc.sdp.nd", true);
												Map<String, Object> exInfo = user.getRealmExInfo();
												if(exInfo != null && exInfo.size() > 0 && exInfo.containsKey("uc.sdp.nd.is_initialization_password")){
													// Boolean.valueOf on the stored string: only "true",
													// in any letter case, gives true.
													return Boolean.valueOf((String) exInfo.get("uc.sdp.nd.is_initialization_password"));
												}
											} catch (Exception e) {
												Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
											}
											return null;
										}
									}.post(new CommandCallback<Boolean>() {

										@Override
										public void onSuccess(Boolean result) {
											Logger.i(TAG, "是否为初始化密码 : " + result);
											// An initial password opens the modify-password page
											// in place of dismissDialog and successLogin.
											if(result != null && result){
												AppFactory.instance().goPage(UcLoginActivity.this, "cmp://com.nd.sdp.uc_component/modify_password?is_initialization_password=true");
											}else{
												dismissDialog();
												successLogin();
											}
										}
										
										@Override
										public void onFail(Exception e) {
											Logger.e(TAG, "获取初始化密码状态失败 : " + e.getMessage());
											dismissDialog();
											successLogin();
										}
									});
								}else{
									dismissDialog();
									successLogin();
								}
								// Sent as soon as login succeeds, without waiting for the
								// initial-password check.
								EventAnalyzeUtil.sendLoginEvent(UcLoginActivity.this, null);
							}

							@Override
							public void onCanceled() {
								dismissDialog();
							}

							@Override
							public void onFailed(ResourceException e) {
								dismissDialog();
								// Failures with extra error info refresh state: a required-code
								// error fetches a new session, any other coded error reloads the
								// code image. The error toast shows in every case.
								if (e.getExtraErrorInfo() != null) {
									if ("UC/IDENTIFY_CODE_REQUIRED"
											.equals(e.getExtraErrorInfo()
													.getCode())) {
										refreshLoginSession();
									} else {
										refreshIdentifyCode();
									}
								}
								GlobalToast.showToast(UcLoginActivity.this,
										UcComponentUtils.getErrorMessage(
												UcLoginActivity.this, e),
										Toast.LENGTH_SHORT);
							}

						});
			}
		}
	};

	/**
	 * Asks the listeners of uc_component_account_check synchronously; each result with result
	 * false adds its non-empty message, joined by CRLF. A result without the key counts as
	 * passing, and an exception is logged and returns the messages gathered so far. Example: two
	 * rejections "A" and "B" give "A\r\nB".
	 */
	private String accountCheck(final String account) {
		String msg = "";
		try {
			MapScriptable param = new MapScriptable<>();
			param.put("account", account);
			MapScriptable[] results = AppFactory.instance()
					.triggerEventSync(UcLoginActivity.this,
							"uc_component_account_check", param);

			Logger.d(TAG, "accountCheck triggerEventSync result="
					+ Arrays.toString(results));

			if (results != null) {
				for (MapScriptable result : results) {
					boolean r = getMapBoolean(result, "result", true);
					if (!r) {
						String str = getMapStr(result, "message", "");
						if (!TextUtils.isEmpty(str)) {
							if (!TextUtils.isEmpty(msg)) {
								msg += "\r\n";
							}
							msg += str;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "accountCheck:" + e.getMessage());
		}
		return msg;
	}

	/**
	 * Returns def for a null map, an absent key or a null value, and String.valueOf of the value
	 * otherwise.
	 */
	private static String getMapStr(Map map, Object key, String def) {
		String r = def;
		Object o = getMapValue(map, key, def);
		if (o != null) {
			r = String.valueOf(o);
		}
		return r;
	}

	/**
	 * Parses through the string form, so anything other than "true" in any case reads as false.
	 * Example: result "no" gives false, while a missing key gives String.valueOf(def).
	 */
	private static boolean getMapBoolean(Map map, Object key, boolean def) {
		return Boolean.parseBoolean(getMapStr(map, key, String.valueOf(def)));
	}

	private static Object getMapValue(Map map, Object key, Object def) {
		Object r = def;
		if (map != null && map.containsKey(key)) {
			Object v = map.get(key);
			if (v != null) {
				r = v;
			}
		}
		return r;
	}

	/**
	 * Builds a JSON object with org_name when org is non-empty and node_id when it is zero or
	 * more; returns "" when neither applies or when the auth SDK is used. Example: org "x" with
	 * node -1 gives {"org_name":"x"}.
	 */
	private String getExtraInfo(String org, long orgNodeId) {
		String extraInfo = "";
		if (!UCManagerFactory.isAuthSdk()) {
			try {
				JSONObject jsonObject = new JSONObject();
				if (!TextUtils.isEmpty(org)) {
					jsonObject.put("org_name", org);
				}
				if (orgNodeId >= 0) {
					jsonObject.put("node_id", orgNodeId);
				}
				if (jsonObject.length() >= 1) {
					extraInfo = jsonObject.toString();
				}
			} catch (JSONException e) {
				Logger.w("UCManager", "loginThirdPlatform:" + e.getMessage());
			}
		}
		return extraInfo;
	}

	/**
	 * Each third-party icon carries its platform type as its tag. ClickUtils blocks repeat clicks
	 * until a callback or onResume resets it. The platform's success hands its token to
	 * UCManager.loginThirdPlatform, and an unbound account opens UcThirdUserBindActivity with the
	 * third-party identity.
	 */
	View.OnClickListener thirdLoginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
					"uc_third_party_login_button_click", null);
			mNeedAlarm = false;
			if (!ClickUtils.isAllowClick()) {
				return;
			}
			ComponentBase thirdLoginComponent = AppFactory.instance()
					.getComponent("com.nd.sdp.thirdlogincom");
			if (thirdLoginComponent == null) {
				Logger.e(TAG, "无法获取第三方登录组件，请检查是否加载该组件或组件ID是否正确！");
				return;
			}
			final String platFormType = (String) v.getTag();
			final String extraInfo = getExtraInfo(mOrg, mOrgNodeId);
			IThirdLoginParam loginParam = new ThirdLoginParam.LoginParamBuilder()
					.setPlatFormType(platFormType)
					.setExtraInfo(extraInfo).build();
			try {
				ThirdLoginManager.getInstance().login(UcLoginActivity.this,
						loginParam, new IThirdPlatformLoginListener() {

							@Override
							public void onSuccess(
									final IThirdPlatformLoginInfo loginInfo,
									int flag, final IThirdLoginParam loginParam) {
								ClickUtils.reset();
								// The dialog appears only once the platform flow returns, for the
								// UC login that follows.
								showDialog();
								UCManagerFactory.getUCManager().loginThirdPlatform(
										loginInfo.getUserID(),
										loginParam.getAppKey(),
										loginParam.getPlatformType(),
										loginInfo.getAccessToken(),
										loginParam.getExtraInfo(),
										new LoginCallback() {

											@Override
											public void onSuccess() {
												dismissDialog();
												// Third-party login saves mOrg and the auto-login
												// flag, but not the account name.
												PreferencesConfig.getInstance(UcLoginActivity.this)
														.setOrgName(mOrg);
												PreferencesConfig.getInstance(UcLoginActivity.this)
														.setAutoLogin(true);
												successLogin();
												EventAnalyzeUtil.sendLoginEvent(
														UcLoginActivity.this,
														platFormType);
											}

											@Override
											public void onCanceled() {
												dismissDialog();
												Logger.e(TAG, "third login canceled");
											}

											@Override
											public void onFailed(ResourceException e) {
												dismissDialog();
												// An unbound third-party user goes to the bind
												// screen with open id, app key, platform, token and
												// extra info; a RESULT_OK from it finishes this
												// screen.
												if (e.getExtraErrorInfo() != null
														&& TextUtils.equals(e.getExtraErrorInfo()
																.getCode(),
																"UC/THIRD_PART_USER_UNBIND")) {
													Intent intent = new Intent(UcLoginActivity.this,
															UcThirdUserBindActivity.class);
													intent.putExtra("open_id",
															loginInfo.getUserID());
													intent.putExtra("app_id",
															loginParam.getAppKey());
													intent.putExtra("source_plat",
															loginParam.getPlatformType());
													intent.putExtra("third_access_token",
															loginInfo.getAccessToken());
													intent.putExtra("extra_info",
															extraInfo);
													startActivityForResult(intent,
															REQUEST_CODE_THIRD_USER_BIND);
												} else {
													GlobalToast.showToast(
															UcLoginActivity.this,
															UcComponentUtils.getErrorMessage(
																	UcLoginActivity.this, e),
															Toast.LENGTH_SHORT);
												}
											}

										});
							}

							@Override
							public void onCancel(int flag,
									IThirdLoginParam loginParam) {
								ClickUtils.reset();
								Logger.e(TAG, "third login canceled");
							}

							@Override
							public void onFail(int errorCode, int flag,
									IThirdLoginParam loginParam) {
								ClickUtils.reset();
								// The error code is compared as a string: "16" shows the
								// not-installed message and any other code the generic failure
								// toast.
								if ("16".equals(String.valueOf(errorCode))) {
									Logger.e(TAG, "third login failed : apk not installed");
									GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_apk_not_installed),
											Toast.LENGTH_SHORT);
								} else {
									GlobalToast
											.showToast(
													UcLoginActivity.this,
													R.string.uc_component_login_fail_chs,
													Toast.LENGTH_SHORT);
								}
							}
						});
			} catch (Exception e) {
				// An exception from the login call resets the click guard and closes the dialog.
				ClickUtils.reset();
				Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
				dismissDialog();
			}
		}
	};

	/**
	 * Outside the auth SDK with identity choice on, the org nodes load in the background; more
	 * than one node opens choose_identity and finishes at once. Every other case runs the
	 * after-login hook and finishes from its callback.
	 */
	private void successLogin() {

		if (!UCManagerFactory.isAuthSdk() && mOpenChooseIdentity) {
			new AsyncTask<Void, Void, List<OrgNode>>() {

				@Override
				protected List<OrgNode> doInBackground(Void... params) {

					return UcComponentUtils.getNodeItems();
				}

				@Override
				protected void onPostExecute(List<OrgNode> result) {
					super.onPostExecute(result);
					// A null list or one with zero or one node skips the chooser.
					if (result != null && result.size() > 1) {
						ComponentBase component = AppFactory
								.instance().getComponent(
										"com.nd.sdp.uc_component");
						if (component != null) {
							PageUri pageUri = new PageUri("cmp://com.nd.sdp.uc_component/choose_identity");
							component.goPage(UcLoginActivity.this, pageUri);
						}
						finish();
					} else {
						UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener(){

							@Override
							public void onAfterLogin(Context context) {
								finish();
							}
							
						});
					}

				}

			}.execute();
		} else {
			UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener(){

				@Override
				public void onAfterLogin(Context context) {
					finish();
				}
				
			});
		}
	}

    /**
     * Clears mShowingLoginDialog too, since the login wait is over.
     */
    private void dismissDialog() {
        dismissDialog(false);
    }

    /**
     * mShowingLoginDialog records whether the dialog should be visible, so onResume can show it
     * again. The reshow call passes false so it does not set the flag again, and dismissals from
     * onPause pass true so the flag is kept.
     */
    private void dismissDialog(boolean isSaveInvoked) {
        if (!isSaveInvoked) {
            mShowingLoginDialog = false;
        }
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    private void showDialog() {
        // The flag is set so onResume can show the dialog again after a pause.
        showDialog(true);
    }

    private void showDialog(boolean isSaveInvoked) {
        if (isSaveInvoked) {
            mShowingLoginDialog = true;
        }

        // The dialog is built once and reused; it cannot be cancelled by the user, so only code
        // dismisses it.
        if (loginDialog == null) {
            loginDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
            loginDialog.setMessage(getString(R.string.uc_component_login_login));
            loginDialog.setCancelable(false);
            loginDialog.setCanceledOnTouchOutside(false);
        }

        // show must come before setContentView, which swaps in the custom layout; the message view
        // is then looked up in that layout.
        loginDialog.show();
        loginDialog.setContentView(R.layout.uc_component_progress_dialog);
        TextView tvMsg = (TextView) loginDialog.findViewById(R.id.message);
        tvMsg.setText(R.string.uc_component_login_login);
    }

	@Override
	protected void onResume() {
		super.onResume();
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
		UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);

        // Shows the dialog hidden by onPause again while a login still waits, passing false so the
        // flag is left alone.
        if (mShowingLoginDialog) {
            showDialog(false);
        }
        // Clears the third-login click guard so a new third-party click is allowed after returning
        // to this screen.
        ClickUtils.reset();
	}

	/**
	 * Applies optional hints and logo from the login-page map, shows the last user's avatar when a
	 * user id is stored, and shows the register and forget-password links only when their keys
	 * hold Boolean true; hidden links are INVISIBLE so they keep their space.
	 */
	private void applyPageProperties() {
		Map<String, Object> map = UcComponentUtils
				.getPropertiesFromLoginPage();

		// Hints are replaced only when configured; an empty value keeps the layout's hint.
		String hint = (String) map.get("account_hint");
		if (!TextUtils.isEmpty(hint)) {
			mCetAccount.setHint(hint);
		}
		String pswHint = (String) map.get("psw_hint");
		if (!TextUtils.isEmpty(pswHint)) {
			etPsw.setHint(pswHint);
		}
		String logo = (String) map.get("logo");
		if (!TextUtils.isEmpty(logo)) {
			replaceLogo(logo);
		}

		long uid = PreferencesConfig.getInstance(this).getUId();
		// A stored uid above 0 loads the circular avatar into the logo view without disk caching;
		// it runs after replaceLogo, so the avatar request replaces a configured logo.
		if (uid > 0) {
			String url = CsManager.getRealAvatar(uid, "", 640);
			CsImageLoader.getInstance().displayImage(url, mIvLogo,
					new CsDisplayImageOptions.Builder()
							.cacheOnDisk(false)
							.displayer(new CircleBitmapDisplayer())
							.build(),null);
			mVWLogo.setBackgroundResource(R.drawable.skin_uc_component_bg_avatar);
		}

		boolean registerAccount = false;
		Object openRegister = map.get("open_register_account");
		// The instanceof check means a value such as the string "true" leaves the link hidden.
		if (openRegister != null && openRegister instanceof Boolean) {
			registerAccount = (Boolean) openRegister;
		}
		if (registerAccount) {
			mRegisterLayout.setVisibility(View.VISIBLE);
		} else {
			mRegisterLayout.setVisibility(View.INVISIBLE);
		}

		boolean isShow = false;
		Object open = map.get("open_forget_password");
		if (open != null && open instanceof Boolean) {
			isShow = (Boolean) open;
		}
		if (isShow) {
			mTvForgetPsw.setVisibility(View.VISIBLE);
		} else {
			mTvForgetPsw.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A name that resolves to no drawable (id 0 or less) leaves the default logo; a found one also
	 * clears the avatar frame background.
	 */
	private void replaceLogo(String logo) {
		int resId = ProtocolUtils.getDrawableId(this, logo);
		if (resId > 0) {
			mIvLogo.setImageResource(resId);
			mVWLogo.setBackgroundResource(0);
		}
	}

	/**
	 * Keeps each clear icon tied to its field's text: the initial state and the focus listeners
	 * also require focus, while the text watchers show it on any non-empty text.
	 */
	private void setDeleteView() {
        if (!TextUtils.isEmpty(mCetAccount.getText().toString())
                && mCetAccount.isFocused()) {
            mIvDeleteAccount.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteAccount.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(etPsw.getText().toString()) && etPsw.isFocused()) {
            mIvDeletePsw.setVisibility(View.VISIBLE);
        } else {
            mIvDeletePsw.setVisibility(View.INVISIBLE);
        }

        mCetAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (!TextUtils.isEmpty(s)) {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (!TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        mCetAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {

                if (v == mCetAccount && focus && !TextUtils.isEmpty(mCetAccount.getText().toString())) {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                }
            }
        });

        etPsw.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                if (v == etPsw && focus && !TextUtils.isEmpty(etPsw.getText().toString())) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }
        });

        mIvDeleteAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also blanks the stored account, so the next start does not prefill it.
                mCetAccount.setText("");
				PreferencesConfig.getInstance(
						UcLoginActivity.this)
						.setAccount("");
            }
        });

        mIvDeletePsw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etPsw.setText("");
            }
        });

    }

	@Override
	public void onSizeChange(boolean isUp, int heightDiff) {
		// Reported through CustomRelativeLayoutView.OnSizeChangedListener. With isUp true and the
		// largest button bottom plus heightDiff reaching the screen height, the logo, links and
		// third-login row are hidden; otherwise they return, the third-login row only when
		// enabled. Example: bottom 900, diff 500, screen 1280 gives 1400, which hides them.
		buttonBottom = Math.max(buttonBottom, mBtnLogin.getBottom());
		if (isUp && buttonBottom + heightDiff >= mRootLayout.screenHeight) {
			mVWLogo.setVisibility(View.GONE);
			mRegAndForgetLayout.setVisibility(View.INVISIBLE);
			mThirdLoginLayout.setVisibility(View.INVISIBLE);
		} else {
			mVWLogo.setVisibility(View.VISIBLE);
			mRegAndForgetLayout.setVisibility(View.VISIBLE);
			if(mIsShowThirdLogin){
				mThirdLoginLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d(TAG,
				"onActivityResult, requestCode = "
						+ requestCode
						+ ", resultCode = "
						+ resultCode
						+ ", data is null : "
						+ (data == null));
		// Every result goes to ThirdLoginManager first so platform flows started from this screen
		// can complete.
		ThirdLoginManager.getInstance().doActivityResult(requestCode,
				resultCode, data);
		if ((requestCode == REQUEST_CODE_REGISTER || requestCode == REQUEST_CODE_THIRD_USER_BIND)
				&& resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Listens for four actions; IM_RETURN_SELECT_ORG stores the picked org in the static fields
	 * and shows its full name, so a later password login saves it.
	 */
	private void initLocalBroadcast() {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FINISH_ACTIVITY);
		filter.addAction(ACTION_DISMISS_DIALOG);
		filter.addAction(ACTION_SHOW_DIALOG);
		filter.addAction("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Logger.d(TAG, "onReceive : action = " + action);
				if (ACTION_FINISH_ACTIVITY.equals(action)) {
					finish();

				} else if (ACTION_DISMISS_DIALOG.equals(action)) {
					dismissDialog();
				} else if ("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG"
						.equals(action)) {
					// Static fields, so a new instance created later also sees this choice.
					UcLoginActivity.mChooseOrgName = intent
							.getStringExtra("org_name");
					UcLoginActivity.mChooseOrgFullName = intent
							.getStringExtra("org_full_name");
					mTvLoginOrg.setText(UcLoginActivity.mChooseOrgFullName);
				} else if (ACTION_SHOW_DIALOG.equals(action)) {
					showDialog();
				}
			}

		};
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
	}

	/**
	 * Needs both the component and the login page config; without them the row keeps its layout
	 * visibility. Platforms missing a type, logo id or name id are skipped, and entries are packed
	 * into pages for the view pager.
	 */
	private void initThirdLoginView() {
		IConfigBean systemConfigBean = AppFactory.instance().getConfigManager()
				.getPageConfigBean("cmp://com.nd.sdp.uc_component/login");

		UcComponent component = (UcComponent) AppFactory.instance()
				.getComponent("com.nd.sdp.uc_component");
		if (component != null && systemConfigBean != null) {
			mIsShowThirdLogin = systemConfigBean.getPropertyBool(
					"open_third_login", false);
			if (mIsShowThirdLogin) {
				mThirdLoginLayout.setVisibility(View.VISIBLE);
				List<IThirdPlatformAuthFactory> thirdLoginInfoList = UcComponentUtils
						.getThirdPlatformAuthFactorys();
				Logger.d(TAG, "getThirdLoginInfoList:" + thirdLoginInfoList);
				if (thirdLoginInfoList != null
						&& thirdLoginInfoList.size() > 0) {
					Logger.d(TAG, "ThirdLoginInfoList size:"
							+ thirdLoginInfoList.size());
					List<View> thirdLoginLayoutLists = new ArrayList<>();
					IThirdPlatformAuthFactory thirdPlatformAuthFactory = null;
					LinearLayout linearLayout = new LinearLayout(this);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams thirdLoginLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each entry gets weight 1 and the row's weightSum follows the count, so
					// entries on a page share its width equally.
					thirdLoginLayoutParams.weight = 1;
					int thirdLoginLayoutCount = 0;
					// Third-party entries are packed three per page. A page is closed after the
					// third entry or at the last list item. A page still open after the loop
					// is added as well.
					for (int i = 0; i < thirdLoginInfoList.size(); i++) {
						thirdPlatformAuthFactory = thirdLoginInfoList.get(i);
						String platformType = thirdPlatformAuthFactory
								.getPlatform();
						int logo = thirdPlatformAuthFactory.getLogoId();
						int nameId = thirdPlatformAuthFactory.getTextId();
						// Skipping an invalid last item means the i == size - 1 close never fires.
						// Example: five items with the fifth invalid give a page of three, then
						// item four left open and added after the loop.
						if (!TextUtils.isEmpty(platformType) && logo > 0
								&& nameId > 0) {
							ImageView ivLogo = getThirdLoginImageView(logo);
							ivLogo.setOnClickListener(thirdLoginListener);
							ivLogo.setTag(platformType);
							TextView tvName = getThirdLoginTextView(nameId);
							boolean openThirdLoginText = systemConfigBean
									.getPropertyBool("open_third_login_text",
											false);
							if (openThirdLoginText) {
								tvName.setVisibility(View.VISIBLE);
							} else {
								tvName.setVisibility(View.INVISIBLE);
							}
							View thirdLoginLayout = getThirdLoginLayout(
									ivLogo, tvName);
							linearLayout.addView(thirdLoginLayout,
									thirdLoginLayoutParams);
							thirdLoginLayoutCount++;
							linearLayout.setWeightSum(thirdLoginLayoutCount);
							// 每页最多三个入口
							if (thirdLoginLayoutCount == 3
									|| i == thirdLoginInfoList.size() - 1) {
								thirdLoginLayoutLists.add(linearLayout);
								linearLayout = new LinearLayout(this);
								linearLayout
										.setOrientation(LinearLayout.HORIZONTAL);
								thirdLoginLayoutCount = 0;
							}
						}

					}
					if (thirdLoginLayoutCount > 0) {
						thirdLoginLayoutLists.add(linearLayout);
					}
					ThirdLoginAdapter thirdLoginAdapter = new ThirdLoginAdapter(
							thirdLoginLayoutLists);
					mThirdLoginViewPager.setAdapter(thirdLoginAdapter);
				}
			} else {
				mThirdLoginLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	private ImageView getThirdLoginImageView(int logo) {
		ImageView ivLogo = new ImageView(this);
		ivLogo.setImageResource(logo);
		return ivLogo;
	}

	private TextView getThirdLoginTextView(int nameId) {
		TextView tvName = new TextView(this);
		tvName.setText(nameId);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.uc_text_size_middle));
		tvName.setTextColor(getResources().getColor(
				R.color.skin_uc_component_login_third_login_logo_text_color));
		return tvName;
	}

	/**
	 * Stacks the logo above the name in a vertical layout, the logo taking weight 0.6 of a sum of
	 * 1.
	 */
	private View getThirdLoginLayout(ImageView ivLogo, TextView tvName) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setWeightSum(1);
		LinearLayout.LayoutParams ivLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ivLayoutParam.gravity = Gravity.CENTER;
		ivLayoutParam.weight = 0.6f;
		linearLayout.addView(ivLogo, ivLayoutParam);
		LinearLayout.LayoutParams tvLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.addView(tvName, tvLayoutParam);
		return linearLayout;
	}

	/**
	 * Null until refreshLoginSession gets one; tells whether an identify code is needed and gives
	 * the session id for the code image.
	 */
	UcSession mSessionResult = null;
	/**
	 * Only one session fetch runs at a time; starting a new one cancels the previous task.
	 */
	private AsyncTask<Void, Void, UcSession> mAsyncTask = null;

	/**
	 * True while a login waits: set by showDialog(true) and cleared by dismissDialog(false).
	 */
	private boolean mShowingLoginDialog = false;

	/**
	 * Fetches a session on the network executor. A failed fetch returns null, shows a
	 * network-unavailable toast and keeps the old session. A new session clears the code field; an
	 * abnormal one shows the code row and loads the image, a normal one hides it and, when
	 * isLoginDirectly, clicks login to continue.
	 */
	private void refreshLoginSession(final boolean isLoginDirectly) {
		if (mAsyncTask != null) {
			mAsyncTask.cancel(true);
		}

		mAsyncTask = new AsyncTask<Void, Void, UcSession>() {

			@Override
			protected UcSession doInBackground(Void... params) {
				UcSession ret = null;
				try {
					ret = UCManagerFactory.getUCManager().getSession(1);
				} catch (ResourceException e) {
					Logger.w(TAG, e.getMessage() + "");
				}

				return ret;
			}

			@Override
			protected void onPostExecute(UcSession result) {
				if (result != null) {
					mSessionResult = result;

					mEdtIdentifyCode.setText("");

					if (!result.isNormal()) {
						mIdentifyCodeLayout.setVisibility(View.VISIBLE);
						refreshIdentifyCode();
					} else {
						mIdentifyCodeLayout.setVisibility(View.GONE);
						// mBtnLogin is checked because onDestroy nulls it and this can complete
						// afterwards.
						if (isLoginDirectly && mBtnLogin != null) {
							mBtnLogin.performClick();
						}
					}
				} else {
					GlobalToast
							.showToast(
									UcLoginActivity.this,
									getString(R.string.uc_component_network_unavailable),
									Toast.LENGTH_SHORT);
				}
			}

		}.executeOnExecutor(
				ExecutorsHelper.instance().getNetworkExecutor());
	}

	private void refreshLoginSession() {
		refreshLoginSession(false);
	}

	/**
	 * With no session or a normal one, fetches a session instead, which loads the image itself
	 * when abnormal. Otherwise it builds the image URI from the session id, removes it from disk
	 * cache so the same URI downloads a new code, and disables the image while loading so taps
	 * don't stack.
	 */
	private void refreshIdentifyCode() {
		if (mSessionResult == null || mSessionResult.isNormal()) {
			refreshLoginSession();
			return;
		}
		String identifyCodeUri = UCManagerFactory.getUCManager()
				.getIdentifyCodeUri(mSessionResult.getSessionId());
		// A missing or failed image shows the refresh icon, which the user can tap to retry.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.general_top_icon_refresh)
				.showImageOnFail(R.drawable.general_top_icon_refresh)
				.cacheOnDisk(true).cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		DiskCacheUtils.removeFromCache(identifyCodeUri,
				ImageLoader.getInstance().getDiskCache());
		ImageLoader.getInstance().displayImage(identifyCodeUri,
				mImgIdentifyCode, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0,
							View arg1) {
						mImgIdentifyCode.setEnabled(false);
					}

					@Override
					public void onLoadingProgress(
							long current, long total) {

					}

					@Override
					public void onLoadingFailed(String arg0,
							View arg1, FailReason arg2) {
						mImgIdentifyCode.setEnabled(true);
					}

					@Override
					public void onLoadingComplete(
							String arg0, View arg1,
							Bitmap arg2) {
						mImgIdentifyCode.setEnabled(true);
						// A new code makes any typed code stale, so the field is cleared.
						mEdtIdentifyCode.setText("");
					}

					@Override
					public void onLoadingCancelled(
							String arg0, View arg1) {
						mImgIdentifyCode.setEnabled(true);
					}
				});
	}

	@Override
	public void onBackPressed() {
		// uc_cancel_login fires before the default back handling finishes the activity.
		AppFactory.instance().triggerEvent(this, "uc_cancel_login", null);
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of the back key, not auto-repeats, turns off the covered warning
		// before leaving.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			mNeedAlarm = false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
