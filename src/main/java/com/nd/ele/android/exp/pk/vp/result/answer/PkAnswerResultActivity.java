/*
 * Opens the screen that shows the result of one PK answer. launch puts a PkAnswerResultConfig into
 * the intent extras under ANSWER_RESULT_CONFIG. The field marked @Restore with the same key is
 * what onCreateFragment passes to the single PkAnswerResultFragment this activity hosts.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class PkAnswerResultActivity extends PkBaseSingleFragmentActivity<PkAnswerResultFragment> {

    private static final String ANSWER_RESULT_CONFIG = "answer_result_config";

    @Restore(ANSWER_RESULT_CONFIG)
    private PkAnswerResultConfig mPkAnswerResultConfig;

    public static void launch(Context context, PkAnswerResultConfig answerResultConfig) {
        Intent intent = new Intent(context, PkAnswerResultActivity.class);
        Bundle extras = new Bundle();
        // The config is Serializable, so all of it travels inside the bundle.
        extras.putSerializable(ANSWER_RESULT_CONFIG, answerResultConfig);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected PkAnswerResultFragment onCreateFragment() {
        // This receives mPkAnswerResultConfig, so that field must already be restored when the
        // base activity asks for the fragment.
        return PkAnswerResultFragment.newInstance(mPkAnswerResultConfig);
    }
}
