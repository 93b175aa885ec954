/*
 * Friend listing result: Jackson fills the private total and list fields from "total" and "items",
 * making each entry a Friend. Callers read or replace them through the getters and setters.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

public class ResultGetFriends {

	public ResultGetFriends() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonProperty("total")
	private int total;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Left null when the response has no "items" key, so callers of getList must allow for null.
	 */
	@JsonProperty("items")
    @JsonDeserialize(contentAs = Friend.class)
	private List<Friend> list;
	public List<Friend> getList() {
		return list;
	}
	public void setList(List<Friend> list) {
		this.list = list;
	}
}
