/*
 * Fetches gift details over REST. The resource URI is built lazily from the configured environment
 * base URL unless set through setUrl or the public field. getGiftDetailList sends a timed GET
 * through LoggableRestDao and unwraps the GiftDetailList reply.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.GiftDetail;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class GiftDao extends LoggableRestDao<GiftDetail> {
    public String url;

    public GiftDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // A null or empty url falls back to the default path. Once built, that default is cached
        // and not rebuilt even if the environment URL changes later.
        if (url == null || "".equals(url)) {
            url = BackpackSdkConfig.getEnvironmentUrl() + "/c/gifts/open";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<GiftDetail> getGiftDetailList(int itemId) throws DaoException {
        // The id is appended directly to the path rather than filled from params, so the
        // map passed below is null.
        String urlTemp = BackpackSdkConfig.getEnvironmentUrl() + "/c/items/" + itemId;
        // The reply body is mapped into GiftDetailList, whose getItems supplies the returned list.
        GiftDetailList list = get(urlTemp, null, GiftDetailList.class);
        return list.getItems();
    }
}
