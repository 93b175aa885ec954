/*
 * Launches the exam list screen and passes through whether its title bar is shown: launch writes
 * the flag into the intent extras, the @Restore field picks it up under the same key, and
 * onCreateFragment forwards it to MyExamListFragment.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class MyExamListActivity extends BaseSingleFragmentActivity<MyExamListFragment> {

    @Restore("IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;

    public MyExamListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected MyExamListFragment onCreateFragment() {
        return MyExamListFragment.newInstance(isShowTitleBar);
    }

    public static void launch(Context context, boolean isShowTitleBar) {
        Intent intent = new Intent(context, MyExamListActivity.class);
        Bundle bundle = new Bundle();
        // The key must stay identical to the @Restore name above and to the one MyExamListFragment
        // restores.
        bundle.putBoolean("IS_SHOW_TITLE_BAR", isShowTitleBar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
