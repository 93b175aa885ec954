/*
 * Describes one file: its path, type, id, size, extension info, media kind and a temp-file flag.
 * The constructors chain down to the four-argument one and leave absent values null. size and
 * mediaType are set only through setters and otherwise stay 0, which reads as a picture. The two
 * annotated fields map to the JSON keys ext_info and media_type.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FileInfo implements Serializable {

	/**
	 * These are the mediaType codes: 0 picture, 1 audio, 2 video, 3 cloud disk. Nothing limits
	 * mediaType to these values.
	 */
	public static final int MEDIA_TYPE_PICTURE = 0;
	public static final int MEDIA_TYPE_AUDIO = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	public static final int MEDIA_TYPE_CLOUD = 3;

	/** 文件路径 **/
	protected String path;

	/** 文件类型 **/
	protected String type;

	/** 文件id **/
	protected String id;

	/** 文件大小 **/
	protected long size;

    /**扩展信息 **/
    @JsonProperty(value = "ext_info")
    protected String extInfo;

	/** 多媒体资源类型: 0.图片 1.语音 2.视频 3.网盘 **/
    @JsonProperty(value = "media_type")
	protected int mediaType;

	/** 标识文件是否是临时文件 **/
	private boolean isTempFile = false;

	/**
	 * Argument order is type, path, id, extInfo. size stays 0 and mediaType stays 0, so the file
	 * reports MEDIA_TYPE_PICTURE until setMediaType is called.
	 */
	public FileInfo(String type, String path, String id, String extInfo){
		super();
		this.type = type;
		this.path = path;
		this.id = id;
        this.extInfo = extInfo;
	}

    /**
     * Same as the four-argument form with extInfo null.
     */
    public FileInfo(String type, String path, String id){
        this(type, path, id, null);
    }

	/**
	 * Builds an id-only record; type, path and extInfo all stay null.
	 */
	public FileInfo(String id){
		this(null, null, id, null);
	}

	public FileInfo() {
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/** 是否是临时文件 */
	public boolean isTempFile() {
		return isTempFile;
	}

	/** 设置是否临时文件的标识 */
	public void setIsTempFile(boolean isTempFile) {
		this.isTempFile = isTempFile;
	}
}
