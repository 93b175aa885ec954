/*
 * Jackson target for one page of incremental group data: e fills end and items become GroupSyn
 * entries, with unknown keys ignored. Callers read the public fields directly.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 群组列表结果类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSyn {

	/** 群增量消息回来的end，作为下次请求的start*/
	@JsonProperty("e")
	public long end;

	/** 群增量数据列表*/
	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupSyn.class)
	public List<GroupSyn> groupSyns;

	public ResultGroupSyn() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
