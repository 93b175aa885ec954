/*
 * Wraps the collection (favorites) component, which is reached only through synchronous AppFactory
 * events carrying MapScriptable payloads. doFavorite saves one item, getFavoriteInfo and
 * getFavoriteInfoList look items up, and cancelFavorite deletes one by id. Each item is keyed by a
 * source id made by joining the component name and the item mark, so a lookup must pass the same
 * component and mark that were used to save. Icons sent along with a save are first copied from
 * assets or raw resources into a "collect" cache folder, and the resulting local path is put in
 * the event payload.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectUtils {

    /**
     * Namespace looked up by isCollectComponentRegistered to tell whether the collection component
     * exists in this app.
     */
    private static final String CMP_COLLECT_NAMESPACE    = "com.nd.social.collection";

    // 收藏组件接口字段
    private static final String KEY_RESULT               = "result";
    /**
     * Key for the favorite id: read from save and batch-get replies, and also sent as the request
     * key by cancelFavorite.
     */
    private static final String KEY_COLLECTION_ID        = "fav_id";

    /**
     * Result of a save or lookup; isFavorite is always derived from favId by the static check
     * below, never set on its own.
     */
    public static class FavoriteInfo implements Serializable {
        private long    favId;
        private long    count;
        private boolean isFavorite;
        
        public long getFavId() {
            return favId;
        }
        public void setFavId(long favId) {
            this.favId = favId;
        }
        public long getCount() {
            return count;
        }
        public void setCount(long count) {
            this.count = count;
        }
        public boolean isFavorite() {
            return isFavorite;
        }
        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }
        
        /**
         * Treats a null info or a favId of zero or less as "not collected", e.g. a batch-get item
         * with no fav_id reads as 0 and gives false.
         */
        public static boolean isFavorite(FavoriteInfo info) {
            if (info != null && info.getFavId() > 0){
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Convenience overload that uses the application context, hides the tag view and passes a top
     * margin of 0.
     */
    public static FavoriteInfo doFavorite(
            String sourceComponent,         // 组件名，作为source id的生成元素
            String sourceMark,              // 收藏对象ID
            String sourceReadable,          // 收藏来源描述
            String sourceIconDefault,       // 收藏来源图标（assets中的文件名）
            String sourceLink,              // 原始连接定位地址，跳转并展示原始数据
            String webLink,                 // web连接定位地址
            String title,                   // 标题
            String dentryid,                // 内容附加信息
            int defaultImageResId,          // 无dentryid时展示的默认图标资源ID
            String content) {               // 内容描述
            return doFavorite(null, sourceComponent, sourceMark,
                    sourceReadable, sourceIconDefault, sourceLink,
                    webLink, title, dentryid, defaultImageResId, content, false,0);
    }
    
    /**
     * 收藏资源
     */
    public static FavoriteInfo doFavorite(
            Activity context,               // 展示tag所用的界面，为空时使用应用上下文
            String sourceComponent,         // 组件名，作为source id的生成元素
            String sourceMark,              // 收藏对象ID
            String sourceReadable,          // 收藏来源描述
            String sourceIconDefault,       // 收藏来源图标（assets中的文件名）
            String sourceLink,              // 原始连接定位地址，跳转并展示原始数据
            String webLink,                 // web连接定位地址
            String title,                   // 标题
            String dentryid,                // 内容附加信息
            int defaultImageResId,          // 无dentryid时展示的默认图标资源ID
            String content,                 // 内容描述
            boolean isShowTag,              // 收藏tag显示与否
            int marginTop) {

        // Stays null unless the component replies with result true, so a caller cannot tell a
        // refusal from no reply at all.
        FavoriteInfo favoriteInfo = null;
        // The link is the one required field; without it no event is sent and null is returned.
        if (TextUtils.isEmpty(sourceLink)) {
            Log.w("CollectUtils", "doFavorite(): linkUri must not be empty");
            return null;
        }

        MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
        mapScriptable.put("content_type", "LINK");
        mapScriptable.put("link", sourceLink);
        // The same component plus mark must be used later in getFavoriteInfo for the lookup to
        // match this saved item.
        String source_id = generateSourceId(sourceComponent, sourceMark);
        mapScriptable.put("source_id", source_id);
        if (!TextUtils.isEmpty(webLink)) {
            mapScriptable.put("link_web", webLink);
        }
        if (!TextUtils.isEmpty(sourceReadable)) {
            mapScriptable.put("source", sourceReadable);
        }

        // Copies the named asset into the cache folder; an empty name yields "" and a failed copy
        // yields null, and in both cases no icon key is sent.
        String sourceIcon = getDefaultIconPath(sourceIconDefault);
        if (!TextUtils.isEmpty(sourceIcon)) {
            mapScriptable.put("icon", sourceIcon);
        }

        if (!TextUtils.isEmpty(title)) {
            mapScriptable.put("title", title);
        }

        // A dentryid takes priority; the default resource image is copied and sent as local_path
        // only when there is no dentryid and the id is positive.
        if (!TextUtils.isEmpty(dentryid)) {
            mapScriptable.put("dentryid", dentryid);
        }
        else if (defaultImageResId > 0) {
            String defaultImagePath = getDefaultIconPath(defaultImageResId);
            if (!TextUtils.isEmpty(defaultImagePath)) {
                mapScriptable.put("local_path", defaultImagePath);
            }
        }

        if (!TextUtils.isEmpty(content)) {
            mapScriptable.put("text", content);
        }
        mapScriptable.put("tagview_enable", isShowTag);
        mapScriptable.put("margintop", marginTop);

        // Only the first reply is read, and only its result and fav_id are used.
        MapScriptable<?, ?>[] results = AppFactory.instance().triggerEventSync(
                context == null ? AppFactory.instance().getApplicationContext() : context,
                "collection_save_event_sync", mapScriptable);
        if (null != results && results.length > 0) {
            MapScriptable<?, ?> resultProperty = results[0];
            boolean result = ((Boolean) resultProperty.get(KEY_RESULT)).booleanValue();
            // On a false result, any error text from the reply is logged and null is returned.
            if (!result) {
                if (resultProperty.get("error") != null) {
                    Log.w("CollectUtils", resultProperty.get("error").toString());
                }
                return favoriteInfo;
            }
            favoriteInfo = new FavoriteInfo();
            long favId = ((Long)resultProperty.get(KEY_COLLECTION_ID)).longValue();
            favoriteInfo.setFavId(favId);
            // A fresh save reports a count of 1 rather than a count read from the reply.
            favoriteInfo.setCount(1);
            favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
        }

        return favoriteInfo;
    }

    /**
     * Wraps the batch lookup for one mark; gives null when the batch returns null or an empty map,
     * or when the reply held no item for this mark.
     */
    public static FavoriteInfo getFavoriteInfo(String sourceComponent, String sourceMark) {
        List<String> list = new ArrayList<String>();
        list.add(sourceMark);
        HashMap<String, FavoriteInfo> infoMap = getFavoriteInfoList(sourceComponent, list);
        if (infoMap == null || infoMap.isEmpty()) {
            return null;
        }
        return infoMap.get(sourceMark);
    }

    /**
     * Returns null for an empty component or mark list, for no reply, or for an empty items array.
     * Otherwise it returns a map keyed by the caller's marks, which may be empty if no reply item
     * matched a requested source id.
     */
    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(String sourceComponent, List<String> sourceMarkList) {
        if (TextUtils.isEmpty(sourceComponent) || sourceMarkList == null || sourceMarkList.isEmpty()) {
            return null;
        }
        
        MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();

        // Reverse map from each generated source id back to the caller's mark, so reply items can
        // be keyed by mark; duplicate marks collapse into one entry.
        HashMap<String, String> sourceIdUdMap = new HashMap<String, String>();
        int nSize = sourceMarkList.size();
        ArrayList<String> listSourceIds = new ArrayList<String>(nSize);
        for (int i = 0; i < nSize; ++i) {
            String uid = sourceMarkList.get(i);
            String sourceId = generateSourceId(sourceComponent, uid);
            listSourceIds.add(sourceId);
            sourceIdUdMap.put(sourceId, uid);
        }
        mapScriptable.put("source_ids", listSourceIds);

        MapScriptable<?, ?>[] results = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                "collection_batch_get_event", mapScriptable);
        if (null != results && results.length > 0) {
            MapScriptable<?, ?> resultProperty = results[0];
            JSONArray collectList = (JSONArray) resultProperty.get("items");
            if (collectList != null && collectList.length() > 0) {
                HashMap<String, FavoriteInfo> infoMap = new HashMap<String, FavoriteInfo>();
                int tempCount = collectList.length();
                for (int tempIndex = 0; tempIndex < tempCount; tempIndex++) {
                    JSONObject jsonObj = collectList.optJSONObject(tempIndex);
                    if (jsonObj != null) {
                        FavoriteInfo tempInfo = new FavoriteInfo();
                        // optLong gives 0 for a missing field, so an item without fav_id comes out
                        // as not favorited with a count of 0 when count is also missing.
                        tempInfo.setFavId(jsonObj.optLong(KEY_COLLECTION_ID));
                        tempInfo.setIsFavorite(FavoriteInfo.isFavorite(tempInfo));
                        tempInfo.setCount(jsonObj.optLong("count"));
                        String sourceId = jsonObj.optString("source_id");
                        if (!TextUtils.isEmpty(sourceId)) {
                            String uid = sourceIdUdMap.get(sourceId);
                            if (!TextUtils.isEmpty(uid)) {
                                infoMap.put(uid, tempInfo);
                            } else {
                                Log.d("CollectUtils", "getFavoriteInfoList(): uid is empty");
                            }
                        } else {
                            Log.d("CollectUtils", "getFavoriteInfoList(): sourceId is empty");
                        }
                    }
                }
                return infoMap;
            }
        }
        return null;
    }

    /**
     * Returns false when there is no reply; otherwise it returns the result flag of the first
     * reply.
     */
    public static boolean cancelFavorite(long favId) {
        boolean isCancel = false;
        MapScriptable<String, Object> mapScriptable = new MapScriptable<String, Object>();
        mapScriptable.put(KEY_COLLECTION_ID, favId);
        MapScriptable<?, ?>[] results = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                "collection_delete_event", mapScriptable);
        if (null != results && results.length > 0) {
            MapScriptable<?, ?> resultProperty = results[0];
            boolean result = ((Boolean) resultProperty.get(KEY_RESULT)).booleanValue();
            isCancel = result;
        }
        return isCancel;
    }

    public static void goToLogin(Context context){
    	AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }
    
    public static boolean isCollectComponentRegistered() {   
        return  AppFactory.instance().getComponent(CMP_COLLECT_NAMESPACE) != null;
    }
    
    /**
     * Plain concatenation with no separator, e.g. component "news" and mark "42" give "news42"; an
     * empty component gives "" whatever the mark.
     */
    private static String generateSourceId(String sourceComponent, String sourceMark) {
        return TextUtils.isEmpty(sourceComponent) ? "" : new StringBuilder(sourceComponent).append(sourceMark).toString();
    }

    public static String getDefaultIconPath(String iconFilePath) {
        String imagePath = null;
        if (TextUtils.isEmpty(iconFilePath)) {
            return "";
        }

        String path = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(),"collect").getAbsolutePath() + File.separator;

        // Drops everything up to and including the first separator, e.g. asset "icons/star.png" is
        // written as <cache>/collect/star.png while still being read from "icons/star.png".
        int index = iconFilePath.indexOf(File.separator);
        if (index != -1) {
            path += iconFilePath.substring(index + 1);
        } else {
            path += iconFilePath;
        }
        File pathFile = new File(path);

        // Any earlier copy is removed so the file is rewritten from the asset on every call.
        if (pathFile.exists()) {
            pathFile.delete();
        }

        boolean result = copyFilesFromAssets(AppFactory.instance().getApplicationContext(), iconFilePath, path);
        if (result) {
            imagePath = "file://" + path;
        }
        return imagePath;
    }

    public static String getDefaultIconPath(int defaultImageResId) {
        String imagePath = null;

        String res = AppFactory.instance().getApplicationContext().getResources().getResourceEntryName(defaultImageResId);

        String path = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(),"collect").getAbsolutePath() + File.separator + res + ".png";

        File pathFile = new File(path);
        if (pathFile.exists()) {
            pathFile.delete();
        }

        boolean result = copyFilesFromRes(AppFactory.instance().getApplicationContext(),defaultImageResId, path);
        if (result) {
            imagePath = path;
        }

        return imagePath;
    }

    /**
     * Streams the asset in 1 KB chunks; returns true only if the open, the full copy and the flush
     * all succeed, while exceptions are printed and swallowed.
     */
    private static boolean copyFilesFromAssets(Context context, String oldPath, String newPath) {

        InputStream in = null;
        FileOutputStream out = null;
        boolean bRet = false;

        try {
            in = context.getAssets().open(oldPath);
            out = new FileOutputStream(new File(newPath));

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            bRet = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bRet;

    }

    /**
     * Same copy loop as the asset version, but the source is a raw resource opened by id.
     */
    private static boolean copyFilesFromRes(Context context, int defaultImageResId, String newPath) {
        InputStream in = null;
        FileOutputStream out = null;
        boolean bRet = false;

        try {
            in = context.getResources().openRawResource(defaultImageResId);
            out = new FileOutputStream(newPath);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            bRet = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bRet;
    }
}
