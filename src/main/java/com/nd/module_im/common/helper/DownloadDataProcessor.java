/*
 * Adapts the download manager's DataProcessor interface to the datatransfer library. processData
 * hands the URL, target path and headers to DefaultDataProcessorForDownFile and wraps the caller's
 * listener in a DownloadProgressListener for progress. It reports success by checking the file
 * that comes back. HTTP failures from the transfer layer are turned into the download manager's
 * DownloadHttpException.
 */
package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.downloader.Downloader;
import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载处理器
 */
public class DownloadDataProcessor implements DataProcessor {

	public DownloadDataProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns true only if the download yields an existing non-empty File; every other result
	 * returns false.
	 */
	@Override
	public boolean processData(String requestUrl, File filePath,
			Class<? extends Downloader> downloadClass,Map<String,String> headerPairs,
			DataProcessorListener listener) throws Throwable {
		// Stays false unless the returned file passes both checks below.
		boolean flag = false;

		try {

			IDataProcessor dataProcessor = new DefaultDataProcessorForDownFile();

			//传递参数
			Map<String, Object> obj = new HashMap<>();
			// The headers are copied into an Object-valued map because the library call takes
			// Map<String, Object>. Null headers give an empty map.
			if (headerPairs != null) {
				obj.putAll(headerPairs);
			}

			// The target goes in as an absolute path string, and the wrapper listener carries this
			// processor as well as the caller's listener.
			Object objData = dataProcessor.processData(requestUrl, filePath.getAbsolutePath(), new DownloadProgressListener(this, listener), null, obj, null);
			if (objData != null && objData instanceof File) {
				File file = (File) objData;
				// A zero-length file counts as a failed download even when the library returned
				// it.
				if (file.exists() && file.length() > 0) {
					flag = true;
				}
			}
		} catch (Exception e) {
			// An HTTP failure with a non-zero response code becomes DownloadHttpException; all
			// other exceptions are rethrown unchanged.
			if (e instanceof SelfIOException){
				int code = ((SelfIOException) e).getResponseCode();
				// A response code of 0 is taken as no HTTP status, so such a SelfIOException falls
				// through and is rethrown as it is.
				if (code != 0){
					throw new DownloadHttpException(code);
				}
			}

			throw e;
		}
		      
		return flag;
	}

	
	
}
