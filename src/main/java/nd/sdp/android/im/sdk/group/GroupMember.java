/*
 * A member of one group, mapped to the contack_group_member table with an index on _gid, filled
 * from JSON or a detail map, and passed between Android components as a Parcelable. Its key id is
 * gid followed by uri, built by createId. The instance methods and reflashGroupMember get a
 * GroupOperator for the logged-in user, ask it for or send member details, and then call its db
 * methods to store the result. Equality and hashing use id, gid and uri, while ordering uses uri
 * alone.
 */
package nd.sdp.android.im.sdk.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * 讨论组成员信息类
 *
 */
@Table(name = GroupMember.GROUP_MEMBER_TABLE_NAME,
        execAfterTableCreated = "CREATE INDEX contack_group_member_idx on contack_group_member(_gid ASC);")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember implements Parcelable,Comparable<GroupMember>{

    /**
     * Not read from JSON and not generated by the table, so it stays null until createId runs or a
     * Parcel supplies it. For example, gid 1001 and uri "u42" give "1001u42".
     */
    @JsonIgnore
    @Id(column = "_id")
    @NoAutoIncrement
    String id; //gid+uri

    @JsonProperty(GROUP_MEMBER_URI)
    @Column(column = "_uri")
    String uri;

    @Column(column = "_gid")
    public long gid;

    @JsonProperty("grade")
    @Column(column = "_grade")
    int grade;

    @JsonProperty("role_id")
    @Column(column = "_role_id")
    private int roleId;

    @JsonProperty("note")
    @Column(column = "_note")
    String note;

    /**
     * On a new member this stays 0, which matches no GROUP_ADDTYPE_* constant, when loadFromMap
     * gets a map without add_type.
     */
    @JsonProperty("add_type")
    @Column(column = "_addtype")
    private int addType;   //用户入群方式，见GROUP_ADDTYPE_*

    /**
     * Transient keeps it out of the table, but it is still written to and read from a Parcel.
     */
    @Transient
    private String nameSimpleSequencer;
    
    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }



    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }

    public static final String
            GROUP_MEMBER_URI = "uri",
            GROUP_MEMBER_TABLE_NAME = "contack_group_member",
            GROUP_MEMBER_GRADE = "grade" ;
    /**
     * 入群方式：其他方式
     */
    public static final int GROUP_ADDTYPE_OTHER = 1;
    /**
     * 	入群方式：2:主动
     */
    public static final int GROUP_ADDTYPE_ACTIVE = 2;
    /**
     * 	入群方式：3:系统
     */
    public static final int GROUP_ADDTYPE_SYS = 3;
    
    public GroupMember(){}

    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_URI = "_uri";
    public static final String COLUMN_GRADE = "_grade";
    public static final String COLUMN_ROLE_ID = "_role_id";
    public static final String COLUMN_NOTE = "_note";
    public static final String COLUMN_ADDTYPE = "_addtype";

    public long getGid() {
        return gid;
    }

    /**
     * 创建成员的键值
     */
    public String createId() {
        // Call this after gid and uri are set. A null uri gives an id ending in "null", such as
        // "1001null".
        id = gid + uri;
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 获取成员权限
     * @return 权限等级
     */
    public int getGrade(){
        return grade;
    }

    /**
     * 修改群成员的Uri
     **/
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * 获取群成员的用户信息
     */
    public Map<String, Object> getMemberExtInfo(String... strings) {
        // The operator is chosen by the logged-in user's uri, while this member's gid and uri pick
        // the record.
        String login_uri = IMSDKGlobalVariable.getCurrentUri();
        GroupOperator tempGpOP = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), login_uri);
        return tempGpOP.getGroupMemberDetail(gid, uri);
    }

    /**
     * 获取群成员的用户信息
     */
    public Map<String, Object> getMemberExtInfo() {
        String login_uri = IMSDKGlobalVariable.getCurrentUri();
        GroupOperator tempGpOP = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), login_uri);
        return tempGpOP.getGroupMemberDetail(gid, uri);
    }

    /**
     * 修改群成员信息
     *
     * @return 修改结果
     */
    public boolean modifyGroupMember(Map<String, Object> memberExtInfo) throws ResourceException {
        boolean ret = false;
        // With a null or empty uri nothing is sent and false is returned.
        if (getUri() != null && !TextUtils.isEmpty(getUri())) {
            String login_uri = IMSDKGlobalVariable.getCurrentUri();
            // The operator is chosen by the logged-in user's uri, as in the other methods.
            GroupOperator tempGpOP = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), login_uri);
            // Note is copied from the map and the local row updated only after the operator
            // reports success. Other keys in the map are not copied into this object, and a map
            // without "note" sets note to null.
            if (tempGpOP.modGroupMemberInfo(gid, uri, memberExtInfo)) {
                this.note = (String) memberExtInfo.get("note");
                tempGpOP.dbModGroupMember(this);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * grade and role_id must be present, because toString on a missing value throws
     * NullPointerException, and each must parse as an int, so Integer 3 and "3" both work.
     * add_type is optional. The id is not built here, which is why reflashGroupMember calls
     * createId next.
     */
    void loadFromMap(long gid, Map<String, Object> memberExtInfo) {
        this.gid = gid;
        this.uri = (String) memberExtInfo.get("uri");
        this.grade = Integer.parseInt(memberExtInfo.get("grade").toString());
        this.note = (String) memberExtInfo.get("note");
        this.roleId = Integer.parseInt(memberExtInfo.get("role_id").toString());
        if (memberExtInfo.containsKey("add_type"))
            this.addType = Integer.parseInt(memberExtInfo.get("add_type").toString());
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }


    /**
     * 刷新群成员
     */
    public static GroupMember reflashGroupMember(long gid, String uri) {
        String login_uri = IMSDKGlobalVariable.getCurrentUri();
        GroupOperator tempGpOP = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), login_uri);
        Map<String, Object> memberExtInfo = tempGpOP.getGroupMemberDetail(gid, uri);
        // No detail for this gid and uri means no member is built and nothing is saved.
        if (memberExtInfo == null) {
            return null;
        }
        GroupMember gm = new GroupMember();
        gm.loadFromMap(gid, memberExtInfo);
        gm.createId();
        try {
            tempGpOP.dbSaveOrUpdateGroupMember(gm);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return gm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order. Adding a field means adding it at the same position in both.
        dest.writeString(id);
        dest.writeLong(gid);
        dest.writeString(uri);
        dest.writeInt(grade);
        dest.writeInt(roleId);
        dest.writeString(note);
        dest.writeInt(addType);
        dest.writeString(nameSimpleSequencer);
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    protected GroupMember(Parcel in) {
        id = in.readString();
        gid = in.readLong();
        uri = in.readString();
        grade = in.readInt();
        roleId = in.readInt();
        note = in.readString();
        addType = in.readInt();
        nameSimpleSequencer = in.readString();
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if(anObject instanceof GroupMember) {
            GroupMember groupMember = (GroupMember)anObject;
            // Once the gids match, id and uri are compared with equals, so a member needs a
            // non-null id from createId or a Parcel, and a non-null uri, or a NullPointerException
            // follows.
            return this.gid == groupMember.gid
                    && this.id.equals(groupMember.id)
                    && this.uri.equals(groupMember.uri);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal members hash alike. A null id or uri
        // throws here too.
        int result = id.hashCode();
        result = 31 * result + (int)(gid ^ (gid >>> 32));
        result = 31 * result + uri.hashCode();
        return result;
    }

    public int compareTo(GroupMember other){
        // Orders by uri alone, so members of different groups with the same uri compare as 0
        // although equals returns false.
        return this.getUri().compareTo(other.getUri());
    }

    /**
     * 获取角色id
     * */
    public int getRoleId() {
        return roleId;
    }

    /**
     * 设置角色id
     * */
    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
