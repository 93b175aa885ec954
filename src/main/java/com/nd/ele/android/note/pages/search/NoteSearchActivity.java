/*
 * Opens the note search screen. launch puts a target id and a business url into the intent extras
 * under the same keys that the @Restore fields read, and the hosted search fragment is built from
 * those restored values.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class NoteSearchActivity extends BaseEleSingleFragmentActivity<NoteSearchFragment> {

    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    public static void launch(Context context, String targetId, String url) {
        // A null context makes launch do nothing.
        if (context != null) {
            Bundle args = new Bundle();
            args.putString("target_id", targetId);
            args.putString("biz_url", url);
            Intent intent = new Intent(context, NoteSearchActivity.class);
            intent.putExtras(args);
            // FLAG_ACTIVITY_NEW_TASK lets launch start the screen from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected NoteSearchFragment onCreateFragment() {
        return NoteSearchFragment.newInstance(mTargetId, mBizUrl);

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
