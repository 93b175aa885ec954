/*
 * Holds one group notice read from JSON: its id, text, posting time and poster URI. Unknown JSON
 * keys are skipped. The id has no setter and is filled only by deserialization. Equality and
 * hashing cover all four fields, so two copies of the same notice collapse to one entry in a hash
 * set or map.
 */
package nd.sdp.android.im.contact.group.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNotice implements Serializable{
    @JsonProperty("id") int noticeId;
    @JsonProperty("content") String content;
    @JsonProperty("add_time") String releaseTime;
    /**
     * Has no getter or setter, yet it takes part in equals and hashCode.
     */
    @JsonProperty("poster_uri") String  posterUri;

    public GroupNotice() {
        // Boolean.FALSE unboxes to false, so this print never runs and the constructor only refers
        // to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getNoticeId() {
        return noticeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain GroupNotice.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GroupNotice notice = (GroupNotice) obj;
        // Every field takes part, and a null content, releaseTime or posterUri
        // matches only a null.
        return noticeId == notice.noticeId
                && TextUtils.equals(content, notice.content)
                && TextUtils.equals(releaseTime, notice.releaseTime)
                && TextUtils.equals(posterUri, notice.posterUri);

    }

    @Override
    public int hashCode() {
        // Must agree with equals: the same four fields, each mixed with factor 31, and null
        // strings count as 0.
        int result = noticeId;
        // With noticeId 1 and all strings null, the result goes 1, then 31, then 961, then 29791.
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (releaseTime != null ? releaseTime.hashCode() : 0);
        result = 31 * result + (posterUri != null ? posterUri.hashCode() : 0);
        return result;
    }
}
