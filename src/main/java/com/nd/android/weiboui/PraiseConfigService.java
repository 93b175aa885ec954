/*
 * Fetches the PRIPRAISE interaction config for microblogs from the shared interaction service,
 * with no caching.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取微博的 PRIPRAISE 互动配置
 */
public class PraiseConfigService {

    public PraiseConfigService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call goes to the service again and returns its config as is; failures surface as
     * DaoException.
     */
    public CmtIrtConfig getPriPraiseConfig() throws DaoException {
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCmtIrtConfig("MICROBLOG",
                "PRIPRAISE");
    }

}
