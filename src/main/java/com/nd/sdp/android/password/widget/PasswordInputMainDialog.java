/*
 * A bottom-anchored dialog that shows a title, a close button, a password display and the keypad,
 * and reports every way input ends through one IPasswordInputDlgCallBack. The title, close-button
 * background and mask character may be set before the dialog is first shown. The setters store the
 * value, and initView applies it once onCreate has inflated the layout. onCreate builds a
 * PasswordInputHelper that links the display to the keypad, and a full-length entry becomes an
 * INPUT_FINISH result. The back key and the close button report results with an empty password. No
 * path here calls dismiss; the callback decides.
 */
package com.nd.sdp.android.password.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.password.IPasswordInputDlgCallBack;
import com.nd.sdp.android.password.R;
import com.nd.sdp.imapp.fix.Hack;

public class PasswordInputMainDialog extends Dialog {

    private GridPasswordView mPwdInputTextView = null;
    private PasswordInputButtonPannel mPannelInputButtons;
    /**
     * Null until onCreate runs; the methods that forward to it check for null so they can be
     * called earlier.
     */
    private PasswordInputHelper mInputHelper = null;
    private Button mbtnClose;
    /**
     * Zero means no custom close background; initView applies only nonzero values.
     */
    private int miBtnResId;
    private TextView mtvTitle;
    private String mstrTitle;
    private IPasswordInputDlgCallBack mDlgCallBack;
    /**
     * The char zero means no mask was set, so the helper keeps its own default.
     */
    private char mchTransformation;

    private PasswordInputHelper.OnPasswordInputFinishListener mInputFinishListener = new PasswordInputHelper.OnPasswordInputFinishListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onInputFinish(String psw) {
            // Reached when the typed length equals the display's password length; the finished
            // password is passed on unchanged.
            mDlgCallBack.onInputOver(new PasswordInputResult
                    (PasswordInputResult.InputResultCode.INPUT_FINISH, psw));
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            // The id check means only the close button yields CLICK_TOP_LEFT_BTN, even if the
            // listener is shared.
            if (view.getId() == R.id.password_input_close_btn) {
                mDlgCallBack.onInputOver(new PasswordInputResult
                        (PasswordInputResult.InputResultCode.CLICK_TOP_LEFT_BTN, ""));
            }
        }
    };

    /**
     * Sets pwd transformation.
     *
     * @param chTransformation the ch transformation
     */
    public void setPwdTransformation(char chTransformation) {
        // Stored so that initView can apply it when the helper does not exist yet.
        mchTransformation = chTransformation;

        if (mInputHelper != null) {
            mInputHelper.setPwdTransformation(chTransformation);
        }
    }

    /**
     * Instantiates a new Password input main dialog.
     *
     * @param context     the context
     * @param themeResId  the theme res id
     * @param dlgCallBack the dlg call back
     */
    public PasswordInputMainDialog(Context context, int themeResId, IPasswordInputDlgCallBack dlgCallBack) {
        super(context, themeResId);

        mDlgCallBack = dlgCallBack;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets close btn bgn.
     *
     * @param iResId the i res id
     */
    public void setCloseBtnBgn(int iResId) {
        miBtnResId = iResId;
        // Before onCreate the button is null; the stored id is applied later in initView.
        if (mbtnClose != null) {
            mbtnClose.setBackgroundResource(miBtnResId);
        }
    }

    /**
     * Clear password.
     */
    public void clearPassword() {
        // Before onCreate there is no helper, so this does nothing; unlike the title or mask,
        // nothing is stored for later.
        if (mInputHelper != null) {
            mInputHelper.clearPassword();
        }
    }

    /**
     * Sets title.
     *
     * @param strTitle the str title
     */
    public void setTitle(String strTitle) {
        mstrTitle = strTitle;
        // Null before onCreate; initView then shows the stored title.
        if (mtvTitle != null) {
            mtvTitle.setText(mstrTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.password_input_main_dialog);

        initView();
    }

    private void initView() {
        mbtnClose = (Button) findViewById(R.id.password_input_close_btn);
        mbtnClose.setOnClickListener(mClickListener);
        // Zero is treated as unset, so the layout's own background stays.
        if (miBtnResId != 0) {
            mbtnClose.setBackgroundResource(miBtnResId);
        }

        mtvTitle = (TextView) findViewById(R.id.password_input_title);
        // A null or empty title leaves the layout's text as it is.
        if (!TextUtils.isEmpty(mstrTitle)) {
            mtvTitle.setText(mstrTitle);
        }

        mPwdInputTextView = (GridPasswordView) findViewById(R.id.password_input_text);
        mPannelInputButtons = (PasswordInputButtonPannel) findViewById(R.id.passowrd_input_button_pannel);
        // The helper is created only after the display view is found, because it writes every
        // change to that view.
        mInputHelper = new PasswordInputHelper(mPwdInputTextView, mInputFinishListener);

        if (mchTransformation != 0) {
            mInputHelper.setPwdTransformation(mchTransformation);
        }

        // From here on keypad taps reach the helper; before this the panel ignores them.
        mPannelInputButtons.setInputHelper(mInputHelper);
        mPwdInputTextView.forceInputViewGetFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bProcess = true;

        // Back reports CLICK_KEY_BACK and returns false without calling super.onKeyDown, so
        // Dialog's own back handling is not started here. Other keys go through the normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mDlgCallBack.onInputOver(new PasswordInputResult
                    (PasswordInputResult.InputResultCode.CLICK_KEY_BACK, ""));
            bProcess = false;
        } else {
            bProcess = super.onKeyDown(keyCode, event);
        }

        return bProcess;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(). The window is pinned to the bottom
        // at full width and content height, and decor padding is removed so the panel spans edge
        // to edge.
        super.show();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0,0);
        getWindow().setAttributes(layoutParams);

        getWindow().setWindowAnimations(R.style.Style_Password_Input_Dlg_Anim);
    }
}
