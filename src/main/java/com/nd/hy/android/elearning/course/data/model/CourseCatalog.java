/*
 * Holds one course catalog node as parsed from JSON through Jackson's @JsonProperty keys and
 * stored as a DBFlow model row. Nested ChildrenEntity nodes form a tree under it, and
 * ResourceListEntity items hang off each node. The two list fields are copied on every get and
 * set, and a null passed to either list setter leaves the current list in place. ResListConverter
 * and ChildListConverter turn those lists into single string columns through ConvertUtils, so
 * CourseCatalog_Adapter can write a whole subtree into one row of course_catalog. ExperienceConfig
 * has no column of its own and is reachable only through the list entries.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */
public class CourseCatalog extends BaseModel {
    /**
     * Stored in the _id column; together with userId it forms the table's composite primary key,
     * so the same id can be saved once per user.
     */
    @JsonProperty(value = "id")
    private String id;
    private String userId;
    private String title;
    /**
     * Kept as a primitive int, so a catalog never given a sort number holds 0, the same value
     * loadFromCursor writes for a NULL column.
     */
    @JsonProperty(value = "sort_num")
    private int sortNum;
    /**
     * Persisted as INTEGER 1 or 0 in the resource_flag column; reading back treats only 1 as true.
     */
    @JsonProperty(value = "resource_flag")
    private boolean resourceFlag;
    /**
     * Nested subdirectories, saved together as one string in the children column through
     * ChildListConverter rather than as separate rows.
     */
    @JsonProperty(value = "children")
    private List<ChildrenEntity> children;
    /**
     * Resources directly under this catalog, saved as one string in the resource_list column
     * through ResListConverter.
     */
    @JsonProperty(value = "resource_list")
    private List<ResourceListEntity> resourceList;

    @JsonProperty(value = "last_study_resource_type")
    private String lastStudyResourceType; // (optional): 最后学习资源类型 ,
    @JsonProperty(value = "last_study_resource")
    private String last_study_resource;// (optional): 最后学习资源UUID

    public CourseCatalog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean getResourceFlag() {
        return resourceFlag;
    }

    public void setResourceFlag(boolean resourceFlag) {
        this.resourceFlag = resourceFlag;
    }

    /**
     * Returns a new ArrayList on each call, so callers may add or remove entries without touching
     * this model; the entries themselves are shared, not copied, and a null field is returned as
     * null.
     */
    public List<ChildrenEntity> getChildren() {
        return null == children ? null : new ArrayList<ChildrenEntity>(children);
    }

    /**
     * A null argument is ignored, so the previous list survives; a NULL children column read by
     * loadFromCursor therefore does not clear a reused model. Any other list is copied shallowly,
     * so later changes to the caller's list do not reach this model.
     */
    public void setChildren(List<ChildrenEntity> children) {
        if (children != null) {
            this.children = new ArrayList<ChildrenEntity>(children);
        }
    }

    /**
     * Same copy rule as getChildren: a fresh list of the same entry objects, or null.
     */
    public List<ResourceListEntity> getResourceList() {
        return null == resourceList ? null : new ArrayList<>(resourceList);
    }

    /**
     * Same rule as setChildren: null keeps the old list, anything else is copied shallowly.
     */
    public void setResourceList(List<ResourceListEntity> resourceList) {
        if (resourceList != null) {
            this.resourceList = new ArrayList<ResourceListEntity>(resourceList);
        }
    }

    /**
     * Returns the same field as getResourceFlag; the two accessors are interchangeable.
     */
    public boolean isResourceFlag() {
        return resourceFlag;
    }

    public String getLastStudyResourceType() {
        return lastStudyResourceType;
    }

    public void setLastStudyResourceType(String lastStudyResourceType) {
        this.lastStudyResourceType = lastStudyResourceType;
    }

    public String getLast_study_resource() {
        return last_study_resource;
    }

    public void setLast_study_resource(String last_study_resource) {
        this.last_study_resource = last_study_resource;
    }

    /**
     * 体验课配置类
     */
    public static class ExperienceConfig implements Serializable {
        /*
         *  (optional): 体验课id ,
        */
        @JsonProperty("id")
        private String id;
        /*
         *  (optional): 体验课所属项目id ,
        */
        @JsonProperty("project_id")
        private Integer projectId;
        /*
         *  (optional): 体验课绑定的正式课id ,
        */
        @JsonProperty("business_course_id")
        private String businessCourseId;
        /*
         *  (optional): 体验课所对应的正式课类型(1=课程; 2=课堂 ),
        */
        @JsonProperty("target_type")
        private Integer targetType;
        /*
         *  (optional): 体验课所对应的正式课id ,
        */
        @JsonProperty("target_id")
        private String targetId;
        /*
         *  (optional): 体验课类入类型(1=按时间长度; 2=按学习章节 ),
        */
        @JsonProperty("exp_type")
        private Integer expType;
        /*
         *  (optional): 体验课长度,expType=1才有意义 ,
        */
        @JsonProperty("exp_length")
        private Integer expLength;

        public ExperienceConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getProjectId() {
            return projectId;
        }

        public void setProjectId(Integer projectId) {
            this.projectId = projectId;
        }

        public String getBusinessCourseId() {
            return businessCourseId;
        }

        public void setBusinessCourseId(String businessCourseId) {
            this.businessCourseId = businessCourseId;
        }

        public Integer getTargetType() {
            return targetType;
        }

        public void setTargetType(Integer targetType) {
            this.targetType = targetType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public Integer getExpType() {
            return expType;
        }

        public void setExpType(Integer expType) {
            this.expType = expType;
        }

        public Integer getExpLength() {
            return expLength;
        }

        public void setExpLength(Integer expLength) {
            this.expLength = expLength;
        }
    }

    /***
     * 资源对象
     */
    public static class ResourceListEntity {
        /*
         *  (required): 资源uuid ,
        */
        private String uuid;
        /*
         *  (required): 资源type ,
        */
        @JsonProperty("resource_type")
        private int resourceType;
        /*
         *  (required): 资源id ,
        */
        @JsonProperty("resource_id")
        private String resourceId;
        /**
         * Nullable, and left null when the JSON carries no experience_config, so readers must
         * check it before using its fields.
         */
        @JsonProperty("experience_config")
        private ExperienceConfig experienceConfig;// 体验课信息
        /*
         *  (required): 资源名称 ,
        */
        private String name;
        /*
         *  (required): 状态 ,
        */
        private int status;
        /*
         *  (required): 资源文件大小 ,
        */
        @JsonProperty("file_size")
        private long fileSize;
        /*
         *  (required): 资源是否可下载 ,
        */
        @JsonProperty("downloadable")
        private boolean downloadable;
        /*
         *  (required): 资源时长 ,
        */
        private int duration;
        /*
         *  (required): 分数 ,
        */
        @JsonProperty("score")
        private int score;
        /*
         *  (required): 星数 ,
        */
        @JsonProperty("star")
        private int star;
        /*
         *  (required): 是否需要解锁 ,
        */
        private boolean locked;

        public ResourceListEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ExperienceConfig getExperienceConfig() {
            return experienceConfig;
        }

        public void setExperienceConfig(ExperienceConfig experienceConfig) {
            this.experienceConfig = experienceConfig;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public boolean isDownloadable() {
            return downloadable;
        }

        public void setDownloadable(boolean downloadable) {
            this.downloadable = downloadable;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public boolean getLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        /*
         * 数据落地转换
        */
        public static class ResListConverter extends TypeConverter<String, List<ResourceListEntity>> {

            public ResListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * The adapter calls this only with a non-null list; the whole list, each entry still
             * holding its ExperienceConfig reference, is handed to ConvertUtils.getDBValue.
             */
            @Override
            public String getDBValue(List<ResourceListEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            /**
             * The adapter calls this only for a non-null resource_list column;
             * ResourceListEntity.class is passed because the list's element type is erased at
             * runtime and ConvertUtils needs it to rebuild the entries.
             */
            @Override
            public List<ResourceListEntity> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, ResourceListEntity.class);
            }
        }
    }

    /***
     * 子目录表
     */
    public static class ChildrenEntity {
        /*
         *  (required): 目录id ,
        */
        private String id;
        /*
         *  (required): 目录名称 ,
        */
        private String title;
        /*
         *  (required): 排序号 ,
        */
        @JsonProperty("sort_num")
        private int sortNum;
        /*
         *  (required): 是否有资源 ,
        */
        @JsonProperty("resource_flag")
        private boolean resourceFlag;
        /**
         * Same recursive type as the outer catalog's children, so a tree of any depth can hang
         * below one stored row.
         */
        @JsonProperty("children")
        private List<ChildrenEntity> children;
        /**
         * Resources under this child node, copied on get and set like the outer catalog's list.
         */
        @JsonProperty("resource_list")
        private List<ResourceListEntity> resourceList;
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType; // (optional): 最后学习资源类型 ,
        @JsonProperty("last_study_resource")
        private String last_study_resource;// (optional): 最后学习资源UUID
        /**
         * Present on child nodes but not on CourseCatalog itself; nullable.
         */
        @JsonProperty("experience_config")
        private ExperienceConfig experienceConfig;// 体验课信息

        public ChildrenEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public boolean getResourceFlag() {
            return resourceFlag;
        }

        public void setResourceFlag(boolean resourceFlag) {
            this.resourceFlag = resourceFlag;
        }

        /**
         * New ArrayList per call with the same entry objects; null stays null.
         */
        public List<ChildrenEntity> getChildren() {
            return null == children ? null : new ArrayList<ChildrenEntity>(children);
        }

        /**
         * Null is ignored and the previous list is kept; otherwise the argument is copied so the
         * caller's list stays separate.
         */
        public void setChildren(List<ChildrenEntity> children) {

            if (children != null) {
                this.children = new ArrayList<ChildrenEntity>(children);
            }

        }

        public List<ResourceListEntity> getResourceList() {
            return null == resourceList ? null : new ArrayList<ResourceListEntity>(resourceList);
        }

        /**
         * Same null-ignoring, shallow-copying rule as setChildren.
         */
        public void setResourceList(List<ResourceListEntity> resourceList) {

            if (resourceList != null) {
                this.resourceList = new ArrayList<ResourceListEntity>(resourceList);
            }

        }

        public boolean isResourceFlag() {
            return resourceFlag;
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        public void setLastStudyResourceType(String lastStudyResourceType) {
            this.lastStudyResourceType = lastStudyResourceType;
        }

        public String getLast_study_resource() {
            return last_study_resource;
        }

        public void setLast_study_resource(String last_study_resource) {
            this.last_study_resource = last_study_resource;
        }

        public ExperienceConfig getExperienceConfig() {
            return experienceConfig;
        }

        public void setExperienceConfig(ExperienceConfig experienceConfig) {
            this.experienceConfig = experienceConfig;
        }

        /*
         * 数据落地转换
        */
        public static class ChildListConverter extends TypeConverter<String, List<ChildrenEntity>> {

            public ChildListConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Receives the whole child list, each entry with its own nested children and
             * resources, and delegates to ConvertUtils for the single string stored in the
             * children column.
             */
            @Override
            public String getDBValue(List<ChildrenEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            /**
             * ChildrenEntity.class supplies the element type that generics erase, so ConvertUtils
             * can rebuild typed child nodes from the stored string.
             */
            @Override
            public List<ChildrenEntity> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, ChildrenEntity.class);
            }
        }

    }
}
