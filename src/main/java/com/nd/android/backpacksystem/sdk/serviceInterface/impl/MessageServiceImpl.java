/*
 * Manages a user's gift prompt messages: reading goes through MessageDao directly, while setting
 * and deleting point a new MessageDao at the environment's /c/message endpoint before sending the
 * request.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.Message;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.dao.MessageDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IMessageService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class MessageServiceImpl implements IMessageService {
    public MessageServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMessage(Message msg) throws DaoException {
        MessageDao dao = new MessageDao();
        // Maps ask text and voice to receive_message and receive_voice, and thank text and voice
        // to thank_message and thank_voice; a null getter result is stored as a null value.
        HashMap<String,Object> hp = new HashMap<>();
        hp.put("receive_message",msg.getAskTextMessage());
        hp.put("receive_voice",msg.getAskVoiceMessage());
        hp.put("thank_message",msg.getThankTextMessage());
        hp.put("thank_voice",msg.getThankVoiceMessage());
        // Set before patch so the request goes to the message endpoint; patch then gets an empty
        // map and the field map.
        dao.setUrl(BackpackSdkConfig.getEnvironmentUrl() + "/c/message");
        dao.patch(new HashMap<String,Object>(),hp);
    }

    @Override
    public Message getMessage(long uid) throws DaoException {
        return new MessageDao().getMessageByUserId(uid);
    }

    @Override
    public void deleteMessage(int msID, int deleteType) throws DaoException {
        MessageDao dao = new MessageDao();
        HashMap<String,Object> hp = new HashMap<>();
        dao.setUrl(BackpackSdkConfig.getEnvironmentUrl() + "/c/message");
        dao.delete(hp);
    }
}
