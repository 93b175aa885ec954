/*
 * Last step of creating an anonymous room: once members are chosen, it creates the room from the
 * name, summary and subject carried in the intent, invites the chosen users, waits a short delay,
 * and then hands the new room's conversation and room ids to RoomCreatedAction. Each subscription
 * goes into the base class's subscriptions.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 创建聊天室最后一步：选择邀请的成员后创建聊天室，邀请成员，然后进入新聊天室
 */
public class CreateRoomMemberActivity extends SelectRoomMemberBaseActivity {

    /**
     * Keys must match those written by start; EXTRA_SUBJECT_ID also matches
     * CreateRoomDetailActivity's key.
     */
    private static final String EXTRA_SUBJECT_ID = "subjectId";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_SUMMARY = "summary";

    /** Time given to the server to set up the new room's conversation before it is entered. */
    private static final long ENTER_DELAY_MS = 500;

    public static void start(Context context, String subjectId, String name, String summary) {
        Intent intent = new Intent(context, CreateRoomMemberActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_SUMMARY, summary);
        // No new-task flag is added, so callers pass an Activity, as CreateRoomDetailActivity.next
        // does.
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.chatroom_invite_member;
    }

    @Override
    protected void onConfirm(final List<IChatUser> users) {
        ChatRoomInfo info = new ChatRoomInfo();
        info.setName(getIntent().getStringExtra(EXTRA_NAME));
        info.setSummary(getIntent().getStringExtra(EXTRA_SUMMARY));
        info.setSubjectId(getIntent().getStringExtra(EXTRA_SUBJECT_ID));
        // Rooms created here are always anonymous rooms.
        final IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        subscriptions.add(manager.getChatRoomOperator().createChatRoom(info)
                .flatMap(new Func1<IChatRoom, Observable<IChatRoom>>() {
                    @Override
                    public Observable<IChatRoom> call(final IChatRoom room) {
                        // With no one selected, the invitation request is skipped.
                        if (users.isEmpty()) {
                            return Observable.just(room);
                        }
                        // A failed invitation does not undo the room: it is entered all the same.
                        return manager.getChatRoomUserOperator().invite(room.getRoomId(), idsOf(users))
                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                    @Override
                                    public Boolean call(Throwable throwable) {
                                        return false;
                                    }
                                })
                                .map(new Func1<Boolean, IChatRoom>() {
                                    @Override
                                    public IChatRoom call(Boolean invited) {
                                        return room;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IChatRoom>() {
                    @Override
                    public void call(IChatRoom room) {
                        // Entering waits ENTER_DELAY_MS (500 ms) on a timer, then
                        // RoomCreatedAction runs on the main thread; a timer error goes to
                        // RoomCreateErrorAction.
                        subscriptions.add(Observable.timer(ENTER_DELAY_MS, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RoomCreatedAction(CreateRoomMemberActivity.this,
                                        room.getConversationId(), room.getRoomId()),
                                        new RoomCreateErrorAction(CreateRoomMemberActivity.this)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in creating the room, not in inviting, lands here: the error
                        // action runs, a failure toast is shown, and bindListeners is called
                        // again.
                        new RoomCreateErrorAction(CreateRoomMemberActivity.this).call(throwable);
                        showToast(R.string.chatroom_create_room_failed);
                        bindListeners();
                    }
                }));
    }
}
