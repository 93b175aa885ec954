/*
 * Hosts the exam list fragment in a single-fragment activity. launch puts the recommended tag id
 * into the intent extras under TAG_ID_FROM_RECOMMEND, the same key named by the @Restore
 * annotation on tagIdFromRecommend, and onCreateFragment hands that field to the fragment.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;

/**
 * 考试列表Activity
 */
public class ExamCenterListActivity extends BaseSingleFragmentActivity<ExamCenterListFragment> {

    @Restore("TAG_ID_FROM_RECOMMEND")
    private String tagIdFromRecommend;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExamCenterListFragment onCreateFragment() {
        // Passes the recommended tag id to the fragment as is; it is null when the caller launched
        // with null.
        return ExamCenterListFragment.newInstance(tagIdFromRecommend);
    }

    /**
     * 调用此方法启动
     *
     * @param context 上下文对象
     */
    public static void launch(Context context, String tagIdFromRecommend) {
        Intent intent = new Intent(context, ExamCenterListActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the @Restore name on tagIdFromRecommend, or the value put here never
        // reaches that field.
        bundle.putString("TAG_ID_FROM_RECOMMEND", tagIdFromRecommend);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
