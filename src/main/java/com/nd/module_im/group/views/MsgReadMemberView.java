/*
 * Shows a pull-to-refresh list of message-read member URIs, each flagged by whether the URI is
 * missing from the group's locally stored members. loadMembers builds the rows, sets a
 * ReadMemberAdapter and click listener, stops the spinner, and registers a MsgReadMemberObserver
 * that edits the same readMembers list when membership changes. That observer is removed on detach
 * and added again on attach. A pull calls the RefreshCallback, which has to be set before the user
 * can pull.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.ReadMemberAdapter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;

public class MsgReadMemberView extends RelativeLayout {
    /**
     * Null until loadMembers runs and again after unregisterObserver; attach and detach only act
     * while it is set.
     */
    private IGroupMemberChangedObserver groupObserver;
    /**
     * Package-visible so MsgReadMemberObserver can change rows in place; the adapter holds this
     * same list, so those changes show after notifyDataSetChanged.
     */
    List<ReadMember> readMembers;

    private SwipeRefreshLayout refreshLayout;
    private ListView memberListView;

    /**
     * Read by MsgReadRefreshListener on each pull without a null check, so it must be set before a
     * pull can happen.
     */
    RefreshCallback callback;

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    public MsgReadMemberView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflates the layout into this view with the IM module theme, so the lookups below find
        // the child views.
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_view_msg_read_member, this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        refreshLayout.setColorSchemeResources(R.color.chat_refresh_layout_scheme_color);
        memberListView = (ListView) findViewById(R.id.msg_read_member_recycler_view);
        setupRefresh();
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new MsgReadRefreshListener(this));
    }

    /**
     * Called by the owner when the observer is no longer needed; it is not registered again on reattach.
     */
    public void unregisterObserver() {
        if (groupObserver != null) {
            _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(groupObserver);
            groupObserver = null;
        }
    }

    /**
     * Each call unregisters the earlier observer and registers a new one.
     */
    public void loadMembers(final List<String> uris, final long groupId) {
        // Removing the earlier observer first keeps at most one registration per view, so events
        // no longer reach a list that has been replaced.
        unregisterObserver();
        readMembers = buildReadMembers(uris, groupId);
        ReadMemberAdapter adapter = new ReadMemberAdapter(getContext(), readMembers);
        memberListView.setAdapter(adapter);
        // The click listener gets the raw URI list; buildReadMembers makes one row per URI in the
        // same order, so positions match.
        memberListView.setOnItemClickListener(new MsgReadItemClickListener(this,uris));

        // Ends the spinner started by a pull once the new rows are in place.
        refreshLayout.setRefreshing(false);
        this.groupObserver = new MsgReadMemberObserver(this,adapter);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this.groupObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding avoids a second registration when the observer was never removed,
        // for example when loadMembers ran before the first attach.
        if (groupObserver != null) {
            _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(groupObserver);
            _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(groupObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is kept, so the next attach registers the same observer again.
        if (groupObserver != null) {
            _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(groupObserver);
        }
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private List<ReadMember> buildReadMembers(List<String> uris, long groupId) {
        List<ReadMember> result = new ArrayList<>();
        List<GroupMember> members = new ArrayList<>();
        try {
            // On ResourceException members stays empty, and every row is then flagged read because
            // no URI can be found.
            members.addAll(_IMManager.instance.getMyGroups().getLocalGroupByGid(groupId).getMembersAllFromDb());
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        for (String uri : uris) {
            ReadMember member = new ReadMember();
            // read is true when the URI is not among the local members. For example, uris [a, b]
            // with only a in the group give a=false and b=true.
            member.setRead(GroupUtils.indexOfMemberByUri(members, uri) < 0);
            member.setName(uri);
            result.add(member);
        }
        return result;
    }

    /**
     * One list row: the member URI, stored as name, and the read flag.
     */
    public class ReadMember {
        private boolean read;
        private String name;

        public ReadMember() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Implemented by the owner to reload the data; in this view the spinner is hidden only by
     * loadMembers or stopRefreshing.
     */
    public interface RefreshCallback {
        public void fresh();
    }
}
