/*
 * Jackson target for a group-notice response: total and items, the latter read as GroupNotice
 * objects. With no ignoreUnknown annotation, an unknown key is handled according to the
 * ObjectMapper's settings.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 群公告列表返回Model类
 * 
 */
public class ResultGetGroupNoticeList {

	/** 群公告列表总数*/
	@JsonProperty("total")
	private int total;

	/** 群公告列表详情*/
	//JsonDeserialize 使用jackson的注解 用来解析contentAs制定类型
	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupNotice.class)
	private List<GroupNotice> notices;

	public ResultGetGroupNoticeList() {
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
	public List<GroupNotice> getNotices() {
		return notices;
	}

	public void setNotices(List<GroupNotice> notices) {
		this.notices = notices;
	}

}
