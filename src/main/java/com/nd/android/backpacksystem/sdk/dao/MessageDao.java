/*
 * Looks up a user's messages over REST through the timed GET in LoggableRestDao and maps the reply
 * straight to Message. getMessageByUserId builds its own URL and does not use getResourceUri.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.Message;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class MessageDao extends LoggableRestDao<Message> {
    private String url;

    public MessageDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        if (TextUtils.isEmpty(this.url)) {
            this.url = BackpackSdkConfig.getEnvironmentUrl() + "/c/message";
        }
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 根据用户ID查询消息
     * @param uid      用户ID
     */
    public Message getMessageByUserId(long uid) throws DaoException {
        // The uid is concatenated inside literal braces, so uid 123 gives
        // .../c/message?uids={123}. No ${...} placeholder is used, which is why the params map
        // stays empty.
        String urlTemp = BackpackSdkConfig.getEnvironmentUrl() + "/c/message?uids={" + uid + "}";
        HashMap<String, Object> paramsMap = new HashMap<>();
        return get(urlTemp, paramsMap, Message.class);
    }

}
