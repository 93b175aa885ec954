/*
 * Posts one batch flower send for an item type over REST. The resource URI is a cached template
 * with an ${item_type_id} placeholder, filled from the params map that mulSendFlower builds. The
 * SendFlowerPostData is sent as the body, and the reply comes back as a raw String.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class MulSendFlowerDao extends LoggableRestDao<String> {
    private String mUrl;

    public MulSendFlowerDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The template is built once and then reused, with the item type left as a placeholder for
        // each call to fill.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = BackpackSdkConfig.getEnvironmentUrl()
                    + "/c/flower/batch/${item_type_id}";
        }

        return mUrl;
    }

    /**
     * 群发鲜花
     * @param pItemTypeId        道具类型ID
     * @param pPostData          发送鲜花数据
     */
    public String mulSendFlower(String pItemTypeId, SendFlowerPostData pPostData) throws DaoException {
        Map<String, Object> data = new HashMap<>();
        // The key must match the ${item_type_id} placeholder. The id is already a String, so "3"
        // gives .../c/flower/batch/3.
        data.put("item_type_id", pItemTypeId);
        // The post data object is the body and the map only fills the path, through the timed POST
        // that logs the template URI.
        return post(getResourceUri(), pPostData, data, String.class);
    }
}
