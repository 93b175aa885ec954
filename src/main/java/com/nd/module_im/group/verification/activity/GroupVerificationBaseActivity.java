/*
 * Shared base for the group verification request screens. It inflates the subclass layout and sets
 * up the toolbar and the message input with its 255-character limit. It also gives subclasses
 * helpers for a progress dialog, the trimmed note, error toasts and closing on success. onCreate
 * runs setupToolbar, then setupViews, then bindListeners, so overrides can rely on messageInput
 * and countText being found first. Subclasses must fill fields such as groupId before calling
 * super.onCreate.
 */
package com.nd.module_im.group.verification.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.LengthFilterWithCallback;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupVerificationBaseActivity extends BaseIMCompatActivity{

    protected EmotionAppcompatEditText messageInput;

    protected TextView countText;

    /**
     * Stays empty unless a subclass fills it; only the file screen reads it back from saved state.
     */
    protected String inputMessage = "";

    protected String hintMessage = "";

    /**
     * Stays 0 until a subclass reads PARAM_GROUP_ID from its intent or saved state.
     */
    protected long groupId = 0;

    protected MaterialDialog progressDialog;

    public GroupVerificationBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupToolbar();
        setupViews();
        bindListeners();
    }

    protected void setupViews(){
        //nothing to do
    }

    protected void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getTitleRes());
        }
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The input must be found here because setupViews and bindListeners use it next.
        // Subclasses may replace the default hint set now.
        messageInput = (EmotionAppcompatEditText) findViewById(R.id.et_msg);
        messageInput.setHint(R.string.im_chat_group_verification_input_hint);
        countText = (TextView) findViewById(R.id.tv_txt_count);
        // Starts at 255, matching the limit of the filter added in installLengthFilter.
        countText.setText("255");
    }

    /**
     * Cancels any dialog left from an earlier call before building a new one, so only the latest
     * requesting dialog is shown.
     */
    public void onStart2() {
        onFinish();
        progressDialog = ImMaterialDialogUtil.createMaterialProgressDialog(this, null,
                getString(R.string.im_chat_group_verify_requesting));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void onFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Trims only non-empty text, so a note of only spaces comes back empty. For example, "  "
     * gives "", and the confirm handlers reject it.
     */
    public String getNote() {
        return TextUtils.isEmpty(messageInput.getText().toString()) ? "" : messageInput.getText().toString().trim();
    }

    public long getGroupId() {
        return groupId;
    }

    public void onError(Throwable error) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, error));
    }

    public void onJoinSuccess() {
        ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the typed text and hint across recreation; subclasses add their own keys around
        // this call.
        outState.putString("PARAM_GROUP_INPUT_MESSAGE", messageInput.getText().toString());
        outState.putString("PARAM_GROUP_HINT_MSG", hintMessage);
        super.onSaveInstanceState(outState);
    }

    protected void bindListeners() {
        messageInput.addTextChangedListener(new MessageTextWatcher(this));
        installLengthFilter();
    }

    /**
     * Rebuilds the input's filters without any existing LengthFilter and appends a 255-character
     * LengthFilterWithCallback that reports overflow to a LengthExceedListener. For example,
     * filters [LengthFilter(100), F] become [F, LengthFilterWithCallback(255)], so the old cap no
     * longer applies.
     */
    private void installLengthFilter() {
        List<InputFilter> filterList = new ArrayList<>();
        InputFilter[] currentFilters = messageInput.getFilters();
        if(currentFilters != null && currentFilters.length > 0){
            for(InputFilter filter : currentFilters){
                if(filter instanceof InputFilter.LengthFilter){
                    continue;
                }
                filterList.add(filter);
            }
        }
        filterList.add(new LengthFilterWithCallback(255, new LengthExceedListener(this)));
        InputFilter[] finalFilters = new InputFilter[filterList.size()];
        filterList.toArray(finalFilters);
        messageInput.setFilters(finalFilters);
    }
}
