/*
 * Shows the strings passed in the intent as a plain list, one row each, in a ListView built in
 * code with the platform's simple list item layout.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 启动耗时的明细：逐行列出传入的明细文本（extra "strings"）
 */
public class ShowPerformDetailActivity extends Activity {

    public static final String EXTRA_STRINGS = "strings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or extra gives an empty list.
        ArrayList<String> strings = getIntent() != null ? getIntent().getStringArrayListExtra(EXTRA_STRINGS) : null;
        if (strings == null) {
            strings = new ArrayList<String>();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strings));
        setContentView(listView);
    }
}
