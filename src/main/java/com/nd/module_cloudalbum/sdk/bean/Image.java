/*
 * Describes one image: its source, MIME type, pixel width and height, byte size, alt text and md5,
 * plus two local paths that carry no JSON annotation. It can move between Android components
 * either as a Parcelable or as a Serializable. The parcel layout carries all nine fields, local
 * paths included, in one fixed order. compare decides whether two instances match on the annotated
 * fields and ignores the local paths.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image implements Parcelable, Serializable {

    public static final String GIF = "gif";
    public static final String MIME_GIF = "image/gif";
    @JsonProperty("src")
    private String src;
    @JsonProperty("mime")
    private String mime;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("size")
    private int size;
    @JsonProperty("alt")
    private String alt;
    @JsonProperty("md5")
    private String md5;

    /**
     * These carry no JsonProperty annotation, unlike the fields above. They are still written into
     * the Parcel, and compare never looks at them.
     */
    private String syncLocalPath;
    private String syncThumbLocalPath;

    public String getSyncLocalPath() {
        return syncLocalPath;
    }

    public void setSyncLocalPath(String syncLocalPath) {
        this.syncLocalPath = syncLocalPath;
    }

    public String getSyncThumbLocalPath() {
        return syncThumbLocalPath;
    }

    public void setSyncThumbLocalPath(String syncThumbLocalPath) {
        this.syncThumbLocalPath = syncThumbLocalPath;
    }

    public Image() {
        super();
    }

    /**
     * Must read in the order writeToParcel writes: src, mime, the three ints width, height and
     * size, then alt, md5 and the two local paths.
     */
    public Image(Parcel in) {
        this.src = in.readString();
        this.mime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readInt();
        this.alt = in.readString();
        this.md5 = in.readString();
        this.syncLocalPath = in.readString();
        this.syncThumbLocalPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
        dest.writeString(this.mime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.size);
        dest.writeString(this.alt);
        dest.writeString(this.md5);
        dest.writeString(this.syncLocalPath);
        dest.writeString(this.syncThumbLocalPath);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getAlt() {
        return alt;
    }

    public int getHeight() {
        return height;
    }

    public String getMd5() {
        return md5;
    }

    public String getMime() {
        return mime;
    }

    public int getSize() {
        return size;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns true only when image is non-null and every annotated field matches. Strings count as
     * equal when both are null or both are non-null and equals; ints must be identical. Checks
     * stop at the first mismatch, because later blocks run only while ret is true. Example: src
     * "a" against "a" passes, then mime "image/gif" against null fails the both-null test, so the
     * result is false and width through md5 are skipped. Two images that differ only in their
     * local paths compare equal.
     */
    public boolean compare(Image image) {
        boolean ret = false;
        if (image != null) {
            ret = true;
            if (src != null && image.src != null) {
                ret &= src.equals(image.src);
            } else if (!(src == null && image.src == null)) {
                ret = false;
            }
            if (ret) {
                if (mime != null && image.mime != null) {
                    ret &= mime.equals(image.mime);

                } else if (!(mime == null && image.mime == null)) {
                    ret = false;
                }
            }
            if (ret) {
                ret &= width == image.width;
            }
            if (ret) {
                ret &= height == image.height;
            }
            if (ret) {
                ret &= size == image.size;
            }
            if (ret) {
                if (alt != null && image.alt != null) {
                    ret &= alt.equals(image.alt);

                } else if (!(alt == null && image.alt == null)) {
                    ret = false;
                }
            }
            if (ret) {
                if (md5 != null && image.md5 != null) {
                    ret &= md5.equals(image.md5);

                } else if (!(md5 == null && image.md5 == null)) {
                    ret = false;
                }
            }
        }
        return ret;
    }

}
