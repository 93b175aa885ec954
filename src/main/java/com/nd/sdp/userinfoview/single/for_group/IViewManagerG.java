package com.nd.sdp.userinfoview.single.for_group;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.Collection;
import java.util.List;

/**
 * IViewManagerForGroup for component group
 *
 */
public interface IViewManagerG {
    /**
     * Shows cached or default info at once and queues a fetch into the buffer when memory holds
     * nothing.
     */
    @MainThread
    void post(IRequest request);

    /**
     * Registers the request once and asks the buffer to fetch; a duplicate request is logged and
     * ignored.
     */
    @MainThread
    void add(IRequest request);

    @MainThread
    void remove(IRequest request);

    /**
     * callback infos come
     * @param dmUserInfo
     */
    void onInfos(DMUserInfo dmUserInfo);

    //ViewManagerForGroup request for InfoKey
    interface IRequest {
        /**
         * ready to set
         * @param request IRequest which is set infos correspond to userInfoViews add new when view changed
         * @param infos IParticle convert from dbUserInfo
         * @param userInfoViews Views which isn't set infos
         */
        void ready(IRequest request, @NonNull List<IParticle> infos, @NonNull Collection<IParticle> userInfoViews);

        int getViewType();

        DefaultAvatar getDefaultAvatar();

        DefaultNickname getDefaultNickname();

        LayoutInflater getLayoutInflater();

        Collection<IParticle> getUserInfoViews();

        //key info of request
        InfoKey getInfoKey();
    }
}
