/*
 * Stored quick reply phrase for a user, persisted in the uu_quickreply table. Rows carry the
 * owner's uid, the text, a display order, a UUID and a resource id. The no-argument constructor
 * fills in the current user, a random UUID and resId -1. The uid constructor sets only the uid.
 */
package com.nd.module_im.im.bean;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name="uu_quickreply")
public class QuickReply {

    /**
     * ORM primary key, assigned on storage and zero before that.
     */
    @Id
    @Column(column="_id")
    @NotNull
    private int _id;

    @Column(column="uid")
    private long mUid;

    @Column(column="text")
    private String mText;

    /**
     * Stored in the _index column; QuickReplyList.refreshOrder rewrites it from list position.
     */
    @Column(column="_index")
    private int mOrder;

    @Column(column="uuid")
    private String mUUID;

    /**
     * -1 is what the no-argument constructor assigns; the uid constructor leaves 0.
     */
    @Column(column="resid")
    private int mResId;

    public int getResId() {
        return mResId;
    }

    public void setResId(int mResId) {
        this.mResId = mResId;
    }

    /**
     * Leaves mUUID and mText null and mResId 0, so both must be set before equals or hashCode is
     * used.
     */
    public QuickReply(long uid) {
        mUid = uid;
    }

    public QuickReply(){
        mUid = IMGlobalVariable.getCurrentUid();
        mUUID = UUID.randomUUID().toString();
        mResId = -1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUUID(String uuid) {
        mUUID= uuid;
    }

    public long getUid() {
        return mUid;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getText() {
        return mText;
    }

    public String getUUID() {
        return mUUID;
    }

    /**
     * Compares every stored column, including _id, so the same phrase saved and unsaved counts as
     * different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuickReply that = (QuickReply) o;

        if (_id != that._id) return false;
        if (mUid != that.mUid) return false;
        if (mResId != that.mResId) return false;
        if (mOrder != that.mOrder) return false;
        if (!mText.equals(that.mText)) return false;
        return mUUID.equals(that.mUUID);

    }

    /**
     * Folds the fields with multiplier 31; the long uid is reduced to an int by XOR of its high
     * and low 32 bits.
     */
    @Override
    public int hashCode() {
        int result = _id;
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        result = 31 * result + mText.hashCode();
        result = 31 * result + mResId;
        result = 31 * result + mOrder;
        result = 31 * result + mUUID.hashCode();
        return result;
    }
}
