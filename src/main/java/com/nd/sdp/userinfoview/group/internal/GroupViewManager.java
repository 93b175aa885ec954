/*
 * Implements the public group view API on top of an IViewManagerG. getGroupView creates a
 * UserInfoGroupView and binds it. Every bind path ends in the seven-argument bindGroupView, which
 * withdraws the view's previous MyRequest, builds a new one and posts it. add and remove
 * re-register or withdraw a view's current request. MyRequest is the callback the lower manager
 * fills: it keeps the particles it is given so a rebind can hand them on, and forwards the data to
 * the view.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ent.EntMapUtil;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Binds group views to users through the view manager for groups: a bound view gets the avatar
 * and name at once (known info or defaults) and the full info when the service answers, as long
 * as it is attached to a window.
 */
public final class GroupViewManager implements IGroupViewManager {

    /** Avatar and name (ViewManagerG: 2 avatar, 4 name, 6 both). */
    private static final int VIEW_TYPE_AVATAR_AND_NAME = 6;

    /**
     * Shared by every view this manager binds; all requests are posted to it and removed from it.
     */
    private final IViewManagerG mViewManagerG;

    public GroupViewManager(IViewManagerG viewManagerG) {
        mViewManagerG = viewManagerG;
    }

    @Override
    public IUserInfoGroupView getGroupView(Context context, String componentId, long uid, Map<String, String> params,
                                           int groupViewWidth, View insertView) {
        // Uses no default nickname.
        return getGroupView(context, componentId, uid, params, groupViewWidth, insertView, null);
    }

    @Override
    public IUserInfoGroupView getGroupView(Context context, String componentId, long uid, Map<String, String> params,
                                           int groupViewWidth, View insertView, String defaultNickname) {
        // The bind below sets the width and insert view again, so new and recycled views go
        // through the same steps.
        UserInfoGroupView view = new UserInfoGroupView(context, insertView, groupViewWidth);
        bindGroupView(view, componentId, uid, params, groupViewWidth, insertView, defaultNickname);
        return view;
    }

    @Override
    public void bindGroupView(IUserInfoGroupView groupView, String componentId, long uid, Map<String, String> params,
                              int groupViewWidth, View insertView) {
        bindGroupView(groupView, componentId, uid, params, groupViewWidth, insertView, null);
    }

    @Override
    public void bindGroupView(IUserInfoGroupView groupView, String componentId, long uid, Map<String, String> params,
                              int groupViewWidth, View insertView, String defaultNickname) {
        // Views of other implementations are ignored without error, and so is null, since
        // instanceof is false for null.
        if (!(groupView instanceof UserInfoGroupView)) {
            return;
        }
        UserInfoGroupView view = (UserInfoGroupView) groupView;
        view.setWidth(groupViewWidth);
        view.setInsertView(insertView);

        // The same ext map goes into both the InfoKey and the stored GroupRequest.
        Map<String, String> ext = EntMapUtil.getUnmodifiableCopyMap(params);
        InfoKey infoKey = new InfoKey(componentId, uid, ext);
        // The old request is removed before the new one is posted, so a recycled view stops
        // receiving results for its previous user. Its particles are carried into the new request,
        // which returns them from getUserInfoViews.
        MyRequest old = view.getMyRequest();
        List<IParticle> particles = new ArrayList<>();
        if (old != null) {
            mViewManagerG.remove(old);
            particles.addAll(old.mParticles);
        }
        MyRequest request = new MyRequest(view, infoKey, defaultNickname, particles);
        // The request is stored on the view before posting, so later add and remove calls act on
        // this request.
        view.setMyRequest(request);
        view.setGroupRequest(new GroupRequest(componentId, uid, ext, groupViewWidth, defaultNickname));
        mViewManagerG.post(request);
    }

    @Override
    public IUserInfoGroupView getGroupView(com.nd.sdp.userinfoview.group.GroupRequestBuilder request) {
        // On the builder path, the default nickname comes from the builder's nickname builder, or
        // is null if none was set.
        return getGroupView(request.getContext(), request.getComponentId(), request.getUid(), request.getExtraParam(),
                request.getGroupViewWidth(), request.getInsertView(), request.getDefaultNickname());
    }

    @Override
    public void bindGroupView(com.nd.sdp.userinfoview.group.GroupRequestBuilder request) {
        // Binds the builder's recycled view. If none was set, it is null and the bind does
        // nothing.
        bindGroupView(request.getRecycleUIV(), request.getComponentId(), request.getUid(), request.getExtraParam(),
                request.getGroupViewWidth(), request.getInsertView(), request.getDefaultNickname());
    }

    /** The view was attached: it wants the info of its user again. */
    void add(UserInfoGroupView view) {
        MyRequest request = view.getMyRequest();
        // A view that was never bound has no request, so nothing is registered.
        if (request != null) {
            mViewManagerG.add(request);
        }
    }

    /** The view was detached: it no longer waits for info. */
    void remove(UserInfoGroupView view) {
        MyRequest request = view.getMyRequest();
        if (request != null) {
            mViewManagerG.remove(request);
        }
    }

    /**
     * The request of one bound view: which info it shows and the particles it holds for reuse.
     */
    public static final class MyRequest implements IViewManagerG.IRequest {

        private final UserInfoGroupView mView;
        private final InfoKey mInfoKey;
        private final DefaultNickname mDefaultNickname;
        private final DefaultAvatar mDefaultAvatar = new DefaultAvatar(0, null);
        private List<IParticle> mParticles;

        MyRequest(UserInfoGroupView view, InfoKey infoKey, String defaultNickname, List<IParticle> particles) {
            mView = view;
            mInfoKey = infoKey;
            // Only the nickname text is given; the other three arguments are null.
            mDefaultNickname = new DefaultNickname(defaultNickname, null, null, null);
            mParticles = particles;
        }

        @Override
        public void ready(IViewManagerG.IRequest request, @NonNull List<IParticle> infos,
                          @NonNull Collection<IParticle> userInfoViews) {
            // Merges infos with userInfoViews, keeping infos first and skipping duplicates by
            // equals. For example, [A,B] and [B,C] give [A,B,C]. The merged list becomes what
            // getUserInfoViews returns, so the next rebind carries all of these particles over.
            List<IParticle> all = new ArrayList<>(infos);
            // Iterates over a copy, so a change to userInfoViews during the loop cannot break the
            // iteration.
            for (IParticle particle : new ArrayList<>(userInfoViews)) {
                if (!all.contains(particle)) {
                    all.add(particle);
                }
            }
            mParticles = all;
            // The view receives the original infos and userInfoViews, not the merged list.
            mView.ready(request, infos, userInfoViews);
        }

        @Override
        public int getViewType() {
            // Every group request asks for both avatar and name.
            return VIEW_TYPE_AVATAR_AND_NAME;
        }

        @Override
        public DefaultAvatar getDefaultAvatar() {
            return mDefaultAvatar;
        }

        @Override
        public DefaultNickname getDefaultNickname() {
            return mDefaultNickname;
        }

        @Override
        public LayoutInflater getLayoutInflater() {
            // The inflater follows the view's own context, so inflated particles use that
            // context's theme.
            return LayoutInflater.from(mView.getContext());
        }

        @Override
        public Collection<IParticle> getUserInfoViews() {
            // Starts as the particles carried over from the previous request (empty on a first
            // bind) and is replaced on each ready call.
            return mParticles;
        }

        @Override
        public InfoKey getInfoKey() {
            return mInfoKey;
        }
    }
}
