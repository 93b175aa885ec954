package com.nd.android.sdp.netdisk.sdk.model;

/**
 * 文件分类
 * 
 */
public interface NetDiskFileType {
	/**
	 * Matched as exact upper-case strings, the same values as in the file_type field.
	 */
	String DOCUMENT = "DOCUMENT"; // 文档
	String PICTURE = "PICTURE"; // 图片
	String MUSIC = "MUSIC"; // 音乐
	String VIDEO = "VIDEO"; // 视频
	String OTHER = "OTHER"; // 其它
	String SEED = "SEED"; // 种子
}
