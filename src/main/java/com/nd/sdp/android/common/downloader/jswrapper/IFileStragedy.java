/*
 * Maps a page-relative download path to an absolute local path for the calling JS context, maps it
 * back, and checks whether a file exists.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.smartcan.frame.js.INativeContext;

/**
 * js下载的文件存放策略：js给出的相对路径与本地绝对路径的互相转换
 */
public interface IFileStragedy {

    String getAbsolutePath(INativeContext nativeContext, String downloadKey);

    String getRelativePath(INativeContext nativeContext, String absolutePath);

    boolean fileExits(String absolutePath);
}
