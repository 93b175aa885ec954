/*
 * Gives the REST DAOs a base host, which each subclass reads from app config under its own key. A
 * fixed fallback is used when no host is set.
 */
package com.nd.sdp.performance.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.dao.RestDao;

public abstract class BaseDao<T> extends RestDao<T> {

    /**
     * 服务 Host（ip+端口 或 域名）
     */
    private String mServerHost = "";

    public BaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置服务地址
     *
     * @param configBean args
     */
    protected void setServiceConfig(IConfigBean configBean, String key) {
        // A null bean or an empty key leaves the current host unchanged. A missing property yields
        // null, which getResourceUri then replaces.
        if (configBean != null && !TextUtils.isEmpty(key)) {
            mServerHost = configBean.getProperty(key, null);
        }
    }

    /**
     * 设置服务的Config
     *
     * @param configBean Config地址
     */
    public abstract void setServiceHostConfig(IConfigBean configBean);

    @Override
    protected String getResourceUri() {

        if (TextUtils.isEmpty(mServerHost)) {
            // The fallback is stored in the field, so it stays until setServiceConfig sets a real
            // host.
            mServerHost = "Http://service.config.error";
        }

        return mServerHost;
    }

}
