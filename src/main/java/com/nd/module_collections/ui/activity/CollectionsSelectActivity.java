/*
 * Picker that returns one favorite as a chat message. onCreate builds a list with a tip header and
 * starts loadFavorites. loadFavorites fetches one page on an IO thread and fills the favorites
 * list and the string adapter side by side on the main thread. A tap ends in selectItem, which
 * converts the favorite and finishes with RESULT_OK, and onDestroy cancels a fetch still in
 * flight.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择一条收藏发送到聊天：选中后以 "selected_collection"（收藏转成的消息内容）返回给调用方
 */
public class CollectionsSelectActivity extends AppCompatActivity {

    private static final String TAG = "CollectionsSelect";
    /**
     * Only this many favorites are fetched; loadFavorites runs once and asks for no further page.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Kept index-aligned with adapter: entry i of both describes the same favorite.
     */
    private final List<Favorite> favorites = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    private Subscription subscription;

    /**
     * 打开选择页，结果经 onActivityResult(requestCode) 返回
     */
    public static void a(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CollectionsSelectActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.collections_select_title);
        }
        emptyView = (TextView) findViewById(R.id.tv_collections_empty);
        ListView listView = (ListView) findViewById(R.id.lv_collections_select);
        TextView header = new TextView(this);
        header.setText(R.string.collections_select_tip);
        header.setPadding(24, 24, 24, 24);
        // Added as not selectable, but ListView still counts it as position 0, so list positions
        // are one more than indices into favorites.
        listView.addHeaderView(header, null, false);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        loadFavorites();
    }

    private void loadFavorites() {
        subscription = Observable.create(new Observable.OnSubscribe<List<Favorite>>() {
            @Override
            public void call(Subscriber<? super List<Favorite>> subscriber) {
                try {
                    // A thrown exception is routed to onError instead of escaping on the IO
                    // thread.
                    subscriber.onNext(FavoriteOperator.getFavoriteList(null, (String) null, 0, PAGE_SIZE));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Favorite>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "loadFavorites: " + e.getMessage());
                // The empty view doubles as the error display, showing the mapped message or the
                // load-failed fallback.
                emptyView.setText(ErrorMessages.getErrorMessage(e, R.string.collections_loadfailed_tip));
                emptyView.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onNext(List<Favorite> list) {
                // Both lists are cleared before refilling so a repeat delivery cannot leave them
                // misaligned; a null list shows as empty.
                favorites.clear();
                adapter.clear();
                if (list != null) {
                    favorites.addAll(list);
                    for (Favorite favorite : list) {
                        adapter.add(describe(favorite));
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(favorites.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });
    }

    /**
     * Picks the first non-empty label in this order: favorite title, content text, content title,
     * content link, else the content type as text. For example, no title and content text "hi"
     * gives "hi".
     */
    private static String describe(Favorite favorite) {
        if (!TextUtils.isEmpty(favorite.title)) {
            return favorite.title;
        }
        if (favorite.content != null) {
            if (!TextUtils.isEmpty(favorite.content.text)) {
                return favorite.content.text;
            }
            if (!TextUtils.isEmpty(favorite.content.title)) {
                return favorite.content.title;
            }
            if (!TextUtils.isEmpty(favorite.content.link)) {
                return favorite.content.link;
            }
        }
        return String.valueOf(favorite.content_type);
    }

    /**
     * 选中第 index 条收藏：转成消息内容返回
     */
    void selectItem(int index) {
        // Out-of-range indices are ignored and the screen stays open.
        if (index < 0 || index >= favorites.size()) {
            return;
        }
        HashMap<String, Object> message = FavoriteOperator.converUseJson(this, favorites.get(index));
        // If conversion yields nothing, the picker stays open with no result set.
        if (message == null) {
            return;
        }
        Intent data = new Intent();
        // HashMap is Serializable, so it travels in the result Intent under this key.
        data.putExtra("selected_collection", message);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending fetch from calling back into a destroyed activity's views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
