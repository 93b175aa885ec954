/*
 * Shows a contact's profile for a one-to-one chat, built from the FRIEND_ID, CONVERSATION_ID,
 * CONVERSATION_NAME, MESSAGE_ENTITY and SHOW_ADD_FRIEND extras. refreshProfile draws the avatar
 * and name, then starts two async loads: the display name from the contact cache, and the friend
 * state on an io thread. Both are delivered on the main thread to helper subscribers that get this
 * activity and use its package-private fields and methods. onDestroy cancels the nickname load and
 * drops any message pending in the handler.
 */
package com.nd.module_im.im.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.module_im.friend.utils.DeleteFriendManager;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.im.contactscache.ContactCacheType;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The details of the person of a one-to-one chat: avatar, name and nickname, and the actions
 * (send a message, the chat history, add or delete the friend, a home-screen shortcut).
 */
public class FriendDetailActivity extends BaseIMCompatActivity {

    /**
     * The viewed user's id; onCreate also copies it into mUid.
     */
    String userId;
    String mUid;
    MessageEntity mMessageEntity;
    String conversationId;
    String conversationName;
    /**
     * Read from SHOW_ADD_FRIEND; true when the extra is absent.
     */
    boolean canAddFriend;

    View addFriendView;
    View friendActionView;
    TextView nickNameView;
    Subscription nickNameSubscription;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Built with the activity. onFriendDeleted posts message 1 to it instead of acting directly,
     * and onDestroy removes any message not yet handled.
     */
    private final DetailMessageHandler handler = new DetailMessageHandler(this);

    public FriendDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_friend_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        userId = getIntent().getStringExtra("FRIEND_ID");
        mUid = userId;
        conversationId = getIntent().getStringExtra("CONVERSATION_ID");
        conversationName = getIntent().getStringExtra("CONVERSATION_NAME");
        Object entity = getIntent().getSerializableExtra("MESSAGE_ENTITY");
        // A missing extra, or one that is not a MessageEntity, falls back to PERSON, which enables
        // the nickname and friend-state loads.
        mMessageEntity = entity instanceof MessageEntity ? (MessageEntity) entity : MessageEntity.PERSON;
        canAddFriend = getIntent().getBooleanExtra("SHOW_ADD_FRIEND", true);
        setTitle(R.string.im_chat_detail_info);

        avatarView = (ImageView) findViewById(R.id.iv_friend_avatar);
        nameView = (TextView) findViewById(R.id.tv_friend_name);
        nickNameView = (TextView) findViewById(R.id.tv_friend_nickname);
        addFriendView = findViewById(R.id.btn_add_friend);
        friendActionView = findViewById(R.id.btn_delete_friend);
        avatarView.setOnClickListener(new AvatarClickListener(this));
        findViewById(R.id.btn_send_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
        findViewById(R.id.ll_chat_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a conversation id, tapping the history row does nothing.
                if (!TextUtils.isEmpty(conversationId)) {
                    ChatHistoryMsgActivity.start(FriendDetailActivity.this, conversationId);
                }
            }
        });
        findViewById(R.id.ll_create_shortcut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShortcut();
            }
        });
        addFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name passed is the text shown at click time, which is the conversation name
                // or else the user id.
                AddFriendManager.startAddFriend(FriendDetailActivity.this, userId,
                        nameView.getText().toString(), new FriendAddListener(FriendDetailActivity.this));
            }
        });
        friendActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteFriendManager.deleteFriend(FriendDetailActivity.this, userId,
                        new FriendDetailOperateCallback(FriendDetailActivity.this));
            }
        });
        // Called last because it writes into the views found above.
        refreshProfile();
    }

    boolean isSelf() {
        // Compares against the current uid turned into a string; a null userId is never self.
        return userId != null && userId.equals(String.valueOf(IMGlobalVariable.getCurrentUid()));
    }

    boolean isFriend() {
        // Asks the IM SDK's friend list; a null userId is never a friend.
        return userId != null && _IMManager.instance.getMyFriends().isMyFriend(userId);
    }

    /** avatar, name, nickname and friend state */
    void refreshProfile() {
        AvatarManger.instance.displayAvatar(mMessageEntity, userId, avatarView, true);
        // Falls back to the raw user id when no conversation name was passed, or the name is
        // empty.
        nameView.setText(TextUtils.isEmpty(conversationName) ? userId : conversationName);
        refreshAsset();
        refreshFriendInfo();
    }

    /** the nickname */
    void refreshAsset() {
        // Cancels an earlier nickname load so a slower old result cannot overwrite a newer one
        // when this runs again.
        if (nickNameSubscription != null) {
            nickNameSubscription.unsubscribe();
        }
        // Only a PERSON entity with a user id is looked up in the contact cache; any other case
        // hides the nickname.
        if (mMessageEntity != MessageEntity.PERSON || TextUtils.isEmpty(userId)) {
            nickNameView.setVisibility(View.GONE);
            return;
        }
        nickNameSubscription = ContactCacheManagerProxy.getInstance()
                .getDisplayName(ContactCacheType.USER, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendNickNameSubscriber(this));
    }

    /** whether the add or the delete action shows */
    void refreshFriendInfo() {
        if (mMessageEntity != MessageEntity.PERSON) {
            addFriendView.setVisibility(View.GONE);
            friendActionView.setVisibility(View.GONE);
            return;
        }
        // FriendStateOnSubscribe runs on an io thread, and FriendVisibilitySubscriber gets its
        // result on the main thread. For non-PERSON entities, both friend buttons stay hidden.
        Observable.create(new FriendStateOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendVisibilitySubscriber(this));
    }

    void onAddFriendFailed(Exception error) {
        // A null error shows the generic failure text instead of a message.
        ToastUtils.display(this, error == null ? getString(R.string.im_chat_operation_failed) : error.getMessage());
    }

    void onFriendDeleted() {
        handler.sendEmptyMessage(1);
    }

    private void openChat() {
        // FILE_ASSISTANT opens the file assistant chat fragment, and every other entity opens the
        // P2P chat. This screen then finishes, so back skips it.
        Class<?> target = mMessageEntity == MessageEntity.FILE_ASSISTANT ? ChatFragment_FileAssistant.class : ChatFragment_P2P.class;
        startActivity(ActivityUtil.getChatIntent(this, userId, conversationId, conversationName, target));
        finish();
    }

    private void createShortcut() {
        // just captures the name text at click time. zip waits for it and the avatar bitmap, then
        // ProfileTitleBitmapFunc combines them for FriendShortcutSubscriber on the main thread.
        Observable<CharSequence> name = Observable.<CharSequence>just(nameView.getText());
        Observable<? extends Bitmap> avatar = AvatarManger.instance.getAvatarBitmapObservable(mMessageEntity, this, userId);
        Observable.zip(name, avatar, new ProfileTitleBitmapFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendShortcutSubscriber(this));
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
        if (nickNameSubscription != null) {
            nickNameSubscription.unsubscribe();
        }
        // A null token removes every pending message and callback, so a delete result arriving
        // late is not handled after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
