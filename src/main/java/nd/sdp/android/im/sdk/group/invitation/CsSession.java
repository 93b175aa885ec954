/*
 * Holds a session descriptor read from JSON: a session string, path, role and expiry time. Jackson
 * fills every field through its annotation because the class has no setters, and unknown keys are
 * ignored so extra server fields do not fail parsing.
 */
package nd.sdp.android.im.sdk.group.invitation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 上传群公告图片信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsSession {

	/**
	 * 传输对话session  固有属性
	 */
	@JsonProperty("session")
	private String session;
	/**
	 * cs pass openUrl 固有因子
	 */
	@JsonProperty("path")
	private String path;
	/**
	 * cs pass 角色 固有因子
	 */
	@JsonProperty("role")
	private String role;

	/**
	 * 传输对话期效截至时间,unix时间戳,与群公告中time格式同. 固有属性
	 */
	@JsonProperty("expire_at")
	private long expireAt;

	public CsSession() {
		// Boolean.FALSE unboxes to false, so the print never runs and the constructor only builds
		// an empty object.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getExpireAt() {
		return expireAt;
	}

	public String getRole() {
		return role;
	}

	public String getSession() {
		return session;
	}

	public String getPath() {
		return path;
	}



}
