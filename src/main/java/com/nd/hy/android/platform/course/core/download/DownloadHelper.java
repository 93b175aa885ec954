/*
 * Wraps the download manager for course resources, turning each course and resource pair into a
 * download task. Each task's description is the "TYPE_uuid" rule and its extra data is the current
 * task filter, and every lookup and duplicate check matches on both. A repository's extra data is
 * a JSON object holding the type name, the course and resource as Jackson JSON, and any persistent
 * extras. getExtendDataFromTask and updateTaskExtendData read and rewrite that object. The filter,
 * the document type settings and the mapper are static and shared by all callers, so setTaskFilter
 * should run before tasks are created or queried.
 */
package com.nd.hy.android.platform.course.core.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供统一的资源下载，存取方法
 */
public class DownloadHelper {
    public final static String RES_TYPE_VIDEO = "video";
    public final static String RES_TYPE_PANORAMA_VIDEO = "panorama_video";
    public final static String RES_TYPE_PANORAMA_PHOTO = "panorama_photo";
    public final static String RES_TYPE_DOCUMENT = "document";
    public final static String RES_TYPE_SUBTITLE = "subtitle";
    public final static String RES_TYPE_EXERCISE = "exercise";
    public final static String RES_TYPE_VIDEO_EXERCISE = "videoExercise";
    public static final String REPO_EXTRA_DATA_TYPE = "repoExtraDataType";
    public static final String REPO_EXTRA_DATA_PLATFORM_COURSEINFO = "repoExtraDataPlatformCourseInfo";
    public static final String REPO_EXTRA_DATA_PLATFORM_RESOURCE = "repoExtraDataPlatformResource";
    public static final String REPO_EXTRA_DATA_VIDEO = "repoExtraDataVideo";
    public static final String REPO_EXTRA_DATA_DOCUMENT = "repoExtraDataDocument";
    public static final String REPO_EXTRA_DATA_PANORAMA = "repoExtraDataPanorama";
    public static final String REPO_EXTRA_DATA_DOWNLOAD_TASK_ID = "repoExtraDataDownloadTaskId";
    /**
     * A single mapper, configured once in the static block, serves all serialization here and any
     * caller of getMapperInstance.
     */
    private static final ObjectMapper OBJECT_MAPPER =  new ObjectMapper();
    //该tag用来过滤下载任务，一个下载任务只允许存在一个，因此不同场景的下载，不能使用相同的tag，否则存在下载任务被下载者暂停或删除的风险
    private static String sTaskFilter;
    private static String mVideoDocType = "image";
    private static Document.Type mDocType = Document.Type.IMAGE; // document.type

    static {
        //此处设为false，是为了防止在解析的过程中碰到未能对其进行解析的字段而导致解析出错。
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Raw control characters inside JSON strings, such as a literal newline in a title, parse
        // instead of causing an error.
        OBJECT_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    /** 提供全应用复用的 object mapper */
    public static ObjectMapper getMapperInstance() {
       return OBJECT_MAPPER;
    }


    public static String getVideoDocType() {
        return mVideoDocType;
    }

    public static void setVideoDocType(String videoDocType) {
        mVideoDocType = videoDocType;
    }


    /**
     * Only IMAGE, PDF and HTML map to names, so any other type, or null, yields "unknown".
     */
    public static String getDocType() {
        if (mDocType == Document.Type.IMAGE) {
            return "image";
        } else if (mDocType == Document.Type.PDF) {
            return "pdf";
        } else if (mDocType == Document.Type.HTML) {
            return "html";
        }
        return "unknown";
    }

    public static void setDocType(Document.Type type) {
        mDocType = type;
    }

    /**
     * 设置下载任务过滤器，为null时使用空字符串
     */
    public static void setTaskFilter(String taskFilter) {
        sTaskFilter = taskFilter == null ? "" : taskFilter;
    }

    public static boolean isSupportExercise() {
           // Returns true only when a repository handler is registered under the EXERCISE enum
           // name.
           return DownloadManager.getInstance().hasRepositoryHandler(ResourceType.EXERCISE.name());
    }

    /**
     * 获取下载任务，注意此方法可能查询得到任务，也可能查询不到任务
     */
    public static DownloadTask getDownloadTask(@Nullable ResourceType resourceType,
                                               @Nullable String platformResourceUuid) {
        // Returns null without querying if either argument is null. Otherwise it looks for the
        // exact rule, for example VIDEO with "abc" looks for description "VIDEO_abc" under the
        // current filter, and querySingle gives one row or null.
        return resourceType == null || platformResourceUuid == null ?
                null : (DownloadTask) SQLite.select().
                from(DownloadTask.class)
                .where(DownloadTask_Table.description.eq(
                        genResourceDuplicateRule(resourceType, platformResourceUuid)
                ), DownloadTask_Table.extraData.eq(sTaskFilter))
                .querySingle();
    }

    /**
     * 查询某个资源集是否存在于数据库中
     */
    public static List<DownloadTask> getDownloadTask(@Nullable List<Pair<ResourceType, String>> pairs) {
        // Null or empty input returns null rather than an empty list.
        List<DownloadTask> downloadTaskList = null;
        if (pairs != null && !pairs.isEmpty()) {

            String[] description = new String[pairs.size()];

            for (int i = 0; i < pairs.size(); i++) {
                description[i] = genResourceDuplicateRule(pairs.get(i).first, pairs.get(i).second);
            }

            // in() takes a first value plus the whole array, so description[0] is listed twice,
            // and a repeated value in an IN list does not change which rows match.
            downloadTaskList = SQLite.select().from(DownloadTask.class)
                    .where(DownloadTask_Table.description.in(description[0], description),
                            DownloadTask_Table.extraData.eq(sTaskFilter))
                    .queryList();
        }

        return downloadTaskList;
    }



    /** 下载某一个资源 */
    public static void download(final PlatformCourseInfo course, final PlatformResource resource, final DownloadListener droidImDownloadListener) {
        // The single pair is wrapped in a list so that it goes through the same batch path.
        final List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs = new ArrayList<>();
        courseResourcePairs.add(new Pair<PlatformCourseInfo, PlatformResource>(course, resource));
        download(courseResourcePairs, droidImDownloadListener);
    }

    /**
     * 下载一个课程资源集合，为每一对课程和资源创建下载任务
     *
     * @param courseResourcePairs 资源集合
     * @param droidImDownloadListener 监听下载过程
     */
    public static void download(final List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs,
                                final DownloadListener droidImDownloadListener) {
        if (droidImDownloadListener != null) {
            // The listener is added before any task is created.
            DownloadManager.getInstance().addDownloadListener(droidImDownloadListener);
        }

        for (Pair<PlatformCourseInfo, PlatformResource> courseResourcePair : courseResourcePairs) {
            //创建下载信息以便下载
            HashMap<String,Serializable> cusRepoExtraData = new HashMap<>();
            // Course extras are added first, so a resource extra with the same key replaces the
            // course value.
            cusRepoExtraData.putAll(courseResourcePair.first.getExData().getPersistentData());
            cusRepoExtraData.putAll(courseResourcePair.second.getExData().getPersistentData());
            DownloadHelper.createDownloadTask(courseResourcePair.first, courseResourcePair.second, cusRepoExtraData);
        }
    }

    private static void createDownloadTask(PlatformCourseInfo course,
                                           PlatformResource resource,
                                           HashMap<String, Serializable> cusRepoExtraData) {
        // The rule is computed once and used as both the task description and the duplicate
        // condition, so the two always agree.
        final String resourceDuplicateRule = genResourceDuplicateRule(resource.getType(), resource.getUuid());
        JSONObject repoExtraData =  new JSONObject();
        try {
            // The type name stored here lets readers of the JSON find the resource type without
            // parsing the resource.
            repoExtraData.put(REPO_EXTRA_DATA_TYPE, resource.getType().name());
            repoExtraData.put(REPO_EXTRA_DATA_PLATFORM_COURSEINFO, getMapperInstance().writeValueAsString(course));
            repoExtraData.put(REPO_EXTRA_DATA_PLATFORM_RESOURCE, getMapperInstance().writeValueAsString(resource));
            // Custom keys are written after the three fixed entries, so a custom key with the same
            // name replaces a fixed entry.
            if (cusRepoExtraData != null) {
                Iterator<String> keyIt =cusRepoExtraData.keySet().iterator();
                while (keyIt.hasNext()) {
                    String key = keyIt.next();
                    Serializable data = cusRepoExtraData.get(key);
                    // Strings and boxed primitives are stored as they are. Anything else,
                    // including null, becomes Jackson JSON text, so a null is stored as the string
                    // "null" and a list as "[...]" text inside the outer JSON.
                    if (data != null && (data instanceof String || isWrapClass(data.getClass()))) {
                        repoExtraData.put(key, data);
                    } else {
                        repoExtraData.put(key, getMapperInstance().writeValueAsString(data));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //创建下载信息
        DownloadTask downloadTask = DownloadManager.getInstance().add(TaskCreator
                .creator()
                .setTitle(resource.getTitle())
                .setDescription(resourceDuplicateRule) //为了快速判断该课件是否已经下载，对每个课件设定一个了一个简单的表达式作为其下载唯一表示
                .setExtraData(sTaskFilter)
                .addRepository(resource.getType().name(),
                        course.getCourseId() + "," + resource.getResourceId(),
                        repoExtraData.toString()
                )
                .setDuplicateChecker(new TaskCreator.DuplicateChecker() {

                    @Override
                    public List<SQLCondition> getConditions() {
                        // These conditions pick out existing tasks that have the same filter and
                        // the same resource rule.
                        List<SQLCondition> conditions = new ArrayList<>();
                        conditions.add(DownloadTask_Table.extraData.eq(sTaskFilter)); //只校验对应属性的task
                        conditions.add(DownloadTask_Table.description.eq(resourceDuplicateRule));
                        return conditions;
                    }

                    @Override
                    public boolean isDuplicated(DownloadTask newTask, DownloadTask oldTask) {
                        return true; //校验规则生效时，所有任务都是重复任务，只能使用旧的
                    }
                })
        );

        // A null result or an already completed task is not started, so downloading a finished
        // resource again does nothing.
        if (downloadTask != null && downloadTask.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            DownloadManager.getInstance().start(downloadTask.getTaskId());
        }
    }


    /**
     * 根据platformResource内容判定本次下载资源是否有资源，判定同样的资源
     *
     * @param resourceType 对应PlatformResource内的Type字段
     * @param platformResourceUuid 对应PlatformResource内的Uuid字段
     * @return 表达式
     */
    public static String genResourceDuplicateRule(@NonNull ResourceType resourceType,
                                                  @NonNull String platformResourceUuid) {
        // For example, DOCUMENT with "u1" gives "DOCUMENT_u1".
        return resourceType.name() + "_" + platformResourceUuid; //资源唯一性的原则是对应resource的资源id和资源类型必须相同
    }

    /**
     * Wrapper classes have a public static TYPE field that holds their primitive class, for
     * example Integer.TYPE is int.class, so this returns true for them. Classes without that field
     * make the lookup throw, and the method returns false.
     */
    private static boolean isWrapClass(Class clz) {
        boolean isPrimitive;
        try {
            isPrimitive = ((Class<?>)clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            isPrimitive = false;
        }

        return isPrimitive;
    }

    /**
     * 从task中获取扩展数据
     */
    public static <T> T getExtendDataFromTask(final DownloadTask downloadTask,
                                              final String key,
                                              final Class clazz) {
        T ret = null;
        // Repositories are scanned in order, and the value comes from the first one whose JSON has
        // the key. A repository with unparseable extra data is skipped after printing. If no
        // repository has the key or there are none, the method returns null.
        List<ResourceRepository> reps = downloadTask.getRepositories();
        if (reps != null && !reps.isEmpty()) {
            for (ResourceRepository rep : reps) {
                String extraDataStr = rep.getExtraData();
                try {
                    JSONObject extraDataJson = new JSONObject(extraDataStr);
                    if (extraDataJson.has(key)) {
                        // getString returns numbers and booleans as text, for example a stored 5
                        // gives "5", which readValue turns into Integer 5 when clazz is
                        // Integer.class.
                        String valueStr = extraDataJson.getString(key);
                        try {
                            return (T)getMapperInstance().readValue(valueStr, clazz);
                        } catch (JsonParseException e) {
                            // Plain strings are stored without JSON quoting, so take them as they are.
                            if (clazz == String.class) {
                                return (T) valueStr;
                            }
                            // A non-String target rethrows, and the catch below moves the loop on
                            // to the next repository.
                            throw e;
                        }
                    }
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
        }

        return ret;
    }

    /**
     * 更新Task中的扩展数据
     */
    public static boolean updateTaskExtendData(final DownloadTask downloadTask,
                                               final String key,
                                               final Object extData) {
        boolean ret = false;

        // Only the first repository whose extra data parses is updated and saved, after which the
        // method returns true. Later repositories keep their old data, and the result is false if
        // none parse or none exist.
        List<ResourceRepository> reps = downloadTask.getRepositories();
        if (reps != null && !reps.isEmpty()) {
            for (ResourceRepository rep : reps) {
                String extraDataStr = rep.getExtraData();
                try {
                    JSONObject extraDataJson = new JSONObject(extraDataStr);
                    // The value is always serialized with Jackson, so a String is stored with JSON
                    // quotes and reads back through readValue rather than the raw-string fallback.
                    extraDataJson.put(key, getMapperInstance().writeValueAsString(extData));
                    rep.setExtraData(extraDataJson.toString());
                    rep.save();
                    return true;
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
        }

        return ret;
    }
}
