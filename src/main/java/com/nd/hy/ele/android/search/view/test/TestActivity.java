/*
 * A debug screen whose three buttons each open a search entry point. Keyword search opens with
 * "echannel" or "erecommend", and aggregate search opens with "echannel". The buttons are wired
 * once, in onCreate, after the layout is set.
 */
package com.nd.hy.ele.android.search.view.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.frame.utils.EleUcManagerUtil;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;

public class TestActivity extends Activity {

    private Button btnTestSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // This must follow setContentView, because findViewById in initView only finds ids in the
        // layout inflated there.
        initView();
    }

    private void initView() {
        btnTestSearch = (Button) findViewById(R.id.btn_test_search);

        btnTestSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the organisation id just before the keyword search is started with the
                // "echannel" key.
                EleUcManagerUtil.getOrgId();
                EleKeywordSearchActivity.start(TestActivity.this, "echannel");
            }
        });

        findViewById(R.id.btn_test_search_sdk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleKeywordSearchActivity.start(TestActivity.this, "erecommend");
            }
        });

        // Uses the aggregate helper instead of EleKeywordSearchActivity, with the same "echannel"
        // key as the first button.
        findViewById(R.id.btn_test_search_juhe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AggregationSearchHelper.launchAggregateSearch(TestActivity.this, "echannel");
            }
        });
    }
}
