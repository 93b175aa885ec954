/*
 * Hosts one EleKeywordSearchFragment built from the search_type and search_name Intent extras, so
 * it shows single-channel results. When a page it opened returns RESULT_CODE_FINISH, it closes
 * too.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class KeywordSearchChannelActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    /**
     * The result code the fragment sets when cancel is tapped in channel mode.
     */
    public  static final int RESULT_CODE_FINISH = 1;
    public KeywordSearchChannelActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        // Either extra may be absent; a null type makes the fragment fall back to SEARCH_ALL.
        String searchType = getIntent().getStringExtra("search_type");
        String searchName = getIntent().getStringExtra("search_name");
        return EleKeywordSearchFragment.newInstance(searchType,searchName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this page when a child page returns RESULT_CODE_FINISH, whatever the request
        // code.
        if (RESULT_CODE_FINISH== resultCode) {
            finish();
        }
    }
}
