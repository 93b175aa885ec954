package com.nd.android.weiboui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.MicroblogUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One microblog with its full text, pictures and footer, and under it its comments, newest first.
 * It is given the microblog ("topicinfo"), or only its id ("tweet_id"), then it is loaded from the
 * server. The comment button of the toolbar opens the comment editor; when the post service
 * reports a new comment of this microblog, the comments are loaded again.
 */
public class MicroblogDetailActivity extends WeiboBaseActivity {

    private static final int MENU_COMMENT = 1;

    private MicroblogInfoExt microblog;
    private FrameLayout container;
    private MicroblogCommentAdapter commentAdapter;

    /**
     * Only broadcasts for this microblog's id count, and only types 1 and 4 reload the comments.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Until the microblog is known, every broadcast is ignored.
            if (microblog == null || !TextUtils.equals(microblog.getId(), intent.getStringExtra("tweet_id"))) {
                return;
            }
            int type = intent.getIntExtra("broadcast_action_type", 0);
            if (type == 1 || type == 4) {
                loadComments();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_detail_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout root = (FrameLayout) findViewById(R.id.fl_weibo_main_container);
        ListView listView = new ListView(this);
        container = new FrameLayout(this);
        // The microblog sits in a header that cannot be selected, so the adapter holds only
        // comments.
        listView.addHeaderView(container, null, false);
        commentAdapter = new MicroblogCommentAdapter(this);
        listView.setAdapter(commentAdapter);
        root.addView(listView);
        // Registered before any load starts, so a comment posted while loading still triggers a
        // reload. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter("com.nd.android.weibo.refresh_microblog"));

        microblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        String id = getIntent().getStringExtra("tweet_id");
        // A given microblog is shown as it is; only an id leads to a server load; with neither the
        // screen closes.
        if (microblog != null) {
            showMicroblog();
        } else if (!TextUtils.isEmpty(id)) {
            load(id);
        } else {
            finish();
        }
    }

    private void load(final String id) {
        Observable.create(new Observable.OnSubscribe<MicroblogInfoExt>() {
            @Override
            public void call(Subscriber<? super MicroblogInfoExt> subscriber) {
                try {
                    MicroblogInfoExt result = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail2(id,
                            MicroblogExtOption.createDefaultOption(), WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
                    // Parsing and text processing run on the IO thread, so the main thread only
                    // builds views. The detail uses the medium font size.
                    if (result != null) {
                        List<MicroblogInfoExt> list = new ArrayList<MicroblogInfoExt>();
                        list.add(result);
                        MicroblogUtils.parseMicroblogList(list);
                        MicroblogTextProcessor.processTweetList(list, true,
                                FontSizeUtils.getMediumFontSize(MicroblogDetailActivity.this));
                    }
                    // A null result is passed on rather than raised as an error, so the screen can
                    // tell a lost microblog from a failed load.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogInfoExt>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showLongToast(MicroblogDetailActivity.this, R.string.weibo_get_weibo_fail_msg);
                    }

                    @Override
                    public void onNext(MicroblogInfoExt result) {
                        // The microblog is gone: the toast shows and the screen stays open, empty.
                        if (result == null) {
                            MessageUtils.showLongToast(MicroblogDetailActivity.this, R.string.weibo_has_lost);
                            return;
                        }
                        microblog = result;
                        showMicroblog();
                    }
                });
    }

    private void showMicroblog() {
        // Cleared first, so a second call never stacks two microblog views.
        container.removeAllViews();
        MicroblogViewFactory.MicroblogItemView itemView = MicroblogViewFactory.createView(this, microblog,
                ViewConfig.createDetailConfig());
        // When no view fits the microblog, nothing is shown and the comments are not loaded.
        if (itemView == null) {
            return;
        }
        itemView.setMicroblog(microblog);
        View view = itemView.getView();
        container.addView(view);
        // The menu is built again now that the microblog is known, which adds the comment button.
        supportInvalidateOptionsMenu();
        loadComments();
    }

    private void loadComments() {
        // The id is read on the main thread, before the IO work starts.
        final String id = microblog.getId();
        Observable.create(new Observable.OnSubscribe<List<MicroblogCommentExt>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogCommentExt>> subscriber) {
                try {
                    MicroblogCommentExtList result = MicroblogManager.INSTANCE.getMicroblogCommentService()
                            .getCommentList2(id, 0, 20, MicroblogExtOption.createDefaultOption());
                    // A null result or null items become an empty list, so the adapter is cleared
                    // rather than left stale.
                    List<MicroblogCommentExt> comments = result == null || result.getItems() == null
                            ? new ArrayList<MicroblogCommentExt>() : result.getItems();
                    MicroblogTextProcessor.processCommentList(comments, false,
                            FontSizeUtils.getDefaultFontSize(MicroblogDetailActivity.this));
                    subscriber.onNext(comments);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MicroblogCommentExt>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.showLongToast(MicroblogDetailActivity.this, R.string.weibo_get_weibo_fail_msg);
                    }

                    @Override
                    public void onNext(List<MicroblogCommentExt> comments) {
                        commentAdapter.setComments(comments);
                        commentAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Answers a comment of this microblog.
     */
    public void replyComment(MicroblogCommentExt comment) {
        if (microblog != null && comment != null) {
            // Passing the comment's id makes the editor answer that comment, not the microblog.
            WeiboNavigator.openCommentEditor(this, microblog, comment.getId(), null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // There is no comment button until the microblog is known.
        if (microblog != null) {
            MenuItem item = menu.add(Menu.NONE, MENU_COMMENT, Menu.NONE, R.string.weibo_comment);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_COMMENT) {
            // The microblog is not null here, because the button is added only once it is known.
            WeiboNavigator.openCommentEditor(this, microblog, null, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
