/*
 * Lists the user's groups for selection. init inflates the layout, sets a SelectGroupsAdapter and
 * a click listener, and asks MyGroupsPresenterImpl for data. The data arrives in setMyGroupsData
 * and goes to the adapter together with the current GroupMemberList. setSelGroupsParam stores that
 * list and subscribes to its changes through SelGroupsMyGroupsSubscriber, and cancelSubscription
 * ends that subscription.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.SelectGroupsAdapter;
import com.nd.module_im.group.bean.GroupMemberList;
import com.nd.module_im.group.presenter2.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

import rx.Subscription;

/**
 * 选择群组我的群组列表view
 */
public class SelGroupsMyGroupsView extends LinearLayout implements IMyGroupsPresenter.IMyGroupsView {

    protected ListView listView;
    protected IMyGroupsPresenter presenter;
    protected SelectGroupsAdapter adapter;

    /**
     * Null until setSelGroupsParam runs; if the presenter answers before then, the adapter
     * receives null.
     */
    protected GroupMemberList selParam;

    protected Subscription subscription;

    public SelGroupsMyGroupsView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsMyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater themeInflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        themeInflater.inflate(R.layout.im_chat_sel_group_my_groups_view, this);
        this.listView = (ListView)findViewById(R.id.phlv_list_view);

        this.presenter = new MyGroupsPresenterImpl(this);
        this.adapter = new SelectGroupsAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new SelGroupsMyGroupsItemClickListener(this));

        // Overridable hook called from the constructor, so the subclass query is used from the
        // first load.
        getData();
    }

    public void setSelGroupsParam(GroupMemberList param) {
        this.selParam = param;
        // The new subscription replaces the stored one, and cancelSubscription ends only the
        // latest.
        this.subscription = this.selParam.observeChanges()
                .subscribe(new SelGroupsMyGroupsSubscriber(this));
    }

    protected void getData() {
        presenter.getMyGroupsList();
    }

    @Override
    public void setMyGroupsData(List<Group> groups) {
        adapter.setGroups(groups, this.selParam);
    }

    public void cancelSubscription() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
