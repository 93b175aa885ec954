/*
 * Result of a friend-group listing: Jackson reads "total" and "items" through the annotated
 * private fields and builds each list entry as a FriendGroup. Callers read them through the
 * getters.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GetFriendGroupResult {

	public GetFriendGroupResult() {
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
	 * Stays null when the response has no "items" key, so getList can return null.
	 */
	@JsonProperty("items")
    @JsonDeserialize(contentAs = FriendGroup.class)
	private List<FriendGroup> list;
	public List<FriendGroup> getList() {
		return list;
	}
	public void setList(List<FriendGroup> list) {
		this.list = list;
	}
}
