package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

import java.util.List;

import rx.Observable;

/**
 * 与用户相关的接口
 */
public interface IChatRoomUserOperator {
    /**
     * 获取用户黑名单列表
     * @param offset    >= 0的开始位置
     * @param limit   大于0的获取数量
     * @return
     */
    Observable<List<IChatUser>> getBlacklist(String roomId, int offset, int limit);

    /**
     * 批量添加用户黑名单
     * @return
     */
    Observable<List<Boolean>> addBlacklist(String roomId, List<String> userIds);

    /**
     * 批量删除用户黑名单
     * @return
     */
    Observable<List<Boolean>> deleteBlacklist(String roomId, List<String> accounts);

    /**
     * 获取用户详细信息, 如果有缓存，则优先在缓存中获取
     * @param userIds
     * <br>如果包含自己，则获取的属性如下：账号（同ID）、身份（创建者，管理员）、头像链接、在线状态（聊天室外，可根据昵称是否为空进行判断）、昵称、性别、年龄、自定义字段。</br><br>
     * 这里不支持查询聊天室昵称，而且当聊天室昵称与用户昵称不统一的时候，应该优先使用聊天室昵称。</br><br>
     * 如果不包含自己，则仅返回用户昵称和头像。</br><br>
     * 匿名聊天室的所有用户名称均为空。</br><br>
     * 在查询用户黑名单列表的时候，如果用户昵称为空，则此用户在“已退出”或“被踢出”聊天室 </br><br>
     * 自己先设定自己的昵称就可以获取自己的信息了？</br>
     * @return
     */
    Observable<List<IChatUser>> getUserInfo(List<String> userIds);

    /**
     * 获得最新的成员详细信息
     * @param userIds
     * @return
     */
    Observable<List<IChatRoomMember>> getMemberInfo(String roomId,List<String> userIds);

    /**
     * 获取聊天室在线用户列表
     * @param offset
     * @param limit
     * @return
     */
    Observable<List<IChatRoomMember>> getOnlineMembers(String roomId,int offset, int limit);


    /**
     * 获取邀请列表
     * @return
     */
    Observable<List<IChatUser>> getInvitationList(int offset);

    /**
     * 邀请通知用户订阅房间
     * @return
     */
    Observable<Boolean> invite(String roomId,List<String> users);

    /**
     * 获取管理员列表
     * @param offset
     * @param pageSize
     * @return
     */
    Observable<List<IChatRoomMember>> getAdminList(String roomId, int offset, int pageSize);

    /**
     * 添加管理员
     * @param users
     * @return
     */
    Observable<List<Boolean>> addAdmin(String roomId, List<String> users);

    /**
     * 删除管理员
     * @param users
     * @return
     */
    Observable<List<Boolean>> deleteAdmin(String roomId, List<String> users);


    /**
     * 剔除房间中的用户
     * @param userIds
     * @return
     */
    Observable<List<Boolean>> kick(String roomId, List<String> userIds);

    /**
     * 获取更新后的自己的信息
     * @return
     */
    Observable<IChatUser> getMyDetail();
}
