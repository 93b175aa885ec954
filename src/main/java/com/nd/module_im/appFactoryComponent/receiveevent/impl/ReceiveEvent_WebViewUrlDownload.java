/*
 * Handles a web view's download request. It reads the URL, content disposition and mime type from
 * params, derives a safe file name, strips the session query parameter from the URL and passes the
 * session to the download manager as a URL-parameter option. Before starting, it checks the
 * manager's record for the same URL. A finished download whose file still exists is opened, and a
 * running one only shows a toast. Anything else starts a new download into the directory that
 * FilePathManager picks. Exceptions are printed and swallowed, and null is always returned.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.chatfilelist.model.DownloadInfoImpl;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

public class ReceiveEvent_WebViewUrlDownload extends ReceiveEvent_Base{

    private static final String KEY_DOWN_START_URL = "key_down_start_url";
    private static final String KEY_DOWN_START_CONTENT_DISPOSITION = "key_down_start_content_disposition";
    private static final String KEY_DOWN_START_MIMETYPE = "key_down_start_mimetype";

    public ReceiveEvent_WebViewUrlDownload() {
        super("im_web_url_download_event_name", "dealWithUrlDownload", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable param) {

        if(context != null && param != null){
            String downStartUrl = null;
            // Absent keys leave the values null. A null or empty URL ends the event after the
            // debug log.
            if (param.containsKey(KEY_DOWN_START_URL)){
                downStartUrl = (String) param.get(KEY_DOWN_START_URL);
            }
            Logger.d("imComponent", "ReceiveEvent_WebViewUrlDownload onRecieveEvent "+KEY_DOWN_START_URL + "=" + downStartUrl);
            if(TextUtils.isEmpty(downStartUrl)){
                return null;
            }else{
                String contentDisposition = null;
                String mimetype = null;
                if(param.containsKey(KEY_DOWN_START_CONTENT_DISPOSITION)){
                    contentDisposition = (String) param.get(KEY_DOWN_START_CONTENT_DISPOSITION);

                }
                if(param.containsKey(KEY_DOWN_START_MIMETYPE)){
                    mimetype = (String) param.get(KEY_DOWN_START_MIMETYPE);

                }

                try{
                    // This guess serves only as the fallback when the disposition header names no
                    // file.
                    String fileName = URLUtil.guessFileName(downStartUrl, contentDisposition, mimetype);
                    // 解析contentDisposition，获取fileName
                    if(contentDisposition != null && contentDisposition.contains("filename")) {
                        // split always yields at least one element, and the last piece is taken.
                        // For example, attachment; filename="a.pdf" yields "a.pdf" with its
                        // quotes, which filterFileName then removes.
                        String[] disSplits = contentDisposition.split("filename=");
                        if (disSplits.length > 0) {
                            fileName = disSplits[disSplits.length - 1];
                        }
                    }
                    fileName = filterFileName(fileName);

                    // url中有session要提取出来
                    String session = Uri.parse(downStartUrl).getQueryParameter("session");
                    if(!TextUtils.isEmpty(session)) {
                        downStartUrl = downStartUrl.replace("&session=" + session, "");
                    }

                    // The stripped URL is also the key used to find earlier downloads, so repeated
                    // requests with different sessions match the same record.
                    startDownload(context, downStartUrl, fileName, session);

                }catch(Exception e){
                    e.printStackTrace();
                }


                return null;
            }
        }else{
            Logger.w("imComponent",
                    "ReceiveEvent_WebViewUrlDownload onRecieveEvent"
                    + " context==null?:" + (context==null)
                    + " or param==null?:" + (param==null));
            return null;
        }

    }

    /**
     * Strips one leading and one trailing double quote and keeps only the text after the last / or
     * \. It turns ".", ".." and an empty result into "unknowfile". For example, "dir/a.pdf" in
     * quotes gives a.pdf. A single quote character gives posBegin 1 and posEnd 0, and substring
     * throws; the caller's try catches that.
     */
    private String filterFileName(String rawFileName){
        int length = rawFileName.length();
        int posBegin = rawFileName.startsWith("\"") ? 1 : 0;
        int posEnd = rawFileName.endsWith("\"") ? rawFileName.length() - 1 : length;
        String hidenName = rawFileName.substring(posBegin, posEnd);
        // lastIndexOf returns -1 when a separator is absent, so with neither present the name is
        // kept whole.
        int lastSeparator = Math.max(hidenName.lastIndexOf('/'), hidenName.lastIndexOf('\\'));
        if (lastSeparator >= 0) {
            hidenName = hidenName.substring(lastSeparator + 1);
        }
        if (".".equals(hidenName) || "..".equals(hidenName)) {
            hidenName = "";
        }
        return TextUtils.isEmpty(hidenName) ? "unknowfile" : hidenName;
    }

    private void startDownload(Context context, String downloadUrl, String fileName, String session) {
        // 是否同一个下载任务
        try{
            ArrayMap<String, IDownloadInfo> downloadInfoArrayMap;

            downloadInfoArrayMap = DownloadManager.INSTANCE.getDownloadInfos(context, DownloadInfoImpl.class, downloadUrl);

            // The map is keyed by URL, so a hit means this exact session-stripped URL was
            // downloaded before.
            if (downloadInfoArrayMap.containsKey(downloadUrl)) {
                IDownloadInfo downloadInfo = downloadInfoArrayMap.get(downloadUrl);
                String filePath = downloadInfo.getFilePath();
                // A finished record whose file was deleted falls through and downloads again, as
                // does any state other than finished or downloading.
                if (downloadInfo.getState() == State.FINISHED && !TextUtils.isEmpty(filePath) && (new File(filePath)).exists()) {//下载完成，并且存在
                    FileInfoUtil.openFile(context, filePath);
                    return;
                } else if (downloadInfo.getState() == State.DOWNLOADING) {//正在下载
                    ToastUtils.display(context, "Downloading...");
                    return;
                }
            }

            // Only the parent directory of the suggested file is used. The name travels separately
            // in the options.
            String disPath = FilePathManager.getDownloadFile(context, fileName, false).getParent();
            DownloadOptions options = buildDownloadOptions(session, disPath, fileName);

            DownloadManager.INSTANCE.start(context, downloadUrl, options);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private DownloadOptions buildDownloadOptions(String session, String disPath, String fileName) {
        // The manager receives the OpenFileAction class rather than an instance, along with a
        // notification bar, network-type detection and the shared download logger.
        DownloadOptionsBuilder optionsBuilder = new DownloadOptionsBuilder()
                .fileName(fileName)
                .needNotificationBar(true)
                .parentDirPath(disPath)
                .urlParam("session", session)
                .downloadLogger(DownloadLogger.INSTANCE)
                .detectNetworkType(true)
                .openAction(OpenFileAction.class);
        if(!TextUtils.isEmpty(session)) {
            optionsBuilder.urlParam("session",session);
        }

        return optionsBuilder.build();
    }


    /**
     * Given to the manager by class, so it keeps a public no-argument constructor and holds no
     * state. It opens the file at the path the manager passes.
     */
    public static class OpenFileAction implements OpenAction {

        public OpenFileAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void open(Context context, String path) {
            // An empty path or a null context is ignored without any message.
            if(TextUtils.isEmpty(path) || context == null) {
                return;
            }
            FileInfoUtil.openFile(context, path);
        }
    }
}
