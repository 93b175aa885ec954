/*
 * A FrameLayout that shows one user-info item by hosting a single particle child view picked by
 * the injected factory. Attach and detach register and unregister the view with the injected
 * manager, which later pushes a DBUserInfo through setDbUserInfo, and update then swaps in or
 * re-shows the particle. The InfoKey and create id tie the view to the manager's pending requests,
 * and they are kept with the DBUserInfo in SavedState so a recreated view can be matched again.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import javax.inject.Inject;

public class ViewImpl extends FrameLayout implements IUserInfoViewInternal {

    /**
     * Both fields are filled by injection in the constructor, before any attach, detach or update
     * uses them.
     */
    @Inject
    IUserInfoViewManagerInternal mManager;
    @Inject
    IFactory                     mIFactory;

    /**
     * Current particle: null until the first non-null info arrives, and every particle-dependent
     * method falls back when it is null.
     */
    private IParticle mIParticle;

    private DBUserInfo  mInfo;
    private InfoKey     mInfoKey;
    /**
     * Groups the views made by one manager call; the manager compares it with RequestK create ids.
     */
    private long        mCreateId;

    public ViewImpl(Context context) {
        super(context);

        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        // Android only saves and restores state for views that have an id, so this generated id is
        // what lets onSaveInstanceState below run.
        setId(ViewIdGenerator.generateViewId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration happens on every attach, including after recreation, so the manager can
        // rebind or request data for this view.
        mManager.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mManager.remove(this);
    }

    //region save/restore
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
        // State not produced by this class is passed to the superclass untouched.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());

            // The fields are assigned directly, so update does not run here and no particle is
            // built from the restored info.
            mInfo = ss.mDBUserInfo;
            mInfoKey = ss.mInfoKey;
            mCreateId = ss.mCreateId;
        }
    }

    //endregion save/restore

    //region internal
    /**
     * 此方法务必在UI线程调用
     */
    @Override
    public void setDbUserInfo(DBUserInfo info) {
        mInfo = info;
        update();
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
    public void setCreateId(long createId) {
        mCreateId = createId;
    }

    @Override
    public long getCreateId() {
        return mCreateId;
    }

    @Override
    public DBUserInfo getDbUserInfo() {
        return mInfo;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        if (mIParticle != null) {
            mIParticle.setMaxWidth(maxWidth);
        }
    }

    @Override
    public int getType() {
        return mIParticle != null ? mIParticle.getType() : -1;
    }

    @Override
    public boolean isMono() {
        return mIParticle != null && mIParticle.isMono();
    }

    @Override
    public boolean isAuto() {
        return mIParticle != null && mIParticle.isAuto();
    }

    @Override
    public void reset() {
        // The particle view stays a child and is only hidden, so update can show it again if the
        // factory returns the same particle.
        if (mIParticle != null) {
            View view = mIParticle.getView();
            view.setVisibility(GONE);
        }
    }

    /**
     * 粒子变化时替换子 view，否则重新显示
     */
    private void update() {
        if (mInfo == null) {
            reset();
        } else {
            // The current particle is passed in so the factory may return it again; identity, not
            // equality, decides whether the child is replaced.
            IParticle iParticle = mIFactory.get(getContext(), mInfo, mIParticle);
            if (iParticle != mIParticle) {
                // At most one child is kept: the old particle view is removed before the new one
                // is added at wrap-content size.
                removeAllViews();
                mIParticle = iParticle;

                View view = mIParticle.getView();
                addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                View view = mIParticle.getView();
                view.setVisibility(VISIBLE);
            }
        }
    }
    //endregion internal

    public static class SavedState extends BaseSavedState {

        private DBUserInfo  mDBUserInfo;
        private InfoKey     mInfoKey;
        private long        mCreateId;

        SavedState(Parcelable superState) {
            super(superState);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private SavedState(Parcel in) {
            super(in);

            // Reads must follow the write order in writeToParcel: info, key, then create id.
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
         * Android looks up this static CREATOR field to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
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
