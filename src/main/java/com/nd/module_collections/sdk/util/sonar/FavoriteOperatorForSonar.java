/*
 * Turns collection favorites into the payloads other modules expect, builds favorites back from
 * front-end data, and wraps the remote collection calls those modules use. On the way out, forward
 * sends VIDEO favorites through buildForwardingInfoInJson, where a per-type format method checks
 * the fields and fills a nested org.json message. Every other type goes through
 * buildForwardingInfo, which builds a flat map, and each result is fired as an AppFactory event.
 * On the way in, convertCollectionsEvent parses event data into a CollectionsEvent, and the two
 * newInstanceFavorite overloads build typed Favorite objects, uploading capture images and icons
 * through TransmitDaoManager when needed. Every member is static and no mutable state is shared
 * between calls.
 */
package com.nd.module_collections.sdk.util.sonar;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.nd.contentService.ContentService;
import com.nd.module_collections.CollectionsComponent;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.AudioFavorite;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.module_collections.sdk.bean.CollectionsEvent;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FileFavorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.sdk.bean.LinkFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.bean.VideoFavorite;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.sdk.util.Transmit.TransmitDaoManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:提供给Sonar组件使用的数据修改和删除</p>
 */

public class FavoriteOperatorForSonar {

    private static final String TAG = FavoriteOperatorForSonar.class.getName();

    // The record of forwarding to app
    public final static String RESULT_CONTENT = "text";
    /**
     * These key names are shared by the flat forwarding map and the nested JSON message.
     * RESULT_MESSAGE_CONTENT ("content") names the inner object of a JSON message, while the outer
     * map uses the literal key "message".
     */
    public final static String RESULT_FILE = "file";
    public final static String RESULT_AUDIO = "audio";
    public final static String RESULT_IMAGE = "image";
    public final static String RESULT_VIDEO = "video";
    /**
     * RESULT_DENTRYID is written only into the flat map from buildForwardingInfo; the JSON
     * builders put the link image id under RESULT_IMAGE instead.
     */
    public final static String RESULT_DENTRYID = "dentryId";
    public final static String RESULT_MD5 = "md5";
    public final static String RESULT_MIME = "mime";
    public final static String RESULT_SIZE = "size";
    public final static String RESULT_WIDTH = "width";
    public final static String RESULT_HEIGHT = "height";
    public final static String RESULT_DURATION = "dura";
    /**
     * RESULT_LOCALFILE is written only when the resolved file exists on disk. The one exception is
     * a video capture, where it is always an empty string.
     */
    public final static String RESULT_LOCALFILE = "local_path";
    public final static String RESULT_NAME = "name";
    public final static String RESULT_TITLE = "title";
    public final static String RESULT_FILENAME = "filename";
    public final static String RESULT_LINK = "link";
    public final static String RESULT_IMG = "img";
    public final static String RESULT_SUMMARY = "summary";
    public final static String RESULT_LINK_WEB = "link_web";
    public final static String RESULT_SMILEY = "smiley";
    public final static String RESULT_TYPE = "content_type";
    public final static String RESULT_SOURCE = "source";
    public final static String RESULT_FROM = "from";
    public final static String RESULT_MESSAGE = "message";
    public final static String RESULT_MESSAGE_CONTENT = "content";
    public final static String RESULT_COLLECTION_SELECTED = "selected_collection";

    /**
     * The private constructor means the class is used only through its static methods. The guarded
     * statement never runs, because Boolean.FALSE unboxes to false.
     */
    private FavoriteOperatorForSonar() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @throws IllegalArgumentException If parameters are not as the collections required
     */
    public static HashMap<String, Object> buildForwardingInfoInJson(Context context, Favorite favorite) throws IllegalArgumentException {
        // A failed local-path lookup is only logged. localFile stays null, and each format method
        // then insists on an md5 instead.
        File localFile = null;
        try {
            localFile = LocalFileUtil.getPath(context, favorite);
        } catch (IOException e) {
            Log.e(TAG, "e" + e);
        }

        // Exactly one format method fills this object in place. A content_type that matches none
        // of the exact upper-case comparisons (for example "image") leaves it empty, and the empty
        // object is still wrapped and returned.
        JSONObject jsonObject = new JSONObject();

        // The format methods throw IllegalArgumentException on a missing or non-positive required
        // field. Nothing here catches it, so it reaches the caller and no map is returned.
        if ("TEXT".equals(favorite.content_type)){
            formatTextForwardingInfo(jsonObject, favorite);
        }else if("LINK".equals(favorite.content_type)){
            formatLinkForwardingInfo(jsonObject, favorite, localFile);
        } else if ("IMAGE".equals(favorite.content_type)) {
            formatImageForwardingInfo(jsonObject, favorite, localFile);
        } else if ("AUDIO".equals(favorite.content_type)){
            formatAudioForwardingInfo(jsonObject, favorite, localFile);
        } else if ("FILE".equals(favorite.content_type)){
            formatFileForwardingInfo(jsonObject, favorite, localFile);
        } else if ("VIDEO".equals(favorite.content_type)){
            formatVideoForwardingInfo(jsonObject, favorite, localFile);
        }

        // The single message is wrapped in a one-element array and serialized. The map therefore
        // carries a string such as [{"content":{"text":"hi"},"content_type":"TEXT","source":...}]
        // under "message", not a JSON object.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        HashMap<String, Object> params = new HashMap<>();
        params.put("message", jsonArray.toString());

        return params;
    }

    /**
     * Flat-map variant, used for every non-VIDEO forward. It reads favorite.content fields
     * directly and validates nothing, so absent values go in as null or zero. content must be
     * non-null, which forward checks before calling.
     */
    public static HashMap<String, Object> buildForwardingInfo(Context context, Favorite favorite){
        HashMap<String, Object> params = new HashMap<>();
        // This is the same lookup as the JSON variant: an IOException leaves localFile null, and
        // the local_path key is then left out.
        File localFile = null;
        try {
            localFile = LocalFileUtil.getPath(context, favorite);
        } catch (IOException e) {
            Log.e(TAG, "e" + e);
        }
        String dentryId = Favorite.getDentryIdString(favorite);
        params.put(RESULT_TYPE, favorite.content_type);
        params.put(RESULT_CONTENT, favorite.content.text);
        params.put(RESULT_MD5, favorite.content.md5);
        params.put(RESULT_SIZE, favorite.content.size);
        // Images carry their file name in content.alt and every other type in content.title. The
        // comparison ignores case, so "image" also takes the alt branch.
        if (favorite.content_type.equalsIgnoreCase("IMAGE")) {
            params.put(RESULT_FILENAME, favorite.content.alt);
        } else {
            params.put(RESULT_FILENAME, favorite.content.title);
        }
        params.put(RESULT_WIDTH, favorite.content.width);
        params.put(RESULT_HEIGHT, favorite.content.height);
        params.put(RESULT_DURATION, favorite.content.dura);
        params.put(RESULT_DENTRYID, dentryId);
        params.put(RESULT_MIME, favorite.content.mime);
        // Check the local file is valid
        if (localFile != null && localFile.exists()){
            // Only a file that exists is reported; a resolved path whose file is gone is omitted.
            params.put(RESULT_LOCALFILE, localFile.getAbsolutePath());
        }

        // link param
        if (favorite.content_type.equalsIgnoreCase("LINK")){
            // This overwrites the content_type put above, so a type given as "link" or "Link"
            // leaves this method normalised to "LINK".
            params.put(RESULT_TYPE, "LINK");
            params.put(RESULT_LINK, favorite.content.link);

            if (!TextUtils.isEmpty(favorite.content.linkWeb)) {
                params.put(RESULT_LINK_WEB, favorite.content.linkWeb);
            }
            if (!TextUtils.isEmpty(favorite.content.title)) {
                params.put(RESULT_TITLE, favorite.content.title);
            }
            // The link's preview image id goes under img_dentryid. Its md5, width, height and size
            // are copied again as strings, so width 640 also appears as "640" under img_width
            // beside the numeric width key.
            if (!TextUtils.isEmpty(favorite.content.image)) {
                params.put("img_dentryid", favorite.content.image);
                if (!TextUtils.isEmpty(favorite.content.md5)) {
                    params.put("img_md5", favorite.content.md5);
                }
                params.put("img_width", String.valueOf(favorite.content.width));
                params.put("img_height", String.valueOf(favorite.content.height));
                params.put("img_size", String.valueOf(favorite.content.size));
            }
            if (!TextUtils.isEmpty(favorite.content.text)) {
                params.put(RESULT_SUMMARY, favorite.content.text);
            }
            // The favorite's source is copied under "from" only when it is non-empty.
            if (!TextUtils.isEmpty(favorite.source)) {
                params.put("from", favorite.source);
            }
        }

        return params;
    }

    /**
     * @param params MapScriptable which is the event data from front
     * @return Null if param is illegal
     */
    public static CollectionsEvent convertCollectionsEvent(MapScriptable params){
        CollectionsEvent event = null;
        // The "message" value must be an org.json JSONObject. Any other non-null type fails this
        // cast with ClassCastException rather than producing a null result.
        JSONObject jsonObject = (JSONObject) params.get("message");
        if (jsonObject == null){
            Log.e(CollectionsComponent.class.getName(), "convertCollectionsEvent:the pare may not contain the key 'message'" +
                    " or the value maybe null");
        } else {
            // The org.json object is re-serialised and parsed with fastjson, which fills
            // CollectionsEvent by field names. A parse failure is logged and gives null.
            String jsonString = jsonObject.toString();
            try{
                event = JSON.parseObject(jsonString, CollectionsEvent.class);
            } catch (JSONException e){
                Log.e(CollectionsComponent.class.getName(), "Convert json into CollectionsEvent object error:" + e);
                event = null;
            }
        }
        return event;
    }

    /**
     * Create a image Favorite
     * @return Null if any parameter is null or empty.
     */
    private static Favorite createImageFavorite(CollectionsEvent.ContentBean content, String md5, String imageUrl){
        Favorite favorite = null;
        // Only md5 and imageUrl are required. The title becomes the image alt text, and an
        // unparsable width, height or size string becomes -1 through parseInt/parseLong (for
        // example "abc" gives width -1).
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(md5)){
            String alt = content.getTitle();
            String mime = content.getMime();
            int width = parseInt(content.getWidth());
            int height = parseInt(content.getHeight());
            long size = parseLong(content.getSize());

            favorite = new ImageFavorite(md5, alt, mime, width, height, imageUrl, size);
        } else {
            Log.e(TAG, "[createImageFavorite]The md5 or image url is null");
        }
        return favorite;
    }

    /**
     * Create a file Favorite
     * @return Null if any parameter is null or empty.
     */
    private static Favorite createFileFavorite(CollectionsEvent.ContentBean content, String md5, String fileUrl){
        Favorite favorite = null;
        // Only md5 and fileUrl are checked. The content title becomes the file text, and a missing
        // size string becomes -1.
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(md5)){
            String text = content.getTitle();
            String mime = content.getMime();
            long size = parseLong(content.getSize());
            favorite = new FileFavorite(md5, text, mime, size, fileUrl);
        } else {
            Log.e(TAG, "[createFileFavorite]The md5 or file url is null");
        }
        return favorite;
    }

    /**
     * Create a text Favorite
     * @return Null if the content text is empty or null
     */
    private static Favorite createTextFavorite(CollectionsEvent.ContentBean content){
        Favorite favorite = null;
        String text = content.getText();
        // TextUtils.isEmpty tests only null or zero length, so text made of spaces is accepted.
        if (!TextUtils.isEmpty(text)){
            favorite = new TextFavorite(text);
        } else {
            Log.e(TAG, "[createTextFavorite]The text is null");
        }
        return favorite;
    }

    /**
     * Create a link Favorite
     * @return Null if the link url is empty or null
     */
    private static Favorite createLinkFavorite(CollectionsEvent.ContentBean content, String image, String icon){
        Favorite favorite = null;
        String linkUrl = content.getLink();
        if (TextUtils.isEmpty(linkUrl)){
            Log.e(TAG, "[createLinkFavorite]The link url is null");
        } else {
            // image and icon are the md5 and url arguments passed in by newInstanceFavorite. The
            // link's image is therefore identified by md5 and its icon by url.
            favorite = new LinkFavorite(linkUrl, image, content.getText(),
                    content.getLink_web(), icon, content.getTitle());

            // Image metadata is attached only when an image was given; otherwise the LinkFavorite
            // keeps whatever its constructor set.
            if (!TextUtils.isEmpty(image)){
                String mime = content.getMime();
                int width = parseInt(content.getWidth());
                int height = parseInt(content.getHeight());
                long size = parseLong(content.getSize());

                ((LinkFavorite)favorite).setImageSize(size);
                ((LinkFavorite)favorite).setImageWidth(width);
                ((LinkFavorite)favorite).setImageHeight(height);
                ((LinkFavorite)favorite).setImageAlt(content.getAlt());
                ((LinkFavorite)favorite).setImageMime(mime);
            }
        }
        return favorite;
    }

    /**
     * Audio Favorite
     * @return Null if any parameter is null or empty.
     */
    private static Favorite createAudioFavorite(CollectionsEvent.ContentBean content, String md5, String audioUrl){
        Favorite favorite = null;
        // Only md5 and audioUrl are checked. Duration and size are parsed like the other numbers,
        // so a missing dura string becomes -1 instead of rejecting the favorite.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(audioUrl)){
            Log.e(TAG, "[createAudioFavorite]The md5 or audio url is null");
        } else {
            String title = content.getTitle();
            String mime = content.getMime();
            long size = parseLong(content.getSize());
            int dura = parseInt(content.getDura());
            favorite = new AudioFavorite(md5, title, mime, dura, size, audioUrl);
        }
        return favorite;
    }

    /**
     * Video Favorite
     * @return Null if any parameter is null or empty.
     */
    private static Favorite createVideoFavorite(CollectionsEvent.ContentBean content, String md5, String videoUrl) throws DaoException {
        Favorite favorite = null;
        Capture thumbnail = null;

        // A thumbnail is mandatory. The capture is resolved to an uploaded Dentry by getDentry,
        // and if any step yields nothing, thumbnail stays null and the favorite is rejected below.
        CollectionsEvent.ContentBean.CaptureBean capture = content.getCapture();
        if (capture != null) {
            // getDentry can perform uploads or a remote lookup. Its DaoException propagates out of
            // this method and out of newInstanceFavorite.
            Dentry captureDentry = getDentry(capture.getMd5(), capture.getLocal_path(),
                    capture.getDentryid(), content.getTitle());

            if (captureDentry != null) {
                // The thumbnail stores the id of the uploaded entry and the md5 reported by that
                // entry's INode, not the md5 sent by the front end. Mime, size, dimensions and alt
                // still come from the event's capture bean.
                String dentryIdString = String.valueOf(captureDentry.getDentryId());
                String captureMd5 = captureDentry.getINode().getMd5();
                if (TextUtils.isEmpty(dentryIdString) || TextUtils.isEmpty(captureMd5)){
                    thumbnail = null;
                }else {
                    thumbnail = new Capture();
                    thumbnail.image = dentryIdString;
                    thumbnail.md5 = captureMd5;
                    thumbnail.mime = capture.getMime();
                    thumbnail.width = parseInt(capture.getWidth());
                    thumbnail.height = parseInt(capture.getHeight());
                    thumbnail.size = parseLong(capture.getSize());
                    thumbnail.alt = capture.getAlt();
                }
            }
        }

        // md5 and videoUrl are checked only after the thumbnail is settled. An upload may
        // therefore already have happened by the time the favorite is rejected here.
        if (thumbnail == null || TextUtils.isEmpty(md5) ||TextUtils.isEmpty(videoUrl)){
            Log.e(TAG, "[createVideoFavorite]The Thumbnail, md5 or video url is null");
        } else {
            String title = content.getTitle();
            String mime = content.getMime();
            int width = parseInt(content.getWidth());
            int height = parseInt(content.getHeight());
            long size = parseLong(content.getSize());
            int dura = parseInt(content.getDura());
            favorite = new VideoFavorite(md5, title, mime, width, height, size, thumbnail, dura, videoUrl);
        }
        return favorite;
    }

    /**
     * delete favorite
     * @return true
     */
    public static boolean deleteFavorite(String id) throws ResourceException {
        // Failure is reported only through the ResourceException from CollectionsHttpCom. Any
        // normal return gives true, so the boolean carries no further information.
        CollectionsHttpCom.deleteFavorite(id);
        return true;
    }

    /**
     * Every format method fills jsonObject in place with the same three top-level keys: "content"
     * holding a type-specific object, "content_type" and "source". For text, the inner object is
     * just {"text": ...}.
     */
    private static void formatTextForwardingInfo(JSONObject jsonObject, Favorite favorite){
        if (TextUtils.isEmpty(favorite.content.text)){
            throw new IllegalArgumentException("The text for " + favorite.content_type + " is null");
        }

        JSONObject message = new JSONObject();
        fillJsonObject(message, RESULT_CONTENT, favorite.content.text);
        fillJsonObject(jsonObject, RESULT_MESSAGE_CONTENT, message);
        fillJsonObject(jsonObject, RESULT_TYPE, favorite.content_type);
        fillJsonObject(jsonObject, RESULT_SOURCE, favorite.getSource());
    }

    /**
     * The link url and its summary (content.text) are both required. The image block is optional,
     * but once content.image is set it must have a mime, an md5 or a resolved local file, and
     * positive width and height.
     */
    private static void formatLinkForwardingInfo(JSONObject jsonObject, Favorite favorite, File localFile){
        if (TextUtils.isEmpty(favorite.content.link)){
            throw new IllegalArgumentException("The link url for " + favorite.content_type + " is null");
        }
        if (TextUtils.isEmpty(favorite.content.text)){
            throw new IllegalArgumentException("The summary for " + favorite.content_type + " is null");
        }

        // img 的值是Json对象，里面放的是图片的信息
        JSONObject imgJson = new JSONObject();
        if (!TextUtils.isEmpty(favorite.content.image)){
            if (TextUtils.isEmpty(favorite.content.mime)){
                throw new IllegalArgumentException("The mime for " + favorite.content_type + " is null");
            }
            // The md5 may be missing only when a local file was resolved. Here the file only has
            // to be non-null, not to exist.
            if (TextUtils.isEmpty(favorite.content.md5) && localFile == null){
                throw new IllegalArgumentException("The md5 or local path for " + favorite.content_type + " is null");
            }
            if (favorite.content.width <= 0){
                throw new IllegalArgumentException("The width for " + favorite.content_type + " is illegal, width=" + favorite.content.width);
            }
            if (favorite.content.height <= 0){
                throw new IllegalArgumentException("The height for " + favorite.content_type + " is illegal, height=" + favorite.content.height);
            }

            // 这里往图片信息的Json对象中添加属性值
            fillJsonObject(imgJson, RESULT_MIME, favorite.content.mime);
            fillJsonObject(imgJson, RESULT_MD5, favorite.content.md5);
            fillJsonObject(imgJson, RESULT_IMAGE, favorite.content.image);
            if (localFile != null && localFile.exists()){
                fillJsonObject(imgJson, RESULT_LOCALFILE, localFile.getAbsolutePath());
            }
            fillJsonObject(imgJson, RESULT_WIDTH, String.valueOf(favorite.content.width));
            fillJsonObject(imgJson, RESULT_HEIGHT, String.valueOf(favorite.content.height));
        }

        //content的值是Json对象.里面是link相关的信息（注意img仅是附属信息）
        JSONObject message = new JSONObject();
        // The key "image" is always written, as an empty object when the link has no preview
        // image. The inner content_type is fixed to "LINK", while the outer one keeps
        // favorite.content_type.
        fillJsonObject(message, RESULT_IMAGE, imgJson);
        fillJsonObject(message, RESULT_TYPE, "LINK");
        fillJsonObject(message, RESULT_LINK, favorite.content.link);
        if (!TextUtils.isEmpty(favorite.content.linkWeb)){
            fillJsonObject(message, RESULT_LINK_WEB, favorite.content.linkWeb);
        }
        if (!TextUtils.isEmpty(favorite.content.title)){
            fillJsonObject(message, RESULT_TITLE, favorite.content.title);
        }
        fillJsonObject(message, RESULT_SUMMARY, favorite.content.text);
        if (!TextUtils.isEmpty(favorite.source)){
            fillJsonObject(message, RESULT_FROM, favorite.source);
        }

        fillJsonObject(jsonObject, RESULT_MESSAGE_CONTENT, message);
        fillJsonObject(jsonObject, RESULT_TYPE, favorite.content_type);
        fillJsonObject(jsonObject, RESULT_SOURCE, favorite.getSource());
    }

    /**
     * Needs a mime, positive width and height, and either an md5 or a resolved local file. The
     * nested image object holds md5, an optional local_path and an always-empty smiley; mime and
     * the stringified dimensions sit beside it in the content object.
     */
    private static void formatImageForwardingInfo(JSONObject jsonObject, Favorite favorite, File localFile){
        if (TextUtils.isEmpty(favorite.content.mime)){
            throw new IllegalArgumentException("The mime for " + favorite.content_type + " is null");
        }
        if (TextUtils.isEmpty(favorite.content.md5) && localFile == null){
            throw new IllegalArgumentException("The md5 or local path for " + favorite.content_type + " is null");
        }
        if (favorite.content.width <= 0){
            throw new IllegalArgumentException("The width for " + favorite.content_type + " is illegal, width=" + favorite.content.width);
        }
        if (favorite.content.height <= 0){
            throw new IllegalArgumentException("The height for " + favorite.content_type + " is illegal, height=" + favorite.content.height);
        }

        JSONObject message = new JSONObject();

        fillJsonObject(message, RESULT_MIME, favorite.content.mime);

        JSONObject image = new JSONObject();

        fillJsonObject(image, RESULT_MD5, favorite.content.md5);
        if (localFile != null && localFile.exists()){
            fillJsonObject(image, RESULT_LOCALFILE, localFile.getAbsolutePath());
        }
        fillJsonObject(image, RESULT_SMILEY, "");

        fillJsonObject(message, RESULT_IMAGE, image);

        fillJsonObject(message, RESULT_WIDTH, String.valueOf(favorite.content.width));
        fillJsonObject(message, RESULT_HEIGHT, String.valueOf(favorite.content.height));

        fillJsonObject(jsonObject, RESULT_MESSAGE_CONTENT, message);
        fillJsonObject(jsonObject, RESULT_TYPE, favorite.content_type);
        fillJsonObject(jsonObject, RESULT_SOURCE, favorite.getSource());
    }

    /**
     * Duration and size must both be positive, so a dura of 0 throws. The title goes out under
     * "name", and dura and size are stringified next to the nested audio object.
     */
    private static void formatAudioForwardingInfo(JSONObject jsonObject, Favorite favorite, File localFile){
        if (TextUtils.isEmpty(favorite.content.mime)){
            throw new IllegalArgumentException("The mime for " + favorite.content_type + " is null");
        }
        if (TextUtils.isEmpty(favorite.content.md5) && localFile == null){
            throw new IllegalArgumentException("The md5 or local path for " + favorite.content_type + " is null");
        }
        if (favorite.content.dura <= 0){
            throw new IllegalArgumentException("The duration for " + favorite.content_type + " is illegal, duration=" + favorite.content.dura);
        }
        if (favorite.content.size <= 0){
            throw new IllegalArgumentException("The size for " + favorite.content_type + " is illegal, size=" + favorite.content.size);
        }

        JSONObject message = new JSONObject();

        fillJsonObject(message, RESULT_MIME, favorite.content.mime);
        fillJsonObject(message, RESULT_NAME, favorite.content.title);

        JSONObject audio = new JSONObject();

        fillJsonObject(audio, RESULT_MD5, favorite.content.md5);
        if (localFile != null && localFile.exists()){
            fillJsonObject(audio, RESULT_LOCALFILE, localFile.getAbsolutePath());
        }
        fillJsonObject(message, RESULT_AUDIO, audio);

        fillJsonObject(message, RESULT_DURATION, String.valueOf(favorite.content.dura));
        fillJsonObject(message, RESULT_SIZE, String.valueOf(favorite.content.size));

        fillJsonObject(jsonObject, RESULT_MESSAGE_CONTENT, message);
        fillJsonObject(jsonObject, RESULT_TYPE, favorite.content_type);
        fillJsonObject(jsonObject, RESULT_SOURCE, favorite.getSource());
    }

    /**
     * Same shape as audio without a duration. Size must be positive, the title goes under "name",
     * and the md5 plus an optional local path sit in the nested "file" object.
     */
    private static  void formatFileForwardingInfo(JSONObject jsonObject, Favorite favorite, File localFile){
        if (TextUtils.isEmpty(favorite.content.mime)){
            throw new IllegalArgumentException("The mime for " + favorite.content_type + " is null");
        }
        if (TextUtils.isEmpty(favorite.content.md5) && localFile == null){
            throw new IllegalArgumentException("The md5 or local path for " + favorite.content_type + " is null");
        }
        if (favorite.content.size <= 0){
            throw new IllegalArgumentException("The size for " + favorite.content_type + " is illegal, size=" + favorite.content.size);
        }

        JSONObject message = new JSONObject();

        fillJsonObject(message, RESULT_MIME, favorite.content.mime);
        fillJsonObject(message, RESULT_NAME, favorite.content.title);

        JSONObject file = new JSONObject();

        fillJsonObject(file, RESULT_MD5, favorite.content.md5);
        if (localFile != null && localFile.exists()){
            fillJsonObject(file, RESULT_LOCALFILE, localFile.getAbsolutePath());
        }

        fillJsonObject(message, RESULT_FILE, file);

        fillJsonObject(message, RESULT_SIZE, String.valueOf(favorite.content.size));

        fillJsonObject(jsonObject, RESULT_MESSAGE_CONTENT, message);
        fillJsonObject(jsonObject, RESULT_TYPE, favorite.content_type);
        fillJsonObject(jsonObject, RESULT_SOURCE, favorite.getSource());
    }

    /**
     * Video needs a positive duration, size, width and height. The content object gets an optional
     * "img" block for the capture and a required "video" block.
     */
    private static void formatVideoForwardingInfo(JSONObject jsonObject, Favorite favorite, File localFile){
        if (TextUtils.isEmpty(favorite.content.mime)){
            throw new IllegalArgumentException("The mime for " + favorite.content_type + " is null");
        }
        if (TextUtils.isEmpty(favorite.content.md5) && localFile == null){
            throw new IllegalArgumentException("The md5 or local path for " + favorite.content_type + " is null");
        }
        if (favorite.content.dura <= 0){
            throw new IllegalArgumentException("The duration for " + favorite.content_type + " is illegal, duration=" + favorite.content.dura);
        }
        if (favorite.content.size <= 0){
            throw new IllegalArgumentException("The size for " + favorite.content_type + " is illegal, size=" + favorite.content.size);
        }
        if (favorite.content.width <= 0){
            throw new IllegalArgumentException("The width for " + favorite.content_type + " is illegal, width=" + favorite.content.width);
        }
        if (favorite.content.height <= 0){
            throw new IllegalArgumentException("The height for " + favorite.content_type + " is illegal, height=" + favorite.content.height);
        }

        JSONObject message = new JSONObject();

        // The capture block is added only when the capture has an image id, and it then needs a
        // mime, an md5, and a positive size, width and height. Its local_path is always empty
        // because no capture file is resolved here.
        if (!TextUtils.isEmpty(favorite.content.capture.image)){
            if (TextUtils.isEmpty(favorite.content.capture.mime)){
                throw new IllegalArgumentException("The mime of capture for " + favorite.content_type + " is null");
            }
            if (TextUtils.isEmpty(favorite.content.capture.md5)){
                throw new IllegalArgumentException("The md5 or local path of capture for " + favorite.content_type + " is null");
            }
            if (favorite.content.capture.size <= 0){
                throw new IllegalArgumentException("The size of capture for " + favorite.content_type + " is illegal, size=" + favorite.content.capture.size);
            }
            if (favorite.content.capture.width <= 0){
                throw new IllegalArgumentException("The width of capture for " + favorite.content_type + " is illegal, width=" + favorite.content.capture.width);
            }
            if (favorite.content.capture.height <= 0){
                throw new IllegalArgumentException("The height of capture for " + favorite.content_type + " is illegal, height=" + favorite.content.capture.height);
            }

            JSONObject img = new JSONObject();

            // fill jsonObject
            fillJsonObject(img, RESULT_MIME, favorite.content.capture.mime);
            fillJsonObject(img, RESULT_MD5, favorite.content.capture.md5);
            fillJsonObject(img, RESULT_LOCALFILE, "");
            fillJsonObject(img, RESULT_WIDTH, String.valueOf(favorite.content.capture.width));
            fillJsonObject(img, RESULT_HEIGHT, String.valueOf(favorite.content.capture.height));
            fillJsonObject(img, RESULT_SIZE, String.valueOf(favorite.content.capture.size));

            fillJsonObject(message, RESULT_IMG, img);
        }

        // The video block repeats the video's mime and md5, its local path when the file exists,
        // and its dimensions, size and duration as strings (for example dura 12 becomes "12").
        JSONObject videoJson = new JSONObject();

        fillJsonObject(videoJson, RESULT_MIME, favorite.content.mime);
        fillJsonObject(videoJson, RESULT_MD5, favorite.content.md5);
        if (localFile != null && localFile.exists()){
            fillJsonObject(videoJson, RESULT_LOCALFILE, localFile.getAbsolutePath());
        }
        fillJsonObject(videoJson, RESULT_WIDTH, String.valueOf(favorite.content.width));
        fillJsonObject(videoJson, RESULT_HEIGHT, String.valueOf(favorite.content.height));
        fillJsonObject(videoJson, RESULT_SIZE, String.valueOf(favorite.content.size));
        fillJsonObject(videoJson, RESULT_DURATION, String.valueOf(favorite.content.dura));

        fillJsonObject(message, RESULT_VIDEO, videoJson);

        fillJsonObject(jsonObject, RESULT_MESSAGE_CONTENT, message);
        fillJsonObject(jsonObject, RESULT_TYPE, favorite.content_type);
        fillJsonObject(jsonObject, RESULT_SOURCE, favorite.getSource());
    }

    /**
     * Fill jsonObject
     * @param jsonObject The target that it will be filled
     * @return return the jsonObject or return null if an error occur.
     */
    private static JSONObject fillJsonObject(JSONObject jsonObject, String name, Object value){
        // org.json's put returns the same object, so a successful call yields jsonObject itself. A
        // null value removes the key instead of storing JSON null, so a missing source leaves no
        // "source" key. A JSONException, for example on a non-finite number, is logged at info
        // level and yields null, leaving the key unset.
        JSONObject result = null;
        try {
            result = jsonObject.put(name, value);
        } catch (org.json.JSONException e) {
            Log.i(TAG, "Fill a new JsonObject error:" + e);
        }
        return result;
    }

    public static void forward(Context context, Favorite favorite) {
        // A null favorite or null content returns without any log or event.
        if (favorite == null || favorite.content == null){
            return;
        }
        if (TextUtils.isEmpty(favorite.content_type)){
            Log.e(TAG, "Content type is null");
        } else {
            //FILE, TEXT, LINK, IMAGE, AUDIO, VIDEO
            if ("VIDEO".equals(favorite.content_type)){
                forwardImsMessage(context, favorite);
            } else {
                forwardFavorite(context, favorite);
            }
        }
    }

    /**
     * Validation failures from the format methods are caught and logged here. An incomplete
     * favorite therefore produces no event rather than an exception.
     */
    public static void forwardImsMessage(Context context, Favorite favorite) {
        HashMap<String, Object> params;
        try {
            params = FavoriteOperatorForSonar.buildForwardingInfoInJson(context, favorite);
            MapScriptable map = new MapScriptable(params);
            AppFactory.instance().triggerEvent(context, "event_ims_message_forward", map);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Forward message error:" + e);
        }
    }

    /**
     * Nothing is validated or caught here: the flat map is always built and the
     * "forward_from_other_module" event is always triggered.
     */
    public static void forwardFavorite(Context context, Favorite favorite) {
        HashMap<String, Object> params = FavoriteOperatorForSonar.buildForwardingInfo(context, favorite);
        MapScriptable map = new MapScriptable(params);

        AppFactory.instance().triggerEvent(context, "forward_from_other_module", map);
    }

    /**
     * Chooses one source for the capture, in priority order. A known md5 is quick-uploaded
     * directly; failing that, a local path is quick-uploaded; failing that, the remote entry for
     * the dentry id is fetched to learn its md5, which is then quick-uploaded. With all three
     * empty, the result is null.
     */
    private static Dentry getDentry(String captureMd5, String localFile, String dentryId, String title) throws DaoException {
        Dentry dentry = null;
        if (!TextUtils.isEmpty(captureMd5)){
            dentry = TransmitDaoManager.quickUploadByMd5(captureMd5, title);
        } else if (!TextUtils.isEmpty(localFile)) {
            try {
                dentry = TransmitDaoManager.quickUpload(localFile, title);
            } catch (DaoException e) {
                Log.e(TAG, "Forward message error:" + e);
                // The fallback is a full synchronous upload of the same path and title. A
                // DaoException from it is not caught and propagates.
                dentry = TransmitDaoManager.normalUploadSync(localFile, title);
            }
        } else if (!TextUtils.isEmpty(dentryId)){
            Dentry captureRemoteDentry = new Dentry.DentryBuilder().build();
            // UUID.fromString throws IllegalArgumentException for an id that is not in UUID form.
            captureRemoteDentry = captureRemoteDentry.get(UUID.fromString(dentryId), null);
            String captureMd5WithDentry = captureRemoteDentry.getINode().getMd5();

            dentry = TransmitDaoManager.quickUploadByMd5(captureMd5WithDentry, title);
        }
        return dentry;
    }

    /**
     * Get all favorite list, page by page
     */
    public static List<Favorite> getFavoriteList(String contentType) throws ResourceException {
        // Requests pages of 20 with an empty keyword until a page comes back shorter than the
        // limit. For example, 45 favorites give pages of 20, 20 and 5 at offsets 0, 20 and 40, and
        // the third page ends the loop; exactly 40 favorites cost a third, empty request.
        int limit = 20;
        int offset = 0;
        ArrayList<Favorite> datas = new ArrayList<>();
        List<Favorite> temp;
        do {
            temp = getFavoriteList("", contentType, offset, limit);
            datas.addAll(temp);
            offset += limit;
        } while (temp.size() >= limit);
        return datas;
    }

    /**
     * Get a page of the favorite list
     * @param keyword The fragment string you want to find in the favorites
     */
    public static List<Favorite> getFavoriteList(String keyword, String contentType, int offset, int limit) throws ResourceException {
        // Fetches one page, filtered by keyword and contentType, and returns only its list,
        // dropping the rest of the HTTP result.
        return CollectionsHttpCom.getFavoriteList(keyword, contentType, offset, limit).getList();
    }

    public static String getIconUrl(String icon) throws DaoException {
        if (icon == null) {
            return "";
        }
        if (icon.startsWith("http://") || icon.startsWith("https://")) {
            return icon;
        }
        if (icon.startsWith("dentryid://")) {
            // The entry is fetched to read its md5 and name, and that md5 is quick-uploaded so the
            // icon gets an entry whose id forms the URL.
            String dentryId = icon.replace("dentryid://", "");
            Dentry query = new Dentry.DentryBuilder().build();
            query = query.get(UUID.fromString(dentryId), null);
            Dentry dentry = TransmitDaoManager.quickUploadByMd5(query.getINode().getMd5(), query.getName());
            return ContentService.instance.getDownloadFileUrl(String.valueOf(dentry.getDentryId()));
        }
        if (icon.startsWith("file://")) {
            // Stripping the scheme leaves a plain path, and the file's own name becomes the upload
            // name.
            String filepath = icon.replace("file://", "");
            File file = new File(filepath);
            String name = file.getName();

            Dentry dentry;
            try {
                // A successful quick upload returns at once. A DaoException falls through to the
                // full synchronous upload below, whose own DaoException propagates.
                dentry = TransmitDaoManager.quickUpload(filepath, name);
                return ContentService.instance.getDownloadFileUrl(String.valueOf(dentry.getDentryId()));
            } catch (DaoException e) {
                Log.e(TAG, "e" + e);
            }

            dentry = TransmitDaoManager.normalUploadSync(filepath, name);
            // A null result from the full upload ends at the trailing "".
            if (null != dentry) {
                return ContentService.instance.getDownloadFileUrl(String.valueOf(dentry.getDentryId()));
            }
        }
        return "";
    }

    /**
     * Returns -1 for null or non-numeric input, since Integer.parseInt throws
     * NumberFormatException for both. For example, "640" gives 640 and "" gives -1.
     */
    private static int parseInt(String value){
        int result = -1;
        try{
            result = Integer.parseInt(value);
        }
        catch(NumberFormatException e){
            Log.e(TAG, "e" + e);
        }
        return result;
    }

    /**
     * Same contract for long values: "2048" gives 2048, while null or "2k" gives -1.
     */
    private static long parseLong(String value){
        long result = -1;
        try{
            result = Long.parseLong(value);
        }
        catch(NumberFormatException e){
            Log.e(TAG, "e" + e);
        }
        return result;
    }

    /**
     * Get favorite status from source_ids
     */
    public static ResultPostSources getFavoriteStatus(List<String> sourceIds) throws ResourceException {
        // Sends all source ids in one request and returns the server's result as it is.
        return CollectionsHttpCom.postSources(sourceIds);
    }

    /**
     * Create a Favorite object with the contents from foreground.
     * @return Null if the content type is not supported or required values are missing
     */
    public static Favorite newInstanceFavorite(MapScriptable favorite, String md5, String url) throws DaoException {
        Favorite parsedFavorite = null;
        // content_type is matched ignoring case here, unlike the CollectionsEvent overload, which
        // needs exact upper case. Values are cast straight to their expected boxed types, so a
        // width sent as Long or a size sent as Integer throws ClassCastException.
        String type = (String) favorite.get("content_type");
        if (type.equalsIgnoreCase("IMAGE")) {
            parsedFavorite = new ImageFavorite(md5,
                    (String) favorite.get("filename"),
                    (String) favorite.get("mime"),
                    (Integer) favorite.get("width"),
                    (Integer) favorite.get("height"),
                    url,
                    (Long) favorite.get("size"));
        } else if (type.equalsIgnoreCase("FILE")) {
            // A FILE without a size yields null, before any object is built.
            if (null == favorite.get("size")) {
                return parsedFavorite;
            }
            parsedFavorite = new FileFavorite(md5,
                    (String) favorite.get("filename"),
                    (String) favorite.get("mime"),
                    (Long) favorite.get("size"),
                    url);
        } else if (type.equalsIgnoreCase("TEXT")) {
            parsedFavorite = new TextFavorite((String) favorite.get("text"));
        } else if (type.equalsIgnoreCase("LINK")) {
            // A LINK without a link url yields null.
            if (TextUtils.isEmpty((String) favorite.get("link"))) {
                return parsedFavorite;
            }

            // The link's own title comes from "link_title", while "title" is applied to the
            // favorite itself further down. md5 and url fill the image and icon positions, as in
            // createLinkFavorite.
            parsedFavorite = new LinkFavorite((String) favorite.get("link"),
                    md5, (String) favorite.get("text"),
                    (String) favorite.get("link_web"),
                    url,
                    (String) favorite.get("link_title"));
            // The img_* keys are read only when md5 names an image. Each value passes through
            // String.valueOf, so both 640 and "640" parse, but a non-numeric value throws
            // NumberFormatException out of this method.
            if (!TextUtils.isEmpty(md5)) {
                if (favorite.containsKey("img_size")){
                    long size = Long.parseLong(String.valueOf(favorite.get("img_size")));
                    ((LinkFavorite) parsedFavorite).setImageSize(size);
                }
                if (favorite.containsKey("img_width")){
                    int width = Integer.parseInt(String.valueOf(favorite.get("img_width")));
                    ((LinkFavorite) parsedFavorite).setImageWidth(width);
                }
                if (favorite.containsKey("img_height")){
                    int height = Integer.parseInt(String.valueOf(favorite.get("img_height")));
                    ((LinkFavorite) parsedFavorite).setImageHeight(height);
                }
                if (favorite.containsKey("img_alt")){
                    String alt = String.valueOf(favorite.get("img_alt"));
                    ((LinkFavorite) parsedFavorite).setImageAlt(alt);
                }
                if (favorite.containsKey("img_mime")){
                    String mime = String.valueOf(favorite.get("img_mime"));
                    ((LinkFavorite) parsedFavorite).setImageMime(mime);
                }
            }
        } else if (type.equalsIgnoreCase("AUDIO")) {
            // Audio needs a size that is present and greater than zero; null, 0 or a negative
            // value returns null.
            if (favorite.get("size") == null){
                Log.e(TAG, "collections error:The size for " + "AUDIO" + " is illegal, size is null");
                return parsedFavorite;
            }else {
                if ((Long) favorite.get("size") <= 0) {
                    Log.e(TAG, "collections error:The size for " + "AUDIO" + " is illegal, size=" + 0);
                    return parsedFavorite;
                }
            }
            parsedFavorite = new AudioFavorite(md5,
                    (String) favorite.get("filename"),
                    (String) favorite.get("mime"),
                    (Integer) favorite.get("dura"),
                    (Long) favorite.get("size"),
                    url);
        } else if (type.equalsIgnoreCase("VIDEO")) {
            parsedFavorite = new VideoFavorite(md5,
                    (String) favorite.get("filename"),
                    (String) favorite.get("mime"),
                    (Integer) favorite.get("width"),
                    (Integer) favorite.get("height"),
                    (Long) favorite.get("size"),
                    (Capture) favorite.get("capture"),
                    (Integer) favorite.get("dura"),
                    url);
        } else {
            // An unsupported type returns null before the common fields below are touched.
            return parsedFavorite;
        }
        // These common fields are set for every supported type. The icon is resolved through
        // getIconUrl, which may upload a file or entry and can throw DaoException.
        parsedFavorite.setSourceId((String) favorite.get("source_id"));
        parsedFavorite.setSource((String) favorite.get("source"));
        parsedFavorite.setTitle((String) favorite.get("title"));
        parsedFavorite.setIcon(getIconUrl((String) favorite.get("icon")));

        return parsedFavorite;
    }

    /**
     * Create a Favorite object with the contents from foreground.
     * @return Null if any parameter is null or empty according behavior of creating each Favorite object.
     */
    public static Favorite newInstanceFavorite(CollectionsEvent contentBean, String md5, String url) throws DaoException {
        // Dispatches on the exact upper-case content_type to the create methods, each of which
        // returns null when its required values are missing. An unknown type also leaves favorite
        // null.
        Favorite favorite = null;
        CollectionsEvent.ContentBean content = contentBean.getContent();
        if (content == null){
            Log.e(TAG, "[newInstanceFavorite]The content of favorite is null.");
        } else {
            String contentType = contentBean.getContent_type();
            if ("IMAGE".equals(contentType)) {
                favorite = createImageFavorite(content, md5, url);
            } else if ("FILE".equals(contentType)){
                favorite = createFileFavorite(content, md5, url);
            } else if ("TEXT".equals(contentType)){
                favorite = createTextFavorite(content);
            } else if ("LINK".equals(contentType)){
                favorite = createLinkFavorite(content, md5, url);
            } else if ("AUDIO".equals(contentType)){
                favorite = createAudioFavorite(content, md5, url);
            } else if ("VIDEO".equals(contentType)){
                favorite = createVideoFavorite(content, md5, url);
            }

            // Source id, source, title and the resolved icon URL are applied only to a favorite
            // that was actually created, so a rejected one triggers no icon upload.
            if (favorite != null){
                favorite.setSourceId(contentBean.getSource_id());
                favorite.setSource(contentBean.getSource());
                favorite.setTitle(contentBean.getTitle());
                favorite.setIcon(getIconUrl(contentBean.getIcon()));
            }
        }
        return favorite;
    }

    public static ResultGetUsersBySourceId getUsersBySourceId(MapScriptable params) throws ResourceException {
        String sourceId = (String) params.get("source_id");
        // An empty source id returns null without any request.
        if (TextUtils.isEmpty(sourceId)){
            return null;
        } else {
            // Offset and limit arrive as strings and default to 0 and 20 when empty. A non-numeric
            // value throws NumberFormatException from Integer.valueOf, and a non-String value
            // fails the cast.
            int offset = TextUtils.isEmpty((String) params.get("offset")) ? 0 : Integer.valueOf((String) params.get("offset"));
            int limit = TextUtils.isEmpty((String) params.get("limit")) ? 20 : Integer.valueOf((String) params.get("limit"));
            return CollectionsHttpCom.getUsersBySourceId(sourceId, offset, limit, null);
        }
    }
}
