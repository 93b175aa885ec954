/*
 * Keeps one chat room manager per room type in an enum singleton. The constructor starts it with
 * anonymous and real-name managers, and callers can replace either one. getChatRoomManager also
 * starts a fetch of the user's own detail when the cache lacks it, but only after setInitFinish
 * has run. clear empties every cache and turns that fetch off again.
 */
package com.nd.android.im.chatroom_sdk.sdk;

import android.util.Log;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.manager.AnonymousChatRoomManager;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.manager.RealNameChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public enum  ChatRoomManagerFactory {
    INSTANCE;
     /**
      * Filled by the constructor, so lookups for ANONYMOUS and REAL_NAME find a manager before
      * anything is registered.
      */
     private Map<ChatRoomType, IChatRoomManager> mChatRoomManagerMap = new HashMap<>();
     /**
      * Decides whether checkCurrentUser fetches; it is false at construction and after clear, and
      * true only after setInitFinish.
      */
     private boolean mIsInitFinish = false;
     ChatRoomManagerFactory() {
         mChatRoomManagerMap.put(ChatRoomType.ANONYMOUS, new AnonymousChatRoomManager());
         mChatRoomManagerMap.put(ChatRoomType.REAL_NAME, new RealNameChatRoomManager());
         if (Boolean.FALSE) {
             System.out.println(Hack.class);
         }
     }
    /**
     * Replaces any manager already stored for the type, including the built-in ones.
     */
    public void registerChatRoomManager(ChatRoomType type, IChatRoomManager chatRoomManager){

        if(mChatRoomManagerMap.containsKey(type)){
            mChatRoomManagerMap.remove(type);
        }

        mChatRoomManagerMap.put(type, chatRoomManager);
    }

    public IChatRoomManager getChatRoomManager(ChatRoomType type){
        IChatRoomManager manager = mChatRoomManagerMap.get(type);
        checkCurrentUser(manager);
        return mChatRoomManagerMap.get(type);
    }


    public void clear(){
        // Casts each cache to BaseCache, so every registered manager's getCache must return a
        // BaseCache or this throws ClassCastException.
        for(IChatRoomManager manager : mChatRoomManagerMap.values()){
            ((BaseCache) manager.getCache()).clear();
        }
        mIsInitFinish = false;
    }

    private void checkCurrentUser(IChatRoomManager chatRoomManager){
        IChatUser user = chatRoomManager.getCache().getMyDetail();
        // Fetches only when no own detail is cached and init has finished.
        if(user == null && mIsInitFinish){
            // The fetched user is only logged, and the second handler takes failures so RxJava
            // does not raise an unhandled-error exception.
            chatRoomManager.getChatRoomUserOperator().getMyDetail().subscribe(new Action1<IChatUser>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(IChatUser chatUser) {
                Log.d(SimpleObservable.class.getSimpleName(), chatUser.toString());
            }
            }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
            });
        }
    }

    public void setInitFinish(){
        mIsInitFinish = true;
    }
}
