/*
 * Holds the screenshot metadata of a video, mapped to and from JSON by Jackson and passed between
 * Android components as a Parcelable. Jackson skips unknown JSON keys and omits null fields on
 * output. The parcel form writes and reads the same seven fields in one fixed order, and
 * CaptureCreator rebuilds instances through the protected Parcel constructor.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Capture implements Parcelable {

    @JsonProperty("image")
    public String image;                 //视频截图
    @JsonProperty("md5")
    public String md5;                   //视频截图MD5 UUID
    @JsonProperty("mime")
    public String mime;                  //视频截图类型
    @JsonProperty("width")
    public int width;                    //视频截图宽度
    @JsonProperty("height")
    public int height;                   //视频截图高度
    @JsonProperty("size")
    public long size;                    //视频截图大小
    @JsonProperty("alt")
    public String alt;                   //视频截图内容说明


    public Capture() {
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
        // The write order (image, mime, width, height, size, alt, md5) differs from declaration
        // order and must match the read order in Capture(Parcel) exactly, or values land in the
        // wrong fields.
        dest.writeString(this.image);
        dest.writeString(this.mime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeString(this.alt);
        dest.writeString(this.md5);
    }

    public static final Creator<Capture> CREATOR = new CaptureCreator();

    protected Capture(Parcel in) {
        this.image = in.readString();
        this.mime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.alt = in.readString();
        this.md5 = in.readString();
    }
}
