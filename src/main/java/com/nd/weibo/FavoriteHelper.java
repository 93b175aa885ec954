/*
 * Connects microblogs to the collection service, reached only through synchronous AppFactory
 * events: saving a favourite, deleting one by its fav id, and looking up favourite state for many
 * microblogs at once. Each microblog is known to the service by a source id built with toSourceId,
 * and the batch lookup maps returned source ids back to microblog ids. When saving, putMediaParams
 * and its helpers choose a cover image id or a default local icon for the entry.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ImageMatcher;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CollectUtils;
import utils.StringUtils;
import utils.UrlUtils;

public class FavoriteHelper {

    public static final String CLASS_NAME = FavoriteHelper.class.getName();

    public FavoriteHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null microblog, when the event gives no result, or when the first result
     * reports false. On success the entry carries the returned fav id and a count of 1. The entry
     * is titled with the author's display name and uses the author's 80-size avatar as its icon.
     */
    public static FavoriteInfo addFavorite(Context context, MicroblogInfoExt microblog) {
        if (microblog == null) {
            return null;
        }
        FavoriteInfo favoriteInfo = null;
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("title", UserExt.getDisplayNameByUid(microblog.getUid(), false));
        param.put("icon", ContentServiceAvatarManager.getDisplayUri(microblog.getUid(), CsManager.CS_FILE_SIZE.SIZE_80));
        param.put("link_title", "");
        String microblogId = microblog.getId();
        param.put("link", ("cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogId));
        // The share URL template is filled by plain text replacement. For id "123", a template
        // ending "?id=${id}" becomes "?id=123", and an empty or null virtual org name is replaced
        // by an empty string.
        String webUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        if (!StringUtils.isEmpty(webUrl)) {
            String name = "microblog";
            final String orgname = UrlUtils.getOrgName();
            String vorg = VORGManager.getInstance().getVORGName();
            webUrl = webUrl.replace("${name}", name).replace("${id}", microblogId);
            vorg = StringUtils.isEmpty(vorg) ? "" : vorg;
            webUrl = webUrl.replace("${vorg}", vorg).replace("${orgname}", orgname);
            param.put("link_web", webUrl);
        }
        putMediaParams(param, microblog);
        param.put("text", microblog.getContent());
        param.put("content_type", "LINK");//微博类型为link。
        param.put("source", context.getString(R.string.weibo_module_name));
        param.put("source_id", toSourceId(microblogId));
        param.put("tagview_enable", true);
        MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", param);
        if (null != resultArray && resultArray.length > 0) {
            MapScriptable result = resultArray[0];
            if ((Boolean) result.get("result")) {
                favoriteInfo = new FavoriteInfo();
                favoriteInfo.setFavId((Long) result.get("fav_id"));
                favoriteInfo.setCount(1L);
                favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
            }
        }
        return favoriteInfo;
    }

    /**
     * Adds no image key at all when the microblog has no audio, video, images or vote. Ordinary
     * microblogs get a cover image id, or the default group icon path when none is found.
     * Microblogs with a non-empty cipher are handled through their decrypted content instead.
     */
    private static void putMediaParams(MapScriptable<String, Object> param, MicroblogInfoExt microblog) {
        //没有音频、视频、图片和投票时不附带图片
        if (TextUtils.isEmpty(microblog.getAudioId())
                && TextUtils.isEmpty(microblog.getVideoId())
                && (microblog.getMicroblogImages() == null || microblog.getMicroblogImages().size() == 0)
                && TextUtils.isEmpty(microblog.getVoteId())){
            return;
        }
        final String secretCipher = microblog.getMicroBlogCipher();
        final boolean isSecretMicroblog = !StringUtils.isEmpty(secretCipher);

        if (!isSecretMicroblog) {
            String multiImg = getCoverImageId(microblog);
            if (!TextUtils.isEmpty(multiImg)) {
                param.put("dentryid", multiImg);
            } else {
                String localPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
                if (!TextUtils.isEmpty(localPath)) {
                    param.put("local_path", localPath);
                }
            }
        } else {
            // For encrypted microblogs with video, a hidden video falls back to matching an image
            // in the content. Otherwise the decrypted image list is handed to setImage on the
            // passed microblog before the cover is picked, and no default icon is added if that
            // yields nothing.
            if (hasVideo(microblog)) {
                if (AttachInfo.isVideoHidden(microblog)) {
                    //微博内容中图片处理
                    putImageParam(param, microblog);
                } else {
                    // 显示视频封面 imageId
                    microblog.setImage(microblog.getDecriptedCipher().getImageList());
                    String multiImg = getCoverImageId(microblog);
                    if (!TextUtils.isEmpty(multiImg)) {
                        param.put("dentryid", multiImg);
                    }
                }
            } else {
                putImageParam(param, microblog);
            }
        }
    }

    /**
     * Sends ImageMatcher's match as the dentry id. When there is no match, it sends the default
     * group icon path instead, provided that path is non-empty.
     */
    private static void putImageParam(MapScriptable<String, Object> param, MicroblogInfoExt microblog) {
        String detryid = ImageMatcher.getInstance().findMatchingImage(microblog);
        if (detryid != null) {
            param.put("dentryid", detryid);
        } else {
            String localPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
            if (!TextUtils.isEmpty(localPath)) {
                param.put("local_path", localPath);
            }
        }
    }

    private static boolean hasVideo(MicroblogInfoExt microblogInfo){
        return !StringUtils.isEmpty(microblogInfo.getVideoId());
    }

    /**
     * For a microblog with a video id, reads the cover from the addition JSON at
     * video.image.imageid, so {"video":{"image":{"imageid":"x"}}} gives "x". If that image object
     * exists but lacks imageid, "" is returned without checking the image list, and callers treat
     * that as no cover. Otherwise, including when the JSON fails to parse, the first image with a
     * non-empty id is used. Returns null when nothing matches.
     */
    private static String getCoverImageId(MicroblogInfoExt microblog){
        if(microblog != null){
            String vedioId = microblog.getVideoId();
            if( !TextUtils.isEmpty(vedioId)){
                JSONObject ext = null;
                if(microblog.getAddition() != null) {
                    try {
                        ext = new JSONObject(microblog.getAddition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if( ext != null &&  ext.has("video")){
                    JSONObject vedioJson = ext.optJSONObject("video");
                    if( vedioJson != null ){
                        JSONObject jsonObject = vedioJson.optJSONObject("image");
                        if (jsonObject!= null) {
                            return jsonObject.optString("imageid");
                        }
                    }
                }
            }
            if( microblog.getMicroblogImages() != null ){
                for( MicroblogImage image: microblog.getMicroblogImages()){
                    if( !TextUtils.isEmpty(image.getId())){
                        return image.getId();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the flag from the first result, and false when the event returns no result.
     */
    public static boolean removeFavorite(Context context, long favId) {
        boolean isSuccess = false;
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("fav_id", favId);
        MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(context, "collection_delete_event", param);
        if (resultArray != null && resultArray.length > 0) {
            isSuccess = (Boolean) resultArray[0].get("result");
        }
        return isSuccess;
    }

    /**
     * Single-id wrapper over getFavoriteInfos; returns null when the batch returns nothing or has
     * no entry for this id.
     */
    public static FavoriteInfo getFavorite(String microblogId) {
        List<String> microblogIdList = new ArrayList<>();
        microblogIdList.add(microblogId);
        HashMap<String, FavoriteInfo> result = getFavoriteInfos(microblogIdList);
        return (result == null || result.isEmpty()) ? null : result.get(microblogId);
    }

    /**
     * Returns null for null or empty input, for no result, or for an empty item list. Otherwise it
     * returns a map from microblog id to favourite info, holding only items whose source id
     * matches a requested one. Duplicate ids in the input collapse to a single map entry.
     */
    public static HashMap<String, FavoriteInfo> getFavoriteInfos(List<String> microblogIdList){
        if (microblogIdList == null || microblogIdList.isEmpty()) {
            return null;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        HashMap<String, String> idMap = new HashMap<>();
        int size = microblogIdList.size();
        ArrayList<String> sourceIds = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            String microblogId = microblogIdList.get(i);
            String sourceId = toSourceId(microblogId);
            sourceIds.add(sourceId);
            idMap.put(sourceId, microblogId);
        }
        param.put("source_ids", sourceIds);
        MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "collection_batch_get_event", param);
        if (resultArray != null && resultArray.length > 0) {
            // Null items are skipped, and items with a missing or unrequested source id are logged
            // and skipped.
            JSONArray array = (JSONArray) resultArray[0].get("items");
            if (array != null && array.length() > 0) {
                HashMap<String, FavoriteInfo> map = new HashMap<>();
                size = array.length();
                JSONObject temp;
                for (int i = 0; i < size; i++) {
                    temp = array.optJSONObject(i);
                    if(temp != null){
                        FavoriteInfo favoriteInfo = new FavoriteInfo();
                        favoriteInfo.setFavId(temp.optLong("fav_id"));
                        favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
                        favoriteInfo.setCount(temp.optLong("count"));
                        String sourceId = temp.optString("source_id");
                        if(!TextUtils.isEmpty(sourceId)) {
                            String microblogId = idMap.get(sourceId);
                            if(!TextUtils.isEmpty(microblogId)) {
                                map.put(microblogId, favoriteInfo);
                            } else {
                                WeiboLogger.debug("getFavoriteInfoList", "get microblogId isEmpty");
                            }
                        } else {
                            WeiboLogger.debug("getFavoriteInfoList", "get sourceId isEmpty");
                        }
                    }
                }
                return map;
            }
        }
        return null;
    }

    /**
     * Prepends the component id with no separator, so microblog id "42" becomes
     * "com.nd.social.weibo42". The batch lookup depends on this matching the string addFavorite
     * saved under.
     */
    private static String toSourceId(String microblogId) {
        return "com.nd.social.weibo" + microblogId;
    }
}
