/*
 * A SearchView that lets the user submit even when the query box is empty. The constructor
 * attaches a SubmitEditorActionListener to the inner query field, so every keyboard editor action
 * calls submitQuery. submitQuery passes the text, including an empty string, to the listener
 * stored by setOnQueryTextListener. If that listener does not consume the submission, it hides the
 * keyboard and the suggestion dropdown.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SearchView支持文本框内容为空时响应提交按钮的功能
 *
 */

public class SearchViewSupportEmptySubmit extends SkinSearchView {
    private final SearchView.SearchAutoComplete autoCompleteView;
    private final TextView.OnEditorActionListener editorActionListener;
    /**
     * This local copy of the listener is what submitQuery calls, because it bypasses the parent's
     * own submit path.
     */
    private SearchView.OnQueryTextListener queryTextListener;

    public SearchViewSupportEmptySubmit(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs) {
        this(context, attrs, com.nd.android.skin.R.attr.searchViewStyle);
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editorActionListener = new SubmitEditorActionListener(this);
        // This assumes the inflated layout holds a SearchAutoComplete under the appcompat
        // search_src_text id.
        autoCompleteView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        autoCompleteView.setOnEditorActionListener(editorActionListener);
    }

    /**
     * 提交输入框内容（允许为空），未被监听器消费时收起键盘和下拉框。
     */
    final void submitQuery() {
        CharSequence query = autoCompleteView.getText();
        // Only a null text stops submission, so an empty string still reaches the listener.
        if (query != null) {
            // With no listener registered, the submission counts as not consumed, so cleanup still
            // runs.
            boolean consumed = queryTextListener != null && queryTextListener.onQueryTextSubmit(query.toString());
            if (!consumed) {
                // 未被消费时隐藏虚拟键盘
                hideKeyboard();
                // 关闭下拉提示框
                autoCompleteView.dismissDropDown();
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        // The listener goes to the parent as well, so its normal text-change callbacks keep
        // working.
        super.setOnQueryTextListener(listener);
        queryTextListener = listener;
    }
}
