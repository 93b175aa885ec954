/*
 * Callbacks a conference fragment uses to reach its host: toggling the bottom option bar, seeding
 * the operation bar's toggle states, updating the title, and registering the current video
 * fragment.
 */
package com.nd.conference.fragment.vcxfragment.inf;

import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;

public interface VideoConferenceActCallback {
	//撑开和收起底部视频栏
	void onOptionBarVisibility(int visibility);
	void initVideoConferenceOperationBar(boolean canOpenCamera,boolean isSpeakerOn, boolean isMute, boolean isOpenCamera);
	void onTitleChange(int fragName, int conference_number);
	void setVideoFragment(VideoConferenceBaseFragment fragment);
}
