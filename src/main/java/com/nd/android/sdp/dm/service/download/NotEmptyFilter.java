/*
 * Tests whether a list of download infos has at least one entry, for use as a filter predicate.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

/**
 * 判断一个列表是否为空
 *
 */
class NotEmptyFilter implements Func1<List<BaseDownloadInfo>, Boolean> {

    final DownloadService manager;

    NotEmptyFilter(final DownloadService manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(final List<BaseDownloadInfo> infoList) {
        return hasItems(infoList);
    }

    /**
     * Null is treated like an empty list and yields false, so callers need no guard before
     * filtering. A list with one element yields true.
     */
    public Boolean hasItems(final List<BaseDownloadInfo> infoList) {
        final boolean hasValue = null != infoList && infoList.size() > 0;
        return hasValue;
    }
}
