/*
 * Decides how a chosen or uploaded file enters the current synced conference, then broadcasts an
 * add-file notice. transferPdfFile routes by the name's extension. Office and text types go to the
 * server for PDF conversion, and images and PDF are used directly, optionally after an upload into
 * the conference. Any other type gets a not-supported toast. Both success paths end in
 * sendFileModifyNotify, which wraps the file in an add-or-delete message for the current
 * conference; on the HTTP paths this happens only inside listener callbacks.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.AddOrDelFilesNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMsgFileInfo;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.PdfTransferFile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * 上传或者选择文件成功
 */
public class ReceiveEvent_UploadFileSuccess extends ReceiveEvent_Base {
    private static final String TAG = "UploadFileSuccess";
    public ReceiveEvent_UploadFileSuccess() {
        super(EVENT_UPLOADFILESUCCESS, EVENT_UPLOADFILESUCCESS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String EVENT_UPLOADFILESUCCESS = "uploadFileSuccess";

    // 需要上传到conv，并且转换成pdf的类型
    private static HashSet<String> transferFileMime = new HashSet<String>(){
        {
            add("ppt");
            add("pptx");
            add("txt");
            add("html");
            add("doc");
            add("docx");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };

    // 直接支持的文件类型，例如图片和pdf
    private static HashSet<String> supportFileMime = new HashSet<String>(){
        {
            add("jpg");
            add("jpeg");
            add("png");
            add("bmp");
            add("gif");
            add("pdf");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };

    /**
     * Returns the text after the last dot, or null when the name is null, empty, has no dot or
     * ends with a dot. For example, "a.b.PDF" gives "PDF", "report." gives null, and ".txt" gives
     * "txt".
     */
    private static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return null;
    }

    /**
     * 如果是pdf和图片，直接同步。其他类型需要上传到conv中转成pdf再同步
     */
    public static void transferPdfFile(final Context context, final String dentryId, final String name, final String md5, boolean uploadToConv){

        String mime = getExtensionName(name);
        // A null extension counts as empty, so names like "report" or "report." stop here with a
        // log only and no toast.
        if(StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(mime)){
            DebugUtils.loges(TAG, "transferPdfFile parameter is empty");
            return;
        }
        // Locale.US keeps case folding independent of the device language, so "Slides.PPTX"
        // matches "pptx".
        mime = mime.toLowerCase(Locale.US);

        if(!transferFileMime.contains(mime)){
            if(supportFileMime.contains(mime)){
                // With uploadToConv, the file must be uploaded into the current conference first;
                // the notice is sent only if that upload returns OK.
                if(uploadToConv){
                    Conference c = _SyncDocManager.instance.getConferenceManager().getCurConference();
                    if(c != null){
                        _SyncDocManager.instance.getConferenceManager().uploadFileToCnf(name, md5, c.getConference_id(), new ConfHttpListener(){
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onResponse(ConfHttpResponse response) {
                                // 调接口成功，会更新缓存中的文件列表
                                if(response.getCode() == ConfHttpResponse.RESULT.OK){
                                    _SyncDocManager.instance.getSyncDocLink().notifyFilesModify(null);
                                    sendFileModifyNotify(dentryId, name, md5, true);
                                }else{
                                    // The file name is formatted into the failure message, and no
                                    // notice is sent.
                                    Toast.makeText(context, context.getString(R.string.receiver_upload_false,name), Toast.LENGTH_LONG).show();
                                }
                            }});
                    }else{
                        // There is no current conference to upload into, so the user is told and
                        // nothing is sent.
                        Toast.makeText(context, context.getString(R.string.receiver_conf_no), Toast.LENGTH_LONG).show();
                    }
                }else{
                    // Without an upload, the file is taken as already present in the conference,
                    // so the file list is refreshed and the notice is sent at once.
                    _SyncDocManager.instance.getSyncDocLink().notifyFilesModify(null);
                    sendFileModifyNotify(dentryId, name, md5, true);
                }
            }else{
                // The unsupported extension is appended to the message text.
                Toast.makeText(context, context.getString(R.string.receiver_no_support) + mime, Toast.LENGTH_LONG).show();
                DebugUtils.logd(TAG, "transferPdfFile mime isn't supported:" + mime);
                return;
            }
        }else{
            // 需要由服务器转换成pdf后再同步
            Conference c = _SyncDocManager.instance.getConferenceManager().getCurConference();
            // Conversion needs a conference id; with none, it stops with only a log and the user
            // sees nothing.
            if(c == null) {
                DebugUtils.loges(TAG, "transferPdfFile conference is null");
                return;
            }

            // The conversion request carries the conference id, dentryId, md5 and name.
            PdfTransferFile ptf = new PdfTransferFile();
            ptf.setConference_id(c.getConference_id());
            ptf.setDentryId(dentryId);
            ptf.setMd5(md5);
            ptf.setName(name);

            _SyncDocManager.instance.getConferenceManager().getPdfTransferFile(ptf, new ConfHttpListener(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResponse(ConfHttpResponse response) {
                    // On OK, unlike the upload path, notifyFilesModify is not called; only the
                    // notice is sent.
                    if(response.getCode() != ConfHttpResponse.RESULT.OK){
                        Toast.makeText(context, context.getString(R.string.receiver_convert_false,name), Toast.LENGTH_LONG).show();
                    }else{
                        DebugUtils.logd(TAG, "transferPdfFile:" + response.getCode());
                        sendFileModifyNotify(dentryId, name, md5, true);
                    }

                }
            });
        }


    }

    /**
     * Only the context is null-checked here; missing map entries are caught by the emptiness
     * checks in the string overload.
     */
    public static void transferPdfFile(Context context, MapScriptable data, boolean uploadToConv){
        if(context == null){
            DebugUtils.loges(TAG, "transferPdfFile context is null");
            return;
        }

        final String dentryId = getMapString(data, "dentryId");
        final String name = getMapString(data, "name");
        final String md5 = getMapString(data, "md5");
        transferPdfFile(context, dentryId, name, md5, uploadToConv);
    }

    /**
     * Only dentryId and name are required, so an empty md5 still produces a notice; add selects
     * adding or removing, and every call in this file passes true.
     */
    public static void sendFileModifyNotify(String dentryId, String name, String md5, boolean add){

        if(StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name)){
            Log.d(TAG, "uploadFileSuccess parameter is empty");
            return;
        }

        Conference c = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if(c == null) {
            Log.d(TAG, "uploadFileSuccess conference is null");
            return;
        }

        CnfMsgFileInfo info = new CnfMsgFileInfo();
        info.setDentryid(dentryId);
        info.setFilename(name);
        info.setMd5(md5);
        ArrayList<CnfMsgFileInfo> files = new ArrayList<CnfMsgFileInfo>();
        files.add(info);

        // The message uses the link's current uid, a one-element file list, and both the
        // conference id and conv id of the current conference.
        AddOrDelFilesNotify an = SyncDocMsgFactory.createAddorDelFilesNtyMsg(_SyncDocManager.instance.getSyncDocLink().getCurrentUid(), add, files,
                c.getConference_id(), c.getConvid());

        _SyncDocManager.instance.sendAddOrDelFilesNtf(an);
    }

    /**
     * Map form for callers holding event data; it needs no context because this path shows no
     * toast.
     */
    public static void sendFileModifyNotify(MapScriptable data, boolean add){
        final String dentryId = getMapString(data, "dentryId");
        final String name = getMapString(data, "name");
        final String md5 = getMapString(data, "md5");

        sendFileModifyNotify(dentryId, name, md5, add);
    }


    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable data) {

        // false treats images and PDFs as already in the conference, so the notice goes out with
        // no upload first.
        transferPdfFile(context, data, false);
        return null;
    }
}
