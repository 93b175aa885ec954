/*
 * Holds the two icon URLs of a grade, bound to the upper-case JSON keys MOBILE and PC, and each
 * starts as an empty string when its key is absent.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 群等级icon
 */

public class LevelIcon {
    /**
     * Mobile url
     */
    @JsonProperty("MOBILE")
    private String mobileUrl = "";
    /**
     * PC url
     */
    @JsonProperty("PC")
    private String pcUrl = "";

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getPCUrl() {
        return pcUrl;
    }

    public void setPCUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }
}
