/*
 * Parcelable.Creator behind RelatedGroup.CREATOR: it rebuilds instances through RelatedGroup's
 * protected Parcel constructor and makes arrays of the requested size.
 */
package nd.sdp.android.im.contact.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * RelatedGroup 的创建者
 */
final class RelatedGroupCreator implements Parcelable.Creator<RelatedGroup> {
    RelatedGroupCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelatedGroup createFromParcel(Parcel source) {
        // Reaches the protected constructor because this class is in the same package.
        return new RelatedGroup(source);
    }

    @Override
    public RelatedGroup[] newArray(int size) {
        // Array slots start as null.
        return new RelatedGroup[size];
    }
}
