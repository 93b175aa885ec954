/*
 * One video entry of a group announcement: a video string and a cover image string, mapped to the
 * video and img JSON keys by field annotations. It is Serializable so it can travel inside a
 * serialized Invitation's video list.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 群公告中的视频信息
 * 
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class InvitationVideo implements Serializable {

    /**
     * 视频
     */
    @JsonProperty("video")
    private String video;

    /**
     * 图片
     */
    @JsonProperty("img")
    private String img;

    public InvitationVideo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @JsonIgnore
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
