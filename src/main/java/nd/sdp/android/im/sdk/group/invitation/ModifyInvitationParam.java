/*
 * Request body for changing a group announcement: text, image list, video list, join policy string
 * and day count, each mapped to its JSON key by a field annotation. Unlike Invitation, it has no
 * ignoreUnknown setting and no time, URL or default-image fields. The getters carry @JsonIgnore.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;

/**
 * 修改群公告的封装
 * 
 */
public class ModifyInvitationParam {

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
     * 天数
     */
    @JsonProperty("days")
    private int days;

    public ModifyInvitationParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @JsonIgnore
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @JsonIgnore
    public List<InvitationVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<InvitationVideo> videos) {
        this.videos = videos;
    }

    /**
     * Converts the stored string on each call, so after setPolicy(String) the result depends on
     * how getByValue treats that string.
     */
    @JsonIgnore
    public GroupInvitationPolicy getPolicy() {
        return GroupInvitationPolicy.getByValue(policy);
    }

    /**
     * Stores the enum's value string; a null argument throws because getValue is called on it.
     */
    public void setPolicy(GroupInvitationPolicy policy) {
        this.policy = policy.getValue();
    }

    /**
     * Stores the string as given, without checking it against GroupInvitationPolicy, so it goes
     * into the policy key unchanged.
     */
    public void setPolicy(String str){
        this.policy = str ;
    }

    @JsonIgnore
    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

}
