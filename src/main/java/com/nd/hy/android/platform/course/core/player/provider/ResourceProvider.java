/*
 * Holds what a player needs to show one course resource: the course info, the resource, the resume
 * position and, when offline, the download task. It is Serializable so it can travel in a Bundle,
 * as ExercisePlayer passes it. The online constructors take the objects directly, while the
 * DownloadTask constructor rebuilds them from JSON saved with the download and marks the provider
 * offline.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceProvider implements Serializable {
    private PlatformCourseInfo mPlatformCourseInfo;
    private PlatformResource mPlatformResource;
    private StudyDataManager mDataManager;
    private DownloadTask mDownloadTask;
    /**
     * Set only by the DownloadTask constructor, and it decides where getDownloadTask takes its
     * task from.
     */
    boolean isOffline = false;
    /**
     * -1 means no saved position; the reader applies it only when it is 0 or more.
     */
    private long mLocation = -1;//当前播放位置

    public ResourceProvider(PlatformCourseInfo courseInfo, PlatformResource platformResource) {
        this(courseInfo, platformResource, -1);
    }

    public ResourceProvider(PlatformCourseInfo courseInfo, PlatformResource platformResource, long location) {
        this.mPlatformResource = platformResource;
        this.mPlatformCourseInfo = courseInfo;
        this.mLocation = location;
    }

    public ResourceProvider(DownloadTask downloadTask) {
        isOffline = true;
        this.mDownloadTask = downloadTask;
        try {
            // Only the first repository is read. Its extra data is a JSON object whose two string
            // fields each hold a further JSON text, and the shared Jackson mapper parses those
            // into course info and resource.
            ResourceRepository resourceRepository = (ResourceRepository) mDownloadTask.getRepositories().get(0);
            String jsonString = resourceRepository.getExtraData();
            JSONObject extraDataJson = new JSONObject(jsonString);
            String platformCourseInfoStr = extraDataJson.getString("repoExtraDataPlatformCourseInfo");
            this.mPlatformCourseInfo = DownloadHelper.getMapperInstance().readValue(platformCourseInfoStr, PlatformCourseInfo.class);
            String platformResourceStr = extraDataJson.getString("repoExtraDataPlatformResource");
            this.mPlatformResource = DownloadHelper.getMapperInstance().readValue(platformResourceStr, PlatformResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据源
     * @return StudyDataManager
     */
    public StudyDataManager getDataManager() {
        // Created lazily on the first call and then reused.
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    /**
     * 获取课程信息
     * @return PlatformCourseInfo
     */

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    /**
     * 获取资源信息
     * @return PlatformResource
     */
    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    /**
     * 获取下载任务
     * @return DownloadTask
     */
    public DownloadTask getDownloadTask() {
        // When offline this returns the task given at construction. When online it looks one up by
        // resource type and uuid on each call, so the resource must be set, and the result can be
        // null, which callers check.
        return isOffline() ? mDownloadTask :
                DownloadHelper.getDownloadTask(mPlatformResource.getType(), mPlatformResource.getUuid());
    }

    /**
     * 是否为离线播放
     * @return boolean
     */
    public boolean isOffline() {
        return isOffline;
    }

    /**
     * 获取播放位置
     * @return long
     */
    public long getLocation() {
        return mLocation;
    }

    /**
     * 设置播放位置
     */
    public void setLocation(long location) {
        this.mLocation = location;
    }

}
