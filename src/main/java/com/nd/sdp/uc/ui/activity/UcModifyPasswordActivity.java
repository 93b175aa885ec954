/*
 * Android screen where the signed-in user changes their password, or replaces an initial password
 * when the intent says so. onCreate reads a landscape flag from the login page properties, locks
 * the orientation, and sends guests to the login page. Other users get three password fields.
 * These share one text watcher, one focus listener and one clear-icon click listener, which keep
 * the submit button and the clear icons in step. The button checks the input and then starts
 * ModifyPasswordTask, which calls updatePassword off the UI thread and turns the outcome into a
 * toast. On success in initial-password mode, and only when not running as the auth SDK, it also
 * posts a command that clears the initial-password flag in the realm info before the screen
 * finishes.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.sdk.CurrentUser;
import com.nd.sdp.uc.sdk.UCManagerFactory;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class UcModifyPasswordActivity extends UcBaseActivity {
    private static final String TAG = "UcModifyPasswordActivity";
    /**
     * Only gates the submit button in the text watcher; the real password rules come from
     * UcPasswordUtil.checkPassword on click. For example, a new password "abcde" (5 chars) keeps
     * the button disabled.
     */
    private final int PW_MIN_LENGTH = 6;
    //用于数据统计的页面名称
    private String PAGE_NAME = this.getClass().getSimpleName();

    /**
     * Kept so a click while the previous task is still RUNNING does not start a second password
     * update.
     */
    private ModifyPasswordTask mModifyPasswordTask;
    private EditText mEtOldPw;
    private EditText mEtNewPw;
    private EditText mEtCheckNewPw;
    private Button mButton;
    private ProgressDialog mDialog;
    private InputMethodManager mInputMethodManager;
    private TextView mTvTip;
    //是否是初始化密码
    private boolean mIsInitPassword;
    private ImageView mIvDeleteOldPw;
    private ImageView mIvDeleteNewPw;
    private ImageView mIvDeleteCheckNewPw;
    /**
     * Filled by findComponents before super.onCreate, so the orientation is requested before the
     * base activity builds its window.
     */
    private boolean mIsLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first because the orientation below depends on mIsLandscape.
        findComponents();
        // Both branches end up requesting landscape exactly when mIsLandscape is true and portrait
        // otherwise.
        int screenOrientation = mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Logger.d(TAG, "screenOrientation=" + screenOrientation);
        if(screenOrientation==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_modify_pw);
        setTitle(R.string.uc_component_mod_pw);
        // Absent extra means false, which gives normal change-password mode with the tip hidden
        // and up navigation kept.
        mIsInitPassword = getIntent().getBooleanExtra("is_initialization_password", false);
        // The guest check only applies outside the auth SDK. A redirected guest never reaches
        // initComponent, so every view field stays null for the rest of this activity's life.
        if (!UCManagerFactory.isAuthSdk() && UCManager.getInstance().isGuest()) {
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            // Finishing here means back navigation from the login page does not return to this
            // screen.
            finish();
        } else {
            initComponent();
            initEvent();
            UcComponentUtils.useDataAnalytics(this);
        }
    }

    private void findComponents() {
        // Expects the login page properties to hold "uc_is_landscape" as a Boolean; the cast and
        // unboxing to the primitive field need a non-null Boolean value.
        mIsLandscape = (Boolean) UcComponentUtils.getPropertiesFromLoginPage().get("uc_is_landscape");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are sent with the same PAGE_NAME, so analytics
        // can pair them.
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", PAGE_NAME);
        UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and drops view and task references. The try block lets
        // super.onDestroy still run if any step throws.
        try {
            if (mInputMethodManager != null) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mInputMethodManager = null;
            }
            mTvTip = null;
            mEtOldPw = null;
            mEtNewPw = null;
            mEtCheckNewPw = null;
            mIvDeleteOldPw = null;
            mIvDeleteNewPw = null;
            mIvDeleteCheckNewPw = null;
            mButton = null;
            mModifyPasswordTask = null;
            mDialog = null;
            mPwWatch = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void initComponent() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mEtOldPw = (EditText) findViewById(R.id.et_old_pw);
        mEtNewPw = (EditText) findViewById(R.id.et_new_pw);
        mEtCheckNewPw = (EditText) findViewById(R.id.et_check_new_pw);
        mIvDeleteOldPw = (ImageView) findViewById(R.id.delete_old_pw);
        mIvDeleteNewPw = (ImageView) findViewById(R.id.delete_new_pw);
        mIvDeleteCheckNewPw = (ImageView) findViewById(R.id.delete_check_new_pw);
        mButton = (Button) findViewById(R.id.btn_next);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sets the default typeface on all three fields, whatever typeface the layout or input
        // type would otherwise give them.
        mEtOldPw.setTypeface(Typeface.DEFAULT);
        mEtNewPw.setTypeface(Typeface.DEFAULT);
        mEtCheckNewPw.setTypeface(Typeface.DEFAULT);
    }

    private void initEvent() {

        // Initial-password mode removes the up arrow and shows the tip. The title set in onCreate
        // is set again here in both modes.
        if (mIsInitPassword) {
            setTitle(R.string.uc_component_mod_init_pw);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.uc_component_mod_pw);
            mTvTip.setVisibility(View.GONE);
        }

        // One watcher serves all three fields, so each keystroke re-evaluates the whole form
        // rather than just the edited field.
        mEtOldPw.addTextChangedListener(mPwWatch);
        mEtNewPw.addTextChangedListener(mPwWatch);
        mEtCheckNewPw.addTextChangedListener(mPwWatch);
        // Sets the starting visibility of the clear icons and attaches the focus and click
        // listeners.
        setDeleteView();

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so the toast or progress dialog that follows is not
                // covered.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Checks run in this order: confirmation match, network, password rules. The match
                // compares untrimmed text, while the rule check trims it. For example, "abc123 "
                // typed in both fields passes the match and is validated as "abc123".
                if (!mEtNewPw.getText().toString().equals(mEtCheckNewPw.getText().toString())) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                } else if (!UcComponentUtils.JudgeNetWorkStatus(UcModifyPasswordActivity.this)) {
                    GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else {
                    int messageId;
                    //校验新密码
                    messageId = UcPasswordUtil.checkPassword(mEtNewPw.getText().toString().trim());
                    // checkPassword returns a string resource id above zero to reject the
                    // password; zero or less lets it through.
                    if (messageId > 0) {
                        GlobalToast.showToast(UcModifyPasswordActivity.this, messageId, Toast.LENGTH_SHORT);
                    } else {
                        if (mModifyPasswordTask == null || mModifyPasswordTask.getStatus() != AsyncTask.Status.RUNNING) {
                            mModifyPasswordTask = new ModifyPasswordTask();
                            mModifyPasswordTask.execute();
                            // execute runs onPreExecute at once on this thread, so the field
                            // values are captured before the dialog appears.
                            showDialog();
                        }
                    }
                }
            }
        });


    }

    private void setDeleteView() {
        // A clear icon shows only for a focused field that holds text; every other icon starts
        // hidden.
        if (mEtOldPw.isFocused() && !TextUtils.isEmpty(mEtOldPw.getText().toString())) {
            mIvDeleteOldPw.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteOldPw.setVisibility(View.GONE);
        }

        if (mEtNewPw.isFocused() && !TextUtils.isEmpty(mEtNewPw.getText().toString())) {
            mIvDeleteNewPw.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteNewPw.setVisibility(View.GONE);
        }

        if (mEtCheckNewPw.isFocused() && !TextUtils.isEmpty(mEtCheckNewPw.getText().toString())) {
            mIvDeleteCheckNewPw.setVisibility(View.VISIBLE);
        } else {
            mIvDeleteCheckNewPw.setVisibility(View.GONE);
        }

        mEtOldPw.setOnFocusChangeListener(mEtFocusChangeListener);
        mEtNewPw.setOnFocusChangeListener(mEtFocusChangeListener);
        mEtCheckNewPw.setOnFocusChangeListener(mEtFocusChangeListener);
        mIvDeleteOldPw.setOnClickListener(mIvClickListener);
        mIvDeleteNewPw.setOnClickListener(mIvClickListener);
        mIvDeleteCheckNewPw.setOnClickListener(mIvClickListener);
    }

    private void dismissDialog() {
        // Tolerates a dialog that was never created, since failure paths call this without
        // checking.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void showDialog() {
        // Created lazily on the first submit and reused for later ones.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.show();
    }

    private TextWatcher mPwWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // All three fields are read because the shared watcher cannot tell which field fired.
            String old = mEtOldPw.getText().toString();
            String newPw = mEtNewPw.getText().toString();
            String checkNew = mEtCheckNewPw.getText().toString();
            boolean oldLength = !TextUtils.isEmpty(old);
            boolean newLength = !TextUtils.isEmpty(newPw);
            boolean newCheckLength = !TextUtils.isEmpty(checkNew);

            if (mButton != null) {
                // Needs all fields non-empty and both new fields at least 6 chars. Equality is
                // left to the click handler. For example, new "abc123" with confirmation "abc12"
                // leaves the button disabled.
                mButton.setEnabled(oldLength && newLength && newCheckLength && newPw.length() >= PW_MIN_LENGTH && checkNew.length() >= PW_MIN_LENGTH);
            }

            // Only the focused field's icon is updated, since typing happens in the focused field.
            if (mEtOldPw.isFocused()) {
                if (!TextUtils.isEmpty(old)) {
                    mIvDeleteOldPw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteOldPw.setVisibility(View.GONE);
                }
            } else if (mEtNewPw.isFocused()) {
                if (!TextUtils.isEmpty(newPw)) {
                    mIvDeleteNewPw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteNewPw.setVisibility(View.GONE);
                }
            } else if (mEtCheckNewPw.isFocused()) {
                if (!TextUtils.isEmpty(checkNew)) {
                    mIvDeleteCheckNewPw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteCheckNewPw.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private View.OnFocusChangeListener mEtFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocused) {
            // Every icon is hidden except the icon of a field that has just gained focus and holds
            // text. A field that loses focus therefore hides its own icon.
            if (view == mEtOldPw && isFocused && !TextUtils.isEmpty(mEtOldPw.getText().toString())) {
                mIvDeleteOldPw.setVisibility(View.VISIBLE);
            } else {
                mIvDeleteOldPw.setVisibility(View.GONE);
            }

            if (view == mEtNewPw && isFocused && !TextUtils.isEmpty(mEtNewPw.getText().toString())) {
                mIvDeleteNewPw.setVisibility(View.VISIBLE);
            } else {
                mIvDeleteNewPw.setVisibility(View.GONE);
            }

            if (view == mEtCheckNewPw && isFocused && !TextUtils.isEmpty(mEtCheckNewPw.getText().toString())) {
                mIvDeleteCheckNewPw.setVisibility(View.VISIBLE);
            } else {
                mIvDeleteCheckNewPw.setVisibility(View.GONE);
            }
        }
    };

    private View.OnClickListener mIvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing through setText fires the watcher, which then disables the button and hides
            // the icon of the now-empty focused field.
            if (view == mIvDeleteOldPw) {
                mEtOldPw.setText("");
            } else if (view == mIvDeleteNewPw) {
                mEtNewPw.setText("");
            } else if (view == mIvDeleteCheckNewPw) {
                mEtCheckNewPw.setText("");
            }
        }
    };

    /**
     * Yields true only when updatePassword returns without a ResourceException; a missing current
     * user or a caught failure yields false.
     */
    class ModifyPasswordTask extends AsyncTask<Void, Void, Boolean> {
        private String mOldPassword;
        private String mPassword;

        /**
         * Set on the background thread and read in onPostExecute to choose the failure message.
         */
        ResourceException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Field text is captured on the UI thread so doInBackground never touches views.
            // Neither value is trimmed here.
            mOldPassword = mEtOldPw.getText().toString();
            mPassword = mEtNewPw.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A null current user skips the update and returns false with exception still null.
            CurrentUser currentUser = UCManagerFactory.getUCManager().getCurrentUser();

            if (currentUser != null) {
                try {
                    currentUser.updatePassword(mOldPassword, mPassword);
                    return true;
                } catch (ResourceException e) {
                    Logger.w(TAG, "updatePassword:" + e.getMessage());
                    exception = e;
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A false result without a stored exception means there was no current user; a
            // thrown ResourceException picks a more specific message below.
            if (!result && exception == null) {
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_mod_pw_fail, Toast.LENGTH_SHORT);
                dismissDialog();
            } else if (exception != null) {
                int message;
                // Starts from the message UcErrorCodeUtil maps for this exception, falling back to
                // the generic failure text. Two server codes below override it.
                message = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_mod_pw_fail);

                //提取状态码
                if (exception.getExtraErrorInfo() != null) {
                    String code = exception.getExtraErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getExtraErrorInfo().getMessage());
                    //根据状态码设置不同提示信息
                    if (TextUtils.equals(code, "UC/PASSWORD_INVALID")) {
                        message = R.string.uc_component_old_pw_not_correct;
                    } else if (TextUtils.equals(code, "UC/PASSWORD_SAME")) {
                        message = R.string.uc_component_pw_same;
                    }
                }
                GlobalToast.showToast(UcModifyPasswordActivity.this, message, Toast.LENGTH_SHORT);
                dismissDialog();
            } else {
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_mod_pw_success, Toast.LENGTH_SHORT);
                // The initial-password flag is cleared only in initial-password mode and only
                // outside the auth SDK.
                if (!UCManagerFactory.isAuthSdk()) {
                    //更新初始化密码标记
                    if (mIsInitPassword) {
                        // The flag update is posted as a command, and the activity finishes right
                        // after without waiting for its callbacks.
                        new RequestCommand<Void>() {
                            @Override
                            public Void execute() throws Exception {

                                Map<String, String> realmExInfo = new HashMap<>();
                                // The realm key is set to the string "false", marking the password
                                // as no longer the initial one.
                                realmExInfo.put("uc.sdp.nd.is_initialization_password", String.valueOf(false));

                                try {
                                    com.nd.smartcan.accountclient.CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                                    if (currentUser != null) {
                                        currentUser.updateRealmExInfo(realmExInfo);
                                    }
                                } catch (AccountException e) {
                                    Logger.w(TAG, "updateRealmExInfo:" + e.getMessage());
                                }

                                return null;
                            }
                        }.post(new CommandCallback<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                LogHandler.i(TAG, "更新初始化密码字段成功");
                            }

                            @Override
                            public void onFail(Exception e) {
                                Logger.e(TAG, "更新初始化密码字段失败：" + e.getMessage());
                            }
                        });
                    }
                }
                // Only the success path finishes the screen. Both failure paths dismiss the dialog
                // and leave the fields as typed so the user can retry.
                dismissDialog();
                finish();
            }
        }

    }

}
