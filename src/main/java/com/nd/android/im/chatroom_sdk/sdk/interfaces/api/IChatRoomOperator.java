package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

import rx.Observable;

public interface IChatRoomOperator {
    /**
     * 获取聊天室列表
     * @param offset    >= 0的开始位置
     * @param limit   大于0的获取数量，建议加载100条，并不是指分页的size
     * @return
     */
    Observable<List<IChatRoom>> getChatRoomList(int offset, int limit, ChatRoomCategory category);

    /**
     * 获取聊天室最新信息
     * @param roomId
     * @return
     */
    Observable<IChatRoom> getChatRoomDetail(String roomId);


    /**
     * 创建聊天室
     * @param roomInfo
     * @return
     */
    Observable<IChatRoom> createChatRoom(@NonNull ChatRoomInfo roomInfo);

    /**
     * 删除聊天室
     * @param roomId
     * @return
     */
    Observable<Boolean> deleteChatRoom(String roomId);

    /**
     * 更新聊天室，需要传入ID和其它需要更新的数据
     * @param chatRoom
     * @return
     */
    Observable<IChatRoom> modifyChatRoom(@NonNull IChatRoom chatRoom);

    /**
     * 获取聊天室当前在线人数
     * 此接口只能通过服务器获取
     *
     * @param roomId
     * @return
     */
    Observable<Integer> getChatRoomUserCount(String roomId);

	/**
	 * 获取聊天室公告列表
	 *
	 * @param roomId
	 * @param offset
	 * @param limit
	 * @return
	 */
	Observable<List<ChatRoomNotice>> getNoticeList(String roomId, int offset, int limit);

	/**
	 * 更新聊天室公告
	 *
	 * @param roomId
	 * @param announcementId
	 * @param content
	 * @return
	 */
	Observable<ChatRoomNotice> modifyNotice(String roomId, String announcementId, String content);

	/**
	 * 创建聊天室公告
	 *
	 * @param roomId
	 * @param content
	 * @return
	 */
	Observable<ChatRoomNotice> createNotice(String roomId, String content);

	/**
	 * 删除聊天室公告
	 *
	 * @param roomId
	 * @param announcementId
	 * @return
	 */
	Observable<Boolean> deleteNotice(String roomId, String announcementId);

	/**
	 * 更新聊天室封面
	 *
	 * @param roomId
	 * @param imagePath
	 * @return
	 */
	Observable<Boolean> modifyCover(String roomId, String imagePath);

	Observable<ChatHallNotice> getHallNotice();


	/**
	 * from and size page through the subjects; keys filters the results.
	 */
	Observable<List<ChatRoomSubject>> getSubjectList(int from, int size, String keys);
}
