/*
 * Lets script code open a full-screen image viewer under any of the three comma-separated names in
 * MODULE_NAME. preview checks image_list and index, turns each entry into a PicInfo through
 * changeUrl2Info, and starts the pager at that index; the context must be an Activity. Entries
 * starting with "http" are used as they are. Any other entry is looked up in the temporary file
 * manager and turned into a file URL.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.nd.android.sdp.common.photopicker.js.PhotoPickerJsInterface;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片选择器相关接口定义
 */
public class PhotoPickerModule extends PhotoPickerJsInterface implements IJsModule {

    public static final String MODULE_NAME = "PhotoSelector,sdp.photoselector,sdp.photos";
    private static final String CONTENT_SCHEME = "content";

    public PhotoPickerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 预览图片
     * <pre>
     *     JSON参数:
     *      image_list: Array,必须 大图url列表
     *          {image_list:['url1','url2']}
     *      index: int 发起预览的下标,默认0
     * </pre>
     */
    @JsMethod(sync = false)
    public void preview(INativeContext context, JSONObject param) {
        if (context != null && param != null) {
            // image_list arrives as the text of a JSON array, e.g. "['url1','url2']". A missing
            // key gives "", which the JSONArray constructor rejects, so the call fails with
            // "image_list is invalid".
            String imageStr = param.optString("image_list");
            final ArrayList<PicInfo> imgUrls = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(imageStr);
                if (jsonArray != null) {
                    for (int i = 0, size = jsonArray.length(); i < size; i++) {
                        String url = jsonArray.getString(i);
                        PicInfo picInfo = changeUrl2Info(url);
                        if (picInfo != null) {
                            imgUrls.add(picInfo);
                        }
                    }
                } else {
                    context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4), "image_list is null", MODULE_NAME));
                    return;
                }
            } catch (JSONException e) {
                Logger.w(MODULE_NAME, e.getMessage());
                context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4), "image_list is invalid", MODULE_NAME));
                return;
            }

            if (imgUrls.isEmpty()) {
                context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4), "image_list is empty", MODULE_NAME));
                return;
            }

            // index defaults to 0 and must lie inside the list, so with two images only 0 and 1
            // pass.
            int index = param.optInt("index", 0);
            if (index < 0 || index >= imgUrls.size()) {
                context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4), "index < 0 or index >= image_list.length-1", MODULE_NAME));
                return;
            }

            Context contextContext = context.getContext();
            if (contextContext != null && contextContext instanceof Activity) {
                //初始化Image Loader
                ImageLoaderIniter.INSTANCE.init();
                PhotoViewPagerManager.startView((Activity) contextContext, imgUrls,
                        new PhotoViewOptions.Builder().defaultPosition(index).build());
                context.success("");
            } else {
                context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getMessage(-4), "context.getContext() must be Activity", MODULE_NAME));
            }
        } else {
            context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME));
        }
    }

    private PicInfo changeUrl2Info(String uriPath) {
        if (uriPath == null) {
            return null;
        }
        String picUrl;
        if (uriPath.toLowerCase().startsWith("http")) {
            picUrl = uriPath;
        } else {
            String imgUrl = JsTempFileManager.instance().getFilePathByUUid(uriPath);
            try {
                Uri uri = Uri.parse(imgUrl);
                imgUrl = getPathFromUri(uri);
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            picUrl = ImageDownloader.Scheme.FILE.wrap(imgUrl);
        }
        // The same URL serves as both preview and full image.
        return PicInfo.newBuilder().previewUrl(picUrl).url(picUrl).build();
    }

    /**
     * 获取File路径
     */
    private String getPathFromUri(Uri uri) throws IllegalArgumentException, NullPointerException {
        // A null uri gives the empty string; otherwise the path part, which can be null for a uri
        // without one.
        String bmpPath = "";
        if (uri != null) {
            bmpPath = uri.getPath();
        }
        return bmpPath;
    }
}
