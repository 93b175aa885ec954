/*
 * Jackson target for the outcome of sending group invitations: user ids are split by the keys
 * accepted, waiting and refused into three String lists. Unknown keys are ignored, and a missing
 * key leaves its list null.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 发送邀请信接结果返回Model类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {

	/** 被邀请者接收了邀请*/
	@JsonProperty("accepted")
	@JsonDeserialize(contentAs = String.class)
	private List<String> addedUids;

	/** 等待被邀请者的确认*/
	@JsonProperty("waiting")
	@JsonDeserialize(contentAs = String.class)
	private List<String> unconfirmed;

	/** 被邀请者拒绝了邀请*/
	@JsonProperty("refused")
	@JsonDeserialize(contentAs = String.class)
	private List<String> unacceptedUids;

	public ResultGroupInvite() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the ids read from accepted; the JSON key comes from the field annotation, not from
	 * this accessor's name.
	 */
	public List<String> getAdded_uids() {
		return addedUids;
	}

	public void setAdded_uids(List<String> added_uids) {
		this.addedUids = added_uids;
	}

	/**
	 * Returns the ids read from waiting.
	 */
	public List<String> getUnconfirmed() {
		return unconfirmed;
	}

	public void setUnconfirmed(List<String> unconfirmed) {
		this.unconfirmed = unconfirmed;
	}

	/**
	 * Returns the ids read from refused.
	 */
	public List<String> getUnaccepted_uids() {
		return unacceptedUids;
	}

	public void setUnaccepted_uids(List<String> unaccepted_uids) {
		this.unacceptedUids = unaccepted_uids;
	}

}
