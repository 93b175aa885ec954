/*
 * Builds favorite records from script-side parameter maps, uploads any attached media to the
 * content service first, and then posts the record over HTTP. It also pages through favorite, tag
 * and source-status queries, and turns stored favorites back into forwarding payloads. There are
 * two add paths. A flat map keyed by the RESULT_ constants goes through addFavorite and the map
 * overload of newInstanceFavorite. A map whose "message" entry is a JSON object is parsed into a
 * CollectionsEvent and goes through addFavoriteUsingJson and the create*Favorite builders. Both
 * paths resolve a dentry id and md5 before building the typed Favorite, and both resolve its icon
 * through getIconUrl. The Context-taking add methods run this blocking work on the io scheduler
 * and deliver the outcome on the Android main thread.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.nd.contentService.ContentService;
import com.nd.module_collections.CollectionsComponent;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.AudioFavorite;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.module_collections.sdk.bean.CollectionsEvent;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FileFavorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.sdk.bean.LinkFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.bean.VideoFavorite;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.module_collections.sdk.util.Transmit.TransmitDaoManager;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavoriteOperator {

    // 返回Result 字段
    public static final String RESULT_TYPE = "content_type";
    /**
     * The same key strings serve both directions: they are read from the flat parameter map in
     * addFavorite and written into the maps and JSON objects built for forwarding.
     */
    public static final String RESULT_SOURCE = "source";
    public static final String RESULT_MESSAGE = "message";

    // 返回Result中IMAGE类型的字段
    public static final String RESULT_SMILEY = "smiley";
    /**
     * When this key is present in the flat map, addFavorite takes the upload-by-md5 route before
     * it considers local_path, dentryid or url.
     */
    public static final String RESULT_MD5 = "md5";
    public static final String RESULT_SRC = "src";
    public static final String RESULT_WIDTH = "width";
    public static final String RESULT_HEIGHT = "height";
    /**
     * Used as the JSON key of the image sub-object when forwarding, and for LINK images that are
     * not http(s) URLs it also carries the image dentry id.
     */
    public static final String RESULT_IMAGE = "image";

    // 返回Result中FILE类型的字段
    public static final String RESULT_NAME = "name";
    /**
     * The key of the file sub-object inside forwarded FILE messages.
     */
    public static final String RESULT_FILE = "file";
    public static final String RESULT_MIME = "mime";
    public static final String RESULT_SIZE = "size";

    // 返回Result中TEXT类型的字段
    public static final String RESULT_CONTENT = "text";

    // 返回Result中LINK类型的字段
    public static final String RESULT_LINK = "link";
    /**
     * The web link of a LINK favorite; the forwarding builders add it only when it is non-empty.
     */
    public static final String RESULT_LINK_WEB = "link_web";
    public static final String RESULT_SUMMARY = "summary";

    // 返回Result中VIDEO类型的字段
    public static final String RESULT_IMG = "img";
    public static final String RESULT_FROM = "from";
    /**
     * The upload name and the stored title in the flat path; addFavorite rewrites it so that it
     * always carries an extension.
     */
    public static final String RESULT_FILENAME = "filename";

    /**
     * The camel-case "dentryId" is a different map key from the lowercase "dentryid" that
     * addFavorite reads to reuse an existing dentry.
     */
    public static final String RESULT_DENTRYID = "dentryId";
    // 返回Result中AUDIO&VIDEO类型的字段
    public static final String RESULT_DURATION = "dura";
    /**
     * In the flat map this key makes addFavorite upload that local file. The forwarding builders
     * set it only when a local copy of the favorite actually exists.
     */
    public static final String RESULT_LOCALFILE = "local_path";
    public static final String RESULT_AUDIO = "audio";
    public static final String RESULT_VIDEO = "video";
    public static final String RESULT_TITLE = "title";

    /**
     * Wraps the per-type payload in forwarded JSON. It is distinct from RESULT_CONTENT, which is
     * "text".
     */
    public static final String RESULT_MESSAGE_CONTENT = "content";
    public static final String RESULT_COLLECTION_SELECTED = "selected_collection";

    private static final String TAG = "FavoriteOperator";
    /**
     * Every member is static, so the constructor is private. Its guarded body cannot run because
     * Boolean.FALSE unboxes to false.
     */
    private FavoriteOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs the blocking addFavorite on the RxJava io scheduler and hands the outcome to
     * FavoriteAddSubscriber on the main thread. The subscription is not returned, so the caller
     * cannot cancel it, unlike addFavoriteUsingJson.
     */
    public static void addFavorite(Context context,  final MapScriptable pare) {




        Observable.create(new AddFavoriteOnSubscribe(pare))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteAddSubscriber(context));
    }

    /**
     * 新增收藏
     *
     * @param pare 参数
     * @return 新增的收藏
     * @throws DaoException
     * @throws ResourceException
     */
    @SuppressWarnings("unchecked")
    public static Favorite addFavorite(MapScriptable pare) throws DaoException, ResourceException {
        Favorite result = null;
        // startTime and the later per-stage timestamps only feed log lines that report elapsed
        // milliseconds for upload, post and the whole add.
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "addFavorite :: 收藏开始 [" + startTime + "]");
        String dentryId = null;
        String md5 = null;
        // Only AUDIO, IMAGE, FILE, LINK and VIDEO go through filename fixing and upload, and this
        // comparison is case-sensitive. TEXT, or a lowercase type such as "image", skips straight
        // to building the favorite with a null dentryId and md5.
        String content_type = parseString(pare.get(RESULT_TYPE));
        if ("AUDIO".equals(content_type) || "IMAGE".equals(content_type) || "FILE".equals(content_type) || "LINK".equals(content_type) || "VIDEO".equals(content_type)) {
            //处理无文件名称
            if (TextUtils.isEmpty(parseString(pare.get(RESULT_FILENAME)))) {
                // A missing name becomes "no_name." plus the mime value, so mime "png" gives
                // "no_name.png". The name is written back into the map, and newInstanceFavorite
                // later reads it from there.
                pare.put(RESULT_FILENAME, "no_name." + parseString(pare.get(RESULT_MIME)));
            } else if (parseString(pare.get(RESULT_FILENAME)).indexOf(".") < 0) {
                // 文件名称 没加后缀
                pare.put(RESULT_FILENAME, parseString(pare.get(RESULT_FILENAME)) + "." + parseString(pare.get(RESULT_MIME)));  // 增加后缀
            }
            // If none of md5, local_path, dentryid or url is present, this block uploads nothing
            // and dentryId and md5 stay null.
            long uploadStartTime = System.currentTimeMillis(); // 文件上传开始
            Log.i(TAG, "addFavorite :: 上传开始 [" + uploadStartTime + "]");
            // The upload source is chosen in a fixed priority: md5, then local_path, then
            // dentryid, then url. Only the first key present is used. With md5, the hash from the
            // map is reused as-is and the server is asked to create a dentry from content it
            // already holds.
            if (pare.containsKey(RESULT_MD5)) {
                Dentry dentry = TransmitDaoManager.quickUploadByMd5(parseString(pare.get("md5")), parseString(pare.get(RESULT_FILENAME)));
                dentryId = parseString(dentry.getDentryId());
                md5 = parseString(pare.get("md5"));
            } else if (pare.containsKey(RESULT_LOCALFILE)) {
                Dentry dentry = null;
                try {
                    // A quick upload is tried first. If it throws DaoException, a normal
                    // synchronous upload is tried instead. In both cases the md5 is read from the
                    // returned dentry's inode, not from the map.
                    dentry = TransmitDaoManager.quickUpload(parseString(pare.get(RESULT_LOCALFILE)), parseString(pare.get(RESULT_FILENAME)));
                } catch (DaoException de) {
                    dentry = TransmitDaoManager.normalUploadSync(parseString(pare.get(RESULT_LOCALFILE)), parseString(pare.get(RESULT_FILENAME)));
                }
                dentryId = parseString(dentry.getDentryId());
                md5 = dentry.getINode().getMd5();
            } else if (pare.containsKey("dentryid")) {
                // The existing dentry is fetched by UUID only to read its md5. It is then
                // quick-uploaded by that md5 under the new filename, which yields a new dentry id.
                // A malformed id makes UUID.fromString throw IllegalArgumentException.
                Dentry.DentryBuilder builder = new Dentry.DentryBuilder();
                Dentry dentry = builder.build();
                dentry = Dentry.get(UUID.fromString(parseString(pare.get("dentryid"))), null);
                md5 = dentry.getINode().getMd5();
                dentry = TransmitDaoManager.quickUploadByMd5(md5, parseString(pare.get(RESULT_FILENAME)));
                dentryId = parseString(dentry.getDentryId());
            } else if (pare.containsKey("url")) {
                // For a url, the url string itself is passed on as dentryId and md5 stays null.
                dentryId = parseString(pare.get("url"));
            }
            Log.i(TAG, "addFavorite :: 上传结束，耗时-->" + parseString(System.currentTimeMillis() - uploadStartTime));


        }


        // Null comes back for an unknown type or a missing required field. In that case nothing is
        // posted and this method returns null.
        Favorite newFavorite = newInstanceFavorite(pare, dentryId, md5);
        if (newFavorite != null) {
            long postStartTime = System.currentTimeMillis(); // post请求开始
            Log.i(TAG, "addFavorite :: 提交收藏，post请求开始 [" + postStartTime + "]");
            // A blocking HTTP post. The returned Favorite is the server's view of the new record,
            // not newFavorite.
            result = CollectionsHttpCom.postAddFavorite(newFavorite);
            Log.i(TAG, "addFavorite :: 提交收藏，post完成，耗时-->" + parseString(System.currentTimeMillis() - postStartTime));

            // Both the caller's parameters and the server result are passed on, so tip settings
            // can be drawn from the request onto the returned favorite.
            FavoriteTipsUtils.applyTipsConfig(pare, result);
            Log.i(TAG, "addFavorite :: 收藏完成，总耗时-->" + parseString(System.currentTimeMillis() - startTime));
        }
        return result;
    }

    /**
     * 使用json参数新增收藏
     *
     * @param context
     * @param pare
     * @return
     */
    public static Subscription addFavoriteUsingJson(Context context, final MapScriptable pare) {
        // The subscription is returned so the caller can unsubscribe. The result or failure is
        // delivered to FavoriteAddFallbackSubscriber on the main thread.
        return Observable.create(new AddFavoriteJsonOnSubscribe(pare))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteAddFallbackSubscriber(context));
    }

    /**
     * @param pare {"mode":"json","message":{"source":"","source_id":"","title":"","content_type":"","icon":"","content":{"image":"","smiley":"","video":"","file":"","empty":"","name":""},"scores":"","tags":[]}}
     * @return
     * @throws DaoException
     * @throws ResourceException
     */
    public static Favorite addFavoriteUsingJson(MapScriptable pare) throws DaoException, ResourceException {
        // Each validation step below logs and returns null without posting: the message must
        // parse, the type must be supported, content must be non-null, and VIDEO sizes must be
        // positive.
        Favorite result = null;

        CollectionsEvent event = convertCollectionsEvent(pare);
        if (event == null) {
            Log.e(TAG, "addFavoriteUsingJson:collectionsEvent is null");
            return result;
        }

        // Every later branch compares content_type case-sensitively against the upper-case names.
        String contentType = event.getContent_type();
        if (!ContentType.isSupportedType(contentType)) {
            Log.e(TAG, "Unsupported content type:" + contentType);
            return result;
        }

        CollectionsEvent.ContentBean contentBean = event.getContent();
        if (contentBean == null) {
            Log.e(TAG, "The content of favorite may not be null.");
            return result;
        }

        /*
         * 处理无文件名称
         */
        String md5 = null;
        String dentryId = null;
        String localPath = null;
        // The title fix runs for every supported type, TEXT included. For example, title "clip"
        // with mime "mp4" becomes "clip.mp4", and an empty title becomes "no_name.mp4".
        String fileExtension = contentBean.getMime();
        String contentTitle = contentBean.getTitle();
        if (TextUtils.isEmpty(contentTitle)) {
            contentBean.setTitle("no_name." + fileExtension);
        } else if (contentTitle.indexOf(".") < 0) {
            // 文件名称 没加后缀
            contentBean.setTitle(contentTitle + "." + fileExtension);  // 增加后缀
        }

        // LINK shares the image bean with IMAGE because a link's thumbnail is stored as an image
        // dentry.
        if ("IMAGE".equals(contentType) || ContentType.LINK.equals(contentType)) {
            CollectionsEvent.ContentBean.ImageBean image = contentBean.getImage();
            if (image != null) {
                md5 = image.getMd5();
                localPath = image.getLocal_path();
                dentryId = image.getDentryid();
            }
        } else if ("AUDIO".equals(contentType)) {
            CollectionsEvent.ContentBean.AudioBean audio = contentBean.getAudio();
            if (audio != null) {
                md5 = audio.getMd5();
                localPath = audio.getLocal_path();
                dentryId = audio.getDentryid();
            }
        } else if ("VIDEO".equals(contentType)) {

            // A capture, when present, must carry a positive numeric size, so "0" and "-5" are
            // both rejected. A non-numeric size makes Long.valueOf throw NumberFormatException,
            // which is not caught here and reaches the caller.
            if (null != event.getContent().getCapture()){
                if(TextUtils.isEmpty(event.getContent().getCapture().getSize())){
                    Log.e(TAG, "collections error:The size of capture for VIDEO is illegal, size is null");
                    return result;
                }else if( 0 >= Long.valueOf(event.getContent().getCapture().getSize())){
                    Log.e(TAG, "collections error:The size of capture for VIDEO is illegal, size=0");
                    return result;
                }
            }
            CollectionsEvent.ContentBean.VideoBean video = contentBean.getVideo();
            if (video != null) {
                md5 = video.getMd5();
                localPath = video.getLocal_path();
                dentryId = video.getDentryid();
            }
            // contentBean was already checked as non-null, so this video size check always runs
            // for VIDEO. It has the same rules as the capture check above.
            if (null != event.getContent()){
                if(TextUtils.isEmpty(event.getContent().getSize())){
                    Log.e(TAG, "collections error:The size of VIDEO is illegal, size is null");
                    return result;
                }else if( 0 >= Long.valueOf(event.getContent().getSize())){
                    Log.e(TAG, "collections error:The size of VIDEO is illegal, size=0");
                    return result;
                }
            }
        } else if ("FILE".equals(contentType)) {
            CollectionsEvent.ContentBean.FileBean file = contentBean.getFile();
            if (file != null) {
                md5 = file.getMd5();
                localPath = file.getLocal_path();
                dentryId = file.getDentryid();
            }
        }

        // getDentry uploads or reuses media by the same md5, local path, dentry id priority as the
        // flat path. When it returns a dentry, its md5 and id replace the values from the bean.
        // When it returns null (all three empty), the bean values are kept.
        Dentry dentry = getDentry(md5, localPath, dentryId, contentBean.getTitle());
        if (dentry != null) {
            md5 = dentry.getINode().getMd5();
            dentryId = parseString(dentry.getDentryId());
        }

        // The favorite is built only after uploading, so a rejected build can still leave uploaded
        // content behind on the content service.
        Favorite newFavorite = newInstanceFavorite(event, dentryId, md5);
        if (newFavorite == null) {
            Log.e(TAG, "The favorite is null");
            return result;
        }

        // The server response gets margintop and tagview_enable copied from the request, because
        // the posted favorite never carried them.
        result = CollectionsHttpCom.postAddFavorite(newFavorite);
        if (result != null) {
            result.setMargintop(event.getMargintop());
            result.setTagview_enable(event.isTagview_enable());
        }
        return result;
    }

    /**
     * 将参数中的message解析为{@link CollectionsEvent}
     *
     * @param pare 参数
     * @return 解析结果，失败时为null
     */
    public static CollectionsEvent convertCollectionsEvent(MapScriptable pare) {
        CollectionsEvent event = null;
        // The "message" value must be an org.json JSONObject. It is serialised back to text and
        // parsed by fastjson, and any parse error yields null.
        JSONObject message = (JSONObject) pare.get(RESULT_MESSAGE);
        if (message == null) {
            Log.e(CollectionsComponent.class.getName(), "convertCollectionsEvent:the pare may not contain the key 'message' or the value maybe null");
        } else {
            String json = message.toString();
            try {
                event = JSON.parseObject(json, CollectionsEvent.class);
            } catch (Exception e) {
                Log.e(TAG, "Convert json into CollectionsEvent object error:" + e);
                event = null;
            }
        }
        return event;
    }

    /**
     * Returns null when md5, localPath and dentryId are all empty. Otherwise it follows the same
     * priority and quick-upload fallback as addFavorite. The dentryId branch reads the existing
     * md5 and re-uploads under title, which gives a new dentry.
     */
    private static Dentry getDentry(String md5, String localPath, String dentryId, String title) throws DaoException {
        Dentry dentry = null;

        if (!TextUtils.isEmpty(md5)) {
            dentry = TransmitDaoManager.quickUploadByMd5(md5, title);
        } else if (!TextUtils.isEmpty(localPath)) {
            try {
                dentry = TransmitDaoManager.quickUpload(localPath, title);
            } catch (DaoException de) {
                dentry = TransmitDaoManager.normalUploadSync(localPath, title);
            }
        } else if (!TextUtils.isEmpty(dentryId)) {
            Dentry.DentryBuilder builder = new Dentry.DentryBuilder();
            builder.build();
            String orDentryId = Dentry.get(UUID.fromString(dentryId), null).getINode().getMd5();
            dentry = TransmitDaoManager.quickUploadByMd5(orDentryId, title);
        }
        return dentry;
    }

    /**
     * 创建Video类型的JavaBean
     *
     * @param contentBean {@link CollectionsEvent.ContentBean}
     * @param dentryId    视频ID
     * @param md5         视频文件的MD5值
     * @return 创建好的Video类型收藏
     * @throws DaoException
     */
    public static Favorite createVideoFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) throws DaoException {
        // The capture (thumbnail) is resolved and uploaded first, using the content title as its
        // name. A VIDEO favorite is produced only if the capture gained both an id and an md5 and
        // the video itself has a dentryId and md5. Failed numeric fields become -1, so width "abc"
        // gives -1.
        Favorite result = null;

        Capture capture = null;
        CollectionsEvent.ContentBean.CaptureBean captureBean = contentBean.getCapture();
        if (captureBean != null) {
            String captureMd5 = captureBean.getMd5();
            String localPath = captureBean.getLocal_path();
            String captureDentryId = captureBean.getDentryid();
            Dentry dentry = getDentry(captureMd5, localPath, captureDentryId, contentBean.getTitle());
            if (null != dentry) {
                captureDentryId = parseString(dentry.getDentryId());
                captureMd5 = dentry.getINode().getMd5();
                // 创建Capture类型的JavaBean
                if (!TextUtils.isEmpty(captureDentryId) && !TextUtils.isEmpty(captureMd5)) {
                    String mime = captureBean.getMime();
                    int width = parseInt(captureBean.getWidth());
                    int height = parseInt(captureBean.getHeight());
                    long size = parseLong(captureBean.getSize());
                    String alt = captureBean.getAlt();
                    capture = new Capture();
                    capture.alt = alt;
                    capture.image = captureDentryId;
                    capture.md5 = captureMd5;
                    capture.mime = mime;
                    capture.width = width;
                    capture.height = height;
                    capture.size = size;
                }
            }
        }

        // A missing capture alone is enough to reject the video, even when the video's own ids are
        // present.
        if (capture == null || TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(md5)) {
            Log.e(TAG, "[createVideoFavorite]The Thumbnail, md5 or video url is null");
        } else {
            // 创建VIDEO类型的JavaBean
            String title = contentBean.getTitle();
            String mime = contentBean.getMime();
            int width = parseInt(contentBean.getWidth());
            int height = parseInt(contentBean.getHeight());
            long size = parseLong(contentBean.getSize());
            int dura = parseInt(contentBean.getDura());
            result = new VideoFavorite(dentryId, title, mime, width, height,
                    size, capture, dura, md5);
        }

        return result;
    }

    /**
     * 创建Audio类型的JavaBean
     */
    public static Favorite createAudioFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        // Requires both dentryId and md5. Size and dura fall back to -1 when absent or not
        // numeric.
        Favorite result = null;

        if (TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(md5)) {
            Log.e(TAG, "[createAudioFavorite]The md5 or audio url is null");
        } else {
            String title = contentBean.getTitle();
            String mime = contentBean.getMime();
            long size = parseLong(contentBean.getSize());
            int dura = parseInt(contentBean.getDura());
            result = new AudioFavorite(dentryId, title, mime, dura, size, md5);
        }

        return result;
    }

    /**
     * 创建Link类型的JavaBean
     */
    public static Favorite createLinkFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        // Only the link URL is required, and dentryId and md5 may be null. The image size,
        // dimensions, alt and mime are attached only when a thumbnail dentryId exists.
        Favorite result = null;
        String link = contentBean.getLink();
        if (TextUtils.isEmpty(link)) {
            Log.e(TAG, "[createLinkFavorite]The link url is null");
        } else {
            String text = contentBean.getText();
            String linkWeb = contentBean.getLink_web();
            String title = contentBean.getTitle();
            result = new LinkFavorite(link, dentryId, text, linkWeb, md5, title);
            if (!TextUtils.isEmpty(dentryId)) {
                String mime = contentBean.getMime();
                int width = parseInt(contentBean.getWidth());
                int height = parseInt(contentBean.getHeight());
                long size = parseLong(contentBean.getSize());

                ((LinkFavorite) result).setImageSize(size);
                ((LinkFavorite) result).setImageWidth(width);
                ((LinkFavorite) result).setImageHeight(height);
                ((LinkFavorite) result).setImageAlt(contentBean.getAlt());
                ((LinkFavorite) result).setImageMime(mime);
            }
        }
        return result;
    }

    /**
     * 创建Text类型的JavaBean
     */
    public static Favorite createTextFavorite(CollectionsEvent.ContentBean contentBean) {
        // An empty or null text rejects the favorite. No upload ids are involved.
        Favorite result = null;
        String text = contentBean.getText();
        if (!TextUtils.isEmpty(text)) {
            result = new TextFavorite(text);
        } else {
            Log.e(TAG, "[createTextFavorite]The text is null");
        }
        return result;
    }

    /**
     * 创建File类型的JavaBean
     */
    public static Favorite createFileFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        // Requires both ids. Size falls back to -1 when it cannot be parsed.
        Favorite result = null;
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.e(TAG, "[createFileFavorite]The md5 or file url is null");
        } else {
            String title = contentBean.getTitle();
            String mime = contentBean.getMime();
            long size = parseLong(contentBean.getSize());
            result = new FileFavorite(dentryId, title, mime, size, md5);
        }
        return result;
    }

    /**
     * 创建Image类型的JavaBean
     */
    public static Favorite createImageFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        // Requires both ids. Width, height and size fall back to -1 when absent or not numeric.
        Favorite result = null;
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.e(TAG, "[createImageFavorite]The md5 or image url is null");
        } else {
            String title = contentBean.getTitle();
            String mime = contentBean.getMime();
            int width = parseInt(contentBean.getWidth());
            int height = parseInt(contentBean.getHeight());
            long size = parseLong(contentBean.getSize());
            result = new ImageFavorite(dentryId, title, mime, width, height, md5, size);
        }
        return result;
    }

    /**
     * 根据解析后的消息内容创建一个收藏对象
     *
     * @param collectionsEvent
     * @param dentryId
     * @param md5
     * @return 创建的收藏对象
     * @throws DaoException
     */
    public static Favorite newInstanceFavorite(CollectionsEvent collectionsEvent, String dentryId, String md5) throws DaoException {
        // The type is dispatched case-sensitively. An unsupported type, or a builder that rejects
        // its input, yields null. Only a non-null result gets the shared source, title, tags,
        // score and icon. The icon lookup may itself upload a file and throw DaoException.
        Favorite result = null;

        CollectionsEvent.ContentBean contentBean = collectionsEvent.getContent();
        if (contentBean == null) {
            Log.e(TAG, "[newInstanceFavorite]The content of favorite is null.");
            return result;
        }

        String contentType = collectionsEvent.getContent_type();
        if ("IMAGE".equals(contentType)) {
            result = createImageFavorite(contentBean, dentryId, md5);
        } else if ("FILE".equals(contentType)) {
            result = createFileFavorite(contentBean, dentryId, md5);
        } else if ("TEXT".equals(contentType)) {
            result = createTextFavorite(contentBean);
        } else if ("LINK".equals(contentType)) {
            result = createLinkFavorite(contentBean, dentryId, md5);
        } else if ("AUDIO".equals(contentType)) {
            result = createAudioFavorite(contentBean, dentryId, md5);
        } else if ("VIDEO".equals(contentType)) {
            result = createVideoFavorite(contentBean, dentryId, md5);
        }

        if (result != null) {
            result.setSourceId(collectionsEvent.getSource_id());
            result.setSource(collectionsEvent.getSource());
            result.setTitle(collectionsEvent.getTitle());
            result.setTags(collectionsEvent.getTags());
            result.setScore(collectionsEvent.getScore());
            result.setIcon(getIconUrl(collectionsEvent.getIcon()));
        }

        return result;
    }

    /**
     * 获取Icon的URL：
     * 如果是dentryid开头，则按文件系统中的文件拼装URL；
     * 如果是http开头的文件，则直接使用；
     * 如果是file开头文件，则需要首先上传到文件系统，再拼装URL
     *
     * @param icon
     * @return >>>http开头 直接返回
     * >>>dentryid开头 dentryid://{uuid}
     * >>>file开头 file://xxx.png  去掉file://取到文件路径
     */
    public static String getIconUrl(String icon) throws DaoException {
        String result = "";

        if (TextUtils.isEmpty(icon)) {
            return result;
        }

        if (icon.startsWith("http://") || icon.startsWith("https://")) {
            result = icon;
        } else if (icon.startsWith("dentryid://")) {
            // 已在文件系统中，直接拼装URL即可
            String dentryId = icon.replace("dentryid://", "");
            Dentry.DentryBuilder builder = new Dentry.DentryBuilder();
            Dentry dentry = builder.build();
            dentry = Dentry.get(UUID.fromString(dentryId), null);
            // Re-uploads by md5 under the dentry's own name, and the download URL is built from
            // the id of the dentry that comes back.
            dentry = TransmitDaoManager.quickUploadByMd5(dentry.getINode().getMd5(), dentry.getName());
            result = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
        } else if (icon.startsWith("file://")) {
            icon = icon.replace("file://", "");
            File file = new File(icon);
            Dentry dentry = null;
            try {
                // Quick upload is tried first and normal upload on DaoException. If the normal
                // upload returns null, the result stays "".
                dentry = TransmitDaoManager.quickUpload(icon, file.getName());
                result = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
            } catch (DaoException de) {
                dentry = TransmitDaoManager.normalUploadSync(icon, file.getName());
                if (null != dentry) {
                    result = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
                }
            }
        }

        return result;
    }

    /**
     * 根据参数对象创建一个收藏对象
     *
     * @param pare
     * @param dentryId
     * @param md5
     * @return
     * @throws DaoException
     */
    public static Favorite newInstanceFavorite(MapScriptable pare,
                                                String dentryId, String md5) throws DaoException {
        // content_type must be present, because a missing key makes parseString return null before
        // equalsIgnoreCase. Here, unlike the JSON path, types match regardless of case, and
        // unparsable numbers default to 0 rather than -1.
        Favorite favorite = null;
        String content_type = parseString(pare.get(RESULT_TYPE));
        if (content_type.equalsIgnoreCase("IMAGE")) {
            favorite = new ImageFavorite(
                    dentryId,
                    parseString(pare.get(RESULT_FILENAME)),
                    parseString(pare.get(RESULT_MIME)),
                    parseInt(parseString(pare.get(RESULT_WIDTH)), 0),
                    parseInt(parseString(pare.get(RESULT_HEIGHT)), 0),
                    md5,
                    parseLong(parseString(pare.get(RESULT_SIZE)), 0));
        } else if (content_type.equalsIgnoreCase("FILE")) {
            // FILE needs a size entry. Without one, null is returned before any shared field is
            // set.
            if (null == pare.get(RESULT_SIZE)) {
                return favorite;
            }
            favorite = new FileFavorite(
                    dentryId,
                    parseString(pare.get(RESULT_FILENAME)),
                    parseString(pare.get(RESULT_MIME)),
                    parseLong(parseString(pare.get(RESULT_SIZE)), 0),
                    md5);
        } else if (content_type.equalsIgnoreCase("TEXT")) {
            // TEXT has no validation, so a missing text still builds a favorite.
            favorite = new TextFavorite(parseString(pare.get(RESULT_CONTENT)));
        } else if (content_type.equalsIgnoreCase("LINK")) {

            // LINK needs a non-empty link. The title comes from "link_title", not from the
            // filename.
            if (TextUtils.isEmpty(parseString(pare.get(RESULT_LINK)))) {
                return favorite;
            }

            favorite = new LinkFavorite(
                    parseString(pare.get(RESULT_LINK)),
                    dentryId,
                    parseString(pare.get(RESULT_CONTENT)),
                    parseString(pare.get(RESULT_LINK_WEB)),
                    md5,
                    parseString(pare.get("link_title")));

            // Thumbnail attributes come from the img_* keys, and each is applied only when its key
            // is present and a thumbnail dentryId exists.
            if (!TextUtils.isEmpty(dentryId)) {

                if (pare.containsKey("img_size")) {
                    long size = parseLong(parseString(pare.get("img_size")), 0);
                    ((LinkFavorite) favorite).setImageSize(size);
                }
                if (pare.containsKey("img_width")) {
                    int img_width = parseInt(parseString(pare.get("img_width")), 0);
                    ((LinkFavorite) favorite).setImageWidth(img_width);
                }
                if (pare.containsKey("img_height")) {
                    int img_height = parseInt(parseString(pare.get("img_height")), 0);
                    ((LinkFavorite) favorite).setImageHeight(img_height);
                }

                if (pare.containsKey("img_alt")) {
                    String img_alt = parseString(pare.get("img_alt"));
                    ((LinkFavorite) favorite).setImageAlt(img_alt);
                }

                if (pare.containsKey("img_mime")) {
                    String img_mime = parseString(pare.get("img_mime"));
                    ((LinkFavorite) favorite).setImageMime(img_mime);
                }
            }
        } else if (content_type.equalsIgnoreCase("AUDIO")) {
            // AUDIO needs a size that is a Long object, because it is cast directly. A value of 0
            // or below is rejected with a log line.
            if (null == pare.get(RESULT_SIZE)) {
                Log.e(TAG, "collections error:The size for AUDIO is illegal, size is null");
                return favorite;
            } else if (0 >= (Long) pare.get(RESULT_SIZE)) {
                Log.e(TAG, "collections error:The size for AUDIO is illegal, size=0");
                return favorite;
            }

            favorite = new AudioFavorite(
                    dentryId,
                    parseString(pare.get(RESULT_FILENAME)),
                    parseString(pare.get(RESULT_MIME)),
                    parseInt(parseString(pare.get(RESULT_DURATION)), 0),
                    parseLong(parseString(pare.get(RESULT_SIZE)), 0),
                    md5);
        } else if (content_type.equalsIgnoreCase("VIDEO")) {
            // VIDEO has no size check here. The "capture" value must already be a Capture object
            // or null.
            favorite = new VideoFavorite(
                    dentryId,
                    parseString(pare.get(RESULT_FILENAME)),
                    parseString(pare.get(RESULT_MIME)),
                    parseInt(parseString(pare.get(RESULT_WIDTH)), 0),
                    parseInt(parseString(pare.get(RESULT_HEIGHT)), 0),
                    parseLong(parseString(pare.get(RESULT_SIZE)), 0),
                    (Capture) pare.get("capture"),
                    parseInt(parseString(pare.get(RESULT_DURATION)), 0),
                    md5);
        } else {
            // Unknown types return null before the shared fields, so the code below always has a
            // non-null favorite.
            return favorite;
        }

        // Shared fields are read straight from the map. "tags" must be a String[] to be applied,
        // and the icon is resolved last, which may upload a file.
        favorite.setSourceId(parseString(pare.get("source_id")));
        favorite.setSource(parseString(pare.get("source")));
        favorite.setTitle(parseString(pare.get("title")));
        String[] tags = (String[]) (String[]) pare.get("tags");
        if (tags != null) {
            favorite.setTags(Arrays.asList(tags));
        }
        favorite.setScore(parseString(pare.get("score")));
        String icon = parseString(pare.get("icon"));
        icon = getIconUrl(icon);

        favorite.setIcon(icon);
        return favorite;
    }

    /**
     * 查询收藏列表 及收藏类型
     *
     * @param offset 偏移量
     * @param limit  限制数量
     * @return 页面数据及总页数
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String tag, int offset, int limit) throws ResourceException {
        // Delegates with an empty content type to the four-argument overload and returns a single
        // page.
        return getFavoriteList("", tag, offset, limit);
    }

    /**
     * 按收藏类型和标签查询收藏列表
     *
     * @param contentType 收藏类型
     * @param tag
     * @param offset      偏移量
     * @param limit       限制数量
     * @return 页面数据及总页数
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String contentType, String tag, int offset, int limit) throws ResourceException {
        // Returns one page of favorites from the server response list.
        ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteList(contentType, tag, offset, limit);

        return result.getList();
    }

    /**
     * 按收藏类型、包含的标签和排除的标签查询收藏列表
     *
     * @param contentType
     * @param tags
     * @param excludeTags
     * @param offset
     * @param limit
     * @throws ResourceException
     */

    public static List<Favorite> getFavoriteList(String contentType, List<String> tags,
                                                 List<String> excludeTags, int offset, int limit) throws ResourceException {
        ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteList(contentType, tags, excludeTags, offset, limit);

        // Unlike the overloads around it, a null response yields null instead of being
        // dereferenced.
        return null != result ? result.getList() : null;
    }

    /**
     * 根据标签ID查找收藏列表
     *
     * @param tagid
     * @param offset
     * @param limit
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteListByTag(String tagid, int offset, int limit) throws ResourceException {
        ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteListByTag(tagid, offset, limit);
        return result.getList();
    }

    /**
     * 根据标签ID查找收藏列表
     *
     * @param tagid
     * @return
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteListByTag(String tagid) throws ResourceException {
        // Fetches pages of 20 until a page is short. For 45 favorites it reads offsets 0, 20 and
        // 40, gets 20, 20 and 5, and stops. With exactly 40 it also reads an empty page at offset
        // 40.
        List<Favorite> result = new ArrayList<Favorite>();
        int offset = 0;

        while (true) {

            List<Favorite> tmp = getFavoriteListByTag(tagid, offset, 20);
            result.addAll(tmp);
            offset += 20;
            if (tmp.size() < 20) {
                break;
            }

        }
        return result;
    }

    /**
     * 根据标签查找收藏列表
     *
     * @param tag
     * @return
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String tag) throws ResourceException {
        // Same paging as getFavoriteListByTag, through the content-type overload with an empty
        // type.
        List<Favorite> result = new ArrayList<Favorite>();
        int offset = 0;

        while (true) {
            List<Favorite> tmp = getFavoriteList("", tag, offset, 20);
            result.addAll(tmp);
            offset += 20;
            if (tmp.size() < 20) {
                break;
            }
        }
        return result;
    }

    /**
     * 删除收藏
     *
     * @param collectionsId 删除收藏集合id
     * @return 删除成功标记
     * @throws ResourceException
     */
    public static boolean deleteFavorite(String collectionsId) throws ResourceException {
        // Always returns true. A failed delete shows up only as the ResourceException thrown by
        // the HTTP call.
        boolean result = true;
        CollectionsHttpCom.deleteFavorite(collectionsId);
        return result;
    }

    /**
     * 分页获取用户的全部收藏标签
     *
     * @param uid
     * @throws ResourceException
     */
    public static List<String> getFavoriteTag(String uid) throws ResourceException {
        // The offset advances by the number of items actually received. Paging stops on a null
        // item list or when fewer than 20 items come back.
        List<String> re = new ArrayList<String>();
        int offset = 0;
        while (true) {
            List<String> result = CollectionsHttpCom.getUserFavoriteTag(uid, offset, 20).getItems();
            if (result != null) {
                re.addAll(result);
                offset += result.size();
            }
            if (result == null || result.size() < 20) {
                break;
            }
        }
        return re;
    }

    /**
     * 获取标签列表
     *
     * @return
     * @throws ResourceException
     */
    public static ResultTagList getTagList() throws ResourceException {
        ResultTagList result = null;
        result = CollectionsHttpCom.getTagList();
        return result;
    }


    /**
     * 获取收藏现状
     *
     * @param pare source_ids : [] 数组
     * @throws ResourceException
     */
    public static ResultPostSources batchGetBySid(MapScriptable pare) throws ResourceException {
        // source_ids must be an ArrayList of strings. Null is returned when it is absent or empty.
        // Otherwise ids are posted in chunks of 50, with totals summed and lists concatenated. For
        // example, 120 ids are posted as [0,50), [50,100) and [100,120).
        ResultPostSources result = null;
        ArrayList<String> ids = (ArrayList<String>) pare.get("source_ids");
        List<String> add = new ArrayList<String>();
        int offset = 0;

        if (ids != null && ids.size() > 0) {
            result = new ResultPostSources();
            ResultPostSources rs = new ResultPostSources();
            int size = 50;

            while (true) {
                add.clear();
                add.addAll(ids);
                // The end index is clamped to the list size, so the last chunk may be shorter than
                // 50. The sublist is a view of the fresh copy in add.
                List<String> list = add.subList(offset, offset + size > ids.size() ? ids.size() : offset + size);
                rs = CollectionsHttpCom.postSources(list);
                result.setTotal(result.getTotal() + rs.getTotal());
                result.getList().addAll(rs.getList());
                offset = offset + size;
                if (offset >= ids.size()) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 转发
     *
     * @param context
     * @param pare
     */
    @SuppressWarnings("unchecked")
    public static void forward(Context context, Favorite pare) {
        // Nothing happens when the favorite or its content is null. VIDEO goes through the IMS
        // JSON event, and every other type through the generic forward event with a flat map.
        if (null != pare && null != pare.content) {
            if (TextUtils.isEmpty(pare.content_type)) {
                Log.e(TAG, "Content type is null");
            } else if ("VIDEO".equals(pare.content_type)) {
                forwardImsMessage(context, pare);
            } else {
                forwardFavorite(context, pare);
            }
        }
    }

    /**
     * Returns null for a null favorite, null content or an empty type. Otherwise it returns the
     * same {"message": json} map that forwardImsMessage sends.
     */
    public static HashMap<String, Object> converUseJson(Context context, Favorite pare) {
        if (null != pare && null != pare.content) {
            if (TextUtils.isEmpty(pare.content_type)) {
                Log.e(TAG, "Content type is null");
            } else {
                return buildForwardingInfoInJson(context, pare);
            }
        }
        return null;
    }

    /**
     * 消息转发，通过appfactory触发event_ims_message_forward事件
     *
     * @param context
     * @param pare    {@link Favorite}
     */
    @SuppressWarnings("unchecked")
    public static void forwardImsMessage(Context context, Favorite pare) {
        // Fires event_ims_message_forward with the JSON-wrapped payload. An
        // IllegalArgumentException raised while building or firing is only logged.
        try {
            HashMap<String, Object> forwardingInfoInJson = buildForwardingInfoInJson(context, pare);
            MapScriptable mapScriptable = new MapScriptable(forwardingInfoInJson);
            AppFactory.instance().triggerEvent(context, "event_ims_message_forward", mapScriptable);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Forward message error:" + e.getMessage());
        }

    }

    /**
     * 以json字符串形式转发消息
     *
     * @param context
     * @param message
     */
    public static void forwardImsMessage(Context context, String message) {
        // The caller supplies the already-serialised message string, which is put under "message"
        // unchanged.
        try {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("message", message);
            AppFactory.instance().triggerEvent(context, "event_ims_message_forward", mapScriptable);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Forward message error:" + e.getMessage());
        }

    }

    /**
     * Fires forward_from_other_module with the flat map from buildForwardingInfo. No exceptions
     * are caught here.
     */
    public static void forwardFavorite(Context context, Favorite pare) {
        HashMap<String, Object> params = buildForwardingInfo(context, pare);
        MapScriptable arguments = new MapScriptable(params);
        AppFactory.instance().triggerEvent(context, "forward_from_other_module", arguments);
    }

    /**
     * 构造转发到其他模块的参数
     *
     * @param context
     * @param pare    {@link Favorite}
     * @return
     */
    public static HashMap<String, Object> buildForwardingInfo(Context context, Favorite pare) {
        // A failure to locate the local file is logged and leaves file null. IMAGE uses the alt
        // text as filename and other types use the title. The local path is added only when the
        // file exists.
        HashMap<String, Object> map = new HashMap<String, Object>();
        String dentryId = null;
        File file = null;

        try {
            file = LocalFileUtil.getPath(context, pare);
        } catch (IOException e) {
            Log.e(TAG, "buildForwardingInfo " + e.getMessage().toString());
        }

        // dentryId is resolved by Favorite.getDentryIdString, while md5, size and the other values
        // come straight from the content fields.
        dentryId = Favorite.getDentryIdString(pare);

        // 公用字段的赋值
        map.put(RESULT_TYPE, pare.content_type);
        map.put(RESULT_CONTENT, pare.content.text);
        map.put(RESULT_MD5, pare.content.md5);
        map.put(RESULT_SIZE, pare.content.size);
        if (pare.content_type.equalsIgnoreCase("IMAGE")) {
            map.put(RESULT_FILENAME, pare.content.alt);
        } else {
            map.put(RESULT_FILENAME, pare.content.title);
        }
        map.put(RESULT_WIDTH, pare.content.width);
        map.put(RESULT_HEIGHT, pare.content.height);
        map.put(RESULT_DURATION, pare.content.dura);

        map.put(RESULT_DENTRYID, dentryId);
        map.put(RESULT_MIME, pare.content.mime);

        if (file != null && file.exists()) {
            map.put(RESULT_LOCALFILE, file.getAbsolutePath());
        }

        // 需要转发到其他模块的字段
        if (pare.content_type.equalsIgnoreCase("LINK")) {
            // LINK adds its own fields on top of the shared ones. The img_* values reuse the
            // content width, height and size, and they are added only when an image id exists.
            map.put(RESULT_TYPE, "LINK");
            map.put(RESULT_LINK, pare.content.link);
            if (!TextUtils.isEmpty(pare.content.linkWeb)) {
                map.put(RESULT_LINK_WEB, pare.content.linkWeb);
            }
            if (!TextUtils.isEmpty(pare.content.title)) {
                map.put(RESULT_TITLE, pare.content.title);
            }
            if (!TextUtils.isEmpty(pare.content.image)) {
                map.put("img_dentryid", pare.content.image);
                if (!TextUtils.isEmpty(pare.content.md5)) {
                    map.put("img_md5", pare.content.md5);
                }
                map.put("img_width", parseString(pare.content.width));
                map.put("img_height", parseString(pare.content.height));
                map.put("img_size", parseString(pare.content.size));
            }
            if (!TextUtils.isEmpty(pare.content.text)) {
                map.put(RESULT_SUMMARY, pare.content.text);
            }
            if (!TextUtils.isEmpty(pare.source)) {
                map.put(RESULT_FROM, pare.source);
            }

        }

        return map;
    }

    /**
     * 使用json参数传递转发信息
     *
     * @param context
     * @param pare
     * @return
     */
    public static HashMap<String, Object> buildForwardingInfoInJson(Context context, Favorite pare) throws IllegalArgumentException {
        // A local file that cannot be found is only logged. The per-type JSON is wrapped in a
        // one-element array, so for an unknown type the message is "[{}]".
        File file = null;
        try {
            file = LocalFileUtil.getPath(context, pare);

        } catch (IOException e) {
            Log.e(TAG, "buildForwardingInfoInJson " + e.getMessage().toString());
        }

        JSONObject messageObj = new JSONObject();
        if ("TEXT".equals(pare.content_type)) {
            formatTextForwardingInfo(messageObj, pare);
        } else if ("LINK".equals(pare.content_type)) {
            formatLinkForwardingInfo(messageObj, pare, file);
        } else if ("IMAGE".equals(pare.content_type)) {
            formatImageForwardingInfo(messageObj, pare, file);
        } else if ("AUDIO".equals(pare.content_type)) {
            formatAudioForwardingInfo(messageObj, pare, file);
        } else if ("FILE".equals(pare.content_type)) {
            formatFileForwardingInfo(messageObj, pare, file);
        } else if ("VIDEO".equals(pare.content_type)) {
            formatVideoForwardingInfo(messageObj, pare, file);
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(messageObj);


        // The array is stored as a string, not as a JSONArray, under "message".
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put(RESULT_MESSAGE, jsonArray.toString());
        return params;
    }

    /**
     * Builds the same per-type JSON as buildForwardingInfoInJson but returns the object itself,
     * without the array and map wrapping.
     */
    public static JSONObject buildForwardInfoInJson(Context context, Favorite pare) throws IllegalArgumentException {
        File file = null;
        try {
            file = LocalFileUtil.getPath(context, pare);

        } catch (IOException e) {
            Log.e(TAG, "buildForwardingInfoInJson " + e.getMessage().toString());
        }

        JSONObject resultObj = new JSONObject();
        if ("TEXT".equals(pare.content_type)) {
            // 处理文本型转发
            formatTextForwardingInfo(resultObj, pare);
        } else if ("LINK".equals(pare.content_type)) {
            // 处理连接型转发
            formatLinkForwardingInfo(resultObj, pare, file);
        } else if ("IMAGE".equals(pare.content_type)) {
            // 处理图片型转发
            formatImageForwardingInfo(resultObj, pare, file);
        } else if ("AUDIO".equals(pare.content_type)) {
            // 处理语音型转发
            formatAudioForwardingInfo(resultObj, pare, file);
        } else if ("FILE".equals(pare.content_type)) {
            // 处理文件型转发
            formatFileForwardingInfo(resultObj, pare, file);
        } else if ("VIDEO".equals(pare.content_type)) {
            // 处理小视频型转发
            formatVideoForwardingInfo(resultObj, pare, file);
        }
        return resultObj;
    }

    /**
     * 构建消息转发的JSON消息
     *
     * @param object {@link JSONObject}
     * @param pare   {@link Favorite}
     */
    public static void formatTextForwardingInfo(JSONObject object, Favorite pare) {
        if (TextUtils.isEmpty(pare.content.text)) {
        }

        // 构建content字段的值
        JSONObject dataObj = new JSONObject();
        fillJsonObject(dataObj, RESULT_CONTENT, pare.content.text);

        // 总的封装
        fillJsonObject(object, RESULT_MESSAGE_CONTENT, dataObj);
        fillJsonObject(object, RESULT_TYPE, pare.content_type);
        fillJsonObject(object, RESULT_SOURCE, pare.getSource());
    }

    /**
     * 构建消息转发的JSON消息
     *
     * @param object {@link JSONObject}
     * @param pare   {@link Favorite}
     * @param file   文件{@link File}
     */
    public static void formatLinkForwardingInfo(JSONObject object, Favorite pare, File file) {
        if (TextUtils.isEmpty(pare.content.link)) {
        }
        if (TextUtils.isEmpty(pare.content.text)) {
        }

        // 构建image字段的值
        JSONObject subObj = new JSONObject();
        // A missing mime is set to "jpeg" on the favorite itself, so the caller's object is
        // changed. An http(s) image goes under "src", and any other value goes under "image" as a
        // dentry id.
        if (!TextUtils.isEmpty(pare.content.image)) {
            if (TextUtils.isEmpty(pare.content.mime)) {
                // 默认使用jpeg格式
                pare.content.mime = "jpeg";
            }
            if (TextUtils.isEmpty(pare.content.md5) && file == null) {
            }
            if (pare.content.width <= 0) {
            }
            if (pare.content.height <= 0) {
            }
            fillJsonObject(subObj, RESULT_MIME, pare.content.mime);
            fillJsonObject(subObj, RESULT_MD5, pare.content.md5);
            if (pare.content.image.startsWith("http://") || pare.content.image.startsWith("https://")) {
                fillJsonObject(subObj, RESULT_SRC, pare.content.image);
            } else {
                fillJsonObject(subObj, RESULT_IMAGE, pare.content.image);
            }

            if (file != null && file.exists()) {
                fillJsonObject(subObj, RESULT_LOCALFILE, file.getAbsolutePath());
            }
            fillJsonObject(subObj, RESULT_WIDTH, parseString(pare.content.width));
            fillJsonObject(subObj, RESULT_HEIGHT, parseString(pare.content.height));

        }

        // 构建content字段的值
        JSONObject dataObj = new JSONObject();
        // The image sub-object is always present, and it is an empty {} when the favorite has no
        // image.
        fillJsonObject(dataObj, RESULT_IMAGE, subObj);
        fillJsonObject(dataObj, RESULT_TYPE, "LINK");
        fillJsonObject(dataObj, RESULT_LINK, pare.content.link);
        if (!TextUtils.isEmpty(pare.content.linkWeb)) {
            fillJsonObject(dataObj, RESULT_LINK_WEB, pare.content.linkWeb);
        }
        if (!TextUtils.isEmpty(pare.content.title)) {
            fillJsonObject(dataObj, RESULT_TITLE, pare.content.title);
        }
        // A null summary or link is dropped rather than written, because fillJsonObject passes
        // null through to JSONObject.put.
        fillJsonObject(dataObj, RESULT_SUMMARY, pare.content.text);

        if (!TextUtils.isEmpty(pare.source)) {
            fillJsonObject(dataObj, RESULT_FROM, pare.source);
        }

        // 总的封装
        fillJsonObject(object, RESULT_MESSAGE_CONTENT, dataObj);
        fillJsonObject(object, RESULT_TYPE, pare.content_type);
        fillJsonObject(object, RESULT_SOURCE, pare.getSource());
    }

    /**
     * 构建消息转发的JSON消息
     *
     * @param object {@link JSONObject}
     * @param pare   {@link Favorite}
     * @param file   文件{@link File}
     */
    public static void formatImageForwardingInfo(JSONObject object, Favorite pare, File file) {
        if (TextUtils.isEmpty(pare.content.mime)) {
        }
        if (TextUtils.isEmpty(pare.content.md5) && file == null) {
        }
        if (pare.content.width <= 0) {
        }
        if (pare.content.height <= 0) {
        }

        // 构建content字段的值
        JSONObject dataObj = new JSONObject();
        // Shape: content holds mime, width, height and an image object with md5, src, the optional
        // local_path and an always-empty smiley.
        fillJsonObject(dataObj, RESULT_MIME, pare.content.mime);

        // 构建image字段的值
        JSONObject subObj = new JSONObject();
        fillJsonObject(subObj, RESULT_MD5, pare.content.md5);
        fillJsonObject(subObj, RESULT_SRC, pare.content.image);

        if (file != null && file.exists()) {
            fillJsonObject(subObj, RESULT_LOCALFILE, file.getAbsolutePath());
        }

        fillJsonObject(subObj, RESULT_SMILEY, "");

        fillJsonObject(dataObj, RESULT_IMAGE, subObj);

        fillJsonObject(dataObj, RESULT_WIDTH, parseString(pare.content.width));
        fillJsonObject(dataObj, RESULT_HEIGHT, parseString(pare.content.height));

        // 总的封装
        fillJsonObject(object, RESULT_MESSAGE_CONTENT, dataObj);
        fillJsonObject(object, RESULT_TYPE, pare.content_type);
        fillJsonObject(object, RESULT_SOURCE, pare.getSource());
    }

    /**
     * 构建消息转发的JSON消息
     *
     * @param resultObj {@link JSONObject}
     * @param pare      {@link Favorite}
     * @param file      文件{@link File}
     */
    public static void formatAudioForwardingInfo(JSONObject resultObj, Favorite pare, File file) {
        if (TextUtils.isEmpty(pare.content.mime)) {
        }
        if (TextUtils.isEmpty(pare.content.md5) && file == null) {
        }
        if (pare.content.dura <= 0) {
        }
        if (pare.content.size <= 0) {
        }

        // 构建content字段的值
        JSONObject dataObj = new JSONObject();

        // Shape: content holds mime, name (the title), dura, size and an audio object with md5 and
        // the local_path when the file exists.
        fillJsonObject(dataObj, RESULT_MIME, pare.content.mime);
        fillJsonObject(dataObj, RESULT_NAME, pare.content.title);

        // 构建audio字段的值
        JSONObject subObj = new JSONObject();
        fillJsonObject(subObj, RESULT_MD5, pare.content.md5);
        if (file != null && file.exists()) {
            fillJsonObject(subObj, RESULT_LOCALFILE, file.getAbsolutePath());
        }

        fillJsonObject(dataObj, RESULT_AUDIO, subObj);

        fillJsonObject(dataObj, RESULT_DURATION, parseString(pare.content.dura));
        fillJsonObject(dataObj, RESULT_SIZE, parseString(pare.content.size));

        // 总的封装
        fillJsonObject(resultObj, RESULT_MESSAGE_CONTENT, dataObj);
        fillJsonObject(resultObj, RESULT_TYPE, pare.content_type);
        fillJsonObject(resultObj, RESULT_SOURCE, pare.getSource());
    }

    /**
     * 构建消息转发的JSON消息
     *
     * @param resultObj {@link JSONObject}
     * @param pare      {@link Favorite}
     * @param file      文件{@link File}
     */
    public static void formatFileForwardingInfo(JSONObject resultObj, Favorite pare, File file) {
        if (TextUtils.isEmpty(pare.content.mime)) {
        }
        if (TextUtils.isEmpty(pare.content.md5) && file == null) {
        }
        if (pare.content.size <= 0) {
        }

        // 构建content字段的值
        JSONObject dataObj = new JSONObject();

        // Shape: content holds mime, name, size and a file object with md5 and the local_path when
        // the file exists.
        fillJsonObject(dataObj, RESULT_MIME, pare.content.mime);
        fillJsonObject(dataObj, RESULT_NAME, pare.content.title);

        // 构建file字段的值
        JSONObject subObj = new JSONObject();
        fillJsonObject(subObj, RESULT_MD5, pare.content.md5);

        if (file != null && file.exists()) {
            fillJsonObject(subObj, RESULT_LOCALFILE, file.getAbsolutePath());
        }

        fillJsonObject(dataObj, RESULT_FILE, subObj);
        fillJsonObject(dataObj, RESULT_SIZE, parseString(pare.content.size));

        // 总的封装
        fillJsonObject(resultObj, RESULT_MESSAGE_CONTENT, dataObj);
        fillJsonObject(resultObj, RESULT_TYPE, pare.content_type);
        fillJsonObject(resultObj, RESULT_SOURCE, pare.getSource());
    }

    /**
     * 构建消息转发的JSON消息
     *
     * @param object {@link JSONObject}
     * @param pare   {@link Favorite}
     * @param file   文件{@link File}
     */
    public static void formatVideoForwardingInfo(JSONObject object, Favorite pare, File file) {
        if (TextUtils.isEmpty(pare.content.mime)) {
        }
        if (TextUtils.isEmpty(pare.content.md5) && file == null) {
        }
        if (pare.content.dura <= 0) {
        }
        if (pare.content.size <= 0) {
        }
        if (pare.content.width <= 0) {
        }
        if (pare.content.height <= 0) {
        }

        // 构建content字段的值
        JSONObject dataObj = new JSONObject();
        // The thumbnail block is added only when the capture has an image id. A null capture
        // leaves the thumbnail block out.
        if (pare.content.capture != null && !TextUtils.isEmpty(pare.content.capture.image)) {

            if (TextUtils.isEmpty(pare.content.capture.mime)) {
            }
            if (TextUtils.isEmpty(pare.content.capture.md5)) {
            }
            if (pare.content.capture.size <= 0) {
            }
            if (pare.content.capture.width <= 0) {
            }
            if (pare.content.capture.height <= 0) {
            }

            // The thumbnail object always has an empty local_path, and its dentryId is the
            // capture's image id.
            JSONObject subObj = new JSONObject();
            fillJsonObject(subObj, RESULT_MIME, pare.content.capture.mime);
            fillJsonObject(subObj, RESULT_MD5, pare.content.capture.md5);
            fillJsonObject(subObj, RESULT_DENTRYID, pare.content.capture.image);
            fillJsonObject(subObj, RESULT_LOCALFILE, "");
            fillJsonObject(subObj, RESULT_WIDTH, parseString(pare.content.capture.width));
            fillJsonObject(subObj, RESULT_HEIGHT, parseString(pare.content.capture.height));
            fillJsonObject(subObj, RESULT_SIZE, parseString(pare.content.capture.size));
            fillJsonObject(dataObj, RESULT_IMG, subObj);
        }

        // 构建video字段的值
        JSONObject subObj = new JSONObject();
        fillJsonObject(subObj, RESULT_MIME, pare.content.mime);
        fillJsonObject(subObj, RESULT_MD5, pare.content.md5);
        fillJsonObject(subObj, RESULT_DENTRYID, pare.content.video);

        if (file != null && file.exists()) {
            fillJsonObject(subObj, RESULT_LOCALFILE, file.getAbsolutePath());
        }
        fillJsonObject(subObj, RESULT_WIDTH, parseString(pare.content.width));
        fillJsonObject(subObj, RESULT_HEIGHT, parseString(pare.content.height));
        fillJsonObject(subObj, RESULT_SIZE, parseString(pare.content.size));
        fillJsonObject(subObj, RESULT_DURATION, parseString(pare.content.dura));
        fillJsonObject(dataObj, RESULT_VIDEO, subObj);

        fillJsonObject(object, RESULT_MESSAGE_CONTENT, dataObj);
        fillJsonObject(object, RESULT_TYPE, pare.content_type);
        fillJsonObject(object, RESULT_SOURCE, pare.getSource());
    }

    /**
     * 填充一个{@link JSONObject}
     *
     * @param object {@link JSONObject}
     * @param name   字段名
     * @param value  字段值
     */
    private static void fillJsonObject(JSONObject object, String name, Object value) {
        // A JSONException is logged and swallowed, so the field is simply absent. Passing a null
        // value removes the key in org.json, which is how null content fields disappear from the
        // output.
        try {
            object.put(name, value);
        } catch (JSONException e) {
            Log.e(TAG, "Fill a new JsonObject error:" + e.getMessage());
        }
    }

    // 以下提供字符串与其他类型之间的安全转换

    private static String parseString(Object object) {
        // Null stays null. Any other non-string goes through String.valueOf, so Long 1024 becomes
        // "1024".
        if (object == null) {
            return null;
        }

        if (object instanceof String) {
            return (String) object;
        }

        return String.valueOf(object);
    }

    /**
     * Returns -1 for null, empty or non-numeric input. For example, "12.5" gives -1.
     */
    private static int parseInt(String value) {
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "parseInt " + e.getMessage().toString());
        }

        return result;
    }

    /**
     * Same as parseInt, but the caller picks the fallback. The flat-map path passes 0.
     */
    private static int parseInt(String value, int defaultInt) {
        int result = defaultInt;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "parseInt " + e.getMessage().toString());
        }

        return result;
    }

    /**
     * Returns -1 when the value cannot be parsed as a long, null included.
     */
    private static long parseLong(String value) {
        long result = -1;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "parseLong " + e.getMessage().toString());
        }

        return result;
    }

    /**
     * Same as parseLong, but with a caller-chosen fallback, which is 0 in the flat-map path.
     */
    private static long parseLong(String value, long defaultLong) {
        long result = defaultLong;
        try {
            result = Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "parseLong " + e.getMessage().toString());
        }

        return result;
    }

    /**
     * 判断消息是否已收藏
     *
     * @param source 收藏源
     * @throws ResourceException
     */
    public static ResultPostSources getFavoriteStatus(List<String> source) throws ResourceException {
        // Posts all sources in one request, without the 50-id chunking that batchGetBySid applies.
        ResultPostSources res = CollectionsHttpCom.postSources(source);
        return res;
    }

    public static ResultGetUsersBySourceId getUsersBySourceId(MapScriptable pare)throws ResourceException {
        // Returns null without a request when source_id is empty. Offset defaults to 0 and limit
        // to 20. A non-numeric offset or limit makes Integer.valueOf throw NumberFormatException.
        String sourceId = parseString(pare.get("source_id"));
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        int offset = 0;
        if (!TextUtils.isEmpty(parseString(pare.get("offset")))) {
            offset = Integer.valueOf(parseString(pare.get("offset")));
        }
        int limit = 20;
        if (!TextUtils.isEmpty(parseString(pare.get("limit")))) {
            limit = Integer.valueOf(parseString(pare.get("limit")));
        }
        ResultGetUsersBySourceId res = CollectionsHttpCom.getUsersBySourceId(sourceId, offset, limit, null);
        return res;
    }
}
