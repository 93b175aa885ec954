/*
 * Process-wide coordinator that hands out user-info views and routes fetched data to them.
 * getUserInfoView and bindUserInfoView validate input, build an InfoKey from component, uid and
 * extra parameters, and either fill the views at once from the operator's memory or store a
 * RequestK under that key and post a fetch to the buffer. Views report attach and detach through
 * add and remove, which keep each RequestK's view list current, and onInfos binds an arriving
 * result by position to the groups under its key. All of this shares mRequestKs, which is touched
 * without locking.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.ent.CreateIdGenerator;
import com.nd.ent.EntLog;
import com.nd.ent.EntMapUtil;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class ViewManager implements IUserInfoViewManagerInternal {

    private static final String TAG = "ViewManager";

    @AppContext
    @Inject
    Context             mAppContext;
    @Inject
    Lazy<IBuffer>       mIBufferLazy;
    @Inject
    IUIVSOperator       mIUIVSOperator;
    @Inject
    ILog                mILog;

    /**
     * Pending requests grouped by InfoKey; each RequestK holds the views created or bound
     * together, identified by a create id.
     */
    private final Map<InfoKey, ArrayList<RequestK>> mRequestKs = new HashMap<>();

    private ViewManager() {
        // Construction depends on the component from UserInfoViewDagger already being available.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IBuffer getIBuffer() {
        return mIBufferLazy.get();
    }

    @NonNull
    @Override
    public List<UserInfoView> getUserInfoView(String componentKey, long uid, Map<String, String> extraParams, int count, LayoutInflater inflater) {
        mILog.d(TAG, "getUserInfoView cmp=" + componentKey + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams) + ", count=" + count);

        if (EntStringUtil.isEmpty(componentKey)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_component_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(uid)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_illegal_uid));
        }

        if (inflater == null) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_inflater_can_not_be_null));
        }

        if (!UIVSUtil.validateCount(count)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_count_can_not_less_than_one));
        }

        // The same ext4imm map is used for the key, the memory lookup and the fetch, so all three
        // see identical parameters.
        Map<String, String> ext4imm = EntMapUtil.getUnmodifiableCopyMap(extraParams);
        Context context = inflater.getContext();
        InfoKey infoKey = new InfoKey(componentKey, uid, ext4imm);
        // All views from this call share one InfoKey and one create id, which is how add and
        // bindUserInfoView later find their RequestK.
        int createId = CreateIdGenerator.generateCreateId();

        //Step1 :创建临时的形象
        ArrayList<UserInfoView> ucViews = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            IUserInfoViewInternal ucv = new ViewImpl(context);
            ucv.setInfoKey(infoKey);
            ucv.setCreateId(createId);
            ucViews.add(ucv);
        }

        //Step2 : 取值和衍生&分发
        DMUserInfo dmUserInfo = mIUIVSOperator.onMemory(componentKey, uid, ext4imm);
        if (dmUserInfo != null) {
            mILog.d(TAG, "get/onMemory cmp=" + componentKey + ", uid=" + uid + ", ext=" + UIVSUtil.flat(ext4imm));
            List<DBUserInfo> list = dmUserInfo.getUserInfoItemList();
            for (int i = 0; i < ucViews.size(); i++) {
                if (i < list.size()) {
                    DBUserInfo userInfo = list.get(i);
                    ((IUserInfoViewInternal) ucViews.get(i)).setDbUserInfo(userInfo);
                }
            }
        } else {
            // On a miss the whole group waits under the key, and the buffer is asked for count
            // items.
            putRequestK(infoKey, new RequestK(infoKey, ucViews, createId));
            getIBuffer().postRequest(componentKey, uid, ext4imm, count);
        }

        // A new list is returned, so changes the caller makes to it do not touch the list given to
        // the RequestK.
        return new ArrayList<>(ucViews);
    }

    private void putRequestK(InfoKey infoKey, RequestK requestK) {
        ArrayList<RequestK> requestKs;
        if (mRequestKs.containsKey(infoKey)) {
            requestKs = mRequestKs.get(infoKey);
        } else {
            requestKs = new ArrayList<>();
            mRequestKs.put(infoKey, requestKs);
        }
        requestKs.add(requestK);
    }

    @Override
    public void bindUserInfoView(String componentKey, long uid, Map<String, String> extraParams, List<UserInfoView> userInfoViewList) {
        mILog.d(TAG, "bindUserInfoView cmp=" + componentKey + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));

        if (EntStringUtil.isEmpty(componentKey)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_component_can_not_be_empty));
        }

        if (!UIVSUtil.validateUid(uid)) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_illegal_uid));
        }

        if (userInfoViewList == null || userInfoViewList.isEmpty()) {
            throw new UIVException(mAppContext.getString(R.string.uivs_error_empty_list));
        }

        Map<String, String> ext4imm = EntMapUtil.getUnmodifiableCopyMap(extraParams);
        List<IUserInfoViewInternal> internalViews = new ArrayList<>(userInfoViewList.size());
        for (UserInfoView view : userInfoViewList) {
            internalViews.add((IUserInfoViewInternal) view);
        }

        //Remove previous request
        IUserInfoViewInternal firstViewInternal = internalViews.get(0);
        InfoKey prlInfoKey = firstViewInternal.getInfoKey();
        long prlCreateId = firstViewInternal.getCreateId();
        ArrayList<RequestK> prlRequestKs = mRequestKs.get(prlInfoKey);
        if (prlRequestKs != null && !prlRequestKs.isEmpty()) {
            Iterator<RequestK> it = prlRequestKs.iterator();
            while (it.hasNext()) {
                // Every RequestK with that create id under the old key is dropped as a whole, so
                // results for the old key no longer reach these views.
                if (it.next().getCreateId() == prlCreateId) {
                    it.remove();
                }
            }
        }

        //Recreate request all view in list
        InfoKey infoKey = new InfoKey(componentKey, uid, ext4imm);
        for (IUserInfoViewInternal internalView : internalViews) {
            // Only the key changes; the old create id is kept, so the rebound views still match
            // the RequestK stored below.
            internalView.setInfoKey(infoKey);
        }

        DMUserInfo dmUserInfo = mIUIVSOperator.onMemory(componentKey, uid, ext4imm);
        if (dmUserInfo != null) {
            mILog.d(TAG, "bind/onMemory cmp=" + componentKey + ", uid=" + uid + ", ext=" + UIVSUtil.flat(ext4imm));
            List<DBUserInfo> list = dmUserInfo.getUserInfoItemList();
            viewBindData(internalViews, list);
        } else {
            for (IUserInfoViewInternal internalView : internalViews) {
                // Views are hidden while the fetch is pending so they do not keep showing the
                // previous user's data.
                internalView.reset();
            }

            // The caller's list is copied, so later changes to it do not alter the stored group.
            RequestK requestK = new RequestK(infoKey, new ArrayList<UserInfoView>(userInfoViewList), prlCreateId);
            putRequestK(infoKey, requestK);
            getIBuffer().postRequest(componentKey, uid, ext4imm, internalViews.size());
        }
    }

    @Override
    public void add(IUserInfoViewInternal ucv) {
        if (ucv != null) {
            InfoKey infoKey = ucv.getInfoKey();
            mILog.d(TAG, "add cmp=" + infoKey.getComponent() + ", uid=" + infoKey.getUid() + ", ext=" + UIVSUtil.flat(infoKey.getExtraParams()));

            //1.用户直接创建而来,由于需要进行一次数据拉取,因此创建 RequestK
            //2.Activity 重建,需要检查 ucv 的 DBUserInfo 和 RequestKs
            if (mRequestKs.containsKey(infoKey)) {

                // A view whose create id matches an existing group joins it; the contains check
                // keeps a view that is already listed, or attaches twice, from appearing twice.
                ArrayList<RequestK> requestKs = mRequestKs.get(infoKey);
                boolean isFound = false;
                for (RequestK requestK : requestKs) {
                    if (requestK.getCreateId() == ucv.getCreateId()) {
                        if (!requestK.getViews().contains(ucv)) {
                            requestK.getViews().add(ucv);
                        }
                        isFound = true;
                        break;
                    }
                }

                // No group has this create id, for instance for views from a memory hit in
                // getUserInfoView, so the view starts a one-view group.
                if (!isFound) {
                    ArrayList<UserInfoView> views = new ArrayList<>();
                    views.add(ucv);
                    requestKs.add(new RequestK(infoKey, views, ucv.getCreateId()));
                }
            } else {
                //直接创建存入 ucv 并进行数据拉取
                ArrayList<RequestK> requestKs = new ArrayList<>();
                mRequestKs.put(infoKey, requestKs);

                ArrayList<UserInfoView> views = new ArrayList<>();
                views.add(ucv);
                requestKs.add(new RequestK(infoKey, views, ucv.getCreateId()));
            }

            // A fetch is needed when the view holds no info, or its info belongs to another
            // component, uid or extra parameters than its key; extra parameters are compared as
            // flattened strings.
            boolean needRefreshData = false;
            if (ucv.getDbUserInfo() == null) {
                needRefreshData = true;
            } else {
                DBUserInfo info = ucv.getDbUserInfo();
                if (!(info.getUid() == infoKey.getUid()
                    && EntStringUtil.equal(info.getComponentKey(), infoKey.getComponent())
                    && EntStringUtil.equal(info.getExtParamsString(), UIVSUtil.flat(infoKey.getExtraParams())))) {
                    needRefreshData = true;
                }
            }

            if (needRefreshData) {
                mILog.d(TAG, "add/needRefreshData");
                // -1 is passed as the count here, unlike the view counts given by the other two
                // callers.
                getIBuffer().postRequest(infoKey.getComponent(), infoKey.getUid(), infoKey.getExtraParams(), -1);
            }
        }
    }

    @Override
    public void remove(IUserInfoViewInternal ucv) {
        if (ucv != null) {
            InfoKey infoKey = ucv.getInfoKey();
            mILog.d(TAG, "remove cmp=" + infoKey.getComponent() + ", uid=" + infoKey.getUid() + ", ext=" + UIVSUtil.flat(infoKey.getExtraParams()));
            // The view is taken out of every group under its key, and a group left with no views
            // is dropped, so it gets no further results.
            if (mRequestKs.containsKey(infoKey)) {
                ArrayList<RequestK> requestKs = mRequestKs.get(infoKey);
                Iterator<RequestK> it = requestKs.iterator();
                while (it.hasNext()) {
                    RequestK next = it.next();
                    if (next.getViews().contains(ucv)) {
                        next.getViews().remove(ucv);
                        if (next.getViews().size() == 0) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInfos(DMUserInfo infoList) {
        // A result with no items is ignored, so the views keep whatever they show.
        if (infoList == null || infoList.getUserInfoItemList() == null || infoList.getUserInfoItemList().isEmpty()) {
            return;
        }

        // The key is rebuilt from the result's component, uid and extra parameters; it only finds
        // groups if these equal what the request used.
        InfoKey infoKey = new InfoKey(infoList.getComponentId(), infoList.getUid(), infoList.getExtraParam());
        mILog.d(TAG, "onInfos cmp=" + infoKey.getComponent() + ", uid=" + infoKey.getUid() + ", ext=" + UIVSUtil.flat(infoKey.getExtraParams()));
        ArrayList<RequestK> requestKs = mRequestKs.get(infoKey);

        if (requestKs != null) {
            List<DBUserInfo> list = infoList.getUserInfoItemList();
            for (RequestK requestK : requestKs) {
                if (requestK.getInfoKey().equals(infoKey)) {
                    List<UserInfoView> views = requestK.getViews();
                    mILog.d(TAG, "onInfos find view, size=" + views.size());
                    viewBindData(views, list);
                }
            }
        }
    }

    /**
     * 【策略】
     * 1.list 不管是大于小于或者等于views.size
     * 2.数据的=或>与views一一对应,并把DBUserInfo交由view进行更新
     * 【后果】
     * 1.list < views.size 出现少量的views没有消费Info, 并DBUserInfo需要设置成null
     */
    private void viewBindData(@NonNull List<? extends UserInfoView> views, @NonNull List<DBUserInfo> list) {
        // Items are matched to views by index. Extra items are ignored; when items run short the
        // trailing views get null and hide their particle. Example: 3 views and 1 item give view 0
        // the item, then views 2 and 1 get null.
        if (list.size() >= views.size()) {
            for (int i = 0, size = views.size(); i < size; i++) {
                IUserInfoViewInternal ucv = (IUserInfoViewInternal) views.get(i);
                safeSetDbUser(ucv, list.get(i));
            }
        } else {
            for (int i = 0, size = list.size(); i < size; i++) {
                IUserInfoViewInternal ucv = (IUserInfoViewInternal) views.get(i);
                safeSetDbUser(ucv, list.get(i));
            }

            for (int i = 0, redundant = views.size() - list.size(); i < redundant; i++) {
                IUserInfoViewInternal ucv = (IUserInfoViewInternal) views.get(views.size() - i - 1);
                ucv.setDbUserInfo(null);
            }
        }
    }

    private void safeSetDbUser(IUserInfoViewInternal ucv, DBUserInfo dbUserInfo) {
        try {
            // Exceptions are logged and swallowed so one failing view does not stop the rest of
            // the list from being bound.
            ucv.setDbUserInfo(dbUserInfo);
        } catch (Exception e) {
            mILog.w(TAG, "safeSetDbUser " + EntLog.getMessage(e), e);
        }
    }

    @dagger.Module
    public static class Module {

        /**
         * Sentinel that tells not-yet-created apart from any stored value.
         */
        private static final Object UNINITIALIZED = new Object();

        @SuppressLint("StaticFieldLeak")
        private static volatile Object instance = UNINITIALIZED;

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IUserInfoViewManager manager() {
            // Both bindings resolve to the single ViewManager from managerInternal.
            return managerInternal();
        }

        @Provides
        @Singleton
        IUserInfoViewManagerInternal managerInternal() {
            // Double-checked creation: the volatile field is read once on the fast path and read
            // again under the lock before creating, so callers locking the same Module build at
            // most one ViewManager.
            Object localInstance = instance;
            if (localInstance == UNINITIALIZED) {
                synchronized (this) {
                    localInstance = instance;
                    if (localInstance == UNINITIALIZED) {
                        instance = localInstance = new ViewManager();
                    }
                }
            }
            return (IUserInfoViewManagerInternal) localInstance;
        }
    }

}
