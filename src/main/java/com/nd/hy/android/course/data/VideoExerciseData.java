/*
 * Holds five values: course, video, word and resource ids, and a ResourceType. They are read and
 * written only through plain accessors and each starts null.
 */
package com.nd.hy.android.course.data;

import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

public class VideoExerciseData {

	private String courseId;
	private String videoId;
	private String wordId;
	private String resourceUuid;
	private ResourceType resourcesType;

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs.
	 */
	public VideoExerciseData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getWordId() {
		return wordId;
	}

	public void setWordId(String wordId) {
		this.wordId = wordId;
	}

	public String getResourceUuid() {
		return resourceUuid;
	}

	public void setResourceUuid(String resourceUuid) {
		this.resourceUuid = resourceUuid;
	}

	public ResourceType getResourcesType() {
		return resourcesType;
	}

	public void setResourcesType(ResourceType resourcesType) {
		this.resourcesType = resourcesType;
	}
}
