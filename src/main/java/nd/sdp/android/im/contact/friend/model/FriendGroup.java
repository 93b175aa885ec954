/*
 * A friend group (tag) that is at once a Jackson model, an ORM row in friend_group keyed by
 * tag_id, and a Parcelable. Equality and hashing use only the tag id, so copies from the server,
 * the database or a parcel compare equal when their ids match. updateFriendGroupName renames the
 * group through the friend module of MyFriendsImpl and copies the returned fields into this
 * object. A parcel carries only the id and the name, so the count and sequencer fields are lost
 * after a parcel round trip.
 */
package nd.sdp.android.im.contact.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/**
 * <pre>
 * 朋友分组（标签）返回结构
 * {"tag_id":13133724635652096010,"title":"Dfff","friend_sum":2,"full_sequencer":"","simple_sequencer":""}
 * </pre>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = "friend_group",
        execAfterTableCreated = "CREATE UNIQUE INDEX friend_group_idx ON friend_group(tag_id ASC);")
public class FriendGroup implements Parcelable {

    /**
     * Not auto-incremented: the id comes from the server and must be set before the row is saved.
     */
    @Id(column = "tag_id")
    @NoAutoIncrement
    @JsonProperty("tag_id")
    public long friendGroupId;// 标签ID

    @Column(column = "title")
    @JsonProperty("title")
    public String friendGroupName;// 标签标题

    @Column(column = "_friend_sum")
    @JsonProperty("friend_sum")
    public String friendSum;// 标签朋友数量;

    @Column(column = "_full_sequencer")
    @JsonProperty("full_sequencer")
    public String fullSequencer;// 直接返回服务端返回数据

    @Column(column = "_simple_sequencer")
    @JsonProperty("simple_sequencer")
    public String simpleSequencer;// 直接返回服务端返回数据

    public FriendGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFriendGroupName() {
        return friendGroupName;
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public void setName(String friendGroupName) {
        this.friendGroupName = friendGroupName;
    }

    public void setId(long friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    /**
     * Sends the new name through the friend module. On a non-null reply it overwrites the name,
     * count and sequencers with the server's values and leaves the id as it is. A null reply
     * returns false and leaves this object unchanged, and so does a thrown DaoException. The cast
     * needs getInstance to return a MyFriendsImpl.
     */
    public boolean updateFriendGroupName(String friendGroupName) throws DaoException {
        MyFriendsImpl myFriendsImpl = (MyFriendsImpl) MyFriendsImpl.getInstance();
        FriendGroup friendGroup = myFriendsImpl.getFriendModule()
                .editFriendGroup(this.friendGroupId, friendGroupName);
        if (friendGroup != null) {
            this.friendGroupName = friendGroup.friendGroupName;
            this.friendSum = friendGroup.friendSum;
            this.fullSequencer = friendGroup.fullSequencer;
            this.simpleSequencer = friendGroup.simpleSequencer;
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: the id as a long first, then the name as a
        // string.
        dest.writeLong(this.friendGroupId);
        dest.writeString(this.friendGroupName);
    }

    public static final Creator<FriendGroup> CREATOR = new Creator<FriendGroup>() {
        @Override
        public FriendGroup createFromParcel(Parcel source) {
            FriendGroup group = new FriendGroup();
            // Reads in the order writeToParcel wrote; every other field stays null.
            group.friendGroupId = source.readLong();
            group.friendGroupName = source.readString();
            return group;
        }

        @Override
        public FriendGroup[] newArray(int size) {
            return new FriendGroup[size];
        }
    };

    /**
     * The hash, like equals, uses only friendGroupId.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id
        // 0x100000001 gives 1 ^ 1 = 0.
        int result = (int) (friendGroupId ^ (friendGroupId >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof FriendGroup) {
            FriendGroup friendGroup = (FriendGroup) o;
            return friendGroup.getFriendGroupId() == this.friendGroupId;
        } else {
            // Reached only when the argument is not a FriendGroup, so identity comparison here
            // always gives false.
            return super.equals(o);
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("friendGroupId:").append(this.friendGroupId);
        // No separator follows the id, so id 5 with name Work prints
        // friendGroupId:5friendGroupName:Work.
        buffer.append("friendGroupName:").append(this.friendGroupName);
        return buffer.toString();
    }
}
