/*
 * Base for simple pick-from-a-list pages. onCreate builds the toolbar from getTitleId and a
 * ListView in the main container. reload then runs loadItems on an IO thread and, on the main
 * thread, replaces both the item list and the adapter's names built by nameOf. A tap passes the
 * item at that row to onItemChosen, and the up button closes the page.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A weibo page that lists some choices under a toolbar: the subclass loads them off the main
 * thread, names them, and acts when one is tapped.
 *
 * @param <T> the kind of item listed
 */
public abstract class WeiboSimpleListActivity<T> extends WeiboBaseActivity {

    /**
     * Kept in step with the adapter's strings, index for index, so a clicked row position finds
     * its item.
     */
    protected final List<T> items = new ArrayList<T>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleId());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ListView listView = new ListView(this);
        // Holds only the display names; the items themselves stay in items.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on items and the adapter having the same order and size, which onNext
                // keeps by filling both from one result.
                onItemChosen(items.get(position));
            }
        });
        ((FrameLayout) findViewById(R.id.fl_weibo_main_container)).addView(listView);
        // The first load starts as soon as the views exist; until it answers, the list is empty.
        reload();
    }

    /**
     * Can be called again to refresh; each call starts a new load, and each answer replaces the
     * whole list.
     */
    protected final void reload() {
        Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                try {
                    subscriber.onNext(loadItems());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the current list stays as it was, and only a toast tells the
                        // user.
                        MessageUtils.showLongToast(WeiboSimpleListActivity.this, R.string.weibo_get_weibo_fail_msg);
                    }

                    @Override
                    public void onNext(List<T> result) {
                        // Both lists are emptied before refilling, so a null result leaves an
                        // empty list rather than old rows.
                        items.clear();
                        adapter.clear();
                        if (result != null) {
                            items.addAll(result);
                            for (T item : result) {
                                adapter.add(nameOf(item));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    protected abstract int getTitleId();

    /** Runs off the main thread. */
    protected abstract List<T> loadItems() throws Exception;

    protected abstract String nameOf(T item);

    protected abstract void onItemChosen(T item);

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
