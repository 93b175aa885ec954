/*
 * Hosts a screen holding a single MyAndAllNoteFragment. launch stores the target id and biz URL as
 * Intent extras under the keys carried by the @Restore fields. onCreateFragment passes those two
 * fields to the fragment.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class MyAndAllNoteActivity extends BaseEleSingleFragmentActivity<MyAndAllNoteFragment> {

    @Restore("target_id")
    private String mTargetId;

    @Restore("biz_url")
    private String mBizUrl;

    public MyAndAllNoteActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * A null context returns silently. FLAG_ACTIVITY_NEW_TASK allows the screen to start from a
     * non-Activity context.
     */
    public static void launch(Context context, String targetId, String bizUrl) {
        if (context == null) return;

        Bundle extras = new Bundle();
        extras.putString("target_id", targetId);
        extras.putString("biz_url", bizUrl);

        Intent intent = new Intent(context, MyAndAllNoteActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MyAndAllNoteFragment onCreateFragment() {
        // The argument order matches launch: the target id first, then the biz URL.
        return MyAndAllNoteFragment.newInstance(mTargetId, mBizUrl);
    }
}
