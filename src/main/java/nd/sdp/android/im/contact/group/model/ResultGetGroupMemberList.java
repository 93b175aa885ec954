/*
 * Jackson target for a group-member response: total and items map to a count and a GroupMember
 * list, and unknown keys are ignored. After parsing, createIds marks each member with the group it
 * was fetched for.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员列表结果类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {

	/**
	 * 群成员 总数
	 */
	@JsonProperty("total")
	private int total;

	/**
	 * 群成员列表
	 */
	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupMember.class)
	private List<GroupMember> list;

	public ResultGetGroupMemberList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 群成员 总数
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 群成员 列表，Item
	 */
	public List<GroupMember> getList() {
		return list;
	}

	public void setList(List<GroupMember> list) {
		this.list = list;
	}

	/**
	 * 创建主键
	 * 
	 * @param gid
	 *            群id
	 */
	public void createIds(long gid) {
		// The list must be non-null, so a response without items fails here. Each member gets gid
		// before createId is called on it, and members are changed in place.
		for (int i = 0; i < list.size(); i++) {

			GroupMember item = list.get(i);
			item.gid = gid;
			item.createId();
		}
	}

}
