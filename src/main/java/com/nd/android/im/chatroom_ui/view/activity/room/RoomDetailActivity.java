/*
 * Reads the room and conversation ids from the launching Intent, finds the views, and builds a
 * RoomPresenter around a RoomDetailView that writes results back into these views. Each row's
 * click opens a dialog, a picker or another screen, and the screen then loads the room, its
 * members and its notice. User actions go through the presenter's modify and delete calls; a
 * picked cover image is first turned into a local file path. onDestroy dismisses any open dialog
 * and releases the presenter.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.event.ChatRoomEventBus;
import com.nd.android.im.chatroom_ui.presenter.impl.ChatRoomInfoPresenter;
import com.nd.android.im.chatroom_ui.presenter2.RoomSettingsView;
import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomBlackListActivity_Anonymous;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.ExtendSwitchCompat;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 聊天室设置：房间信息、成员、公告、简介、邀请和加入权限、黑名单、个人资料，房主可改名、换封面、解散
 */
public class RoomDetailActivity extends AppCompatActivity {

    /**
     * Keys shared by start and onCreate; changing one without the other loses the extra.
     */
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_CONVERSATION_ID = "conversationId";
    /**
     * Request code of the cover picker, checked in onActivityResult.
     */
    private static final int REQUEST_PICK_COVER = 513;

    String roomId;
    String conversationId;
    RoomPresenter presenter;
    /**
     * Dismissed in onDestroy if still showing, so the dialog does not outlive the activity.
     */
    MaterialDialog dialog;

    SwipeRefreshLayout refreshLayout;
    ImageView coverImage;
    TextView roomIdText;
    TextView roomNameText;
    TextView roomCreatorText;
    TextView memberCountText;
    TextView introValueText;
    TextView noticeValueText;
    TextView inviteMemberText;
    TextView blackListText;
    View dividerInviteMember;
    View dividerJoinPolicy;
    View blackListDivider;
    View nameClickLayout;
    View coverClickLayout;
    View policyClickLayout;
    View memberContainer;
    View viewMembersIcon;
    View memberProgress;
    View quitButton;
    ViewGroup memberAvatarContainer;
    ExtendSwitchCompat invitePolicySwitch;

    /**
     * @param roomId         聊天室 id（会话的对方 uri）
     * @param conversationId 会话 id
     */
    public static void start(Activity activity, String roomId, String conversationId) {
        // An empty room id opens nothing; conversationId may be null, and then exitRoom skips
        // leaving the conversation.
        if (activity == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent = new Intent(activity, RoomDetailActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        // A launch without a room id closes at once, before any view or presenter exists.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        setContentView(R.layout.chatroom_room_detail_activity);
        initViews();
        // Order matters: initViews fills the fields that RoomDetailView and the listeners use, and
        // the presenter must exist before bindListeners and the loads call into it.
        presenter = new RoomPresenter(new RoomDetailView(this), this);
        bindListeners();
        presenter.subscribeEvents();
        refreshRoomData();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_layout);
        coverImage = (ImageView) findViewById(R.id.iv_chatroom_cover);
        roomIdText = (TextView) findViewById(R.id.tv_room_id);
        roomNameText = (TextView) findViewById(R.id.tv_chatroom_name);
        roomCreatorText = (TextView) findViewById(R.id.tv_room_creator);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        introValueText = (TextView) findViewById(R.id.tv_intro_value);
        noticeValueText = (TextView) findViewById(R.id.tv_notice_value);
        inviteMemberText = (TextView) findViewById(R.id.tv_invite_member);
        blackListText = (TextView) findViewById(R.id.tv_black_list);
        dividerInviteMember = findViewById(R.id.divider_invite_member);
        dividerJoinPolicy = findViewById(R.id.divider_join_policy);
        blackListDivider = findViewById(R.id.divider_black_list);
        nameClickLayout = findViewById(R.id.layout_room_name);
        coverClickLayout = findViewById(R.id.layout_room_cover);
        policyClickLayout = findViewById(R.id.layout_join_policy);
        memberContainer = findViewById(R.id.layout_members);
        viewMembersIcon = findViewById(R.id.iv_view_members);
        memberProgress = findViewById(R.id.pb_loading);
        quitButton = findViewById(R.id.btn_disband);
        memberAvatarContainer = (ViewGroup) findViewById(R.id.layout_member_avatars);
        invitePolicySwitch = (ExtendSwitchCompat) findViewById(R.id.sw_join_policy);
    }

    void bindListeners() {
        refreshLayout.setOnRefreshListener(new RoomRefreshListener(this));
        invitePolicySwitch.setOnCheckedChangeListener(new PolicyCheckedListener(this));
        findViewById(R.id.layout_personal_info).setOnClickListener(new PersonalInfoClickListener(this));
        nameClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is prefilled with the shown name, and its false argument does
                // not allow empty input.
                new MaterialDialog.Builder(RoomDetailActivity.this)
                        .title(R.string.chatroom_room_name)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input(null, roomNameText.getText(), false, new RoomNameInputCallback(RoomDetailActivity.this))
                        .negativeText(R.string.im_chat_cancel)
                        .show();
            }
        });
        coverClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker may return a file or a content uri; onActivityResult handles both.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_COVER);
            }
        });
        findViewById(R.id.layout_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openNotice(RoomDetailActivity.this);
            }
        });
        findViewById(R.id.layout_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openIntro(RoomDetailActivity.this);
            }
        });
        inviteMemberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteMemberActivity.start(RoomDetailActivity.this, roomId);
            }
        });
        blackListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatroomBlackListActivity_Anonymous.startBlackList(RoomDetailActivity.this, roomId);
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disbanding goes through a confirmation; only the positive button reaches
                // ConfirmDisbandCallback.
                new MaterialDialog.Builder(RoomDetailActivity.this)
                        .title(R.string.im_chat_prompt)
                        .content(R.string.chatroom_room_disband_confirm)
                        .positiveText(R.string.chatroom_room_disband)
                        .negativeText(R.string.im_chat_cancel)
                        .onPositive(new ConfirmDisbandCallback(RoomDetailActivity.this))
                        .onNegative(new CancelDialogCallback(RoomDetailActivity.this))
                        .show();
            }
        });
    }

    /** Loads the room, its online members and its latest notice again. */
    void refreshRoomData() {
        presenter.loadRoomDetail();
        presenter.loadMembers();
        presenter.loadNotice();
    }

    /** Members and admins may invite only while the room accepts invitations. */
    void setInviteVisible(boolean visible) {
        inviteMemberText.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerInviteMember.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Adds a member's avatar before the trailing "all members" view. */
    void addMemberAvatar(IChatRoomMember member) {
        // Avatar size in pixels from a dimension resource; each avatar also gets the list spacing
        // as its right margin.
        int size = getResources().getDimensionPixelSize(R.dimen.chatroom_room_member_avatar_size);
        ImageView avatar = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space);
        avatar.setLayoutParams(params);
        String uid = member.getId();
        AvatarManger.instance.displayAvatar(MessageEntity.getType(uid), uid, avatar, true);
        // Inserts before the last child so the trailing view stays last, e.g. with three children
        // the avatar goes to index 2; with an empty container the index is -1, which ViewGroup
        // treats as appending.
        memberAvatarContainer.addView(avatar, memberAvatarContainer.getChildCount() - 1);
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results without a uri.
        if (requestCode != REQUEST_PICK_COVER || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A file uri already names a path; any other scheme, such as content, is copied into the
        // cache first.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        // A null from copyToCache or an empty file path ends here with the failure toast.
        if (TextUtils.isEmpty(path)) {
            showToast(R.string.chatroom_modify_fail);
            return;
        }
        presenter.modifyCover(path);
    }

    /** Copies the picked content into a cache file and returns its path, or null on failure. */
    private String copyToCache(Uri uri) {
        try {
            // The extension comes from the content's MIME type, e.g. image/png gives png; with no
            // extension the file name has none.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            // The timestamp in the name gives each pick its own file in the cache directory.
            File file = new File(getCacheDir(), "chatroom_cover_" + System.currentTimeMillis()
                    + (TextUtils.isEmpty(ext) ? "" : "." + ext));
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // closes the stream
            FileUtils.copyInputStreamToFile(in, file);
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // presenter is null only when onCreate finished early for a missing room id.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * The settings presenter with the operations of this screen's dialogs and callbacks.
     */
    static final class RoomPresenter extends ChatRoomInfoPresenter {

        private final RoomDetailActivity activity;

        RoomPresenter(RoomSettingsView.RoomSettingsCallback view, RoomDetailActivity activity) {
            // The base presenter takes the room id in its constructor, so onCreate must read
            // roomId before building this.
            super(view, activity.roomId);
            this.activity = activity;
        }

        /** Renames the room. */
        void setSubject(String name) {
            // Empty or whitespace-only names are dropped without a message; others are trimmed,
            // e.g. "  Study  " becomes "Study".
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                modifyName(name.trim());
            }
        }

        /** Lets members invite others (ACCEPTABLE) or not (DENIED). */
        void setPolicy2(ChatRoomPolicy policy) {
            modifyPolicy(policy);
        }

        /** Dismisses the room, after the owner confirmed it. */
        void showSubjects() {
            deleteRoom();
        }

        /**
         * The room was dismissed: leave its conversation and tell the open chat of it to close.
         */
        void exitRoom() {
            // Without a conversation id only the event is posted.
            if (!TextUtils.isEmpty(activity.conversationId)) {
                IConversation conversation = _IMManager.instance.getConversation(activity.conversationId);
                // Only a chat room conversation is logged out; other conversation types are left
                // alone.
                if (conversation instanceof IConversation_ChatRoom) {
                    ((IConversation_ChatRoom) conversation).logoutChatRoom();
                }
            }
            // Posted even when no conversation was found, so listeners keyed by room id still hear
            // of the dismissal.
            ChatRoomEventBus.INSTANCE.postRoomId(activity.roomId);
        }
    }
}
