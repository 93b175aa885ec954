/*
 * Describes one image attached to a microblog, read from short JSON keys and mapped to the
 * weibo_image ORMLite table under its content-service id. Only the id, width, height, size and
 * extension are table columns; the three URL fields and the full-data flag are JSON-only. When a
 * URL field is empty or null, its getter builds a download URL from mId through CsManager at a
 * fixed size. Callers therefore get an address even for records that carry only an id, such as
 * rows read back from the table.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;

@DatabaseTable(tableName = MicroblogImage.TABLE_NAME)
public class MicroblogImage extends MicroblogBaseType implements
        Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The id is both the table's primary key and the file id that every CsManager URL fallback
     * below is built from.
     */
    @DatabaseField(id = true, columnName = "id")
    @JsonProperty(value = "id")
    private String mId;
    /**
     * Not a database column, so a row read back from the table always has the default false here.
     */
    @JsonProperty(value = "ifd")
    private boolean mIsFullData = false;
    @DatabaseField(columnName = "imageWidth")
    @JsonProperty(value = "wt")
    private int mImageWidth;
    @DatabaseField(columnName = "imageHeight")
    @JsonProperty(value = "ht")
    private int mImageHeight;
    @JsonProperty(value = "ori")
    private String mImageOriginal;
    @JsonProperty(value = "mid")
    private String mImageMiddle;
    @JsonProperty(value = "tb")
    private String mImageThumb;
    @DatabaseField(columnName = "imageSize")
    @JsonProperty(value = "sz")
    private long mImageSize;
    @DatabaseField(columnName = "imageExt")
    @JsonProperty(value = "ext")
    private String mImageExt;

    public MicroblogImage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public boolean isFullData() {
        return mIsFullData;
    }

    public void setIsFullData(boolean isFullData) {
        this.mIsFullData = isFullData;
    }

    public final static String TABLE_NAME = "weibo_image";
    public final static String WIDTH = "width";
    public final static String HEIGHT = "height";

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @JsonIgnore
    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int image_width) {
        this.mImageWidth = image_width;
    }

    @JsonIgnore
    public int getImageHeight() {
        return mImageHeight;
    }

    public void setImageHeight(int image_height) {
        this.mImageHeight = image_height;
    }

    @JsonIgnore
    public String getImageOriginal() {
        // For an empty stored URL, an extension equal to ".gif" in any letter case gets the URL
        // with no size argument, while any other extension or a null one gets the SIZE_960
        // variant; for example ".GIF" takes the first branch and ".jpg" the second.
        if (TextUtils.isEmpty(mImageOriginal)) {
            if (getImageExt() != null && getImageExt().equalsIgnoreCase(".gif")) {
                return CsManager.getDownCsUrlByRangeDen(mId);
            } else {
                return CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_960);
            }
        }
        return mImageOriginal;
    }

    @JsonIgnore
    public void setImageOriginal(String url) {
        this.mImageOriginal = url;
    }

    @JsonIgnore
    public String getImageMiddle() {
        // An empty or null stored middle URL falls back to the SIZE_480 download URL for mId.
        if (TextUtils.isEmpty(mImageMiddle)) {
            return CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_480);
        }
        return mImageMiddle;
    }

    public void setImageMiddle(String imageMiddle) {
        this.mImageMiddle = imageMiddle;
    }

    public void setImageThumb(String imageThumb) {
        this.mImageThumb = imageThumb;
    }

    @JsonIgnore
    public String getImageThumb() {
        // Only the SIZE_160 fallback goes through TimeFormatter.appendExtInfo before it is
        // returned; a stored thumb URL is returned as is, without that step.
        if (TextUtils.isEmpty(mImageThumb)) {
            String url = CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_160);
            url = TimeFormatter.appendExtInfo(url);
            return url;
        }
        return mImageThumb;
    }

    @JsonIgnore
    public long getImageSize() {
        return mImageSize;
    }

    public void setImageSize(long image_size) {
        this.mImageSize = image_size;
    }

    @JsonIgnore
    public String getImageExt() {
        return mImageExt;
    }

    public void setImageExt(String image_ext) {
        this.mImageExt = image_ext;
    }

}
