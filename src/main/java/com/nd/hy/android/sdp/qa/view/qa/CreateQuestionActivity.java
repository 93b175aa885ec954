/*
 * Screen for asking a question about a target such as a course. start passes the target id, course
 * name and refresh flag under the keys of the @Restore fields. A text watcher keeps a countdown of
 * the characters left out of 100. Send checks the text, builds a CreateQuestionVo from the user
 * id, target and configured custom fields, and submits it through the QA service. On success it
 * shows a message, optionally posts a sticky refresh event, and finishes after a short delay.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

public class CreateQuestionActivity extends BaseActivity implements View.OnClickListener , ISkinDelegate {

    /**
     * Limit of 100 characters; the counter shows what remains and goes negative once the text is
     * longer.
     */
    private static final int    MAX_LENGTH = 100;
    @Restore("target_id")
    private String targetId;
    @Restore("course_name")
    private String courseName;
    @Restore("is_need_refresh")
    private boolean isNeedRefresh;
    private TextView            mTvLengthTips;
    private EditText            mEtContent;
    private TextView            mTvCancel;
    private TextView            mTvSend;
    private TextView            tvCenter;
    private ProgressBar         mPbSending;

    public CreateQuestionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity Context.
     */
    public static void start(Context context, String targetId, String courseName, boolean isNeedRefresh) {
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("course_name", courseName);
        bundle.putBoolean("is_need_refresh", isNeedRefresh);
        Intent intent = new Intent(context, CreateQuestionActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews must run first, because bindListener and initView use the view fields it
        // assigns.
        findViews();
        bindListener();
        initView();
    }

    private void findViews() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        if (LayoutDirectionUtil.isLayoutDirectionRtl(this)) {
            // setTextDirection exists only from API 17, so older devices keep the default
            // direction even in RTL layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mEtContent.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }
        mTvLengthTips = (TextView) findViewById(R.id.tv_reply_count);
        tvCenter = (TextView) findViewById(R.id.ele_qa_tv_center);
        mTvCancel = (TextView) findViewById(R.id.ele_qa_tv_cancel);
        mTvSend = (TextView) findViewById(R.id.ele_qa_tv_send);
        mPbSending = (ProgressBar) findViewById(R.id.ele_qa_pb_sending);
    }

    protected void bindListener() {
        mTvSend.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    protected void initView() {
        tvCenter.setText(getString(R.string.ele_qa_my_question));
        mEtContent.setHint(getString(R.string.ele_qa_ask_question_hint));
        // Shows the full allowance before any typing; the watcher updates it afterwards.
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH));
        // Focus and the soft keyboard are requested after 300 ms, and skipped if the activity is
        // already finishing.
        new Handler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!CreateQuestionActivity.this.isFinishing()) {
                    mEtContent.setFocusable(true);
                    mEtContent.setFocusableInTouchMode(true);
                    mEtContent.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtContent, 0);
                }
            }
        }, 300);
    }

    private void updateLengthTips(String content) {
        // The colour switches once the limit is passed. For example, 105 characters gives color16
        // and the text "-5".
        if (content.length() <= MAX_LENGTH) {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color4));
        } else {
            mTvLengthTips.setTextColor(AppContextUtil.getColor(R.color.color16));
        }
        mTvLengthTips.setText(String.valueOf(MAX_LENGTH - content.length()));
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLengthTips(mEtContent.getText().toString());
        }
    };

    @Override public void onClick(View v) {
        // Clicks that FastClickUtils reports as a fast double click are ignored, which keeps one
        // tap from submitting twice.
        if(!FastClickUtils.isFastDoubleClick()) {
            int i = v.getId();
            if (i == R.id.ele_qa_tv_cancel) {
                finish();

            } else if (i == R.id.ele_qa_tv_send) {
                // Send is hidden before validation, so each failing branch of judgeInput must show
                // it again.
                mPbSending.setVisibility(View.VISIBLE);
                mTvSend.setVisibility(View.GONE);
                judgeInput();

            }
        }
    }

    private void judgeInput() {
        String content = mEtContent.getText().toString();
        // Whitespace-only text is rejected, but the length check below counts the untrimmed text.
        if (content.trim().length() == 0) {
            showMessage(getResources().getString(R.string.ele_qa_content_cannot_be_empty));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }
        if (content.length() > MAX_LENGTH) {
            showMessage(getResources().getString(R.string.ele_qa_content_too_long));
            mPbSending.setVisibility(View.GONE);
            mTvSend.setVisibility(View.VISIBLE);
            return;
        }
        doSubmit(content);
    }

    private void doSubmit(String content) {
        CreateQuestionVo createQuestionVo = buildQuestionVo(content);

        bind(getDataLayer().getQaService().createQuestion(createQuestionVo)).subscribe(new Action1<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Void aVoid) {
                onDismiss(false);
                // The sticky event is posted only when the caller asked for a refresh.
                if(isNeedRefresh) {
                    EventBus.postEventSticky("submit_question_success");
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Restores the send button so the user can retry, and shows the service's error
                // message.
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                showMessage(throwable.getMessage());
            }
        });
    }

    private CreateQuestionVo buildQuestionVo(String content) {
        CreateQuestionVo createQuestionVo = new CreateQuestionVo();
        // The user id is parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        createQuestionVo.setUserID(Long.valueOf(UCManagerUtil.getUserId()));//设置用户ID
        createQuestionVo.setTargetId(targetId);//提问目标的ID
        createQuestionVo.setTargetName(courseName);
        createQuestionVo.setContent(content);//设置提问问题内容
        //赋值 customId  customType 具体见配置类
        IConfig config = EleQaConfig.getInstance().getConfig();
        String customId = null;
        String customType = null;
        // With no config set, both custom fields are sent as null.
        if (config != null) {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }
        createQuestionVo.setCustomId(customId);
        createQuestionVo.setCustomType(customType);

        return createQuestionVo;
    }

    private void onDismiss(boolean isCancel) {
         // Only called with false here, so a success message is always shown before the delayed
         // finish.
         if (!isCancel) {
         showMessage(getString(R.string.ele_qa_submit_success));
         }
         // Finishes after 300 ms unless the activity is already finishing, so it never calls
         // finish twice.
         new Handler().postDelayed(new Runnable() {
         {
             if (Boolean.FALSE) {
                 System.out.println(Hack.class);
             }
         }

         @Override public void run() {
                 if (!CreateQuestionActivity.this.isFinishing()) {
                     finish();
                 }
         }
         }, 300);
    }

}
