/*
 * Opens a detail screen for one question and hosts a QuestionDetailFragment built from it. launch
 * puts the question into the intent under "question_info", the same key the questionInfo field is
 * annotated with, and onCreateFragment hands that field to the fragment. When a child screen
 * started with request code 22 returns an "answer" reply, result code 22 updates the fragment's
 * reply list and 23 removes the reply from it. Result handling relies on the fragment field having
 * been set by onCreateFragment first.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 问题详情页面
 */
public class QuestionDetailActivity extends BaseSingleFragmentActivity {

    QuestionDetailFragment fragment;

    public QuestionDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null question is only logged, and no screen is started.
     */
    public static void launch(Context context, QuestionList.QuestionItem questionInfo) {
        if (questionInfo == null) {
            Log.e("QuestionDetailActivity", "questionInfo is null.");
            return;
        }
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The key must match the extra name used in launch.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;

    @Override
    protected Fragment onCreateFragment() {

        fragment = QuestionDetailFragment.newInstance(questionInfo);

        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }


    /**
     * 回答之后回传值 刷新回答列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need request code 22, non-null data and a non-null "answer" extra; only
        // the result code picks between updating (22) and deleting (23).
        if (requestCode == 22 && resultCode == 22
                && data != null) {
            QuestionReplyList.ReplyItem replyItem = (QuestionReplyList.ReplyItem) data.getSerializableExtra("answer");
            if (replyItem != null) {
                //刷新回答列表
                fragment.changeReplyData(replyItem);
            }
        }
        if (requestCode == 22 && resultCode == 23
                && data != null) {
            QuestionReplyList.ReplyItem replyItem = (QuestionReplyList.ReplyItem) data.getSerializableExtra("answer");
            if (replyItem != null) {
                //删除掉
                fragment.delectReplyData(replyItem);
            }
        }


        // Called after the local handling so the base class still sees every result, including
        // ones not matched above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
