/*
 * A group search panel: a ListView of results from a search presenter, shown against a shared
 * GroupMemberList of selected groups. onFinishInflate creates the presenter, the adapter and the
 * item-click handler. search() passes the keyword to the presenter, which calls back
 * onSearchSuccess or onSearchFaild. setSelGroupsParam subscribes to selection changes so that
 * SelGroupsSearchSubscriber can refresh the list. Detaching the view unsubscribes and quits the
 * presenter.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.SelectGroupsAdapter;
import com.nd.module_im.group.bean.GroupMemberList;
import com.nd.module_im.group.presenter2.ISelGroupSearchPresenter;
import com.nd.module_im.group.presenter.impl.SelGroupSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

import rx.Subscription;

public class SelGroupsSearchLayout extends RelativeLayout implements ISelGroupSearchPresenter.IView{

    private ISelGroupSearchPresenter presenter;
    private ListView listView;
    /**
     * This field and selGroupsParam are package-private because SelGroupsSearchItemClickListener
     * and SelGroupsSearchSubscriber read them directly.
     */
    SelectGroupsAdapter adapter;
    private TextView emptyView;
    GroupMemberList selGroupsParam;
    private Subscription subscription;

    public SelGroupsSearchLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        presenter = new SelGroupSearchPresenter(this);
        listView = (ListView) findViewById(R.id.lv_search);
        adapter = new SelectGroupsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelGroupsSearchItemClickListener(this));
        emptyView = (TextView) findViewById(R.id.tv_no_result);
    }

    /**
     * setResult passes this list to the adapter together with each result set. Until this method
     * runs, it passes null.
     */
    public void setSelGroupsParam(GroupMemberList param){
        this.selGroupsParam = param;
        subscription = this.selGroupsParam.observeChanges().subscribe(new SelGroupsSearchSubscriber(this));
    }

    public void search(String keyWord){
        presenter.search(keyWord);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription!=null){
            subscription.unsubscribe();
        }
        // presenter is created in onFinishInflate, so this line relies on the view having been
        // inflated before it is detached.
        presenter.quit();
    }

    @Override
    public void onSearchSuccess(List<Group> groupList) {
        setResult(groupList);
    }

    @Override
    public void onSearchFaild(Throwable e) {
        setResult(null);
    }

    /**
     * A failed search and an empty result look the same: both show the no-result text. The adapter
     * still receives the list, including null.
     */
    private void setResult(List<Group> groupList){
        if (groupList == null || groupList.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setGroups(groupList, selGroupsParam);
    }
}
