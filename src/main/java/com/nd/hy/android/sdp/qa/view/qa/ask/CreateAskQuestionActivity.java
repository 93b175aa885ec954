/*
 * Hosts the question-writing screen as a single fragment, used both to create a new question and
 * to re-edit an existing one. Both launch overloads put the CreateQuestionVo under
 * "create_question_vo", and the three-argument overload also stores "is_alter_question".
 * onCreateFragment then builds CreateQuestionFragment from the two @Restore fields filled from
 * those keys.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;

public class CreateAskQuestionActivity extends BaseSingleFragmentActivity {


    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;

    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;//是否是重新编辑问题

    public static void launch(Context context, CreateQuestionVo createQuestionVo) {
        Intent i = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    public static void launch(Context context, CreateQuestionVo createQuestionVo,boolean isAlterQuestion) {
        Intent i = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putBoolean("is_alter_question",isAlterQuestion);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
    }

    @Override
    protected Fragment onCreateFragment() {
        // Alter mode passes the flag on to the two-argument factory; otherwise the one-argument
        // factory is used, so launch(ctx, vo, false) ends in newInstance(vo).
        return isAlterQuestion ? CreateQuestionFragment.newInstance(createQuestionVo,isAlterQuestion):CreateQuestionFragment.newInstance(createQuestionVo);
    }
}
