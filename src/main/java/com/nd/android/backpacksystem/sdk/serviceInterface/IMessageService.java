/*
 * Declares reading, setting and deleting a user's gift-giving prompt messages, each with text and
 * voice parts, with any DAO failure surfacing as DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.Message;
import com.nd.smartcan.frame.exception.DaoException;

public interface IMessageService {
    //设置自己的赠送温馨提示信息(配音、文字)
    void setMessage(Message msg) throws DaoException;

    //获取某用户的赠送温馨提示信息(配音、文字)
    Message getMessage(long uid) throws DaoException;

    //删除用户赠送温馨提示信息(配音、文字)
    //messageType:0文字、1语音、2语音和文字
    //id:需要清空的用户id（暂只提供个人用户）
    void deleteMessage(int messageType, int id) throws DaoException;

}
