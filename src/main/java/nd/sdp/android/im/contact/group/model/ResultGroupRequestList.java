/*
 * Jackson target for a group-request list: total and items, the latter read as GroupRequest
 * objects, with unknown keys ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 获取群申请列表返回Bean类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupRequestList {
	
	/** 群申请列表总数*/
	@JsonProperty("total")
	int total;

	/** 群申请列表详情*/
	//JsonDeserialize 使用jackson的注解 用来解析contentAs制定类型
	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupRequest.class)
	List<GroupRequest> groupRequests;

	/**
	 * Jackson creates the object here and sets the package-private fields through their
	 * JsonProperty annotations.
	 */
	public ResultGroupRequestList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Null when the response has no items key.
	 */
	public List<GroupRequest> getGroupRequests() {
		return groupRequests;
	}

	public void setGroupRequests(List<GroupRequest> groupRequests) {
		this.groupRequests = groupRequests;
	}

}
