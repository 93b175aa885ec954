/*
 * Contract for opening a download as a ContentLengthInputStream. The nested Scheme enum classifies
 * a URI by its prefix and can add or strip that prefix.
 */
package com.nd.smartcan.datatransfer.download;

import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;

import java.util.Locale;
import java.util.Map;

/**
 * 下载器：按地址打开一个带长度的输入流
 */
public interface IFileDownloader {

    /**
     * @param downUrl                下载地址
     * @param extra                  附加参数
     * @param requestPropertyHashMap 请求头
     */
    ContentLengthInputStream getStream(String downUrl, Object extra, Map<String, Object> requestPropertyHashMap) throws Exception;

    /**
     * 地址的协议
     */
    enum Scheme {
        /**
         * Each constant's prefix is its scheme text followed by "://". UNKNOWN's prefix would be
         * just "://", so ofUri skips it.
         */
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String scheme;
        private final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        private boolean belongsTo(String uri) {
            // Only the input is lowercased. Every prefix is already lowercase, so matching ignores
            // case.
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        public String wrap(String path) {
            return uriPrefix + path;
        }

        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }
    }
}
