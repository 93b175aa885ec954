/*
 * Immutable options for one transfer task, filled from the nested Builder in the private
 * constructor. Reassigning a builder field after build() does not change an option that was
 * already built. Any value never set stays null and its getter returns null.
 * createSimpleDownOption is the shortcut for a download that uses only the default download
 * processor.
 */
package com.nd.smartcan.datatransfer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

import java.util.Map;

/**
 * <b>说明：</b>单个上传、下载任务的处理选项：处理句柄、请求头、附加参数，以及可选的下载器、上传器
 * （为空时使用全局配置中的）。
 */
public final class DataProcessOptions {

    private final IDataProcessor iDataProcessor;
    private final Map<String, Object> requestPropertyHashMap;
    private final Object extraObject;
    private final IFileDownloader iFileDownloader;
    private final IFileUpLoader iFileUpLoader;

    private DataProcessOptions(Builder builder) {
        this.iDataProcessor = builder.iDataProcessor;
        // The map is kept by reference, not copied, so later changes the caller makes to the same
        // map are seen through getRequestPropertyHashMap.
        this.requestPropertyHashMap = builder.requestPropertyHashMap;
        this.extraObject = builder.extraObject;
        this.iFileDownloader = builder.iFileDownloader;
        this.iFileUpLoader = builder.iFileUpLoader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 默认的下载选项：只带默认的下载处理句柄，下载器取全局配置
     */
    public static DataProcessOptions createSimpleDownOption() {
        // Each call builds a fresh option with its own DefaultDataProcessorForDownFile. Headers,
        // extra, downloader and uploader are left unset, so those getters return null.
        return new Builder().dataProcessor(new DefaultDataProcessorForDownFile()).build();
    }

    public IDataProcessor getIDataProcessor() {
        return iDataProcessor;
    }

    public Map<String, Object> getRequestPropertyHashMap() {
        return requestPropertyHashMap;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public IFileDownloader getIFileDownloader() {
        return iFileDownloader;
    }

    public IFileUpLoader getIFileUpLoader() {
        return iFileUpLoader;
    }

    /**
     * Every setter overwrites the previous value and returns this, so calls can be chained.
     * Calling build() twice gives two options that share the same processor, map and extra
     * objects.
     */
    public static class Builder {
        private IDataProcessor iDataProcessor;
        private Map<String, Object> requestPropertyHashMap;
        private Object extraObject;
        private IFileDownloader iFileDownloader;
        private IFileUpLoader iFileUpLoader;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder dataProcessor(IDataProcessor dataProcessor) {
            this.iDataProcessor = dataProcessor;
            return this;
        }

        /**
         * 请求头，值须为String
         */
        public Builder requestPropertyHashMap(Map<String, Object> requestPropertyHashMap) {
            // When this map reaches DefaultDataProcessorForDownFile.processData, it is copied into
            // a new map before a Range header is added, so resuming never modifies the caller's
            // map.
            this.requestPropertyHashMap = requestPropertyHashMap;
            return this;
        }

        /**
         * 传给处理句柄processData的附加参数
         */
        public Builder extraForDataProcess(Object extra) {
            // In DefaultDataProcessorForDownFile.processData, the extra argument is handed
            // unchanged to IFileDownloader.getStream.
            this.extraObject = extra;
            return this;
        }

        public Builder fileDownloader(IFileDownloader fileDownloader) {
            this.iFileDownloader = fileDownloader;
            return this;
        }

        public Builder fileUpLoader(IFileUpLoader fileUpLoader) {
            this.iFileUpLoader = fileUpLoader;
            return this;
        }

        public DataProcessOptions build() {
            return new DataProcessOptions(this);
        }
    }
}
