/*
 * A friend record that is stored in the local "friend" table keyed by the user URI, read from JSON
 * through the Jackson property names, and passed between Android components as a Parcelable. The
 * two mutators call the remote or module operation first and change this object's fields only when
 * that call returns a result. After that, moveToFriendGroup also writes the new group id to the
 * local database. Intimacy is a bit field read by the isIntimacy methods, and equality and hashing
 * use userId alone.
 */
package nd.sdp.android.im.sdk.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/**
 * 好友
 *
 */
@Table(name = "friend", execAfterTableCreated = ("CREATE UNIQUE INDEX IF NOT EXISTS friend_idx" +
        " ON friend(_uri ASC)"))
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Parcelable {
    /**
     * Primary key with no auto-increment, filled from the JSON "uri" field; equals and hashCode
     * call methods on it, so it must be non-null before they run.
     */
    @Id(column = "_uri")
    @JsonProperty("uri")
    @NoAutoIncrement
    String userId;

    @Column(column = "_note")
    @JsonProperty("description")
    String remarkName;   // 好友备注名
    /**
     * Not stored in the table and not parcelled, so it only holds what setNameSimpleSequencer put
     * into this instance.
     */
    @Transient
    private String nameSimpleSequencer;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }

    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }

    @Column(column = "_conv_id")
    @JsonProperty("conv_id")
    String convId;      //会话Id

    public String getConvId() {
        return convId;
    }

    @Column(column = "_tag_id")
    @JsonProperty("tag_id")
    long friendGroupId;  //分组Id

    public FriendGroup getFriendGroup() {
        // Queries the local group store on every call with the stored id, so the result reflects
        // the database, not a cached object.
        return FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).get(friendGroupId);
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    @Column(column = "_full_sequencer")
    @JsonProperty("full_sequencer")
    String fullSequencer;

    public String getFullSequencer() {
        return fullSequencer;
    }

    @Column(column = "_simple_sequencer")
    @JsonProperty("simple_sequencer")
    String simpleSequencer;

    public String getSimpleSequencer() {
        return simpleSequencer;
    }

    /**
     * If the server call returns null, the method returns false and leaves this object unchanged.
     * If the later local update fails, friendGroupId keeps the new value even though false is
     * returned.
     */
    public boolean moveToFriendGroup(long friendGroupId) throws DaoException {
        boolean result = false;
        result = FriendDaoManager.moveFriendTag(userId, friendGroupId) != null;

        if (result) {
            // Set before the database update because updateFriendGroupId is handed this object and
            // would otherwise write the old id.
            this.friendGroupId = friendGroupId;

            result = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext())
                    .updateFriendGroupId(this);
        }
        return result;
    }

    public void updateRemarkName(String remarkName) throws DaoException {

        // When the module returns null, the remark name and both sequencer fields stay as they
        // were and no error is raised beyond a thrown DaoException.
        Friend f = MyFriendsImpl.getInstance().getFriendModule().updateRemarkName(this.userId, remarkName);

        if (f != null) {
            this.remarkName = f.remarkName;
            this.fullSequencer = f.fullSequencer;
            this.simpleSequencer = f.simpleSequencer;
        }
    }

    /**
     * 关系定义：
     * 互关好友：intimacy：4
     * A单方面关注B：intimacy：1(01：1)；
     * A单方面被B关注：intimacy：2(10)；
     * 互不关注：intimacy：0；
     */
    @Column(column = "_intimacy")
    @JsonProperty(value = "intimacy")
    int intimacy;
    /**
     * 已关注
     */
    public static final int  INTIMACY_FOLLOWED = 0x01; //1
    /**
     * 被关注
     */
    public static final int INTIMACY_BE_FOLLOWED = 0x02;//2
    /**
     * 已互粉
     */
    public static final int INTIMACY_FRIEND = 0x04;//4

    /**
     * The branch never runs, since Boolean.FALSE unboxes to false, so a new Friend starts with
     * null strings, friendGroupId 0 and intimacy 0.
     */
    public Friend() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the five values in the same order writeToParcel writes them. convId, intimacy and
     * nameSimpleSequencer are not carried, so a friend with intimacy 4 comes back with intimacy 0
     * and isIntimacyFriend false.
     */
    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            Friend friend = new Friend();
            friend.userId = in.readString();
            friend.friendGroupId = in.readLong();
            friend.remarkName = in.readString();
            friend.fullSequencer = in.readString();
            friend.simpleSequencer = in.readString();

            return friend;
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with createFromParcel, because Parcel fields are read back
        // by position, not by name.
        dest.writeString(userId);
        dest.writeLong(friendGroupId);
        dest.writeString(remarkName);
        dest.writeString(fullSequencer);
        dest.writeString(simpleSequencer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Friend friend = (Friend) o;

        // Two friends with the same userId are equal even if their remark name, group or intimacy
        // differ.
        return userId.equals(friend.userId);

    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * Each check tests one bit, so flags combine: intimacy 3 makes both follow checks true and the
     * friend check false, while 4 sets only the friend check.
     */
    public boolean isIntimacyFollowed(){
        return (intimacy&INTIMACY_FOLLOWED) != 0;
    }

    public boolean isIntimacyBeFollowed(){
        return (intimacy&INTIMACY_BE_FOLLOWED) != 0;
    }

    public boolean isIntimacyFriend(){
        return (intimacy&INTIMACY_FRIEND) != 0;
    }
}
