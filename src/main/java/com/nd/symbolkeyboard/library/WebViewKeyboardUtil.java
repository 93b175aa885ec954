/*
 * Shows and hides a formula key panel at the bottom of an activity's root LinearLayout; the panel
 * is built once and after that only toggled between visible and gone. Showing it first hides the
 * system soft keyboard. The panel's top bar can switch back to the system keyboard, clear the
 * formula or close the panel, and each grid key sends its key, value and args fields to the
 * listener. mShowing follows the last show or hide call.
 */
package com.nd.symbolkeyboard.library;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.nd.symbolkeyboard.library.key.FormulaKey;
import com.nd.symbolkeyboard.library.key.KeyManager;

/**
 * The formula keyboard under a WebView: a panel of formula keys added at the bottom of the page's
 * root layout. Keys are reported to the OnFormulaKeyClickListener, which passes them to the
 * page's formula editor; the panel also switches to the system keyboard and clears the formula.
 */
public class WebViewKeyboardUtil {

    /**
     * Implemented by the host to carry panel actions to the page; no button forwards anything
     * while no listener is set.
     */
    public interface OnFormulaKeyClickListener {
        void onFormulaKeyClick(String cmd, String value, String designNote);

        void onClearKeyClick();

        void closeKeyboardTip();

        void onClickSystemKeyboard();
    }

    /** The keys of the panel, in order: digits, units, backspace. */
    private static final int[] KEY_CODES = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
            237, 238, 239, 240, 261, 262, 263, -5};
    /**
     * Keys flow into rows of six cells of equal width.
     */
    private static final int COLUMNS = 6;

    private final Activity mActivity;
    private final LinearLayout mRootView;
    private final WebView mWebView;
    private OnFormulaKeyClickListener mListener;
    /**
     * Created on the first show and then reused; it is added to the root again only when it has no
     * parent.
     */
    private LinearLayout mKeyboardLayout;
    private boolean mShowing;
    private int mKeyboardType;
    private int mEditId;

    public WebViewKeyboardUtil(Activity activity, LinearLayout rootView, WebView webView) {
        mActivity = activity;
        mRootView = rootView;
        mWebView = webView;
    }

    public void setOnFormulaKeyClickListener(OnFormulaKeyClickListener listener) {
        mListener = listener;
    }

    /**
     * @return true while the formula keyboard is shown
     */
    public boolean getKeyboardState() {
        return mShowing;
    }

    /**
     * Shows the formula keyboard for the given WebView.
     *
     * @param keyboardType the kind of keyboard the page asked for
     * @param editId       the page's editor that receives the keys, -1 for the current one
     */
    public void showKeyBoardLayout(WebView webView, int keyboardType, int editId) {
        mKeyboardType = keyboardType;
        mEditId = editId;
        // This runs even without a root view, so the system keyboard is always hidden; in that
        // case mShowing stays unchanged.
        hideSystemKeyBoard();
        if (mRootView == null) {
            return;
        }
        if (mKeyboardLayout == null) {
            mKeyboardLayout = buildKeyboard(mActivity);
        }
        // Adding only when there is no parent keeps repeated shows from adding the panel twice;
        // the height is fixed at that moment.
        if (mKeyboardLayout.getParent() == null) {
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            // Uses the shorter screen side, so the height does not depend on orientation; e.g. a
            // 1080 x 1920 screen with a ratio of 0.4 would give 432 px.
            int height = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * keyboardHeightRatio());
            mRootView.addView(mKeyboardLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        mKeyboardLayout.setVisibility(View.VISIBLE);
        mShowing = true;
    }

    private static float keyboardHeightRatio() {
        // Sum of the two KeyboardSize fractions, applied to the shorter screen side.
        return KeyboardSize.KEYBOARY_H + KeyboardSize.KEYBOARY_T_H;
    }

    public void hideKeyboardLayout() {
        if (mKeyboardLayout != null) {
            mKeyboardLayout.setVisibility(View.GONE);
        }
        // Cleared even when the panel was never built.
        mShowing = false;
    }

    public void hideSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActivity.getCurrentFocus();
        // Falls back to the WebView's window token when nothing has focus.
        View target = focus != null ? focus : mWebView;
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void hideAllKeyBoard() {
        hideKeyboardLayout();
        hideSystemKeyBoard();
    }

    private LinearLayout buildKeyboard(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFE8EAED);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.END);
        topBar.addView(barButton(context, "ABC", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel and leaves showing the system keyboard to the listener.
                hideKeyboardLayout();
                if (mListener != null) {
                    mListener.onClickSystemKeyboard();
                }
            }
        }));
        topBar.addView(barButton(context, "C", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tells the listener; the panel stays visible.
                if (mListener != null) {
                    mListener.onClearKeyClick();
                }
            }
        }));
        topBar.addView(barButton(context, "\u2715", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden first, then the listener is told.
                hideKeyboardLayout();
                if (mListener != null) {
                    mListener.closeKeyboardTip();
                }
            }
        }));
        panel.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        KeyManager keyManager = KeyManager.getInstance(context);
        for (int code : KEY_CODES) {
            final FormulaKey key = keyManager.getKeyByKeyCode(code);
            // Codes that KeyManager does not know are skipped, so the grid can hold fewer keys
            // than KEY_CODES lists.
            if (key == null) {
                continue;
            }
            Button button = new Button(context);
            // Code -5 gets a fixed symbol; other keys show their text, or their tips when the text
            // is empty.
            String label = code == -5 ? "\u232B" : (!TextUtils.isEmpty(key.text) ? key.text : key.tips);
            button.setText(label);
            button.setAllCaps(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Sends the key's key, value and args fields in the listener's cmd, value
                        // and designNote order.
                        mListener.onFormulaKeyClick(key.key, key.value, key.args);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Width 0 with column weight 1 makes all six columns share the width equally.
            params.width = 0;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            grid.addView(button, params);
        }
        // The grid takes whatever height is left under the top bar.
        panel.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return panel;
    }

    private static Button barButton(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        return button;
    }
}
