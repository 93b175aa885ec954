/*
 * Screen that hosts the "my collections" list. It supplies a MyCollectionListFragment as its
 * single content through onCreateFragment, and other code opens it with launch(context).
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.collection.view.base.BaseSingleActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的收藏列表界面
 */
public class MyCollectionListActivity extends BaseSingleActivity<MyCollectionListFragment> {

    public MyCollectionListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动我的收藏列表界面
     * @param context context
     */
    public static void launch(Context context) {
        // A null context is only logged, so the caller gets no exception and nothing opens.
        if (context == null) {
            Ln.e("context is null.");
        } else {
            Intent intent = new Intent(context, MyCollectionListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected MyCollectionListFragment onCreateFragment() {
        return new MyCollectionListFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
