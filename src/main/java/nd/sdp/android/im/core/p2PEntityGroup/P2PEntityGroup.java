/*
 * Holds one person-to-person group as read from JSON: its gid, conversation id, two member URIs
 * and ctime. getMember picks the member who is not the current user.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * @brief P2P实体组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroup {

	/**
	 * Unknown JSON properties are ignored. The string fields start as empty strings, so a missing
	 * property leaves "" rather than null.
	 */
	@JsonProperty("gid")
	public long gid;
	@JsonProperty("convid")
	public String convid = "";
	@JsonProperty("member1")
	public String member1 = "";
	@JsonProperty("member2")
	public String member2 = "";
	@JsonProperty("ctime")
	public long ctime;

	public P2PEntityGroup() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setConvid(String convid) {
		this.convid = convid;
	}

	public void setMember1(String member1) {
		this.member1 = member1;
	}

	public void setMember2(String member2) {
		this.member2 = member2;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public long getGid() {
		return gid;
	}

	public long getCtime() {
		return ctime;
	}

	public String getConvid() {
		return convid;
	}

	/**
	 * Returns null if either member is empty. Otherwise it returns member2 only when member1
	 * equals the current URI, and member1 in every other case. With members "100" and "200", a
	 * current URI of "100" gives "200", while "200" or "300" gives "100".
	 */
	public String getMember() {
		if (TextUtils.isEmpty(member1) || TextUtils.isEmpty(member2)) {
			return null;
		}
		if (member1.equals(IMSDKGlobalVariable.getCurrentUri())) {
			return member2;
		} else {
			return member1;
		}
	}
	
	public String getMember1() {
		return member1;
	}
	
	public String getMember2() {
		return member2;
	}
}
