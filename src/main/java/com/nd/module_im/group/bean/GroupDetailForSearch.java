package com.nd.module_im.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import nd.sdp.android.im.sdk.group.Group;

/**
 * What the group search detail screen shows for a found group: id, number, name, introduction,
 * member count, level and whether the user is already a member. Parcelable so it can travel in
 * an intent; {@link GroupDetailForSearchCreator} reads the fields back in the order
 * {@link #writeToParcel} writes them.
 */
public class GroupDetailForSearch implements Parcelable {
    /**
     * Android finds the unparceling factory through a public static field with exactly this name.
     */
    public static final Creator CREATOR = new GroupDetailForSearchCreator();

    private long gid;
    private String gno;
    private String groupName;
    private String introduction;
    private int memberCount;
    private int levelId;
    private boolean member;

    public GroupDetailForSearch() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every later field.
     */
    GroupDetailForSearch(Parcel source) {
        gid = source.readLong();
        gno = source.readString();
        groupName = source.readString();
        introduction = source.readString();
        memberCount = source.readInt();
        levelId = source.readInt();
        // The flag travels as an int, and any non-zero value reads as true.
        member = source.readInt() != 0;
    }

    /** Fills id, number, name and level from a group; the other fields stay as given. */
    public static GroupDetailForSearch from(Group group, boolean member) {
        GroupDetailForSearch detail = new GroupDetailForSearch();
        detail.gid = group.getGid();
        detail.gno = group.getGno();
        detail.groupName = group.getGroupName();
        detail.levelId = group.getLevelID();
        detail.member = member;
        return detail;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gid);
        dest.writeString(gno);
        dest.writeString(groupName);
        dest.writeString(introduction);
        dest.writeInt(memberCount);
        dest.writeInt(levelId);
        // The flag is written as 1 or 0 to match the int read in the parcel constructor.
        dest.writeInt(member ? 1 : 0);
    }

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getGno() { return gno; }
    public void setGno(String gno) { this.gno = gno; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
    public int getLevelId() { return levelId; }
    public void setLevelId(int levelId) { this.levelId = levelId; }
    public boolean isMember() { return member; }
    public void setMember(boolean member) { this.member = member; }
}
