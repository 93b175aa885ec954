/*
 * Represents an area and, recursively, its sub-areas, built from nested JSON in which each "sub"
 * array holds more nodes of the same shape. Jackson binds only the annotated fields and skips
 * unknown keys. A whole tree can also be sent through a Parcel. writeToParcel writes the five
 * scalar fields and then the child list. The Parcel constructor reads them back in that order,
 * rebuilding each child through CREATOR with the same constructor.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AreaTreeNode implements Parcelable {
    @JsonProperty("id")
    private String mId;
    @JsonProperty("area_id")
    private long mAreaId;
    @JsonProperty("locale")
    private String mLocale;
    @JsonProperty("area_name")
    private String mAreaName;
    @JsonProperty("parent_id")
    private long mParentId;
    /**
     * The children of this area. After JSON binding it stays null if the "sub" key was absent, and
     * is empty if "sub" held an empty array.
     */
    @JsonProperty("sub")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> mAreaTreeNodes;

    public AreaTreeNode(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public long getAreaId() {
        return mAreaId;
    }

    public void setAreaId(long pAreaId) {
        mAreaId = pAreaId;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String pLocale) {
        mLocale = pLocale;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String pAreaName) {
        mAreaName = pAreaName;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long pParentId) {
        mParentId = pParentId;
    }

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return mAreaTreeNodes;
    }

    public void setAreaTreeNodes(ArrayList<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes = pAreaTreeNodes;
    }

    @Override
    public String toString() {
        // Appending the list calls toString on each child in turn, so the text covers the whole
        // subtree below this node.
        return "AreaTreeNode{" +
                "mId='" + mId + '\'' +
                ", mAreaId=" + mAreaId +
                ", mLocale='" + mLocale + '\'' +
                ", mAreaName='" + mAreaName + '\'' +
                ", mParentId=" + mParentId +
                ", mAreaTreeNodes=" + mAreaTreeNodes +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeLong(this.mAreaId);
        dest.writeString(this.mLocale);
        dest.writeString(this.mAreaName);
        dest.writeLong(this.mParentId);
        // Each child is written into the same Parcel as a Parcelable, which writes its own
        // children in turn, so a deep tree is written depth first in one pass.
        dest.writeList(this.mAreaTreeNodes);
    }

    protected AreaTreeNode(Parcel in) {
        this.mId = in.readString();
        this.mAreaId = in.readLong();
        this.mLocale = in.readString();
        this.mAreaName = in.readString();
        this.mParentId = in.readLong();
        // A fresh list is created before reading, so after unparceling the children list is never
        // null.
        this.mAreaTreeNodes = new ArrayList<AreaTreeNode>();
        // The class loader lets the Parcel find the AreaTreeNode CREATOR for each nested child.
        in.readList(this.mAreaTreeNodes, AreaTreeNode.class.getClassLoader());
    }

    public static final Creator<AreaTreeNode> CREATOR = new Creator<AreaTreeNode>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AreaTreeNode createFromParcel(Parcel source) {
            return new AreaTreeNode(source);
        }

        @Override
        public AreaTreeNode[] newArray(int size) {
            return new AreaTreeNode[size];
        }
    };
}
