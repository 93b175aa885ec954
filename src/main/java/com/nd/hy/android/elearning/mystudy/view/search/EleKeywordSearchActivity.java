/*
 * Hosts a single keyword search fragment built from the search_type and search_name intent extras,
 * and closes itself when a screen it launched returns RESULT_CODE_FINISH.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleKeywordSearchActivity extends BaseSingleFragmentActivity<EleKeywordSearchFragment> {

    /**
     * Equal to Activity.RESULT_FIRST_USER; a screen started for result that returns it makes this
     * activity finish as well.
     */
    public static final int RESULT_CODE_FINISH = 1;

    @Override
    protected EleKeywordSearchFragment onCreateFragment() {
        String searchType = getIntent().getStringExtra("search_type");
        String searchName = getIntent().getStringExtra("search_name");
        return EleKeywordSearchFragment.newInstance(searchType, searchName);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * Sets only search_type, taken from app configuration, so search_name comes back as null in
     * onCreateFragment.
     */
    public static void start(Context context){
        String searchType = AppFactoryConfWrapper.get().getSearchType();
        Intent intent = new Intent(context, EleKeywordSearchActivity.class);
        intent.putExtra("search_type", searchType);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_CODE_FINISH == resultCode) {
            finish();
        }
    }
}
