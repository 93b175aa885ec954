/*
 * Builds a favorite entry for each content type as a MapScriptable keyed by the names the
 * collection component reads, fires a synchronous app factory event, and converts the returned
 * maps into a ResultEntry. Link and image paths go through TransferFilePathUtil, which may block
 * on a network sync for http URLs. File, audio and video paths are parsed inline using the same
 * three prefixes. Link entries also carry tags extended with the configured project id. Deletion
 * uses its own event and skips reading an id. The class also checks for the collection component
 * and opens its main page.
 */
package com.nd.ele.collection.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.constant.TypeEnum;
import com.nd.ele.collection.data.AudioCollection;
import com.nd.ele.collection.data.FileCollection;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleCollectionUitl {

    public EleCollectionUitl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否有收藏组件的引用
     * @return
     */
    public static boolean hasCollectionComponent(){
        // Returns false when the app factory has no component registered under this id, letting
        // callers check before triggering the collection events.
        return null != AppFactory.instance().getComponent("com.nd.social.collection");
    }


    /**
     * 跳转到收藏列表
     * @param context
     */
    public static void goCollectionsActivity(Context context) {
        // Delegates with an empty tag, which the two-argument overload turns into an empty tag
        // query value.
        goCollectionsActivity(context,"");
    }

    /**
     * 跳转到收藏列表
     * @param context
     * @param tag
     */
    public static void goCollectionsActivity(Context context,String tag) {
        // A null or empty tag becomes an empty value, so the page address ends in tag= for null
        // and in tag=work for work; the tag is inserted without URL encoding.
        String cmp = String.format("cmp://com.nd.social.collection/collection_main_page?tag=%s",TextUtils.isEmpty(tag) ? "" : tag);
        AppFactory.instance().goPage(context, cmp);
    }

    /**
     * 添加链接类型的收藏
     * @param context
     * @param linkCollection
     * @return
     */
    public static ResultEntry addLinkCollection(Context context, LinkCollection linkCollection) {
        // Every add method fills the same four common keys first, then sets content_type from the
        // method's own type, never from the input object.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", linkCollection.getTitle());
        mapScriptable.put("icon", linkCollection.getIcon());
        mapScriptable.put("source", linkCollection.getSource());
        mapScriptable.put("source_id", linkCollection.getSourceId());
        mapScriptable.put("text",linkCollection.getText());
        mapScriptable.put("content_type", TypeEnum.LINK.getType());
        mapScriptable.put("link",linkCollection.getLink());
        mapScriptable.put("link_web",linkCollection.getLinkWeb());
        String filePath = linkCollection.getImgUrl();
        // Adds md5, local_path or dentryid according to the prefix; for an http URL this performs
        // a blocking sync, so callers should run this method off the main thread.
        TransferFilePathUtil.handleImagePath(mapScriptable , filePath);
        // Tags are written only when generalTags returns a non-empty array, so a link with no tags
        // and no project id sends no tags key.
        String[] tags = generalTags(linkCollection.getTags());
        if (tags != null && tags.length > 0){
            mapScriptable.put("tags", tags);
        }

        // The call is synchronous and returns the handlers' result maps; transferResultEntry
        // inspects only the first and treats a null or empty array as failure.
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables);
    }


    /**
     * Copies the caller's tags into an array one slot longer and puts the project id in the last
     * slot; for example {a,b} with project id p gives {a,b,p}, no tags with p gives {p}, and no
     * tags with no project id gives null.
     */
    private static String[] generalTags(String[] tags) {
        String[] temp = null;
        if (tags != null && tags.length > 0){
            temp = new String[tags.length + 1];
            for (int i = 0; i < tags.length;i ++){
                temp[i] = tags[i];
            }
        }
        String projectId = ElearningConfigs.getProjectId();
        if (!TextUtils.isEmpty(projectId)){
            // With no input tags, a one-element array is created just to hold the project id.
            if (temp == null || temp.length <= 0){
                temp = new String[1];
            }
            temp[temp.length - 1] = projectId;
        }
    return temp;
    }

    /**
     * 添加文本类型收藏
     * @param context
     * @param textCollection
     * @return
     */
    public static ResultEntry addTextCollection(Context context, TextCollection textCollection) {
        // Text entries carry no path, no tags and no file metadata, only the common fields, the
        // text and the text content type.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", textCollection.getTitle());
        mapScriptable.put("icon", textCollection.getIcon());
        mapScriptable.put("source", textCollection.getSource());
        mapScriptable.put("source_id", textCollection.getSourceId());
        mapScriptable.put("text",textCollection.getText());
        mapScriptable.put("content_type", TypeEnum.TEXT.getType());

        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables);
    }

    /**
     * 添加档案类型收藏
     *
     * @param context
     * @param fileCollection
     * @return
     */
    public static ResultEntry addFileCollection(Context context, FileCollection fileCollection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", fileCollection.getTitle());
        mapScriptable.put("icon", fileCollection.getIcon());
        mapScriptable.put("source", fileCollection.getSource());
        mapScriptable.put("source_id", fileCollection.getSourceId());
        mapScriptable.put("content_type", TypeEnum.FILE.getType());
        String filePath = fileCollection.getFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith("md5://")) {
                mapScriptable.put("md5", filePath.substring(6));
            } else if (filePath.startsWith("file://")) {
                mapScriptable.put("local_path", filePath.substring(7));
            } else if (filePath.startsWith("dentryid://")) {
                mapScriptable.put("dentryid", filePath.substring(11));
            }
        }
        // Name, MIME type and size are sent whatever form the path took, even when no location key
        // was added.
        mapScriptable.put("filename", fileCollection.getFileName());
        mapScriptable.put("mime", fileCollection.getMime());
        mapScriptable.put("size", fileCollection.getFileSize());

        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables);
    }

    /**
     * 添加图片类型收藏
     * @param context
     * @param imageCollection
     * @return
     *
     */
    public static ResultEntry addImageCollection(Context context, ImageCollection imageCollection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", imageCollection.getTitle());
        mapScriptable.put("icon", imageCollection.getIcon());
        mapScriptable.put("source", imageCollection.getSource());
        mapScriptable.put("source_id", imageCollection.getSourceId());
        mapScriptable.put("content_type", TypeEnum.IMAGE.getType());
        String filePath = imageCollection.getImagePath();

        TransferFilePathUtil.handleImagePath(mapScriptable ,filePath);
        mapScriptable.put("filename", imageCollection.getFileName());
        mapScriptable.put("mime", imageCollection.getMime());
        mapScriptable.put("size", imageCollection.getFileSize());
        mapScriptable.put("width", imageCollection.getWidth());
        mapScriptable.put("height", imageCollection.getHeight());

        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables);
    }


    /**
     * 添加音频类型收藏
     * @param context
     * @param audioCollection
     * @return
     *
     */
    public static ResultEntry addAudioCollection(Context context, AudioCollection audioCollection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", audioCollection.getTitle());
        mapScriptable.put("icon", audioCollection.getIcon());
        mapScriptable.put("source", audioCollection.getSource());
        mapScriptable.put("source_id", audioCollection.getSourceId());
        mapScriptable.put("content_type", TypeEnum.AUDIO.getType());
        String filePath = audioCollection.getAudioPath();
        // Same prefix parsing as for files; an http URL is not handled here and produces no
        // location key.
        if(!TextUtils.isEmpty(filePath)){
            if(filePath.startsWith("md5://")){
                mapScriptable.put("md5",filePath.substring(6)) ;
            } else if(filePath.startsWith("file://")){
                mapScriptable.put("local_path",filePath.substring(7));
            } else if(filePath.startsWith("dentryid://")){
                mapScriptable.put("dentryid",filePath.substring(11));
            }
        }
        mapScriptable.put("filename", audioCollection.getFileName());
        mapScriptable.put("mime", audioCollection.getMime());
        mapScriptable.put("size", audioCollection.getFileSize());
        // dura is passed through as the caller supplied it, with no conversion.
        mapScriptable.put("dura", audioCollection.getDura());

        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables);
    }

    /**
     * 添加视频类型收藏
     * @param context
     * @param videoCollection
     * @return
     *
     */
    public static ResultEntry addVideoCollection(Context context, VideoCollection videoCollection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", videoCollection.getTitle());
        mapScriptable.put("icon", videoCollection.getIcon());
        mapScriptable.put("source", videoCollection.getSource());
        mapScriptable.put("source_id", videoCollection.getSourceId());
        mapScriptable.put("content_type", TypeEnum.VIDEO.getType());
        String filePath = videoCollection.getVideoPath();
        if(!TextUtils.isEmpty(filePath)){
            if(filePath.startsWith("md5://")){
                mapScriptable.put("md5",filePath.substring(6)) ;
            } else if(filePath.startsWith("file://")){
                mapScriptable.put("local_path",filePath.substring(7));
            } else if(filePath.startsWith("dentryid://")){
                mapScriptable.put("dentryid",filePath.substring(11));
            }
        }
        mapScriptable.put("filename", videoCollection.getFileName());
        mapScriptable.put("mime", videoCollection.getMime());
        mapScriptable.put("size", videoCollection.getFileSize());
        mapScriptable.put("dura", videoCollection.getDura());
        mapScriptable.put("width", videoCollection.getWidth());
        mapScriptable.put("height", videoCollection.getHeight());
        // Video is the only type that adds capture, sent alongside width, height and dura.
        mapScriptable.put("capture", videoCollection.getCapture());

        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables);
    }



    /**
     * 删除收藏
     * @param context
     * @param collectionId 收藏id
     * @return
     *
     */
    public static ResultEntry deleteCollection(Context context, long collectionId) {
        // Deletion sends only fav_id and fires collection_delete_event rather than the save event
        // used by the add methods.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("fav_id",collectionId);
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, "collection_delete_event", mapScriptable);
        // Passing true stops transferResultEntry from reading a fav_id that the delete result does
        // not need to carry.
        return TransferResultEntryUtil.transferResultEntry(context, mapScriptables,true);
    }
}
