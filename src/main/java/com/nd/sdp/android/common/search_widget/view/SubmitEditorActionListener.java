/*
 * Forwards every editor action, whatever its action id, to the owning view's submitQuery and
 * reports it handled.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

// 作为搜索输入框的onEditorActionListener，监听虚拟键盘的提交动作
class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final SearchViewSupportEmptySubmit submitView;

    SubmitEditorActionListener(SearchViewSupportEmptySubmit submitView) {
        this.submitView = submitView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
        submitView.submitQuery();
        // Returning true marks the action as consumed, which stops the text view's default
        // handling.
        return true;
    }
}
