/*
 * Hosts a single AllNoteFragment: launch packs the target id, origin and business URL into intent
 * extras, and onCreateFragment hands the restored values on as the fragment's arguments.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 学习笔记宿主activity
 */
public class AllNoteActivity extends BaseEleSingleFragmentActivity<AllNoteFragment> {
    @Restore("target_id")
    private String mTargetId;

    @Restore("from_where")
    private String mFromWhere;

    @Restore("biz_url")
    private String mBizUrl;

    public static void launch(Context context, String targetId, String fromWhere, String bizUrl) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", targetId);
            bundle.putString("from_where", fromWhere);
            bundle.putString("biz_url", bizUrl);
            Intent intent = new Intent(context, AllNoteActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected AllNoteFragment onCreateFragment() {
        return AllNoteFragment.newInstance(mTargetId, mFromWhere, mBizUrl);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
