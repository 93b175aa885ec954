/*
 * Hosts the competition center list screen as a single-fragment activity whose fragment is always
 * built with its header shown, and offers a static launch helper that starts it from any context.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc 赛事中心列表Activity
 * <p>
 */
public class CompetitionContainerActivity extends BaseSingleFragmentActivity<CompetitionContainerFragment> {
    public CompetitionContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CompetitionContainerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected CompetitionContainerFragment onCreateFragment() {
        // Passing true stores the flag under the fragment's COMPETITION_SHOW_HEADER key, so its
        // ExamSimpleHeader becomes visible.
        return CompetitionContainerFragment.newInstance(true);
    }

}
