/*
 * Lays out six equal cells in a white frame with a thin stroke. setPassword stores the text and
 * fills one cell per character with the mark character. Changing the mark or clearing both go
 * through setPassword. The frame colour is switched separately by setPasswordBgSelected and
 * setPasswordBgNormal.
 */
package com.nd.sdp.android.password.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of cells showing the typed password digits, each hidden behind the transformation
 * character; the frame turns to the selected colour while digits are typed.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    /**
     * Only this many cells exist. A longer password is still kept whole in mPassword, but only its
     * first six characters show marks.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final int COLOR_NORMAL = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#FF38ADFF");

    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private final GradientDrawable mFrame = new GradientDrawable();
    private String mPassword = "";
    /**
     * Mark shown in each filled cell instead of the typed character.
     */
    private char mTransformation = '\u25CF';

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Stroke width is one density unit truncated to an int: density 1.5 gives 1px, and density
        // 3.0 gives 3px.
        mFrame.setStroke((int) density, COLOR_NORMAL);
        mFrame.setColor(Color.WHITE);
        setBackgroundDrawable(mFrame);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(20);
            cell.setTextColor(Color.BLACK);
            // Width 0 with weight 1 splits the row evenly among the six cells. Height is 48dp.
            addView(cell, new LayoutParams(0, (int) (48 * density), 1));
            mCells[i] = cell;
        }
    }

    public int getPasswordLenth() {
        return PASSWORD_LENGTH;
    }

    @Override
    public String getPassWord() {
        return mPassword;
    }

    @Override
    public void setPassword(String password) {
        // Null is stored as the empty string, so every cell clears instead of failing on length().
        mPassword = password == null ? "" : password;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mCells[i].setText(i < mPassword.length() ? String.valueOf(mTransformation) : "");
        }
    }

    @Override
    public void clearPassword() {
        setPassword("");
    }

    public void setPwdTransformation(char transformation) {
        mTransformation = transformation;
        // Re-renders the current password so the cells already filled switch to the new mark.
        setPassword(mPassword);
    }

    public void setPasswordBgSelected() {
        // Only the stroke colour changes, with the same width as in the constructor. invalidate
        // makes the new colour show.
        mFrame.setStroke((int) getResources().getDisplayMetrics().density, COLOR_SELECTED);
        invalidate();
    }

    public void setPasswordBgNormal() {
        mFrame.setStroke((int) getResources().getDisplayMetrics().density, COLOR_NORMAL);
        invalidate();
    }

    /**
     * Takes the focus so that the keys typed go to this view.
     */
    public void forceInputViewGetFocus() {
        // In touch mode, requestFocus fails unless the view is also focusable in touch mode, so
        // both flags are set first.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }
}
