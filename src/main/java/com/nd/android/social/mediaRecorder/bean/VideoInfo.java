package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/**
 * A recorded (or handed-in) video: returned by the recorder under "video_info", and passed to it
 * to open an existing video. The duration is in milliseconds, sizes in bytes and pixels.
 */
public class VideoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String videoFilePath;
	/**
	 * Size is a long because a file can pass 2 GB; an int of milliseconds still covers about 24
	 * days of duration.
	 */
	private long videoSize;
	private int videoDuration;
	/**
	 * Width and height are in pixels and stay 0 when not set.
	 */
	private int width;
	private int height;
	private String videoThumbImgPath;
	private String videoUrl;
	private String videoPicUrl;

	public String getVideoFilePath() {
		return videoFilePath;
	}

	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	/** 文件大小（字节） */
	public long getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(long videoSize) {
		this.videoSize = videoSize;
	}

	/** 时长（毫秒） */
	public int getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** 缩略图本地路径 */
	public String getVideoThumbImgPath() {
		return videoThumbImgPath;
	}

	public void setVideoThumbImgPath(String videoThumbImgPath) {
		this.videoThumbImgPath = videoThumbImgPath;
	}

	/** 上传后视频的地址，未上传时为 null */
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/** 上传后缩略图的地址，未上传时为 null */
	public String getVideoPicUrl() {
		return videoPicUrl;
	}

	public void setVideoPicUrl(String videoPicUrl) {
		this.videoPicUrl = videoPicUrl;
	}
}
