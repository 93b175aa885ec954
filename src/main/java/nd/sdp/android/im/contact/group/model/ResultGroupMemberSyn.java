/*
 * Jackson target for one page of incremental member data: e fills end and items become
 * GroupMemberSyn entries, with unknown keys ignored. The fields are public and read directly, with
 * no accessors.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 群成员增量结果类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupMemberSyn {

	/** 群成员增量消息回来的end，作为下次请求的start*/
	@JsonProperty("e")
	public long end;

	/** 群成员增量数据列表*/
	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupMemberSyn.class)
	public List<GroupMemberSyn> groupMemberSyns;

	public ResultGroupMemberSyn() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
