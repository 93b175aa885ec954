/*
 * Enters a chat room and then opens the chat screen. open either has the conversation id already
 * or first fetches the room detail to learn it. login finds or creates the conversation, opens the
 * chat at once when the room is already logged in, and otherwise logs in behind a cancelable
 * progress dialog whose dismissal unsubscribes from the login status. When there is no live
 * Activity, the login is started and the chat opens without waiting for the result.
 * openChatActivity builds the chat intent, with the fragment class chosen by room type.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.fragment.chat.ChatFragment_AnonymousChatRoom;
import com.nd.android.im.chatroom_ui.view.fragment.chat.ChatFragment_RealNameChatRoom;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Enters a chat room: finds the room's conversation (asking the server for the room when only
 * its id is known), logs in to the room with a progress dialog, and opens the chat screen once
 * the login succeeded.
 */
public final class ChatRoomOpener {

    private static final String TAG = "ChatRoomOpener";

    private ChatRoomOpener() {
    }

    /**
     * @param convId   the room's conversation id; may be empty when roomId is given
     * @param roomId   the room id
     * @param roomType ChatRoomType value (0 anonymous, 1 real name)
     */
    public static void open(final Context context, String convId, final String roomId, int roomType) {
        // A null context returns silently, since no toast can be shown.
        if (context == null) {
            return;
        }
        final ChatRoomType type = ChatRoomType.getType(roomType);
        // With a conversation id, roomId may be empty; it is used only if the conversation has to
        // be created.
        if (!TextUtils.isEmpty(convId)) {
            login(context, type, convId, roomId);
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Log.w(TAG, "open: neither conversation id nor room id");
            ToastUtils.display(context, R.string.chatroom_login_failed_room_not_found);
            return;
        }
        // Only the room id is known, so the room detail is fetched on io to learn its conversation
        // id, and the result is handled on the main thread.
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type).getChatRoomOperator()
                .getChatRoomDetail(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IChatRoom>() {
                    @Override
                    public void call(IChatRoom room) {
                        // A missing room or one without a conversation id is reported as not
                        // found; a request failure is reported as a general failure instead.
                        if (room == null || TextUtils.isEmpty(room.getConversationId())) {
                            ToastUtils.display(context, R.string.chatroom_login_failed_room_not_found);
                            return;
                        }
                        login(context, type, room.getConversationId(), room.getRoomId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "open: room detail failed", throwable);
                        ToastUtils.display(context, R.string.chatroom_login_failed_general);
                    }
                });
    }

    private static void login(Context context, ChatRoomType type, String convId, String roomId) {
        // Null when the conversation is not a chat room conversation.
        IConversation_ChatRoom conversation = getConversation(type, convId, roomId);
        if (conversation == null) {
            ToastUtils.display(context, R.string.chatroom_login_failed_general);
            return;
        }
        // Already logged in: the chat opens at once, and the room comes from the SDK cache; it may
        // be null, in which case openChatActivity falls back to the chatter URI.
        if (conversation.isLoginSuccess()) {
            IChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(type).getCache()
                    .getChatRoomFromCache(conversation.getChatterURI());
            openChatActivity(context, type, conversation, room);
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // No window for a progress dialog: the chat screen logs in and reports failures itself.
            conversation.loginChatRoom();
            openChatActivity(context, type, conversation, null);
            return;
        }
        // Back cancels the dialog, but a touch outside does not.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.chatroom_requesting_please_wait));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        CompositeSubscription subscriptions = new CompositeSubscription();
        // Dismissing the dialog, including by cancelling it, unsubscribes the login status
        // subscription, so a later status is no longer handled.
        dialog.setOnDismissListener(new UnsubscribeOnDismissListener(subscriptions));
        dialog.show();
        // The subscription is made before loginChatRoom is called, so a status emitted soon after
        // the call still reaches LoginStatusSubscriber.
        Subscription subscription = conversation.getLoginChatRoomObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginStatusSubscriber(dialog, context, type, conversation));
        subscriptions.add(subscription);
        conversation.loginChatRoom();
    }

    private static IConversation_ChatRoom getConversation(ChatRoomType type, String convId, String roomId) {
        IConversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation == null) {
            // A conversation missing locally is created as a chat room conversation: person entity
            // for real-name rooms, anonymous entity for every other type.
            MessageEntity entity = type == ChatRoomType.REAL_NAME ? MessageEntity.PERSON : MessageEntity.ANONYMOUS;
            conversation = _IMManager.instance.createConversation(convId, roomId, EntityGroupType.CHATROOM, entity);
        }
        // Any other kind of conversation yields null, which login reports as a general failure.
        return conversation instanceof IConversation_ChatRoom ? (IConversation_ChatRoom) conversation : null;
    }

    /**
     * Opens the chat screen of a room whose login succeeded.
     */
    public static void openChatActivity(Context context, ChatRoomType type, IConversation_ChatRoom conversation, IChatRoom room) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The fragment class decides which chat room UI the shared ChatActivity shows: the
        // real-name one for REAL_NAME, the anonymous one otherwise.
        intent.putExtra(ChatActivity.PARAM_TYPE, type == ChatRoomType.REAL_NAME
                ? ChatFragment_RealNameChatRoom.class : ChatFragment_AnonymousChatRoom.class);
        // The contact id is the room id when the room is known, otherwise the conversation's
        // chatter URI.
        intent.putExtra(ChatFragment.CHAT_CONTACT_ID, room != null ? room.getRoomId() : conversation.getChatterURI());
        intent.putExtra(ChatFragment.CHAT_CONVID, conversation.getConversationId());
        context.startActivity(intent);
    }
}
