/*
 * Any of the three steps may throw. processData also gets the task's remote URL, local path, extra
 * object and request headers, plus the adapter it uses for progress reports and stop checks.
 */
package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.util.Map;

/**
 * 上传、下载的处理句柄：onPreExecute的结果作为lastDealWith交给processData，processData的结果交给onPostExecute
 */
public interface IDataProcessor {

    Object onPreExecute() throws Exception;

    Object processData(String remoteUrl, String localFilePath, IDataProcessListenerForAdapter listener, Object extra,
                       Map<String, Object> requestPropertyHashMap, Object lastDealWith) throws Exception;

    Object onPostExecute(Object result) throws Exception;
}
