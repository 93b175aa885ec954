/*
 * Hosts the wrong-reason analysis fragment. launch packs the query filters and a title into intent
 * extras and starts the activity. onCreateFragment then passes the restored values unchanged to
 * ReasonAnalysisFragment.newInstance, which builds the fragment's own argument bundle.
 */
package com.nd.ele.android.exp.wq.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

public class ReasonAnalysisActivity extends BaseCoreSingleFragmentActivity<ReasonAnalysisFragment> {

    private static final String ID_PARAM = "idParam";
    private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
    private static final String WRONG_REASON_TAGS = "wrongReasonTags";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARK_KEY = "isMarkKey";
    private static final String TITLE = "title";
    private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";

    @Restore(ID_PARAM)
    private ArrayList<TagParam> mIdParam;
    @Restore(QUESTION_TYPE_TAGS)
    private ArrayList<TagParam> mQuestionTypeParam;
    @Restore(WRONG_REASON_TAGS)
    private ArrayList<TagParam> mWrongReasonParam;
    @Restore(IS_MASTERED)
    private TagParam mMasterParam;
    @Restore(IS_MARK_KEY)
    private TagParam mMarkKeyParam;
    @Restore(TITLE)
    private String mTitle;
    @Restore(CHAPTER_TAG_PARAM)
    private TagParam mChapterParam;

    /**
     * Any argument may be null. Lists go in through putParcelableArrayList and single parameters
     * through putSerializable, so TagParam has to be both Parcelable and Serializable for this to
     * compile.
     */
    public static void launch(Context context, ArrayList<TagParam> idParam, ArrayList<TagParam> questionTypeParam, ArrayList<TagParam> wrongReasonParam, TagParam isMasterParam,
                              TagParam isMarkKeyParam, TagParam chapterParam, String title) {
        Intent intent = new Intent(context, ReasonAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ID_PARAM, idParam);
        bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionTypeParam);
        bundle.putParcelableArrayList(WRONG_REASON_TAGS, wrongReasonParam);
        bundle.putSerializable(IS_MASTERED, isMasterParam);
        bundle.putSerializable(IS_MARK_KEY, isMarkKeyParam);
        bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
        bundle.putString(TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Left empty because the only setup this screen needs happens in onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ReasonAnalysisFragment onCreateFragment() {
        // The argument order must match newInstance's signature: ids, question types, wrong
        // reasons, mastered, marked key, chapter, title.
        return ReasonAnalysisFragment.newInstance(mIdParam, mQuestionTypeParam, mWrongReasonParam, mMasterParam, mMarkKeyParam, mChapterParam, mTitle);
    }
}
