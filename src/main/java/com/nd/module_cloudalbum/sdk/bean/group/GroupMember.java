/*
 * Holds one group member's uid, role, role name, permission and a minRole flag, filled from JSON
 * by Jackson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor. Equality depends on the uid alone.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组成员模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember implements Parcelable {

    @JsonProperty("uid")
    private String  uid;
    @JsonProperty("role")
    private String role;
    @JsonProperty("roleName")
    private String roleName;
    /**
     * Unlike the other fields, it has no explicit JSON key; in a parcel it is carried as a single
     * byte, 1 for true and 0 for false.
     */
    private boolean minRole;
    @JsonProperty("permission")
    private String permission;

    public GroupMember() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GroupMember)) {
            return false;
        }

        GroupMember that = (GroupMember) o;
        // Only uids are compared, so two members with uid "42" but different roles or permissions
        // count as equal.
        return this.uid.equals(that.uid);
    }

    public String getPermission() {
        return permission;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUid() {
        return uid;
    }

    public boolean isMinRole() {
        return minRole;
    }

    public void setMinRole(boolean minRole) {
        this.minRole = minRole;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is uid, role, roleName, minRole, permission. If one field is moved here
        // but not in the Parcel constructor, that field and every field read after it come back
        // with the wrong values.
        dest.writeString(this.uid);
        dest.writeString(this.role);
        dest.writeString(this.roleName);
        dest.writeByte((byte) (this.minRole ? 1 : 0));
        dest.writeString(this.permission);
    }

    protected GroupMember(Parcel in) {
        this.uid = in.readString();
        this.role = in.readString();
        this.roleName = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.minRole = in.readByte() != 0;
        this.permission = in.readString();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * createFromParcel and newArray pass the work to the typed helpers parseParcel and
     * createArray, which build a member from the parcel or allocate an array of the requested
     * size.
     */
    public static final Parcelable.Creator<GroupMember> CREATOR = new Creator() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public GroupMember parseParcel(Parcel in) {
            return new GroupMember(in);
        }

        public GroupMember[] createArray(int size) {
            return new GroupMember[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };
}
