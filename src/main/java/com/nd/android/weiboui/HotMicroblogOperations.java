/*
 * Fetches hot microblogs and top information from the hot-microblog service. Hot results are
 * unwrapped to plain microblog records and passed to MicroblogExtHelper to build the extended
 * list, which is then stamped with the response's start time. The two top-info methods return the
 * service result unchanged and differ only in whether a scope type and id are passed.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class HotMicroblogOperations {

    public HotMicroblogOperations() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All paging, scope and org arguments go straight to the service. A null response gives a null
     * result.
     */
    public MicroblogInfoExtList getHotMicroblogs(int type, long startTime, int offset, int limit,
                                                 String scopeType, String scopeId, MicroblogExtOption mpOptions, long orgId, long vOrgId) throws DaoException {
        HotMicroblogInfos hotMicroblogInfos =
                MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getHotMicroblogInfos(type, startTime, offset,
                        limit, scopeType, scopeId, orgId, vOrgId);
        return toMicroblogInfoExtList(mpOptions, hotMicroblogInfos);
    }

    private MicroblogInfoExtList toMicroblogInfoExtList(MicroblogExtOption mpOptions,
                                                        HotMicroblogInfos hotMicroblogInfos) {
        if (hotMicroblogInfos == null) {
            return null;
        }
        MicroblogDetailList extList = new MicroblogDetailList();
        List<HotMicroblogInfo> hotMbInfoList = hotMicroblogInfos.getItems();
        // When the response has no item list, extList is passed on with no items and no finished
        // flag set. The response's start time is still copied onto the result.
        if (hotMbInfoList != null) {
            List<MicroblogInfo> microblogInfos = new ArrayList<MicroblogInfo>();
            for (HotMicroblogInfo hotMicroblogInfo : hotMbInfoList) {
                // Each hot entry contributes only its wrapped MicroblogInfo, in order. Example:
                // three hot entries produce three records in the same order.
                microblogInfos.add(hotMicroblogInfo.getMicroblogInfo());
            }
            extList.setItems(microblogInfos);
            extList.setIsFinished(hotMicroblogInfos.isFinish());
        }
        MicroblogInfoExtList extMbList = MicroblogExtHelper.buildExtListFromDetails(extList, mpOptions);
        // The start time is taken from the hot response, because the detail list built above does
        // not carry it.
        extMbList.setStartTime(hotMicroblogInfos.getStartTime());
        return extMbList;
    }

    public HotWbTopInfos getHotWbTopInfo(long orgId, long vOrgId) throws DaoException {
        HotWbTopInfos hotWbTopInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(orgId, vOrgId);
        return hotWbTopInfos;
    }

    public HotWbTopInfos getScopedHotWbTopInfo(String scopeType, String scopeId, long orgId, long vOrgId) throws DaoException{
        HotWbTopInfos hotWbTopInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(scopeType, scopeId, orgId, vOrgId);
        return hotWbTopInfos;
    }
}
