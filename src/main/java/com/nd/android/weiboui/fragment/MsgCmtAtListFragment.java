/*
 * Shows the comments that mention the current user in a pull-to-refresh list. Pulling down, and
 * the first view creation, call load(0), which replaces the adapter's comments. Reaching the last
 * row calls load with the last comment's cmtId, which appends the next page. A loading flag lets
 * only one request run at a time, and each answer or error clears it on the main thread.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.MessageUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Comments that mention me (@), newest first: pull down for the newest, reach the end for older
 * ones.
 */
public class MsgCmtAtListFragment extends PullToRefreshListFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private static final int PAGE_SIZE = 20;

    private MicroblogCommentAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Set from outside and reset to 0 after any successful load.
     */
    private int newItemCount;
    /**
     * True while a request is in flight; it is read and written only on the main thread, so no
     * lock is needed.
     */
    private boolean loading;

    /**
     * The number of unread mentions, shown until the list is first loaded.
     */
    public void setNewItemCount(int newItemCount) {
        this.newItemCount = newItemCount;
    }

    @Override
    protected PullToRefreshListView createListView(LayoutInflater inflater, Bundle savedInstanceState) {
        listView = new PullToRefreshListView(getActivity());
        listView.getRefreshableView().setDivider(null);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        adapter = new MicroblogCommentAdapter(getActivity());
        setListAdapter(adapter);
        // The first page is requested as the list view is built, before it is shown.
        load(0);
        return listView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        load(0);
    }

    @Override
    public void onLastItemVisible() {
        // With no comments yet there is no id to page from, so nothing loads.
        List<MicroblogCommentExt> items = adapter.getComments();
        if (items != null && !items.isEmpty()) {
            // For example, if the last shown comment has cmtId 5000, the next request is
            // getAtMeCommentList(5000, 20, ...) and its answer is appended.
            load(items.get(items.size() - 1).getCmtId());
        }
    }

    private void load(final long maxId) {
        // A pull or scroll that comes while a request runs is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        Observable.create(new Observable.OnSubscribe<MicroblogCommentExtList>() {
            @Override
            public void call(Subscriber<? super MicroblogCommentExtList> subscriber) {
                try {
                    subscriber.onNext(MicroblogManager.INSTANCE.getMicroblogCommentService()
                            .getAtMeCommentList(maxId, PAGE_SIZE, MicroblogExtOption.createDefaultOption()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogCommentExtList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        listView.onRefreshComplete();
                        // The fragment may be detached by the time the answer arrives; without an
                        // activity, no toast is shown.
                        if (getActivity() != null) {
                            MessageUtils.showLongToast(getActivity(), R.string.weibo_get_weibo_fail_msg);
                        }
                    }

                    @Override
                    public void onNext(MicroblogCommentExtList result) {
                        loading = false;
                        listView.onRefreshComplete();
                        newItemCount = 0;
                        List<MicroblogCommentExt> items = result == null ? null : result.getItems();
                        // A maxId of 0 marks a refresh: the adapter gets the new page, or null
                        // when the answer has none, replacing what it had. Any other value
                        // appends, and a null page leaves the list unchanged.
                        if (maxId == 0) {
                            adapter.setComments(items);
                        } else if (items != null) {
                            adapter.appendComments(items);
                        }
                    }
                });
    }
}
