/*
 * Base for REST data-access classes that read the service base address from app configuration.
 * setServiceConfig stores the address found under a given config key in mServerHost.
 * getResourceUri returns that address, first writing a fixed placeholder address into the field if
 * it is still empty.
 */
package com.nd.sdp.appraise.dao.base;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.dao.RestDao;

public abstract class BaseDao<T> extends RestDao<T> {
    protected String mServerHost = "";

    public BaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null config or an empty key returns early and leaves mServerHost unchanged. Otherwise a
     * missing property stores null, which getResourceUri later replaces with the placeholder.
     */
    public void setServiceConfig(IConfigBean iConfigBean, String url) {
        if (iConfigBean == null || TextUtils.isEmpty(url)) {
            return;
        }
        mServerHost = iConfigBean.getProperty(url, null);
    }

    //设置服务基地址
    protected abstract void setServiceHostConfig(IConfigBean iConfigBean);

    @Override
    protected String getResourceUri() {
        // The placeholder is written back into mServerHost, so later calls return it until
        // setServiceConfig stores a non-empty value.
        if (TextUtils.isEmpty(mServerHost)) {
            mServerHost = "Http://service.config.error";
        }
        return mServerHost;
    }

}
