/*
 * Models one favorite entry as the server JSON describes it, plus a few client-only view fields,
 * and carries it between Android components as a Parcelable. Jackson fills the JSON-mapped fields
 * and the nested Content, skipping unknown keys and omitting nulls. isChecked, progress, state,
 * margintop and tagview_enable are JSON-ignored and survive only through the parcel. Typed
 * subclasses set content_type to a ContentType string and fill content, and the static getDentryId
 * helpers then use content_type to pick which content field holds the file reference.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.UUID;

/**
 * 收藏的条目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Favorite implements Parcelable {


    @JsonProperty("fav_id")
    public String fav_id;                 //收藏ID
    @JsonProperty("content")
    @JsonDeserialize(contentAs = Content.class)
    public Content content;              //收藏的内容
    /**
     * Holds one of the ContentType string constants, such as "AUDIO"; getDentryId and
     * getDentryIdString choose which Content field to read from it.
     */
    @JsonProperty("content_type")
    public String content_type;          //收藏类型
    @JsonProperty("tags")
    @JsonDeserialize(contentAs = String.class)
    public List<String> tags;             //标签
    @JsonProperty("source")
    public String source;                //外部资源出处
    @JsonProperty("source_id")
    public String source_id;             //外部资源ID
    @JsonProperty("create_time")
    public String create_time;           //创建时间
    @JsonProperty("update_time")
    public String update_time;           //修改时间
    @JsonProperty("title")
    public String title;                 //资源标题
    @JsonProperty("icon")
    public String icon;                  //资源图标
    /**
     * The UI state fields below are excluded from JSON, so they keep their defaults after
     * deserializing and carry values only through the parcel.
     */
    @JsonIgnore
    public boolean isChecked = false;    //是否选中
    @JsonProperty("score")
    public String score;
    @JsonIgnore
    public int progress = 0;
    @JsonIgnore
    public int state = 0;
    @JsonIgnore
    private int margintop = 0;
    @JsonIgnore
    private boolean tagview_enable;


    public Favorite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format, and Favorite(Parcel) reads it in exactly the same
        // order, so a new field must go in at the same position on both sides.
        dest.writeString(this.fav_id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        // writeParcelable records Content's class name before its fields, so a null content
        // round-trips as null.
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.content_type);
        // writeStringList accepts a null list, and createStringArrayList on the read side then
        // returns null.
        dest.writeStringList(this.tags);
        dest.writeString(this.score);
        dest.writeString(this.source);
        dest.writeString(this.source_id);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.score);
        // Booleans cross the parcel as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progress);
        dest.writeInt(this.state);
        dest.writeInt(this.margintop);
        dest.writeByte(this.tagview_enable ? (byte)1 : (byte)0);
    }

    /**
     * The subclasses shown declare no CREATOR of their own, so unparcelling any of them goes
     * through this one and yields a plain Favorite with the same fields.
     */
    public static final Parcelable.Creator<Favorite> CREATOR =  new FavoriteCreator();


    protected Favorite(Parcel in) {
        this.fav_id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        // Content's class loader lets readParcelable find Content.CREATOR for the nested object.
        this.content = in.readParcelable(Content.class.getClassLoader());
        this.content_type = in.readString();
        this.tags = in.createStringArrayList();
        this.score = in.readString();
        this.source = in.readString();
        this.source_id = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.score = in.readString();
        this.isChecked = in.readByte() != 0;
        this.progress = in.readInt();
        this.state = in.readInt();
        this.margintop = in.readInt();
        this.tagview_enable = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return source_id;
    }

    public void setSourceId(String source_id) {
        this.source_id = source_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public String getFavId() {
        return fav_id;
    }


    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getMargintop() {
        return margintop;
    }

    public void setMargintop(int margintop) {
        this.margintop = margintop;
    }

    public boolean isTagview_enable() {
        return tagview_enable;
    }

    public void setTagview_enable(boolean tagview_enable) {
        this.tagview_enable = tagview_enable;
    }

    //取条目包含的文件 图片/语音/视频/文件 一个条目只有一个文件
    public static UUID getDentryId(Favorite favorite) {
        // Returns null when content is null, when content_type is TEXT, LINK or GPS, or when the
        // chosen field is empty. content_type must be one of the seven names, in any case, because
        // the switch cannot take a null type.
        UUID dentryId = null;
        if (favorite.content != null) {
            switch (ContentType.getTypeByString(favorite.content_type)) {
                case AUDIO:
                    if (!TextUtils.isEmpty(favorite.content.audio)) {
                        // UUID.fromString throws IllegalArgumentException when the stored
                        // reference is not in UUID text form, such as a plain URL.
                        dentryId = UUID.fromString(favorite.content.audio);
                    }
                    break;
                case FILE:
                    if (!TextUtils.isEmpty(favorite.content.file)) {
                        dentryId = UUID.fromString(favorite.content.file);
                    }
                    break;
                case IMAGE:
                    if (!TextUtils.isEmpty(favorite.content.image)) {
                        dentryId = UUID.fromString(favorite.content.image);
                    }
                    break;
                case VIDEO:
                    if (!TextUtils.isEmpty(favorite.content.video)) {
                        dentryId = UUID.fromString(favorite.content.video);
                    }
                    break;
                default:
                    break;
            }
        }
        return dentryId;
    }

    public static String getDentryIdString(Favorite favorite) {
        // Makes the same field choice as getDentryId but returns the raw string without UUID
        // parsing, so an empty string comes back as is instead of null.
        String dentryId = null;
        if (favorite.content != null) {
            switch (ContentType.getTypeByString(favorite.content_type)) {
                case AUDIO:
                    dentryId = favorite.content.audio;
                    break;
                case FILE:
                    dentryId = favorite.content.file;
                    break;
                case IMAGE:
                    dentryId = favorite.content.image;
                    break;
                case VIDEO:
                    dentryId = favorite.content.video;
                    break;
                default:
                    break;
            }
        }
        return dentryId;
    }
}
