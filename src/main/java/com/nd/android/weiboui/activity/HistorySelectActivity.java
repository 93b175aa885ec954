/*
 * The items are int list types read from the intent. Each is shown by the string at that index in
 * NAMES, and the picked int is returned.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;

import com.nd.android.weiboui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which hot-microblog history to look at (day, week, month...), among the list types it is
 * given ("history_select_listtypes"); the type goes back as "history_select_listtype".
 */
public class HistorySelectActivity extends WeiboSimpleListActivity<Integer> {

    /**
     * Indexed by list type value, so a type is shown by the string at its position: 1 shows
     * weibo_hot_week.
     */
    private static final int[] NAMES = {R.string.weibo_hot_day, R.string.weibo_hot_week, R.string.weibo_hot_month,
            R.string.weibo_hot_quarter, R.string.weibo_hot_quarter, R.string.weibo_hot_year};

    @Override
    protected int getTitleId() {
        return R.string.weibo_hot_weibo;
    }

    @Override
    protected List<Integer> loadItems() {
        int[] types = getIntent().getIntArrayExtra("history_select_listtypes");
        List<Integer> list = new ArrayList<Integer>();
        // A missing extra gives an empty list.
        if (types != null) {
            for (int type : types) {
                list.add(type);
            }
        }
        return list;
    }

    @Override
    protected String nameOf(Integer item) {
        // Values outside NAMES, such as 9 or -1, show as the bare number.
        return item >= 0 && item < NAMES.length ? getString(NAMES[item]) : String.valueOf(item);
    }

    @Override
    protected void onItemChosen(Integer item) {
        Intent data = new Intent();
        // Without intValue, the Integer would pick putExtra's Serializable overload; unboxing it
        // stores a plain int.
        data.putExtra("history_select_listtype", item.intValue());
        setResult(RESULT_OK, data);
        finish();
    }
}
