/*
 * Process-wide event bus for the chat-room UI, held by the single enum constant. Each post method
 * feeds one PublishSubject and each observe method exposes that subject, so there are five
 * independent streams. A PublishSubject delivers only to current subscribers, so anything posted
 * before a subscription is dropped, not replayed.
 */
package com.nd.android.im.chatroom_ui.event;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum ChatRoomEventBus {
    INSTANCE;

    private PublishSubject<IChatRoom> roomSubject = PublishSubject.create();
    private PublishSubject<String> roomIdSubject = PublishSubject.create();
    private PublishSubject<Pair<String, String>> pairSubject = PublishSubject.create();
    private PublishSubject<Pair<String, String>> secondPairSubject = PublishSubject.create();
    private PublishSubject<String> textSubject = PublishSubject.create();

    ChatRoomEventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only roomId is checked here; data may be empty or null and is still emitted.
     */
    public void postPair(String roomId, String data) {
        if (!TextUtils.isEmpty(roomId)) {
            pairSubject.onNext(Pair.create(roomId, data));
        }
    }

    /**
     * Emits nothing when the cache of the matching manager has no entry for roomId.
     */
    public void postRoomFromCache(String roomId, ChatRoomType type) {
        // A null type falls back to ANONYMOUS, so callers without a type read the anonymous
        // manager's cache.
        ChatRoomType downType = type == null ? ChatRoomType.ANONYMOUS : type;
        IChatRoom chatRoom = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(downType).getCache().getChatRoomFromCache(roomId);
        if (chatRoom != null) {
            roomSubject.onNext(chatRoom);
        }
    }
    
    /**
     * Unlike postPair, this requires both values to be non-empty before emitting.
     */
    public void postSecondPair(String roomId, String roomName) {
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomName)) {
            secondPairSubject.onNext(new Pair<>(roomId, roomName));
        }
    }

    public void postRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            roomIdSubject.onNext(roomId);
        }
    }

    public void postText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textSubject.onNext(text);
        }
    }

    /**
     * asObservable hides the subject, so subscribers cannot push events into the stream; every
     * observe method here works the same way.
     */
    public Observable<IChatRoom> observeRoom() {
        return roomSubject.asObservable();
    }

    public Observable<String> observeRoomId() {
        return roomIdSubject.asObservable();
    }

    public Observable<Pair<String, String>> observePair() {
        return pairSubject.asObservable();
    }

    public Observable<Pair<String, String>> observeSecondPair() {
        return secondPairSubject.asObservable();
    }

    public Observable<String> observeText() {
        return textSubject.asObservable();
    }
}
