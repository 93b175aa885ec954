/*
 * Hosts EleMineFragment as the single fragment of a BaseSingleFragmentActivity; start launches it
 * from any Context with an explicit Intent, and onCreateFragment supplies a new fragment each time
 * it is called.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的学习---个人中心界面
 */

public class EleMineActivity extends BaseSingleFragmentActivity<EleMineFragment> {

    public EleMineActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected EleMineFragment onCreateFragment() {

        return EleMineFragment.newInstance();
    }


    public static void start(Context context) {

        Intent starter = new Intent(context, EleMineActivity.class);
        context.startActivity(starter);
    }

}
