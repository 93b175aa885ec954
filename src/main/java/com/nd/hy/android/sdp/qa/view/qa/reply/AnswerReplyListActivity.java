/*
 * Hosts an AnswerReplyListFragment for one answer, passed in as the "question_reply_item" extra
 * and restored into replyItem. The caller starts it for a result with code 22. On back, it returns
 * the fragment's replyItem under "answer" with result code 22.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 教研问答－单个回答界面
 */
public class AnswerReplyListActivity extends BaseSingleFragmentActivity<AnswerReplyListFragment> {

    @Restore("question_reply_item")
    QuestionReplyList.ReplyItem replyItem;
    AnswerReplyListFragment fragment;

    public AnswerReplyListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected AnswerReplyListFragment onCreateFragment() {
        // Built once and then reused, so onBackPressed reads the same fragment instance.
        if (fragment == null)
            fragment = AnswerReplyListFragment.newInstance(replyItem);
        return fragment;
    }

    /**
     * 打开回复的意图
     */
    public static void launch(Activity context, QuestionReplyList.ReplyItem replyItem) {
        Intent it = new Intent(context, AnswerReplyListActivity.class);
        it.putExtra("question_reply_item", replyItem);
        // The request code 22 matches the result code set in onBackPressed.
        context.startActivityForResult(it, 22);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        // Requires that onCreateFragment has already run; otherwise fragment is null at this
        // point. The returned answer is the fragment's current copy, which may differ from the one
        // passed in at launch.
        it.putExtra("answer", fragment.replyItem);
        setResult(22, it);
        super.onBackPressed();
    }
}
