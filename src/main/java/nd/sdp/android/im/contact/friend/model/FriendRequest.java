/*
 * A friend request used both as a Jackson model and as a row in the friend_requests table. The
 * JSON keys uri, approval, operator, tag_id and message map onto the fields uri, state, operator,
 * friendGroupId and note. The operation codes 1, 2 and 4 are distinct bits. state is -1 while the
 * request is pending, 0 once it is accepted and 1 once it is refused.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = "friend_requests")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest {
    /**
     * 朋友请求操作
     */
    public static final int OPT_ADD = 1;//添加
    public static final int OPT_UPDATE = 2;//更新
    public static final int OPT_DELETE = 4;//删除
    /**
     * 朋友请求状态
     */
    public static final int STATE_ACCPETED = 0;
    /**
     * The accepted and refused values equal FriendDaoManager's APPROVAL_FRIEND (0) and
     * REJECT_FRIEND (1).
     */
    public static final int STATE_REFUSED = 1;
    public static final int STATE_REQUEST = -1;

    @Id(column = "_uri")
    @NoAutoIncrement
    @JsonProperty("uri")
    public String uri;

    /**
     * -1, 正等待确认添加朋友的请求 0, 已经确认添加朋友 1,已经拒绝添加朋友的请求
     */
    @Id(column = "_state")
    @JsonProperty("approval")
    public int state;

    @Id(column = "_operator")
    @JsonProperty("operator")
    public int operator;

    @JsonProperty("tag_id")
    @Id(column = "_tag_id")
    public long friendGroupId;

    @JsonProperty("message")
    @Id(column = "_message")
    public String note;

    public FriendRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
