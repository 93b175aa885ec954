/*
 * Fills in the hooks of WeiboSimpleListActivity: the title, the items from the square menu
 * manager, a name for each item, and the result sent back on a pick.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.SquareMenuManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks where a microblog is published, among the square's scopes (public, circles, school);
 * the chosen scope goes back in "selected_scopes".
 */
public class CircleSelectActivity extends WeiboSimpleListActivity<MicroblogScope> {

    @Override
    protected int getTitleId() {
        return R.string.weibo_select_circle;
    }

    @Override
    protected List<MicroblogScope> loadItems() {
        return SquareMenuManager.INSTANCE.getSquareItemList();
    }

    @Override
    protected String nameOf(MicroblogScope item) {
        // A scope without a name shows as an empty row instead of the word "null".
        return item.scopeName == null ? "" : item.scopeName;
    }

    @Override
    protected void onItemChosen(MicroblogScope item) {
        // Wrapped in a one-item ArrayList, so the extra holds a list even though only one scope is
        // picked.
        ArrayList<MicroblogScope> selected = new ArrayList<MicroblogScope>();
        selected.add(item);
        Intent data = new Intent();
        data.putExtra("selected_scopes", selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
