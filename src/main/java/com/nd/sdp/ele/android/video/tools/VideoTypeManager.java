/*
 * Keeps, for each engine, the list of supported video type names. It starts from a saved
 * comma-separated string in the "video_type_manager" preferences, or from a default or
 * caller-given list when nothing is saved. removeVideoType drops a type from that list, writes the
 * list back under the engine's key and filters a play list. removeVideoTypeFromPlayList filters
 * without touching the stored list. The context is held weakly, so every preference access needs
 * it to still be alive.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频地址类型管理器
 */
public class VideoTypeManager {

    /**
     * Seeds the list, and loadSupportVideoType logs this text when no saved value exists, even
     * when the caller passed its own list.
     */
    private final String DEFAULT_SUPPORT_TYPE = "f4v,flv,mp4,mp3";

    //支持的视频类型
    private List<String> mSupportVideoTypes;

    //当前播放器类型
    private EngineType mEngineType;
    /**
     * Dereferenced with get() on every preference read and write; get() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> mContext;

    public VideoTypeManager(Context context, EngineType engineType) {
        mContext = new WeakReference<>(context);
        mEngineType = engineType;
        // The default list is built first and is replaced by the saved value if one exists under
        // this engine's key.
        mSupportVideoTypes = loadSupportVideoType(getSupportVideoTypes(DEFAULT_SUPPORT_TYPE));
    }

    public VideoTypeManager(Context context, EngineType engineType, List<String> videoTypes) {
        mContext = new WeakReference<>(context);
        mEngineType = engineType;
        mSupportVideoTypes = loadSupportVideoType(videoTypes);
    }

    /**
     * 判断该视频类型是否支持
     *
     * @param videoType 视频类型
     * @return true: 支持 false: 不支持
     */
    public boolean isSupportVideoType(String videoType) {
        return isSupport(videoType);
    }

    /**
     * Exact, case-sensitive match: "MP4" is not found when the list holds "mp4".
     */
    private boolean isSupport(String videoType) {
        boolean isSupport = false;
        for (String type : mSupportVideoTypes) {
            if (type.equals(videoType)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    /**
     * 设置播放器移除该视频类型
     *
     * @param removeVideoType 需要移除的视频类型
     * @param videoList       播放地址列表
     * @return 移除后的地址列表
     */
    public List<Video> removeVideoType(String removeVideoType, List<Video> videoList) {
        // The stored list is updated before filtering, so later managers for the same engine load
        // it without the removed type.
        removeVideoTypeAndSave(removeVideoType);
        return removeVideoTypeFromPlayList(removeVideoType, videoList);
    }

    /**
     * 从Video列表中移除该视频类型
     *
     * @param removeVideoType 需要移除的视频类型
     * @param videoList       播放地址列表
     * @return 移除后的地址列表
     */
    public List<Video> removeVideoTypeFromPlayList(String removeVideoType, List<Video> videoList) {
        List<Video> ableVideoList = new ArrayList<>();

        for (Video video : videoList) {
            // Compares by the type's name string, so an entry is dropped only when getTypeName
            // equals the given name exactly.
            if (!removeVideoType.equals(video.getType().getTypeName())) {
                ableVideoList.add(video);
            }
        }
        return ableVideoList;
    }

    private void removeVideoTypeAndSave(String removeVideoType) {
        // The loop breaks right after the removal, so the for-each never steps past the changed
        // list. A type that is not present still triggers a save of the unchanged list.
        for (String videoType : mSupportVideoTypes) {
            if (removeVideoType.equals(videoType)) {
                mSupportVideoTypes.remove(removeVideoType);
                break;
            }
        }
        saveSupportVideoType();
    }

    private void saveSupportVideoType() {
        SharedPreferences sp = mContext.get().getSharedPreferences("video_type_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as a comma-joined string under the engine-specific key, the same format
        // getSupportVideoTypes splits when loading. apply writes asynchronously.
        editor.putString(getKey(), getVideoTypesValue(mSupportVideoTypes));
        editor.apply();
    }

    public List<String> loadSupportVideoType() {
        return loadSupportVideoType(getSupportVideoTypes(DEFAULT_SUPPORT_TYPE));
    }

    public List<String> loadSupportVideoType(List<String> supportVideoTypes) {
        SharedPreferences sp = mContext.get().getSharedPreferences("video_type_manager", Context.MODE_PRIVATE);
        // Saving an empty list writes "", which reads back here as no saved value, so the passed
        // list is returned instead.
        String strSupportVideoTypes = sp.getString(getKey(), "");
        if (TextUtils.isEmpty(strSupportVideoTypes)) {
            LogUtil.supportVideoType(mContext.get(), DEFAULT_SUPPORT_TYPE);
            return supportVideoTypes;
        } else {
            LogUtil.supportVideoType(mContext.get(), strSupportVideoTypes);
            return getSupportVideoTypes(strSupportVideoTypes);
        }
    }

    private String getKey() {
        // ORIGINAL has its own key, VLC and VLC_NEW share one, and any other engine reads and
        // writes under "none".
        switch (mEngineType) {
            case ORIGINAL:
                return "original_type_list";
            case VLC_NEW:
            case VLC:
                return "vlc_type_list";
            default:
                return "none";
        }
    }

    private String getVideoTypesValue(List<String> supportVideoTypes) {
        // For example ["f4v", "mp4"] becomes "f4v,mp4", and an empty list gives an empty string.
        StringBuilder sbVideoTypes = new StringBuilder();
        for (int i = 0; i < supportVideoTypes.size(); i++) {
            sbVideoTypes.append(supportVideoTypes.get(i));
            if (i < supportVideoTypes.size() - 1) {
                sbVideoTypes.append(",");
            }
        }
        return sbVideoTypes.toString();
    }

    private List<String> getSupportVideoTypes(String videoTypes) {
        // split drops trailing empty strings but keeps inner ones, and it does not trim. So
        // "f4v,,mp4" yields an empty entry, and "f4v, mp4" yields " mp4".
        String[] splits = videoTypes.split(",");
        List<String> list = new ArrayList<>();
        Collections.addAll(list, splits);
        return list;
    }
}
