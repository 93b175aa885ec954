package com.nd.hy.android.course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Business data of a note as the course service describes it: the resource (name and type), where
 * in it the note was taken (text and a cmp link back to it) and the chapter path to it.
 */
public class BizData implements Serializable {

    /**
     * Fields are filled only by deserialization and have no setters. Any of them is null when its
     * key is absent.
     */
    @SerializedName("resource_name")
    private String resourceName;

    @SerializedName("resource_type")
    private String resourceType;

    @SerializedName("location")
    private Location location;

    @SerializedName("chapter_name")
    private ChapterName chapterName;

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public Location getLocation() {
        return location;
    }

    public ChapterName getChapterName() {
        return chapterName;
    }

    /**
     * location holds the text of where the note was taken; cmpLink points back to that place.
     */
    public static class Location implements Serializable {

        @SerializedName("location")
        private String location;

        @SerializedName("cmp_link")
        private String cmpLink;

        public String getLocation() {
            return location;
        }

        public String getCmpLink() {
            return cmpLink;
        }
    }

    /**
     * A chapter name and, below it, the chapter it contains on the way to the resource.
     */
    public static class ChapterName implements Serializable {

        /**
         * The chain runs from the outer chapter down and ends at the first null child. For
         * example, "Chapter 1" leads to "Section 1.2", whose child is null.
         */
        @SerializedName("name")
        private String name;

        @SerializedName("child")
        private ChapterName child;

        public String getName() {
            return name;
        }

        public ChapterName getChild() {
            return child;
        }
    }
}
