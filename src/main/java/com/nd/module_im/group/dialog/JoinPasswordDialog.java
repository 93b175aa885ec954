/*
 * Bottom-anchored, full-width dialog for entering a group join password. Construction lays out the
 * window and finds the password view, then attaches a text watcher and a close-button listener, so
 * initView must run before bindListeners. show raises the keyboard after a 300 ms timer, and
 * cancel hides it before closing. ConfirmPasswordAction passes the text to the listener and then
 * cancels.
 */
package com.nd.module_im.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.module_im.R;
import com.nd.module_im.group.widget.PasswordInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JoinPasswordDialog extends Dialog {

    /**
     * 调用方处理输入完成的密码.
     */
    public interface PasswordInputListener {
        /**
         * 输入完成，调用方处理输入完成的密码.
         * @param password 输入完成的密码.
         */
        void onInput(CharSequence password);
    }

    /**
     * May be null; the confirm action checks it before use.
     */
    PasswordInputListener listener;
    PasswordInputView passwordInput;

    public JoinPasswordDialog(@NonNull Context context, PasswordInputListener listener) {
        super(context, R.style.im_chat_dialog_style);
        this.listener = listener;

        initView();
        bindListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        // The timer runs on an IO scheduler and the keyboard call is observed on the main thread,
        // giving the shown window time to hold the input view before the request.
        super.show();
        // 延迟300毫秒唤起键盘
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .forEach(new ShowKeyboardAction(this));
    }

    private void initView() {
        setContentView(R.layout.im_chat_group_join_password_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);// 底部
        // Zero decor padding plus MATCH_PARENT width makes the dialog span the screen edge to
        // edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();// 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);

        passwordInput = (PasswordInputView)findViewById(R.id.piv_group_psd_input);
    }

    private void bindListeners() {
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        findViewById(R.id.iv_close).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void cancel() {
        // 获取输入法管理器
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法键盘
        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        super.cancel();
    }
}
