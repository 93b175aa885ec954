/*
 * Builds a confirm dialog through a nested Builder, which gathers a title, a message, up to three
 * button labels with click listeners, cancel flags, an animation style and a FragmentManager, then
 * copies them into a private constructor. show() hands this same instance to ShowFragmentUtil
 * under TAG. When afterCreate runs, restoreState decides whether setup goes on: the window is
 * sized, the views are looked up, and each text or button is shown or hidden by whether its text
 * is empty. A shown button runs its listener and then dismisses the dialog. A dialog recreated
 * from saved state dismisses itself instead of rebuilding.
 */
package com.nd.hy.ele.common.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.base.BaseDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.hy.ele.common.widget.util.ViewUtil;

public class CommonConfirmDialogFragment extends BaseDialogFragment{
    public static final String TAG = "CommonConfirmFragment";

    private TextView tvTitle, tvMessage;
    private Button btnNegative, btnNeutral, btnPositive;
    /**
     * Zero means no style was chosen, and getAnimStyle then falls back to the base class value.
     */
    private int mAnimStyle;

    private CharSequence mStrTitle, mStrMessage, mStrNeutral, mStrNegative, mStrPositive;
    private View.OnClickListener mNeutralBtnListener, mNegativeBtnListener, mPositiveBtnListener;

    /**
     * Both default to true, so a dialog can be cancelled by the back key and by touching outside
     * unless the Builder turns this off.
     */
    private boolean isCancelable = true, isCanceledOutside = true;

    /**
     * Set only through the Builder, so an instance made with the no-argument constructor holds
     * null here.
     */
    private FragmentManager mFragmentManager;

    /**
     * Android re-instantiates fragments through a public no-argument constructor. Such an instance
     * has no texts, listeners or FragmentManager of its own.
     */
    public CommonConfirmDialogFragment() {

    }

    /**
     * Builder values live only in fields, not in arguments, so they are not carried over when the
     * system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    private CommonConfirmDialogFragment(Builder builder) {
        this.mStrTitle = builder.mStrTitle;
        this.mStrMessage = builder.mStrMessage;
        this.mStrNeutral = builder.mStrNeutral;
        this.mStrNegative = builder.mStrNegative;
        this.mStrPositive = builder.mStrPositive;

        this.mNeutralBtnListener = builder.mNeutralBtnListener;
        this.mNegativeBtnListener = builder.mNegativeBtnListener;
        this.mPositiveBtnListener = builder.mPositiveBtnListener;

        this.isCancelable = builder.isCancelable;
        this.isCanceledOutside = builder.isCanceledOutside;
        this.mAnimStyle = builder.mAnimStyle;

        // The dismiss listener is handed to the base class through setDismissListener rather than
        // kept in a field here.
        setDismissListener(builder.mDialogDismissListener);
        this.mFragmentManager = builder.mFragmentManager;
    }

    /**
     * 展示dialog
     */
    public void show() {
        // The callback returns this instance rather than a new one, so the fragment shown is the
        // one the Builder configured.
        ShowFragmentUtil.safeShowDialogFragment(mFragmentManager, new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return CommonConfirmDialogFragment.this;
            }
        }, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ElecwDlgCustom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elecw_dialog_common_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // restoreState returns false only when the saved bundle holds is_restore_state=false,
        // which onSaveInstanceState writes. Setup is then skipped because the dialog is already
        // being dismissed.
        boolean isRestoreState = restoreState(savedInstanceState);
        if (isRestoreState) {
            initDialog();
            findViews();
            initView();
        }
    }

    /**
     * 初始化Dialog属性
     */
    private void initDialog() {
        // The attributes are read, edited and written back with setAttributes so that the width
        // change takes effect.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        getDialog().setCanceledOnTouchOutside(isCanceledOutside);
        getDialog().setCancelable(isCancelable);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Width is the screen width less 60 dp. For example, on a 1080 px screen where 60 dp is
        // 180 px, the dialog is 900 px wide.
        lp.width = dm.widthPixels - ViewUtil.dpToPx(getActivity(), 60);
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * find控件
     */
    private void findViews() {
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        tvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
        btnNegative = (Button) mRootView.findViewById(R.id.btn_negative);
        btnNeutral = (Button) mRootView.findViewById(R.id.btn_neutral);
        btnPositive = (Button) mRootView.findViewById(R.id.btn_positive);
    }

    /*
    * 从Bundle中恢复状态
    * @param savedInstanceState
    * @return true需要继续执行方法， false返回当前方法
    * */
    private boolean restoreState(Bundle savedInstanceState) {
        // With no saved state, as on first creation, the flag stays true and the builder values
        // are used unchanged.
        boolean isRestoreState = true;
        if (savedInstanceState != null) {
            isRestoreState = savedInstanceState.getBoolean("is_restore_state", true);
            Log.d(TAG, "isRestore:" + isRestoreState);
            // A bundle without the key defaults to true. The texts are then read from the title,
            // message, neutral, negative and positive keys, and a missing key gives null, which
            // hides that view.
            if (isRestoreState) {
                mStrTitle = savedInstanceState.getCharSequence("title");
                mStrMessage = savedInstanceState.getCharSequence("message");
                mStrNeutral = savedInstanceState.getCharSequence("neutral");
                mStrNegative = savedInstanceState.getCharSequence("negative");
                mStrPositive = savedInstanceState.getCharSequence("positive");
            } else {
                // Listeners and flags from the Builder are not saved, so the recreated dialog is
                // closed here.
                dismiss();
            }
        }
        return isRestoreState;
    }

    /**
     * 初始化View属性
     */
    private void initView() {
        setTextViewState(mStrTitle, tvTitle);
        setTextViewState(mStrMessage, tvMessage);

        setButtonState(mStrNeutral, mNeutralBtnListener, btnNeutral);
        setButtonState(mStrNegative, mNegativeBtnListener, btnNegative);
        setButtonState(mStrPositive, mPositiveBtnListener, btnPositive);
    }

    /**
     * 设置TextView的状态
     */
    private void setTextViewState(CharSequence str, TextView textView) {
        // Null or empty text hides the view with GONE. A dialog with no title, for example, shows
        // only its message and buttons.
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(str);
    }

    /**
     * 设置button的状态(状态、文字、监听)
     */
    private void setButtonState(CharSequence str, final View.OnClickListener listener, Button button) {
        // The label alone decides visibility. A listener given without a label is never attached.
        if (TextUtils.isEmpty(str)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(str);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the button then only dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // dismiss runs after the caller's listener, so the listener still sees the dialog
                // showing.
                dismiss();
            }
        });
    }

    /**
     * 保存需要恢复的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Writing false here sends any recreation from this bundle down the dismiss path in
        // restoreState.
        outState.putBoolean("is_restore_state", false);
    }

    @Override
    protected int getAnimStyle() {
        return mAnimStyle != 0 ? mAnimStyle : super.getAnimStyle();
    }

    /**
     * 构造器
     */
    public static class Builder {
        /**
         * Builder defaults match the dialog's: both cancel flags are true and the animation style
         * is 0.
         */
        private CharSequence mStrTitle, mStrMessage, mStrNeutral, mStrNegative, mStrPositive;
        private View.OnClickListener mNeutralBtnListener, mNegativeBtnListener, mPositiveBtnListener;

        private boolean isCancelable = true, isCanceledOutside = true;
        private int mAnimStyle;

        private OnDialogDismissListener mDialogDismissListener;
        private FragmentManager mFragmentManager;

        /**
         * 构造函数
         * @param fragmentManager 支持支持v4包的activity调用getSupportFragmentManager()构造
         */
        public Builder(FragmentManager fragmentManager) {
            // Stored without a check. It is used only when show() runs, not by build().
            mFragmentManager=fragmentManager;
        }

        public Builder setTitle(CharSequence strTitle) {
            this.mStrTitle = strTitle;
            return this;
        }

        public Builder setTitle(@StringRes int textId) {
            // The int overloads resolve the resource at once through the application context, so
            // the text is fixed when the setter is called.
            this.mStrTitle = AppContextUtil.getContext().getText(textId);
            return this;
        }

        public Builder setMessage(CharSequence strMessage) {
            this.mStrMessage = strMessage;
            return this;
        }

        public Builder setMessage(@StringRes int textId) {
            this.mStrMessage = AppContextUtil.getContext().getText(textId);
            return this;
        }

        /**
         * Label and listener are set together, and calling the setter again replaces both.
         */
        public Builder setNeutralButton(CharSequence strNeutral, View.OnClickListener listener) {
            this.mStrNeutral = strNeutral;
            this.mNeutralBtnListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int textId, View.OnClickListener listener) {
            this.mStrNeutral = AppContextUtil.getContext().getText(textId);
            this.mNeutralBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence strNegative, View.OnClickListener listener) {
            this.mStrNegative = strNegative;
            this.mNegativeBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, View.OnClickListener listener) {
            this.mStrNegative = AppContextUtil.getContext().getText(textId);
            this.mNegativeBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence strPositive, View.OnClickListener listener) {
            this.mStrPositive = strPositive;
            this.mPositiveBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, View.OnClickListener listener) {
            this.mStrPositive = AppContextUtil.getContext().getText(textId);
            this.mPositiveBtnListener = listener;
            return this;
        }

        public Builder setDialogDismissListener(OnDialogDismissListener dialogDismissListener) {
            this.mDialogDismissListener = dialogDismissListener;
            return this;
        }


        /**
         * Sets whether this dialog is cancelable with the back key.
         * When sets false means cannot be canceled by pressing back key and touching outside of the dialog area
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Sets whether this dialog is canceled when touched outside the window's
         * bounds.
         *
         * @param isCanceledOutside Whether the dialog should be canceled when touched outside the
         *                          window.
         */

        public Builder setCanceledTouchOutside(boolean isCanceledOutside) {
            this.isCanceledOutside = isCanceledOutside;
            return this;
        }

        /**
         * Passing 0 keeps the base class animation, as getAnimStyle treats 0 as unset.
         */
        public Builder setAnimStyle(int mAnimStyle) {
            this.mAnimStyle = mAnimStyle;
            return this;
        }

        /**
         * Each call makes a new fragment from the current builder values, so changes made to the
         * Builder afterwards do not alter dialogs already built.
         */
        public CommonConfirmDialogFragment build() {
            return new CommonConfirmDialogFragment(this);
        }
    }
}
