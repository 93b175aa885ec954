/*
 * Builds a numeric keypad of four horizontal rows of three buttons, stacked vertically, and turns
 * taps into edits of the password held by a PasswordInputHelper. Each button carries its
 * ButtonData as its tag. The one shared click listener reads that tag to either append a digit or
 * delete the last one. Taps are ignored until setInputHelper has supplied a helper.
 */
package com.nd.sdp.android.password.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.sdp.android.password.R;
import com.nd.sdp.imapp.fix.Hack;

class PasswordInputButtonPannel extends LinearLayout {
    /**
     * Row count. With three buttons per row it covers exactly the twelve ButtonData slots, so a
     * larger value would make getBtnByIndex throw.
     */
    private final static int LINES = 4;
    private Context mContext;
    private PasswordInputHelper mInputHelper = null;

    private OnClickListener mBtnClickedListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Null until setInputHelper is called, so taps before then change nothing.
            if (mInputHelper != null) {
                // showButton sets the tag before the button can be tapped, so every button
                // reaching this listener carries a ButtonData.
                PassworInputConstant.ButtonData data = (PassworInputConstant.ButtonData) v.getTag();
                if (data.getIsDigital()) {
                    // Digit labels are the single characters 0 to 9, so parsing cannot fail; the 7
                    // key appends 7.
                    mInputHelper.appendPassword(Integer.parseInt(data.toString()));
                } else if (data.equals(PassworInputConstant.ButtonData.BtnDel)) {
                    // Only the delete key reaches here; the blank key matches neither branch, so a
                    // tap on it does nothing.
                    mInputHelper.deletePassword();
                }
            }
        }
    };

    /**
     * Instantiates a new Password input button pannel.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PasswordInputButtonPannel(Context context,
                                     AttributeSet attrs) {
        super(context, attrs);
        // Vertical so the rows built below stack from top to bottom in array order.
        this.setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets input helper.
     *
     * @param helper the helper
     */
    public void setInputHelper(PasswordInputHelper helper) {
        this.mInputHelper = helper;
    }

    private void initView() {
        generateLines();
    }

    private void generateLines() {
        // Row i shows slots i*3 to i*3+2 of the ButtonData order.
        for (int i = 0; i < LINES; i++) {
            LinearLayout line = new LinearLayout(this.mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            line.setLayoutParams(lp);
            line.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(line);
            // The gray row background shows through the 1dp button margins set below, drawing the
            // lines between keys.
            line.setBackgroundColor(Color.LTGRAY);
            generateButtons(line, i);
        }
    }

    /**
     * Inflates three buttons into the row, sizes them equally, wires the shared listener, and only
     * then labels them from ButtonData.
     */
    private void generateButtons(LinearLayout line, int iLineIndex) {
        // create three button in a line
        Button btnNum1 = (Button) LayoutInflater.from(this.mContext).
                inflate(R.layout.password_input_num_button, line, false);
        // Inflated with attachToRoot false, so each call returns the Button itself, which is added
        // to the row explicitly below.
        Button btnNum2 = (Button) LayoutInflater.from(this.mContext).
                inflate(R.layout.password_input_num_button, line, false);
        Button btnNum3 = (Button) LayoutInflater.from(this.mContext).
                inflate(R.layout.password_input_num_button, line, false);

        // generate LinearLayout params
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                Util.dp2px(mContext, 60));
        // Zero width with weight 1 splits the row width equally among the three buttons, each 60dp
        // tall.
        lp.weight = 1;
        lp.setMargins(0, Util.dp2px(mContext, 1), 0, 0);

        // set buttons layout params
        btnNum1.setLayoutParams(lp);
        lp.setMargins(Util.dp2px(mContext, 1), Util.dp2px(mContext, 1), 0, 0);
        btnNum2.setLayoutParams(lp);
        btnNum3.setLayoutParams(lp);

        // set buttons listener
        btnNum1.setOnClickListener(mBtnClickedListener);
        btnNum2.setOnClickListener(mBtnClickedListener);
        btnNum3.setOnClickListener(mBtnClickedListener);

        // add buttons into this line
        line.addView(btnNum1);
        line.addView(btnNum2);
        line.addView(btnNum3);

        // Row 0 maps to slots 0, 1, 2 (keys 1, 2, 3); row 3 maps to slots 9, 10, 11 (blank, 0 and
        // delete).
        showButton(btnNum1, PassworInputConstant.ButtonData.getBtnByIndex(iLineIndex * 3));
        showButton(btnNum2, PassworInputConstant.ButtonData.getBtnByIndex(iLineIndex * 3 + 1));
        showButton(btnNum3, PassworInputConstant.ButtonData.getBtnByIndex(iLineIndex * 3 + 2));
    }

    /**
     * Sets the tag the click listener depends on, then styles the button by kind: digits get their
     * label text, blank gets only a gray background, delete gets an image.
     */
    private void showButton(Button btnNum, PassworInputConstant.ButtonData data) {
        btnNum.setTag(data);
        if (data.getIsDigital()) {
            btnNum.setText(data.toString());
        } else if (data.equals(PassworInputConstant.ButtonData.BtnBlank)) {
            btnNum.setBackgroundColor(Color.LTGRAY);
        } else if (data.equals(PassworInputConstant.ButtonData.BtnDel)) {
            btnNum.setBackgroundColor(Color.LTGRAY);
            // This resource replaces the gray color set on the line before as the button
            // background.
            btnNum.setBackgroundResource(R.drawable.password_input_delete);
        }
    }
}
