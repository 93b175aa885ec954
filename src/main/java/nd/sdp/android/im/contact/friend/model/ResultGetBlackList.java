/*
 * Blacklist page result whose items arrive as BlackListUser objects but are kept only as their uri
 * strings. Jackson calls the annotated setter with the decoded list, and getBlackList then returns
 * those uris in the same order.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ResultGetBlackList {

	@JsonProperty("total")
	private int total;

	public ResultGetBlackList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getTotal() {
		return total;
	}

	private List<String> blackList;
	public List<String> getBlackList() {
		return blackList;
	}

    @JsonProperty("items")
    @JsonDeserialize(contentAs = BlackListUser.class)
	public void setBlackList(List<BlackListUser> blackList) {
        // A null or absent items list leaves blackList null, which initBlackList treats as the
        // last page.
        if (blackList != null) {
            this.blackList = new ArrayList<String>(blackList.size());
            for (BlackListUser user : blackList) {
                this.blackList.add(user.uri);
            }
        }
    }
}
