/*
 * Picks the last BaseDownloadInfo from a list, for use as a mapping function.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

/**
 * 从信息列表中返回最后一条信息
 *
 */
class LastInfoSelector implements Func1<List<BaseDownloadInfo>, BaseDownloadInfo> {

    final DownloadService manager;

    LastInfoSelector(final DownloadService manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseDownloadInfo call(final List<BaseDownloadInfo> infoList) {
        return lastItem(infoList);
    }

    /**
     * This reads index size minus one, so an empty list throws IndexOutOfBoundsException and a
     * null list throws NullPointerException. NotEmptyFilter tests exactly the condition this
     * needs.
     */
    public BaseDownloadInfo lastItem(final List<BaseDownloadInfo> infoList) {
        return infoList.get(infoList.size() - 1);
    }
}
