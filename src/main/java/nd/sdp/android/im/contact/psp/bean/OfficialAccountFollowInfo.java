/*
 * Holds follower data for one account as returned by
 * OfficialAccountOperator.getOfficialAccountFollowInfo: the follow_count number and an is_visible
 * string. isVisible compares that string to VISIBLE ignoring case, so null, INVISIBLE or any other
 * text gives false.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 某个公众号关注信息
 */
public class OfficialAccountFollowInfo {
    public static final String VISIBLE = "VISIBLE";
    public static final String INVISIBLE = "INVISIBLE";
    /**
     * 粉丝数
     */
    @JsonProperty("follow_count")
    private int followCount;

    /**
     * Kept as text here, unlike the int is_visible column of OfficialAccountDetail.
     */
    @JsonProperty("is_visible")
    private String visible;

    public OfficialAccountFollowInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getFollow_count() {
        return followCount;
    }

    public void setFollow_count(int fansCount) {
        this.followCount = fansCount;
    }

    public String getIs_visible() {
        return visible;
    }

    public void setIs_visible(String visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return VISIBLE.equalsIgnoreCase(visible);
    }
}
