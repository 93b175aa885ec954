/*
 * Records each download info through DownloadService.saveDownloadInfo, adding the module name from
 * the options, and returns the same object so the chain keeps flowing.
 */
package com.nd.android.sdp.dm.service.download;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 保存成功下载的信息
 *
 */
class SaveInfoFunc implements Func1<BaseDownloadInfo, BaseDownloadInfo> {

    final DownloadService manager;

    final DownloadOptions options;

    @Override
    public BaseDownloadInfo call(final BaseDownloadInfo info) {
        return saveInfo(info);
    }

    SaveInfoFunc(final DownloadService manager, final DownloadOptions options) {
        this.manager = manager;
        this.options = options;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every value comes from the info except the module name, which comes from the options. The
     * info itself is returned unchanged after the call.
     */
    public BaseDownloadInfo saveInfo(final BaseDownloadInfo info) {
        manager.saveDownloadInfo(info.url, info.filePath, info.md5, options.getModuleName(),
                info.state, info.currentSize, info.totalSize);
        return info;
    }
}
