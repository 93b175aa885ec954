/*
 * Abstract TextView base for text particles in the single user-info view. It shows one line and
 * ends overflowing text with an ellipsis. It holds the DBUserInfo, InfoKey and creation id given
 * through IParticle, and saves and restores them through a SavedState parcel that is laid out like
 * the one in the image base.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

/**
 * CN: 单用户信息样式TextView基类
 */
public abstract class TSupper extends AppCompatTextView implements IParticle{


    protected DBUserInfo mInfo;
    private InfoKey mInfoKey;
    private long mCreateId;

    public TSupper(Context context) {
        super(context);
        // A generated id is needed because the framework only saves and restores the state of
        // views that have an id.
        setId(ViewIdGenerator.generateViewId());
        // One line with an end ellipsis makes long text shrink to its width instead of wrapping.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    @CallSuper
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Wraps the TextView's own saved state and adds the info, key and creation id.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.mDBUserInfo = mInfo;
        ss.mInfoKey = mInfoKey;
        ss.mCreateId = mCreateId;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to the superclass, leaving the fields as they are.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        mInfo = ss.mDBUserInfo;
        mInfoKey = ss.mInfoKey;
        mCreateId = ss.mCreateId;
    }

    /**
     * Subclasses must call super so that mInfo, which isMono and isAuto read, is set.
     */
    @Override
    @CallSuper
    public void setDbUserInfo(DBUserInfo info) {
        mInfo = info;
    }

    @Override
    public void setInfoKey(InfoKey infoKey) {
        mInfoKey = infoKey;
    }

    @Override
    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    @Override
    public void setCreateId(long id) {
        mCreateId = id;
    }

    @Override
    public long getCreateId() {
        return mCreateId;
    }

    /**
     * Does nothing here; width is not limited through this call.
     */
    @Override
    public void setMaxWidth(float maxWidth) {

    }

    @Override
    public DBUserInfo getDbUserInfo() {
        return mInfo;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public boolean isMono() {
        return mInfo != null && mInfo.isMono();
    }

    @Override
    public boolean isAuto() {
        return mInfo != null && mInfo.isAuto();
    }

    @Override
    public void reset() {

    }

    /**
     * Parcelable holder for the three fields on top of the TextView's base saved state.
     */
    public static class SavedState extends BaseSavedState {

        private DBUserInfo mDBUserInfo;
        private InfoKey mInfoKey;
        private long mCreateId;

        SavedState(Parcelable superState) {
            super(superState);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private SavedState (Parcel in) {
            super(in);
            // Read order must match the write order below: info, key, then id.
            mDBUserInfo = in.readParcelable(DBUserInfo.class.getClassLoader());
            mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
            mCreateId = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(mDBUserInfo, flags);
            out.writeParcelable(mInfoKey, flags);
            out.writeLong(mCreateId);
        }

        /**
         * The framework rebuilds SavedState instances from a parcel through this creator.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
