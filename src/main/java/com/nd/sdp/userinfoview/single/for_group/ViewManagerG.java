/*
 * Matches user-info requests from views against cached and loaded data, and turns each data item
 * into a view particle. post answers at once from the operator's memory, or with default avatar
 * and name particles when nothing is there, and in that case also registers the request with the
 * buffer. add only registers the request. When onInfos is called with loaded data, it finds the
 * registered requests with the same key, takes them out, builds particles and calls ready on each.
 * mIRequests is the shared state: a request stays in it from post or add until remove or onInfos
 * takes it out.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.EntMapUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * user info view management for component group
 *
 */

public final class ViewManagerG implements IViewManagerG{

    @Inject
    ILog mILog;

    @Inject
    IFactory mIFactory;

    /**
     * Resolved on the first getIBuffer call, not at injection time.
     */
    @Inject
    Lazy<IBuffer> mIBufferLazy;

    @Inject
    IUIVSOperator mIUIVSOperator;


    /**
     * Requests waiting for data; set membership relies on each IRequest's equals and hashCode,
     * which decide what counts as already posted.
     */
    private final Set<IRequest> mIRequests = new HashSet<>();

    private static final String TAG = "ViewManagerG";

    /**
     * Only Module.v creates this, and it injects itself from the global component, so that
     * component must exist before the first instance is built.
     */
    private ViewManagerG() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * just post infosKey for query
     * may get infos immediately
     *
     * will add to buffer when nothing is found in memory
     * @param request
     */
    @Override
    public void post(final IRequest request) {

        final String component = request.getInfoKey().getComponent();
        final long uid = request.getInfoKey().getUid();
        final Map<String, String> extParam = request.getInfoKey().getExtraParams();
        mILog.d(TAG, "post cmp=" + component + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extParam));

        //first onMemory db
        DMUserInfo item = mIUIVSOperator.onMemory(component, uid, extParam);
        // A missing entry and an entry with no items are both answered with defaults, so each
        // branch of post ends in exactly one ready call.
        if (item == null || item.getUserInfoItemList().size() == 0) {//must callback
            //callback for default icon
            ArrayList<IParticle> iParticles = new ArrayList<>();
            final long updatedTime = System.currentTimeMillis();
            //icon
            if (request.getViewType() == 2 || request.getViewType() == 6) {
                // Only view types 2 and 6 get a default avatar item, built from the request's
                // default size and mask; type 6 also gets a name item, with the avatar added
                // first.
                DBUserInfo iconUserInfo = new DBUserInfo(null, 0, 0, component, uid,
                        "AVATAR", null, null, null
                        , request.getDefaultAvatar().mSize, null, null
                        , request.getDefaultAvatar().mMask, false, false
                        , updatedTime, null);
                // getIParticle may hand back an existing view of the same type, so setDbUserInfo
                // is what binds it to the default data.
                IParticle iParticle = getIParticle(request, iconUserInfo);
                iParticle.setDbUserInfo(iconUserInfo);
                iParticles.add(iParticle);
            }

            //name
            if (request.getViewType() == 4 || request.getViewType() == 6) {
                // The name value falls back to the uid as text when the default nickname is empty;
                // for example, uid 1001 shows "1001".
                DBUserInfo nameUserInfo = new DBUserInfo(null, 0, 0, component, uid,
                        "NAME",
                        EntStringUtil.isEmpty(request.getDefaultNickname().mDefaultNickname) ? String.valueOf(uid) : request.getDefaultNickname().mDefaultNickname,
                        null, request.getDefaultNickname().mFontSize,0,request.getDefaultNickname().mFontColor, request.getDefaultNickname().mBgColor, null,
                        false, false, updatedTime, null);
                IParticle iParticle = getIParticle(request, nameUserInfo);
                iParticle.setDbUserInfo(nameUserInfo);
                iParticles.add(iParticle);
            }

            //no update new param, callback here
            request.ready(request, iParticles, request.getUserInfoViews());

            //post to Buffer
            if (item == null || !item.getUserInfoItemList().isEmpty()) {
                // Inside this branch a non-null item always has an empty list, so the buffer is
                // only asked when memory held no entry at all; an entry with no items stops here.
                if (mIRequests.contains(request)) {
                    mILog.d(TAG, "post/already exit cmp=" + request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(extParam));
                } else {
                    // Only the first post of an equal request reaches the buffer; repeats are
                    // logged and dropped until onInfos or remove takes the request out of the set.
                    getIBuffer().postRequest(component, uid, extParam, -1);
                    mIRequests.add(request);
                }

            }
        } else {//must callback
            // Memory hit: particles are built straight from the cached items, and the request is
            // not added to the set here.
            ArrayList<IParticle> iParticles = set((List<DBUserInfo>) item.getUserInfoItemList(), request);
            request.ready(request, iParticles, request.getUserInfoViews());
        }
    }


    /**
     * add infos key request
     * @param request 
     */
    @Override
    public void add(final IRequest request) {
        if (mIRequests.contains(request)) {
            mILog.d(TAG, "add IRequest/already exit cmp=" + request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams()));
            return;
        }

        mILog.d(TAG, "add IRequest cmp=" + request.getInfoKey().getComponent() + ", uid=" + request.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(request.getInfoKey().getExtraParams()));
        IBuffer buffer = getIBuffer();
        InfoKey infoKey = request.getInfoKey();
        // Unlike post, add neither checks memory nor calls ready; the request simply waits for
        // onInfos.
        buffer.postRequest(infoKey.getComponent(), infoKey.getUid(), infoKey.getExtraParams(), -1);

        mIRequests.add(request);
    }

    /**
     * remove infos key request
     * @param request 
     */
    @Override
    public void remove(final IRequest request) {
        mILog.d(TAG, "remove cmp=" + request.getInfoKey().getComponent() + ",uid=" + request.getInfoKey().getUid() + ", ext=" + request.getInfoKey().getExtraParams());
        // Only stops future onInfos callbacks for this request; any buffer request already posted
        // for its key is left as it is.
        mIRequests.remove(request);
    }

    @Override
    public void onInfos(DMUserInfo dmUserInfo) {
        final String componentKey = dmUserInfo.getComponentId();
        final long uid = dmUserInfo.getUid();
        final Map<String, String> extParam = dmUserInfo.getExtraParam();

        mILog.d(TAG, "onInfos cmp=" + componentKey + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extParam));

        // getRequests also removes the matched requests, so each one is answered once and must be
        // posted or added again to receive later data.
        Collection<IRequest> requests = getRequests(componentKey, uid, extParam);
        for (IRequest request : requests) {
            ArrayList<IParticle> iParticles = set((List<DBUserInfo>) dmUserInfo.getUserInfoItemList(), request);
            if(iParticles.isEmpty()){
                break;
            }
            request.ready(request, iParticles, request.getUserInfoViews());
        }
    }

    private IBuffer getIBuffer() {
        return mIBufferLazy.get();
    }


    /**
     * Reuses the first view in the request's collection whose type equals the item's type and
     * removes it from there, so that collection must be mutable and each existing view is used at
     * most once. With no match, the factory creates a new view from the inflater's context.
     */
    private IParticle getIParticle(final IRequest request, final DBUserInfo dbUserInfo) {
        Context context = request.getLayoutInflater().getContext();
        IParticle res = null;
       Collection<IParticle> userInfoViews = request.getUserInfoViews();
        //reuse a view of the same type, or create one
        mILog.d(TAG, "getIParticle userInfoViews viewIds=" + Util.getViewIdString(userInfoViews));
        if (userInfoViews != null && userInfoViews.size() > 0) {
            for (final Iterator<IParticle> iter = userInfoViews.iterator(); iter.hasNext(); ) {
                final IParticle v = iter.next();
                if (EntStringUtil.equal(v.getDbUserInfoType(), dbUserInfo.getType())) {
                    res = v;
                    iter.remove();
                    break;
                }
            }
        }
        if (res == null) {
            res = mIFactory.get(context, dbUserInfo, null);
        }

        mILog.d(TAG, "getIParticle return viewId=" + res.getView().getId());
        return res;
    }

    /**
     * Any item that throws while being turned into a particle is logged and skipped, so the result
     * can be shorter than the input, or empty.
     */
    @NonNull
    private ArrayList<IParticle> set(List<DBUserInfo> infoItemList, final IRequest request) {
        ArrayList<IParticle> iParticles = new ArrayList<>();
        for (DBUserInfo dbUserInfo : infoItemList) {
            try {
                IParticle iParticle = getIParticle(request, dbUserInfo);
                iParticle.setDbUserInfo(dbUserInfo);
                iParticles.add(iParticle);
            }catch (Exception e){
                mILog.w(TAG, EntLog.getMessage(e), e);
            }
        }
        return iParticles;
    }


    /**
     * A request matches when its component, uid and extra params all equal those of the loaded
     * data; matches are removed through the iterator while looping.
     */
    @NonNull
    private Collection<IRequest> getRequests(String componentKey, long uid, Map<String, String> extParam) {
        Collection<IRequest> requests = new ArrayList<IRequest>();
        for (Iterator<IRequest> iter = mIRequests.iterator(); iter.hasNext(); ) {
            final IRequest r = iter.next();
            if (EntStringUtil.equal(r.getInfoKey().getComponent(), componentKey)
                    && r.getInfoKey().getUid() == uid
                    && EntMapUtil.mapEqual(r.getInfoKey().getExtraParams(), extParam))
            {
                requests.add(r);
                iter.remove();
            }
        }
        return requests;
    }


    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Scoped as a singleton in the component, so there is one ViewManagerG, and one request
         * set, per component.
         */
        @Provides
        @Singleton
        IViewManagerG v() {
            return new ViewManagerG();
        }
    }
}
