/*
 * Lists, in two tabs, which group members have and have not read a given message. onCreate sets up
 * the toolbar, registers a group observer that closes the screen if the group is removed, builds
 * the two member views in a pager and resolves the group conversation, then calls fresh. fresh
 * splits receipt details into unread and read uid lists off the main thread. It then updates the
 * tab titles with the counts and loads both member views. The member views call fresh again
 * through RefreshCallback. onDestroy removes the group observer and the member views' observers.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.adapter.ViewPagerAdapter;
import com.nd.module_im.group.views.MsgReadMemberView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.ReceiptDetailInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MsgReceiptMemberActivity extends BaseIMCompatActivity implements MsgReadMemberView.RefreshCallback {

    /**
     * Intent参数-会话Id
     */
    public static final String PARAM_CONVERSATION_ID = "conversationId";
    /**
     * Intent参数-消息Id
     */
    public static final String PARAM_MSG_ID = "msgId";
    /**
     * Intent参数-@的成员Id列表
     */
    public static final String PARAM_AT_IDS = "atIds";

    /**
     * Intent参数-群Id
     */
    public static final String PARAM_GROUP_ID = "groupId";

    MsgReadMemberView mUnReadMemberView;
    MsgReadMemberView mReadMemberView;
    ViewPagerAdapter mAdapter;
    /**
     * Parsed from the String group id extra; used to match removed groups and passed to the member
     * views when loading.
     */
    long mGid;
    private IConversation_GRP mConversation;

    TabLayout mTablayout;
    ViewPager mViewPager;

    /**
     * Holds the current load; fresh starts a new one only when none is running.
     */
    Subscription mSubscription;

    private IGroupChangedObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_msg_receipt_member);
        initComponent();
        initComponentValue();
        initData();
    }

    private void initComponentValue() {
        mUnReadMemberView = new MsgReadMemberView(this);
        mReadMemberView = new MsgReadMemberView(this);
        mUnReadMemberView.setCallback(this);
        mReadMemberView.setCallback(this);
        // start passes the group id as a String, so it is parsed here; a non-numeric value throws
        // NumberFormatException.
        mGid = Long.parseLong(getIntent().getStringExtra(PARAM_GROUP_ID));
        mAdapter = new ViewPagerAdapter(mUnReadMemberView, mReadMemberView);
        mViewPager.setAdapter(mAdapter);
        // Both tabs show a count of 0 until the first load finishes.
        mAdapter.setTitles(getString(R.string.group_member_unread_tab, 0)
                ,getString(R.string.group_member_read_tab, 0));
        mTablayout.setupWithViewPager(mViewPager);
    }

    private void initComponent(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.receive_member_list_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ViewPager) findViewById(R.id.msg_receipt_viewpager);
        mTablayout = (TabLayout) findViewById(R.id.tabs);

        mObserver = new IGroupChangedObserver() {
            @Override
            public void onGroupListInit() {

            }

            @Override
            public void onCreateGroup(Group group) {

            }

            @Override
            public void onAddGroup(Group group) {

            }

            @Override
            public void onRemoveGroup(long l) {
                // Closes the screen when the group it shows is removed.
                if (l == mGid){
                    finish();
                }
            }

            @Override
            public void onJoinGroupAccept(Group group) {

            }

            @Override
            public void onGroupInfoChange(Group group, Map<String, Object> map) {

            }

            @Override
            public void onGroupInitFailed(Throwable throwable) {

            }

            @Override
            public void onGroupLevelChanged(Group group) {

            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mObserver);
    }



    private void initData() {
        final String conversationId = getIntent().getStringExtra(PARAM_CONVERSATION_ID);
        try {
            // A conversation of another type fails the cast; the screen then finishes and returns
            // before fresh can run.
            mConversation = (IConversation_GRP) _IMManager.instance.getConversation(conversationId);
        } catch (ClassCastException exception){
            exception.printStackTrace();
            Toast.makeText(this, "conversation must be IConversation_GRP", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        fresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only home acts.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public static void start(Context context, String conversationId, long msgId,
                             String[] atIds, String groupId) {
        final Intent intent = new Intent(context, MsgReceiptMemberActivity.class);
        intent.putExtra(PARAM_CONVERSATION_ID, conversationId);
        intent.putExtra(PARAM_MSG_ID, msgId);
        intent.putExtra(PARAM_AT_IDS, atIds);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mObserver);
        mUnReadMemberView.unregisterObserver();
        mReadMemberView.unregisterObserver();
    }

    @Override
    public void fresh() {
        // Prevents overlapping loads: a request goes out only when there is none yet or the
        // previous one has ended and unsubscribed itself on completion.
        if (mSubscription == null || mSubscription.isUnsubscribed()){
            // A missing message id defaults to 0.
            mSubscription = mConversation.getReceiptDetailObservable(getIntent().getLongExtra(PARAM_MSG_ID, 0))
                    .map(new Func1<List<ReceiptDetailInfo>, GroupMemberListWithRead>() {
                        @Override
                        public GroupMemberListWithRead call(List<ReceiptDetailInfo> receiptDetailInfos) {
                            List<String> unReadList = new ArrayList<>();
                            List<String> readList = new ArrayList<>();
                            // Each receipt goes into exactly one list according to isRead. For
                            // example, three receipts with one read give an unread list of 2 and a
                            // read list of 1.
                            for (ReceiptDetailInfo info : receiptDetailInfos){
                                if (!info.isRead()){
                                    unReadList.add(info.getUid());
                                } else{
                                    readList.add(info.getUid());
                                }
                            }
                            GroupMemberListWithRead readWithUnRead = new GroupMemberListWithRead();
                            readWithUnRead.readList = readList;
                            readWithUnRead.unreadList = unReadList;
                            return readWithUnRead;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<GroupMemberListWithRead>() {
                        @Override
                        public void call(GroupMemberListWithRead infos) {
                            if (infos != null){
                                mAdapter.setTitles(getString(R.string.group_member_unread_tab, infos.unreadList.size())
                                        , getString(R.string.group_member_read_tab, infos.readList.size()));
                                mAdapter.notifyDataSetChanged();
                                // Re-linking the tab layout rebuilds its tabs, so they pick up the
                                // new titles from the adapter.
                                mTablayout.setupWithViewPager(mViewPager);
                                mUnReadMemberView.loadMembers(infos.unreadList, mGid);
                                mReadMemberView.loadMembers(infos.readList, mGid);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Shows the error message and stops the refresh indicators in both
                            // views.
                            Toast.makeText(MsgReceiptMemberActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            mUnReadMemberView.stopRefreshing();
                            mReadMemberView.stopRefreshing();
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // Unsubscribing on completion makes isUnsubscribed true, so the next
                            // fresh can start a new load.
                            mSubscription.unsubscribe();
                        }
                    });
        }

    }

    /**
     * Carries the two uid lists from the map step to the subscriber.
     */
    class GroupMemberListWithRead{
        List<String> readList;
        List<String> unreadList;
    }
}
