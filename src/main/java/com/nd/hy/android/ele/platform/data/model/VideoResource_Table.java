/*
 * Gives one typed column property for each VideoResource column, for use in DBFlow queries such as
 * the `_id` filter in VideoQueryStore. getProperty maps a column name to its property. It quotes
 * the name with backticks first, so plain and already-quoted names both work. PROPERTY_CONVERTER
 * offers the same lookup to DBFlow's content provider through fromName. getAllColumnProperties
 * lists every column in a fixed order.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

/**
 * Database Table for VideoResource
 */
public final class VideoResource_Table {

    /**
     * Converter that DBFlow's BaseContentProvider can use to turn a column name into one of this
     * table's property objects.
     */
    public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public 
        @Override
        com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String name) {
            // Delegates to getProperty, so the same quoting applies, and an unknown name throws
            // IllegalArgumentException.
            return getProperty(name);
        }
    };

    /**
     * Typed as String, so equality conditions on `_id` take a String id, as VideoQueryStore passes
     * its videoId.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> _id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(VideoResource.class, "_id");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty video_type = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "video_type");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> title = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(VideoResource.class, "title");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty resource_status = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "resource_status");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty default_audio_index = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "default_audio_index");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty app_id = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "app_id");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty duration = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "duration");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> front_cover_url = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(VideoResource.class, "front_cover_url");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty screenshot_interval = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "screenshot_interval");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> screenshot_path = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(VideoResource.class, "screenshot_path");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty screenshot_width = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "screenshot_width");

    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty screenshot_height = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(VideoResource.class, "screenshot_height");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> link_document_id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(VideoResource.class, "link_document_id");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> link_word_id = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(VideoResource.class, "link_word_id");

    /**
     * The property's generic type is the model's list type. The same holds for subtitles and
     * attachments below.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<List<VideoResource.FilesEntity>> files = new com.raizlabs.android.dbflow.sql.language.property.Property<List<VideoResource.FilesEntity>>(VideoResource.class, "files");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<List<VideoResource.SubtitlesEntity>> subtitles = new com.raizlabs.android.dbflow.sql.language.property.Property<List<VideoResource.SubtitlesEntity>>(VideoResource.class, "subtitles");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<List<VideoResource.AttachmentsEntity>> attachments = new com.raizlabs.android.dbflow.sql.language.property.Property<List<VideoResource.AttachmentsEntity>>(VideoResource.class, "attachments");

    public VideoResource_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on every call, holding all 17 column properties in declaration order.
     * Changing one returned array does not affect later calls.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        return new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{_id,  video_type,  title,  resource_status,  default_audio_index,  app_id,  duration,  front_cover_url,  screenshot_interval,  screenshot_path,  screenshot_width,  screenshot_height,  link_document_id,  link_word_id,  files,  subtitles,  attachments};
    }

    public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
        // Wraps the name in backticks when it is not already quoted, so "title" and "`title`" both
        // become "`title`" and match the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // Matching is exact and case-sensitive: "Title" becomes "`Title`", matches no case and
        // falls to the exception.
        switch (columnName) {
            case "`_id`":
                return _id;
            case "`video_type`":
                return video_type;
            case "`title`":
                return title;
            case "`resource_status`":
                return resource_status;
            case "`default_audio_index`":
                return default_audio_index;
            case "`app_id`":
                return app_id;
            case "`duration`":
                return duration;
            case "`front_cover_url`":
                return front_cover_url;
            case "`screenshot_interval`":
                return screenshot_interval;
            case "`screenshot_path`":
                return screenshot_path;
            case "`screenshot_width`":
                return screenshot_width;
            case "`screenshot_height`":
                return screenshot_height;
            case "`link_document_id`":
                return link_document_id;
            case "`link_word_id`":
                return link_word_id;
            case "`files`":
                return files;
            case "`subtitles`":
                return subtitles;
            case "`attachments`":
                return attachments;
            default:
                // Reached for any name that is not one of this table's 17 columns.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
