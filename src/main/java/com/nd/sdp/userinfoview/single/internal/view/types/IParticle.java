package com.nd.sdp.userinfoview.single.internal.view.types;

import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

/**
 * One piece of user info drawn as a view (avatar, name, icon, text...), made by the Factory for
 * the info's type and reused while the type stays the same.
 */
public interface IParticle extends UserInfoView {

    /**
     * Mirrors the info, key and batch accessors of IUserInfoViewInternal without extending it.
     */
    void setDbUserInfo(DBUserInfo info);

    DBUserInfo getDbUserInfo();

    /** The info type this particle draws, for example "AVATAR". */
    String getDbUserInfoType();

    void setInfoKey(InfoKey infoKey);

    InfoKey getInfoKey();

    void setCreateId(long id);

    long getCreateId();

    /**
     * Redeclared from UserInfoView with the same contract.
     */
    void setMaxWidth(float maxWidth);

    @NonNull
    View getView();

    int getType();

    boolean isMono();

    boolean isAuto();

    void reset();
}
