/*
 * Describes one cloud album for two transports: Jackson maps it to and from JSON using the
 * snake_case keys named on the fields, and Android moves it between components as a Parcelable.
 * The Parcel constructor and writeToParcel are a matched pair that must stay in step field for
 * field. CREATOR is the hook the platform uses to reach that constructor. The CATEGORY_* constants
 * give the integer codes stored in category. Fields are read and written through plain getters and
 * setters with no checks.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 云相册表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Album implements Parcelable {
    /**
     * 普通相册
     */
    public static final int CATEGORY_NORMAL = 0;

    /**
     * 默认相册
     */
    public static final int CATEGORY_DEFAULT = 1;

    /**
     * 时光轴本地数据库专有分类
     */
    public static final int CATEGORY_SPECIAL = 2;
    /**
     * 头像相册
     */
    public static final int CATEGORY_PORTRAIT = 3;

    /**
     * 试用版相册
     */
    public static final int CATEGORY_PILOT = 4;
    /**
     * 商务相册
     */
    public static final int CATEGORY_BUSINESS = 5;


    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("principal_id")
    private String principalId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("image")
    private Image  image;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * Holds one of the CATEGORY_* codes above, though nothing here checks the range. If the JSON
     * key is absent the value stays 0, which is CATEGORY_NORMAL.
     */
    @JsonProperty("category")
    private int    category;

    /**
     * 封面类型
     */
    @JsonProperty("cover_type")
    private int    coverType;
    /**
     * 模板相册ID
     */
    @JsonProperty("template_album_id")
    private String templateAlbumId;

    /**
     * 试用版相册ID
     */
    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;

    /**
     * 业务相册创建时间
     */
    @JsonProperty("create_time")
    private String createTime;

    /**
     * 相册所属的分类ID
     */
    @JsonProperty("catalog_id")
    private String catalogId;

    @JsonProperty("sort")
    private int    sort;

    private boolean hasUpgrade;
    private String  ver;

    private String syncLocalPath;

    /**
     * 相册内照片数量
     */
    private long photosNum;

    /**
     * Not written by writeToParcel, so a value held here is lost when the album crosses a Parcel
     * boundary.
     */
    public Object tag;

    public String getCatalogId() {
        return catalogId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public String getUserId() {
        return userId;
    }

    public Image getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getCategory() {
        return category;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isHasUpgrade() {
        return hasUpgrade;
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getPhotosNum() {
        return photosNum;
    }

    public void setPhotosNum(long photosNum) {
        this.photosNum = photosNum;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setTemplateAlbumId(String templateAlbumId) {
        this.templateAlbumId = templateAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTemplateAlbumId() {
        return templateAlbumId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSyncLocalPath() {
        return syncLocalPath;
    }

    public void setSyncLocalPath(String syncLocalPath) {
        this.syncLocalPath = syncLocalPath;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public Album() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; syncLocalPath, ver, hasUpgrade
     * and photosNum come at the end, not in declaration order. Adding, removing or reordering a
     * field on only one side shifts every later read onto the wrong bytes.
     */
    protected Album(Parcel in) {
        this.albumId = in.readString();
        this.principalId = in.readString();
        this.userId = in.readString();
        // Uses Image's class loader so the nested Parcelable can be resolved. It comes back null
        // if null was written.
        this.image = in.readParcelable(Image.class
                .getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.category = in.readInt();
        this.coverType = in.readInt();
        this.templateAlbumId = in.readString();
        this.pilotAlbumId = in.readString();
        this.createTime = in.readString();
        this.catalogId = in.readString();
        this.sort = in.readInt();
        this.syncLocalPath = in.readString();
        this.ver = in.readString();
        // The boolean is stored as one byte, 1 or 0, and any non-zero byte reads back as true.
        this.hasUpgrade = in.readByte() != 0;
        this.photosNum = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeString(this.principalId);
        dest.writeString(this.userId);
        // The caller's flags are passed on to the nested image.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.category);
        dest.writeInt(this.coverType);
        dest.writeString(this.templateAlbumId);
        dest.writeString(this.pilotAlbumId);
        dest.writeString(this.createTime);
        dest.writeString(this.catalogId);
        dest.writeInt(this.sort);
        dest.writeString(this.syncLocalPath);
        dest.writeString(this.ver);
        dest.writeByte(this.hasUpgrade ? (byte) 1 : (byte) 0);
        dest.writeLong(this.photosNum);
    }

    /**
     * Android calls createFromParcel to rebuild an Album and newArray to allocate typed arrays.
     * Both simply delegate to constructors.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
