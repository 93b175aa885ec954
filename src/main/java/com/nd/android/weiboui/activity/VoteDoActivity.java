/*
 * Shows one vote and its results. After building a VoteWeiboView in a scroll view, it reads
 * vote_id from the intent, fetches that vote's result info through VoteManager on an IO thread,
 * and hands the first result to the view on the main thread. A missing id closes the page, and a
 * failed fetch shows a toast.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteManager;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One vote ("vote_id"): its options and results; the user votes on it here.
 */
public class VoteDoActivity extends WeiboBaseActivity {

    private VoteWeiboView voteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_vote);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ScrollView scrollView = new ScrollView(this);
        voteView = new VoteWeiboView(this);
        scrollView.addView(voteView);
        ((FrameLayout) findViewById(R.id.fl_weibo_main_container)).addView(scrollView);

        // Final so that the subscription closure running on the IO thread can read it.
        final String voteId = getIntent().getStringExtra("vote_id");
        // Nothing is fetched without an id; the page closes at once.
        if (voteId == null) {
            finish();
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<VoteResInfo>>() {
            @Override
            public void call(Subscriber<? super List<VoteResInfo>> subscriber) {
                try {
                    // The service takes a list of ids; here it holds only this one, so only the
                    // first result is used.
                    List<String> ids = new ArrayList<String>();
                    ids.add(voteId);
                    subscriber.onNext(VoteManager.getInstance().getVoteResInfos(ids));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VoteResInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showLongToast(VoteDoActivity.this, R.string.weibo_get_weibo_fail_msg);
                    }

                    @Override
                    public void onNext(List<VoteResInfo> result) {
                        // A null or empty answer leaves the view without data and shows no
                        // message.
                        if (result != null && !result.isEmpty()) {
                            voteView.setData(result.get(0));
                        }
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
