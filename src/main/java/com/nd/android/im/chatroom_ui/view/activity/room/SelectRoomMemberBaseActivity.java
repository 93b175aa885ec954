/*
 * Base screen for choosing room members. It loads the invitation list into candidates and receives
 * picks from the member adapter through MemberSelectionAction. The picks are kept in selectedUsers
 * and shown as a horizontal avatar row. Subclasses supply the title and act on a copy of the picks
 * in onConfirm. The confirm button is disabled once tapped, and bindListeners must be called to
 * turn it back on. All Rx subscriptions go into one CompositeSubscription, which onDestroy
 * cancels.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.select.UserFilter;
import com.nd.android.im.chatroom_ui.view.adapter.member.InviteMemberAdapter;
import com.nd.android.im.chatroom_ui.view.adapter.member.SelectedMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Picks members to invite to a room from the user's invitation list: a checkable list, and the
 * avatars of the picked ones in a row above the confirm button.
 */
public abstract class SelectRoomMemberBaseActivity extends CreateRoomBaseActivity {

    /**
     * This is the upper bound on picks, read through getMaxSelectCount.
     */
    static final int MAX_SELECT_COUNT = 50;

    /**
     * Both the avatar adapter and the filter below read this list, so it is the single record of
     * what is picked.
     */
    final List<IChatUser> selectedUsers = new ArrayList<>();
    private final List<IChatUser> candidates = new ArrayList<>();
    SelectedMembersAdapter avatarAdapter;
    RecyclerView avatarListView;
    InviteMemberAdapter memberAdapter;
    Button confirmButton;
    /**
     * Holds the selection stream, the candidate load and any subclass request. After onDestroy
     * unsubscribes it, anything added later is cancelled at once.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_select_member_activity);
        setupToolbar(R.id.toolbar, getTitleRes());
        avatarListView = (RecyclerView) findViewById(R.id.rv_selected_members);
        avatarListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        avatarAdapter = new SelectedMembersAdapter(this, selectedUsers);
        avatarListView.setAdapter(avatarAdapter);

        RecyclerView memberList = (RecyclerView) findViewById(R.id.rv_members);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        // The filter marks a candidate as accepted when it is already in selectedUsers; reject
        // answers false for every user.
        memberAdapter = new InviteMemberAdapter(this, candidates, new UserFilter() {
            @Override
            public boolean accept(IChatUser user) {
                return selectedUsers.contains(user);
            }

            @Override
            public boolean reject(IChatUser user) {
                return false;
            }
        });
        memberList.setAdapter(memberAdapter);
        subscriptions.add(memberAdapter.getSelectEvents()
                .subscribe(new MemberSelectionAction(this, memberAdapter), new MemberSelectionErrorAction(this)));

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        bindListeners();
        // This runs once here so the button shows the current count before anything is picked.
        onSelectionReady();
        loadCandidates();
    }

    protected abstract int getTitleRes();

    /** The picked members are confirmed. */
    protected abstract void onConfirm(List<IChatUser> users);

    int getMaxSelectCount() {
        return MAX_SELECT_COUNT;
    }

    /** The confirm button shows how many are picked. */
    void onSelectionReady() {
        // The count is passed as a format argument to the string resource.
        confirmButton.setText(getString(R.string.chatroom_select_member_confirm, selectedUsers.size()));
    }

    /** (Re)enables the confirm button; it is off while a request runs. */
    void bindListeners() {
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button and removing its listener before onConfirm stops a double
                // tap from sending two requests.
                confirmButton.setEnabled(false);
                confirmButton.setOnClickListener(null);
                // A copy is passed so that later picks don't change the list the subclass is
                // working with.
                onConfirm(new ArrayList<>(selectedUsers));
            }
        });
    }

    private void loadCandidates() {
        subscriptions.add(ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomUserOperator().getInvitationList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IChatUser>>() {
                    @Override
                    public void call(List<IChatUser> users) {
                        // The candidates are replaced rather than appended to; a null list leaves
                        // none.
                        candidates.clear();
                        if (users != null) {
                            candidates.addAll(users);
                        }
                        memberAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the candidates keep whatever they held before, which is
                        // nothing on the first load.
                        showToast(R.string.chatroom_load_data_fail);
                    }
                }));
    }

    /**
     * Keeps the order of the given users; the ids are what the invite request sends.
     */
    static List<String> idsOf(List<IChatUser> users) {
        List<String> ids = new ArrayList<>();
        for (IChatUser user : users) {
            ids.add(user.getId());
        }
        return ids;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the selection stream and any running request, so no callback reaches destroyed
        // views.
        subscriptions.unsubscribe();
    }
}
