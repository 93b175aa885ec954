/*
 * Holds the list of nation area nodes parsed from the "items" JSON key, each deserialized as an
 * AreaTreeNode, and lets it travel between Android components as a Parcelable. Jackson binds only
 * the annotated field because getter and setter detection is off, and it ignores unknown keys.
 */
package com.nd.sdp.entiprise.activity.sdk.area.nations;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * get nations result
 * @class GetNationsResult
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GetNationsResult implements Parcelable{

    @JsonProperty("items")
    @JsonDeserialize(contentAs = AreaTreeNode.class)
    private ArrayList<AreaTreeNode> mAreaTreeNodes;

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return mAreaTreeNodes;
    }

    public void setAreaTreeNodes(ArrayList<AreaTreeNode> pAreaTreeNodes) {
        mAreaTreeNodes = pAreaTreeNodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list as a typed list; a null list is written with a -1 length, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(mAreaTreeNodes);
    }

    public GetNationsResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected GetNationsResult(Parcel in) {
        // Must read with AreaTreeNode.CREATOR in the same shape that writeToParcel used, since the
        // parcel carries no type name for the elements.
        mAreaTreeNodes = in.createTypedArrayList(AreaTreeNode.CREATOR);

    }

    public static final Creator<GetNationsResult> CREATOR = new Creator<GetNationsResult>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GetNationsResult createFromParcel(Parcel source) {
            return new GetNationsResult(source);
        }

        @Override
        public GetNationsResult[] newArray(int size) {
            return new GetNationsResult[size];
        }
    };
}
