/*
 * Carries a session for an official account as parsed from the JSON keys path, session and
 * expire_at, and exposes path and session through the ISession interface. The class annotation
 * makes Jackson skip unknown keys. expireAt is kept as a raw long, and nothing here compares it
 * with the current time.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 *  公众号session
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficalAccountSession implements ISession{
    @JsonProperty("path")
    private String path;
    @JsonProperty("session")
    private String session;
    @JsonProperty("expire_at")
    private long expireAt;

    public OfficalAccountSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	@Override
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public long getExpireAt() {
		return expireAt;
	}
	public void setExpireAt(long expireAt) {
		this.expireAt = expireAt;
	}
}
