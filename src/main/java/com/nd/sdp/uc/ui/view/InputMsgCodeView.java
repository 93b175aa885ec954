/*
 * An SMS code row: a numeric field and a button that calls the resend listener on every tap. The
 * tap itself does not disable the button. The caller calls resetTimer once a code is sent, which
 * disables the button and shows a countdown each second for 60 seconds, then re-enables it with
 * its original label. Detaching from the window cancels any running countdown.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.sdp.uc.R;

/**
 * 短信验证码输入：输入框与"获取验证码"按钮，发送后按钮倒计时60秒才能重发
 */
public class InputMsgCodeView extends LinearLayout {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private final EditText mEtMsgCode;
    private final Button mBtnGetCode;
    private IDoResendCodeListener mResendListener;
    private CountDownTimer mTimer;

    /** 点击获取(重发)验证码 */
    public interface IDoResendCodeListener {
        void doResend();
    }

    public InputMsgCodeView(Context context) {
        this(context, null);
    }

    public InputMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEtMsgCode = new EditText(context);
        mEtMsgCode.setId(R.id.et_msg_code);
        mEtMsgCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtMsgCode.setHint(R.string.uc_component_input_msg_code);
        mEtMsgCode.setSingleLine(true);
        addView(mEtMsgCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnGetCode = new Button(context);
        mBtnGetCode.setId(R.id.btn_get_msg_code);
        mBtnGetCode.setText(R.string.uc_component_get_msg_code);
        mBtnGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (mResendListener != null) {
                    mResendListener.doResend();
                }
            }
        });
        addView(mBtnGetCode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextWatcher(TextWatcher watcher) {
        mEtMsgCode.addTextChangedListener(watcher);
    }

    public void setResendListener(IDoResendCodeListener listener) {
        mResendListener = listener;
    }

    public String getMsgCode() {
        return mEtMsgCode.getText().toString().trim();
    }

    /**
     * 验证码已发送：重新开始倒计时，倒计时结束前不能重发
     */
    public void resetTimer() {
        // Cancels the previous countdown so two timers never write to the button; each call
        // restarts the full 60 seconds.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mBtnGetCode.setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds, truncated, through the format resource. For
                // example, 59,400 ms remaining shows 59.
                mBtnGetCode.setText(getContext().getString(R.string.uc_component_resend_msg_code_count_down,
                        (int) (millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(R.string.uc_component_get_msg_code);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer's callbacks for a view that is no longer attached and drops the
        // reference.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
