/*
 * Data holder for a group announcement that Jackson reads and writes as JSON. It carries text,
 * image strings, video entries, a join policy, end and update times, a URL, a day count and a
 * default image. Both time fields go through the server-time serializer and deserializer pair in
 * each direction. The policy is kept as its raw string and turned into the enum only in the
 * accessors. Unknown keys are ignored, and the class is Serializable along with its
 * InvitationVideo elements.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.contact.group.serialize.ServerTimeDeserialize;
import nd.sdp.android.im.contact.group.serialize.ServerTimeSerialize;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

/**
 * 群公告
 * 
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class Invitation implements Serializable {

    /**
     * 文字型群公告
     */
    @JsonProperty("text")
    private String text;

    /**
     * 图片型群公告
     */
    @JsonProperty("img_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> images;

    /**
     * 视频型群公告
     */
    @JsonProperty("video_list")
    @JsonDeserialize(contentAs = InvitationVideo.class)
    private List<InvitationVideo> videos;

    /**
     * 入群策略
     */
    @JsonProperty("policy")
    private String policy;

    /**
     * 结束时间
     */
    @JsonProperty("end_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    @JsonSerialize(using = ServerTimeSerialize.class)
    private long endTime;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    @JsonSerialize(using = ServerTimeSerialize.class)
    private long updateTime;

    /**
     *消息平台原始URL链接
     */
    @JsonProperty("url")
	private String url;

    @JsonProperty("days")
    private int days;

    /**
     * There is a getter but no setter, so this value only comes from the default_img key during
     * deserialization.
     */
    @JsonProperty("default_img")
    private String defaultImg;

    public Invitation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<InvitationVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<InvitationVideo> videos) {
        this.videos = videos;
    }

    /**
     * Converts the stored string on every call through GroupInvitationPolicy.getByValue, so the
     * result for an absent or unknown string is whatever that lookup gives.
     */
    public GroupInvitationPolicy getPolicy() {
        return GroupInvitationPolicy.getByValue(policy);
    }

    /**
     * Stores the enum's string value, which is what is written to the policy key; a null argument
     * throws because getValue is called on it.
     */
    public void setPolicy(GroupInvitationPolicy policy) {
        this.policy = policy.getValue();
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
    	return url;
    }

    public void setUrl(String url) {
    	this.url = url;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

	public String getDefaultImg() {
		return defaultImg;
	}

}
