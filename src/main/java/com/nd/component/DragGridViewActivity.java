/*
 * Lets the user rearrange main-component tabs between two drag grids: a "show" grid and a "more"
 * grid, each backed by a DragAdapter loaded from the stored "show_items" or "more_items" tag list.
 * Each grid is handed the other grid's adapter, and after the first layout each grid receives the
 * other's vertical bounds as its add range, so items can be dragged from one grid into the other.
 * Leaving through the back button or the back key writes both lists back to storage. If either
 * adapter reports a change, the activity then either fires a tags_is_modified event or sets
 * RESULT_OK before finishing. A local "finish all activity" broadcast also closes it.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;

import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.component.view.DragAdapter;
import com.nd.component.view.DragGridView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DragGridViewActivity extends Activity {
    private static final String TAG = DragGridViewActivity.class.getSimpleName();

    private DragGridView mShowGridView;
    private DragGridView mMoreGridView;
    private DragAdapter mShowDragAdapter;
    private DragAdapter mMoreDragAdapter;
    /**
     * Column count used for both grids, whatever the number of items.
     */
    private final static int SHOW_ITEMS_NUM = 5;
    private Skin mSkin;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*皮肤框架*/
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_drag_gridview_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        /*显示Tab编辑框*/
        mShowGridView = (DragGridView) findViewById(R.id.dragGridView_show);
        mShowDragAdapter = new DragAdapter(this, MainComponentTagsUtils.getItems(this, "show_items"));
        mShowDragAdapter.setIsShow(true);
        mShowGridView.setAdapter(mShowDragAdapter);
        mShowGridView.setNumColumns(mShowDragAdapter.getCount());
        mShowGridView.setDragResponseMS(0);
        // Replaces the count-based column number set two lines above, so the show grid always lays
        // out five columns.
        mShowGridView.setNumColumns(SHOW_ITEMS_NUM);
        /*更多 Tab编辑框*/
        mMoreGridView = (DragGridView) findViewById(R.id.dragGridView_more);
        mMoreGridView.setNumColumns(SHOW_ITEMS_NUM);
        mMoreGridView.setDragResponseMS(0);
        mMoreDragAdapter = new DragAdapter(this, MainComponentTagsUtils.getItems(this, "more_items"));
        // Caps the more grid at every item but one. For example, 5 shown and 3 more gives a cap of
        // 7.
        mMoreDragAdapter.setMaxItemNum(mMoreDragAdapter.getCount() + mShowDragAdapter.getCount() - 1);
        mMoreDragAdapter.setChangeHeightView(mMoreGridView, (int) getResources().getDimension(R.dimen.skin_maincomponent_dp73));
        mMoreGridView.setAdapter(mMoreDragAdapter);
        mMoreDragAdapter.setIsShow(false);
        // An empty more grid would otherwise have no height. This fixed height is the bounds that
        // setGridViewRange later passes to the show grid as its add range.
        if (mMoreDragAdapter.getCount() == 0) {
            mMoreGridView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.skin_maincomponent_dp73);
        }
        // Cross-linking the adapters lets a drop in one grid reach the other grid's data.
        mShowGridView.setOtherAdapter(mMoreDragAdapter);
        mMoreGridView.setOtherAdapter(mShowDragAdapter);
        // Must run after both grids are set up. The bounds themselves are only read once layout
        // has happened.
        setGridViewRange();
        //back item
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish all activity");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("finish all activity")) {
                    DragGridViewActivity.this.finish();
                }
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Serialises an adapter's items back into storage under dataTag. Each item map gives one URI
     * string and one is_new flag, kept in two parallel lists. Null items are skipped, and an empty
     * result stores an empty string under the tag.
     */
    private void writeAdapterData(Adapter adapter, String dataTag) {
        if (adapter == null || TextUtils.isEmpty(dataTag)) {
            return;
        }
        List<String> uriList = new ArrayList<String>();
        List<Boolean> isnewList = new ArrayList<Boolean>();
        for (int i = 0; i < adapter.getCount(); i++) {
            HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(i);
            if (map == null) {
                continue;
            }
            String uri = (String) map.get("page");
            HashMap<String, Object> args = (HashMap<String, Object>) (HashMap<String, Object>) map.get("page_param");
            // Web tabs are stored by the URL taken from their page value, with page_param merged
            // in. Other tabs use the page value itself.
            String webUrl = MainComponentUtils.getUrlFromWebTab(uri);
            if (!TextUtils.isEmpty(webUrl)) {
                String temp = webUrl;
                uriList.add(MainComponentUtils.parseMap2UriStr(args, temp));
            } else {
                uriList.add(MainComponentUtils.parseMap2UriStr(args, uri));
            }
            isnewList.add((Boolean) map.get("is_new"));
        }
        if (uriList.size() > 0 && isnewList.size() > 0) {
            MainComponentUtils.wirteStringToStorage(this, MainComponentTagsUtils.configList2String(uriList, isnewList), dataTag);
            Logger.i(TAG, MainComponentTagsUtils.configList2String(uriList, isnewList));
        } else {
            MainComponentUtils.wirteStringToStorage(this, "", dataTag);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    /**
     * Both lists are saved on every exit. Only a reported change leads to notifying the caller.
     */
    private void goBack() {
        writeAdapterData(mShowDragAdapter, "show_items");
        writeAdapterData(mMoreDragAdapter, "more_items");
        if (mShowDragAdapter.getIsChange() || mMoreDragAdapter.getIsChange()) {
            boolean isGoPageForResult = false;
            Intent intent = getIntent();
            if (intent != null) {
                isGoPageForResult = intent.getBooleanExtra("is_go_page_for_result", false);
            }
            // Callers that set is_go_page_for_result get an app event, with source_uri forwarded
            // when present. Other callers get RESULT_OK with the original intent.
            if (isGoPageForResult) {
                MapScriptable<String, Object> arguments = new MapScriptable();
                if (intent.hasExtra("source_uri")) {
                    arguments.put("source_uri", intent.getStringExtra("source_uri"));
                }
                AppFactory.instance().triggerEvent(this, "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", arguments);
            } else {
                setResult(Activity.RESULT_OK, getIntent());
            }
        }
        finish();
    }

    /**
     * 设置GRIDVIEW的显示范围
     */
    public void setGridViewRange() {
        setGridViewRange(mShowGridView, mMoreGridView);
        setGridViewRange(mMoreGridView, mShowGridView);
    }

    /**
     * Gives gridView2 the vertical span of gridView1 as its add range. The listener removes itself
     * on its first call, so the range comes from the first layout only. For example, y=200 and
     * height=146 give a range of 200 to 346.
     */
    private void setGridViewRange(final DragGridView gridView1, final DragGridView gridView2) {
        ViewTreeObserver vto = gridView1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gridView1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                double ylimit = gridView1.getY() + gridView1.getHeight();
                gridView2.setAddRange(gridView1.getY(), (float) ylimit);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mShowDragAdapter != null) {
            mShowDragAdapter.destroy();
            mShowDragAdapter = null;
        }
        if (mMoreDragAdapter != null) {
            mMoreDragAdapter.destroy();
            mMoreDragAdapter = null;
        }
        if (mReceiver != null) {
            if (mLocalBroadcastManager != null) {
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mLocalBroadcastManager = null;
            }
            mReceiver = null;
        }
        mSkin.destory();
        super.onDestroy();
    }
}
