/*
 * Hosts an EleKeywordSearchFragment for one search type, with the type and keyword taken from its
 * intent extras, as started by the fragment's searchMore. If a page it started returns
 * RESULT_CODE_FINISH, it finishes itself.
 */
package com.nd.hy.ele.android.search.view;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.ele.android.search.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关键字搜索频道
 */
public class KeywordSearchChannelActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    /**
     * Same value, 1, as EleKeywordSearchActivity.RESULT_CODE_FINISH, which is the code the
     * fragment's cancel actually sets.
     */
    public static final int RESULT_CODE_FINISH = 1; //结束当前界面返回码

    public KeywordSearchChannelActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        String searchType = getIntent().getStringExtra("search_type");
        String searchName = getIntent().getStringExtra("search_name");

        // A null "search_type" extra would make the fragment fall back to the combined type.
        return EleKeywordSearchFragment.newInstance(searchType,searchName);
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 closes this page; other result codes, including a plain cancel, leave it
        // open.
        if (RESULT_CODE_FINISH == resultCode) {
            this.finish();
        }
    }


}
