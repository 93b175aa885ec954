/*
 * A horizontal strip of avatars for the selected group ids, with an OK button, kept in step with a
 * shared GroupMemberList. onFinishInflate builds the RecyclerView and adapter, so
 * setSelGroupsParam and the button setters must be called after inflation. setSelGroupsParam fills
 * the adapter with the current members and subscribes to list changes. SelGroupsBottomSubscriber
 * sends add and remove events back into onGroupAdded and onGroupRemoved. Tapping an avatar removes
 * that id from both the adapter and the shared list, and the subscription is dropped when the view
 * is detached.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.AvatarBarAdapter;
import com.nd.module_im.group.bean.GroupMemberList;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public class SelGroupsBottomLayout extends RelativeLayout implements AvatarBarAdapter.OnAvatarActionListener{
    private AvatarBarAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Button okButton;
    private GroupMemberList groupsParam;
    private Subscription subscription;

    public SelGroupsBottomLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any earlier subscription is dropped first, so a list that has been replaced no longer pushes
     * events here. adapter is assigned only in onFinishInflate, so calling this before inflation
     * throws NullPointerException.
     */
    public void setSelGroupsParam(GroupMemberList groupsParam){
        if (subscription!=null){
            subscription.unsubscribe();
        }
        this.groupsParam = groupsParam;
        subscription = this.groupsParam.observeChanges().subscribe(new SelGroupsBottomSubscriber(this));
        adapter.setUids(this.groupsParam.getMembers());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription!=null){
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.rv_sel_groups);
        okButton = (Button) findViewById(R.id.btn_ok);
        adapter = new AvatarBarAdapter(getContext());
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This method and setOnOkButtonListener both set the OK button's single click listener, so
     * whichever is called last wins.
     */
    public void setOnButtonListener(View.OnClickListener listener){
        okButton.setOnClickListener(listener);
    }

    /**
     * An empty uid at the tapped position is ignored. The shared list is changed only when
     * removeUid returns true, meaning the adapter actually held that id.
     */
    @Override
    public void onItemClick(int position) {
        String uid = adapter.getUidAt(position);
        if (TextUtils.isEmpty(uid)){
            return;
        }else {
            if (adapter.removeUid(uid)){
                groupsParam.removeMember(uid);
                scrollToLast();
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    public void setOnOkButtonListener(OnClickListener listener){
        okButton.setOnClickListener(listener);
    }
    /**
     * Called by the subscriber for add events. It scrolls only when addUid returns true.
     */
    void onGroupAdded(String s){
        if (adapter.addUid(s)){
            scrollToLast();
        }
    }

    void onGroupRemoved(String s){
        if (adapter.removeUid(s)){
            scrollToLast();
        }
    }

    /**
     * A count of 0 is skipped because position -1 would be invalid. With 3 avatars the strip
     * scrolls to index 2.
     */
    private void scrollToLast() {
        if (adapter.getItemCount() > 0){
            recyclerView.smoothScrollToPosition(adapter.getItemCount() -1);
        }
    }
}
