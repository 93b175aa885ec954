/*
 * Carries the payload of one favorite item, with one field group per content kind: text, link,
 * image, audio, video with its Capture, file, and location. Jackson maps the JSON keys shown,
 * skips unknown keys and leaves out nulls, while address and the x/y coordinates are JSON-ignored
 * and travel only through the parcel form. writeToParcel and the Parcel constructor must walk the
 * same field order, and ContentCreator uses that constructor to unparcel.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收藏的内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Content implements Parcelable {

    @JsonProperty("text")
    public String text;                  //文本
    @JsonProperty("link")
    public String link;                  //链接地址
    @JsonProperty("link_web")
    public String linkWeb;               //链接截图
    @JsonProperty("md5")
    public String md5;                   //MD5 UUID
    @JsonProperty("image")
    public String image;                 //图片
    @JsonProperty("mime")
    public String mime;                  //图片类型
    @JsonProperty("width")
    public int width;                    //图片宽度
    @JsonProperty("height")
    public int height;                   //图片高度
    @JsonProperty("size")
    public long size;                    //图片大小
    @JsonProperty("alt")
    public String alt;                   //图片内容说明
    @JsonProperty("title")
    public String title;                 //文档标题
    @JsonProperty("audio")
    public String audio;                 //语音
    @JsonProperty("dura")
    public int dura;                     //播放时长
    @JsonProperty("video")
    public String video;                 //视频
    @JsonDeserialize(contentAs = Capture.class)
    public Capture capture;               //视频截图
    @JsonProperty("file")
    public String file;                  //文件
    /**
     * Ignored by Jackson, so location data never comes from or goes to JSON; only the parcel
     * carries address, x and y.
     */
    @JsonIgnore
    public String address;               //定位地址
    @JsonIgnore
    public double x;                     //定位坐标 x
    @JsonIgnore
    public double y;                     //定位坐标 y


    public Content() {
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
        // This order is the wire format: each write has a matching read at the same position in
        // Content(Parcel). For example, size is written after dura rather than next to height, and
        // must be read there too.
        dest.writeString(this.text);
        dest.writeString(this.link);
        dest.writeString(this.linkWeb);
        dest.writeString(this.image);
        dest.writeString(this.mime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.alt);
        dest.writeString(this.md5);
        dest.writeString(this.title);
        dest.writeString(this.audio);
        dest.writeInt(this.dura);
        dest.writeLong(this.size);
        dest.writeString(this.video);
        dest.writeString(this.file);
        dest.writeString(this.address);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        // The nested Capture is written last, with its class name, by writeParcelable, so a null
        // capture is allowed and comes back as null.
        dest.writeParcelable(this.capture, flags);
    }

    public static final Creator<Content> CREATOR = new ContentCreator();

    protected Content(Parcel in) {
        this.text = in.readString();
        this.link = in.readString();
        this.linkWeb = in.readString();
        this.image = in.readString();
        this.mime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.alt = in.readString();
        this.md5 = in.readString();
        this.title = in.readString();
        this.audio = in.readString();
        this.dura = in.readInt();
        this.size = in.readLong();
        this.video = in.readString();
        this.file = in.readString();
        this.address = in.readString();
        this.x = in.readDouble();
        this.y = in.readDouble();
        // Capture's class loader lets readParcelable find Capture.CREATOR for the nested object.
        this.capture = in.readParcelable(Capture.class.getClassLoader());
    }
}
