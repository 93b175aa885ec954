/*
 * Narrows a list of video files by quality and type. filterQuality keeps the files at the
 * requested level. If none match, it tries each lower level down to 0 and then each higher level
 * up to 4, stopping at the first level that has a file. filterType either keeps files whose type
 * equals the requested number, or, with TYPE_UNKNOWN, reorders the list by the current video
 * engine's type preference. filterSize returns its input unchanged.
 */
package com.nd.hy.android.platform.course.core.download.video;

import android.util.Log;

import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频类型资源解析器，按清晰度和类型筛选视频文件。
 * <p>清晰度匹配失败时，先尝试更低一级的清晰度，再尝试更高一级的清晰度。</p>
 */
public class VideoAnalyzer extends AbsResourceAnalyzer<VideoFileItem> {

    /**
     * With this value filterType reorders the list instead of filtering it.
     */
    public static final int TYPE_UNKNOWN = -1;

    private static final String TAG = VideoAnalyzer.class.getSimpleName();

    /**
     * 视频清晰度（0 - 4）
     */
    private int mQuality;
    /**
     * 视频类型
     */
    private int mType = TYPE_UNKNOWN;

    /**
     * 视频分析器
     * @param quality 解析的清晰度优先级
     * @param type 解析的类型
     */
    public VideoAnalyzer(int quality, int type) {
        mQuality = quality;
        mType = type;
    }

    /**
     * 视频分析器
     * @param type 解析的类型
     */
    public VideoAnalyzer(int type) {
        // Quality defaults to 0.
        this(0, type);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<VideoFileItem> filterQuality(List<VideoFileItem> sources) {

        List<VideoFileItem> result = new ArrayList<>();
        //First: loop-find exact quality
        for (VideoFileItem item : sources) {
            // Every file at the exact level is kept, not just the first one.
            if (item.getQuality() == mQuality) {
                result.add(item);
            }
        }

        //Second: loop-find less quality
        if (result.isEmpty() && mQuality > 0) {
            // Example: quality 2 with files at levels 0 and 4 finds nothing at level 1, then keeps
            // the level-0 files, so level 4 is never checked.
            for (int i = mQuality - 1; i >= 0; i--) {
                for (VideoFileItem item : sources) {
                    if (item.getQuality() == i) {
                        result.add(item);
                    }
                }
                if (!result.isEmpty()) {
                    break;
                }
            }
        }

        //Third: loop-find greater quality
        if (result.isEmpty()) {
            // Runs only when nothing was found so far. Example: quality 0 with files at levels 3
            // and 4 skips levels 1 and 2, then keeps the level-3 files.
            for (int i = mQuality + 1; i <= 4; i++) {
                for (VideoFileItem item : sources) {
                    if (item.getQuality() == i) {
                        result.add(item);
                    }
                }
                if (!result.isEmpty()) {
                    break;
                }
            }
        }
        Log.d(TAG, "filterQuality result size = " + result.size());
        // Empty when no file has a level from 0 to 4.
        return result;
    }

    @Override
    protected List<VideoFileItem> filterSize(List<VideoFileItem> sources) {
        // Size is not used as a criterion here.
        return sources;
    }

    @Override
    protected List<VideoFileItem> filterType(List<VideoFileItem> sources) {

        if (mType != TYPE_UNKNOWN) {
            List<VideoFileItem> result = new ArrayList<>();
            //find the type video file
            for (VideoFileItem item : sources) {
                // The type string is compared with the decimal form of mType, so mType 2 matches
                // "2".
                if (item.getType().equals(String.valueOf(mType))) {
                    result.add(item);
                }
            }
            Log.d(TAG, "filterType result size = " + result.size());
            return result;
        }

        final String HIGH_PRIORITY;
        final String MIDDLE_PRIORITY;
        final String LOW_PRIORITY;

        // The ORIGINAL engine prefers type "2", then "3", then "1"; any other engine prefers "1",
        // then "3", then "2".
        EngineType engineType = VideoEngineManager.getEngineType();
        if (engineType == EngineType.ORIGINAL) {
            HIGH_PRIORITY = "2";
            MIDDLE_PRIORITY = "3";
            LOW_PRIORITY = "1";
        } else {
            HIGH_PRIORITY = "1";
            MIDDLE_PRIORITY = "3";
            LOW_PRIORITY = "2";
        }

        // sort by type priority: high first, then middle, then low
        Collections.sort(sources, new Comparator<VideoFileItem>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(VideoFileItem lhs, VideoFileItem rhs) {
                // Ranks the preferred type first, then types outside the three listed, then the
                // middle type, then the low type.
                return (lhs.getType().equals(LOW_PRIORITY) ? rhs.getType().equals(LOW_PRIORITY)
                        : lhs.getType().equals(MIDDLE_PRIORITY)
                        ? rhs.getType().equals(LOW_PRIORITY) || rhs.getType().equals(MIDDLE_PRIORITY)
                        : lhs.getType().equals(HIGH_PRIORITY) || !rhs.getType().equals(HIGH_PRIORITY)) ? -1 : 1;
            }
        });
        // The caller's list is sorted in place and returned; no file is removed.
        return sources;

    }
}
