/*
 * Builds the header of a user's microblog home page: avatar, optional background image, display
 * name with a business nickname, following and follower counts, a follow button and an optional
 * flower widget. The fragment reads the target uid from its arguments in onAttach. The owner then
 * calls refreshHeader, which starts UserInfoTask. That task first publishes the User, which fills
 * the name and background, and then returns the page counters for the counts and the follow
 * button. Tapping the follow button runs FollowTask. Local broadcasts keep the follow state and
 * the avatar in sync, and these receivers are registered in onCreateView and removed in
 * onDestroyView.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.AvatarCacheHelper;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.EventAspect;

/**
 * 个人主页信息
 */
public class DefaultHeadFragment extends Fragment implements View.OnClickListener, IKvDataObserver {

    private ImageView backgroundView;
    private TextView nameView;
    private String userName;
    private TextView followButton;
    private TextView followingView;
    private TextView followerView;
    private View contentView;
    private View relationView;
    private RelativeLayout headerContainer;
    private RelativeLayout flowerContainer;
    private ImageView avatarView;

    /**
     * Last counters loaded by UserInfoTask; null until that load succeeds, and
     * onFollowed/onUnfollowed adjust it locally after follow changes.
     */
    private MicroblogUserCounterInfo userInfo;
    private long userId;
    private Activity activity;
    /**
     * Set when a FollowTask starts and cleared in its onPostExecute, so repeated taps cannot start
     * concurrent follow requests.
     */
    private boolean followRequesting = false;
    /**
     * True when the header shows the current user; it hides the follow button and enables the
     * avatar-change receiver.
     */
    private boolean isSelf = false;

    public DefaultHeadFragment() {
        super();
    }

    /**
     * Reads the "uid" argument, defaulting to 0, before any view exists, so onCreateView can
     * already rely on isSelf.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        Bundle arg = getArguments();
        if (arg != null) {
            userId = arg.getLong("uid", 0);
            updateSelfFlag();
        }
    }

    /**
     * A uid of 0 means "the current user", so it is replaced by the real current uid; for example,
     * uid 0 with current uid 42 gives isSelf true and userId 42.
     */
    private void updateSelfFlag() {
        if (userId == WeiboUtils.getCurrentUid() || userId == 0) {
            isSelf = true;
            userId = WeiboUtils.getCurrentUid();
        } else {
            isSelf = false;
        }
    }

    /**
     * Reacts to follow changes sent from anywhere in the app, including this fragment's own
     * FollowTask after a successful follow.
     */
    private BroadcastReceiver followChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                Set<Long> friendshipCache = FriendshipUserManager.Instance.getFriendshipCache();
                if (friendshipCache != null && !isSelf) {
                    // Only moves to the followed state when the cache holds this user and the
                    // local info does not already say followed, so a repeated broadcast does not
                    // increment the fan count twice.
                    if (friendshipCache.contains(userId) && (userInfo == null || !userInfo.isFollowed())) {
                        onFollowed();
                    }
                }
            }
        }
    };

    /**
     * Registered only for the user's own page; redraws the avatar after the user changes it.
     */
    private BroadcastReceiver avatarChangeReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新头像
            AvatarCacheHelper.clearAvatarCache(userId, CS_FILE_SIZE.SIZE_80, CS_FILE_SIZE.SIZE_120);
            if (avatarView != null) {
                ContentServiceAvatarManager.displayAvatar(userId, avatarView, CS_FILE_SIZE.SIZE_120);
            }
            if( activity instanceof  MicroblogHomePageActivity){
                ((MicroblogHomePageActivity)(activity)).b();
            }
            // The 80 and 120 sizes were cleared before the redraw so the new image is loaded, and
            // the larger sizes are cleared after the toast.
            MessageUtils.showLongToast(SdkManager.sharedManager().getApp(), R.string.weibo_change_avatar_success);
            //修改完成之后清除缓存后
            AvatarCacheHelper.clearAvatarCache(userId, CS_FILE_SIZE.SIZE_160, CS_FILE_SIZE.SIZE_240, CS_FILE_SIZE.SIZE_320, CS_FILE_SIZE.SIZE_640);
        }
    };

    /**
     * Registers the follow receiver on every view creation; onDestroyView unregisters it, so each
     * view lifetime holds exactly one registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("microblog_eventbus_key_follow_changed");
        localBroadcastManager.registerReceiver(followChangeReceiver, intentFilter);

        View headerView;
        headerView = inflater.inflate(R.layout.weibo_list_header_homepage, container, false);
        headerContainer = (RelativeLayout) headerView.findViewById(R.id.rlContainer);
        flowerContainer = (RelativeLayout) headerView.findViewById(R.id.rlFlowerContainer);
        backgroundView = (ImageView) headerView.findViewById(R.id.ivBackground);
        contentView = headerView.findViewById(R.id.rlContent);
        relationView = headerView.findViewById(R.id.llRelation);
        avatarView = (ImageView) headerView.findViewById(R.id.ivAvatar);
        nameView = (TextView) headerView.findViewById(R.id.tvName);
        followButton = (TextView) headerView.findViewById(R.id.btFollow);
        followingView = (TextView) headerView.findViewById(R.id.tvFollowing);
        followerView = (TextView) headerView.findViewById(R.id.tvFollower);
        // Resets the flower flag to false on each new view, so the next refreshHeader attaches the
        // widget rather than asking for a count refresh.
        flowerPending = false;

        followingView.setOnClickListener(this);
        followerView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // isSelf is already known from onAttach, so only the own page listens for avatar changes.
        if(isSelf){
            LocalBroadcastManager.getInstance(activity).registerReceiver(avatarChangeReceiver, new IntentFilter(  "com.nd.android.weiboui.changeAvatar"));
        }
        return headerView;
    }

    /**
     * Called at the end of each user progress update, after headerHidden may have changed from the
     * org info.
     */
    private void updateHeaderVisibility() {
        if (headerHidden) {
            contentView.setVisibility(View.GONE);
            relationView.setVisibility(View.GONE);
            if( activity instanceof  MicroblogHomePageActivity){
                ((MicroblogHomePageActivity)(activity)).c();
            }
        } else {
            contentView.setVisibility(View.VISIBLE);
            relationView.setVisibility(View.VISIBLE);
            // Shows zero counts until UserInfoTask.onPostExecute supplies the real numbers.
            setFollowCounts(0, 0);
            // The child-count check keeps this path and refreshHeader from adding the flower
            // widget twice.
            if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE && !WeiboUtils.isGuest2()
                    && flowerContainer.getChildCount() == 0) {
                addFlowerView();
            }
            ContentServiceAvatarManager.displayAvatar(userId, avatarView, CS_FILE_SIZE.SIZE_120);
        }
    }

    /**
     * Asks the app factory synchronously for a flower view for userId and adds it when the first
     * result's "widget" entry is a View; otherwise the container stays empty.
     */
    private void addFlowerView(){
        MapScriptable pa_p = new MapScriptable<>();
        pa_p.put("uid", userId);
        MapScriptable[] tmpResult = AppFactory.instance().triggerEventSync(activity, "f_get_flower_circle_view", pa_p);
        if(tmpResult != null && tmpResult.length > 0){
            Object tmpView = tmpResult[0].get("widget");
            if(tmpView instanceof  View){
                flowerContainer.addView((View) tmpView);
            }
        }
    }

    /**
     * Undoes the registrations from onCreateView and the nickname observers added in
     * onProgressUpdate, so no callbacks reach the fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(followChangeReceiver);
        if(isSelf){
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(avatarChangeReceiver);
        }
        List<IKvDataProvider> businessNickNameProvider = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (businessNickNameProvider != null) {
            for (IKvDataProvider provider : businessNickNameProvider) {
                provider.removeObserver(this);
            }
        }
    }

    /**
     * Starts true, but onCreateView resets it to false; after the first refresh has attached the
     * widget it becomes true, and later refreshes only ask for a count update.
     */
    private boolean flowerPending = true;
    /**
     * Public entry point that loads or reloads the header; userId is adopted from the caller only
     * when no uid was known yet.
     */
    public void refreshHeader(long newUserId) {
        if (userId == 0) {
            this.userId = newUserId;
            updateSelfFlag();
        }

        BaseLoadingTask.executeTask(new UserInfoTask(), new Void[0]);
        // headerHidden here still holds the value from the previous load, because the task started
        // above reports asynchronously.
        if (!headerHidden && !WeiboUtils.isGuest2()) {
            if (flowerPending) {
                MapScriptable pa_p = new MapScriptable<>();
                pa_p.put("uid", userId);
                AppFactory.instance().triggerEvent(activity, "f_refresh_flower_receive_count", pa_p);
            } else if (!WeiboComponent.PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE) {
                if(flowerContainer.getChildCount() == 0){
                    addFlowerView();
                }
                flowerPending = true;
            }
        }
    }

    /**
     * Set from the org info key "weibo_header_hide" on each user progress update; it controls both
     * the header layout and the flower handling in refreshHeader.
     */
    private boolean headerHidden = false;

    /**
     * Static, so the header height is computed once per process and shared by every instance.
     */
    private static int cachedHeaderWidth = -1;

    /**
     * Observer callback from the business nickname providers registered in onProgressUpdate; it
     * prefixes the stored plain user name to the new nickname.
     */
    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String uid, String nickName) {
        WeiboLogger.info("DefaultHeadFragment", "回调uid的值为:" + uid + "业务昵称的值为:" + nickName);
        if (nickName != null) {
            nickName = userName + nickName;
            setNickName(nickName);
        }
    }

    /**
     * Two-stage load: publishes the User for the name and background first, then returns the
     * counters for the counts and the follow button.
     */
    private class UserInfoTask extends BaseLoadingTask<Void, User, MicroblogUserCounterInfo> {
        public UserInfoTask() {
            super(DefaultHeadFragment.this.activity);
        }

        @Override
        protected MicroblogUserCounterInfo doInBackground(Void... params) {
            // Tries the lookup with true first; only when that yields null does it log and retry
            // with false.
            User user = UserExt.getUser(userId, true);
            if(user == null){
                WeiboLogger.error("DefaultHeadFragment", "get cache user uid = " + userId);
                user = UserExt.getUser(userId, false);
            }
            // Publishing before the network call lets the name and background appear without
            // waiting for the counters.
            publishProgress(user);
            MicroblogUserCounterInfo microblogUserCounterInfo = null;
            // Guests get no counters; the task then returns null, and onPostExecute handles that
            // as a load failure without showing a toast.
            if (!WeiboUtils.isGuest2()) {
                try {
                	long zoneId = WeiboUtils.getOrgId();
					long vOrgId = WeiboUtils.getVOrgId();
                    microblogUserCounterInfo = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPageInfo(userId, zoneId, vOrgId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    this.error = e;
                }
            }
            return microblogUserCounterInfo;
        }

        @Override
        protected void onProgressUpdate(User ...values) {
            super.onProgressUpdate(values);
            // Skips the UI work when the hosting activity is gone or finishing, since the task
            // outlives the views.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            String username = null;
            if (values != null) {
                User aceUser = values[0];
                if (aceUser == null) {
                    // Without a user, the numeric uid becomes the name, for example "12345".
                    username = "" + userId;
                } else {
                    Map<String, Object> orgInfo = aceUser.getOrgExInfo();
                    if (orgInfo != null) {
                        // When the key is absent, headerHidden keeps its previous value; a value
                        // that does not parse counts as 0, so the header is shown.
                        if (orgInfo.containsKey("weibo_header_hide")) {
                            int isContentHide = 0;
                            try {
                                isContentHide = Integer.parseInt((String) orgInfo.get("weibo_header_hide"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Only the exact value 1 hides the header.
                            headerHidden = isContentHide == 1;
                        }
                        String headerUrl = (String) orgInfo.get("weibo_header_img");
                        if (!TextUtils.isEmpty(headerUrl)) {
                            // Height is 2/5 of the screen width; for example, a 1080 px wide
                            // screen gives 432 px.
                            if (cachedHeaderWidth == -1) {
                                cachedHeaderWidth = getActivity().getResources().getDisplayMetrics().widthPixels * 2 / 5;
                            }
                            ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
                            // Only the height field of the existing params is changed; the width
                            // stays as the layout defines it.
                            if (params.height != cachedHeaderWidth) {
                                params.height = cachedHeaderWidth;
                            }
                            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(headerUrl), backgroundView, WeiboUtils.getPlainImageOptions());
                        } else {
                            backgroundView.setImageResource(R.drawable.weibo_profile_bg);
                        }
                    }
                    username = UserExt.getDisplayName(aceUser);
                }
            } else {
                username = "" + userId;
            }
            // 业务昵称的处理
            String businessKey = BusinessNickNameHelper.getBusinessNickName("" + userId);
            // The business nickname is appended to the display name; an empty key leaves plain
            // text, otherwise setNickName builds a styled span.
            String tagNickName = username + businessKey;
            if (TextUtils.isEmpty(businessKey)) {
                nameView.setText(username);
            } else {
                setNickName(tagNickName);
            }
            userName = username;
            // Registers for nickname changes of this uid, so onChange can redraw the name later;
            // onDestroyView removes these observers.
            List<IKvDataProvider> list = BusinessNickNameHelper.getBusinessNickNameProvider();
            if (list != null) {
                for (IKvDataProvider provider : list) {
                    provider.addObserver("" + userId, DefaultHeadFragment.this);
                }
            }
            // Applied last, so the visibility reflects the headerHidden value just parsed.
            updateHeaderVisibility();
        }

        /**
         * A null result means either guest mode or a DaoException stored in error during
         * doInBackground.
         */
        @Override
        protected void onPostExecute(MicroblogUserCounterInfo microblogUserPage) {
            super.onPostExecute(microblogUserPage);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // On success the counters replace the placeholder zeros, and the button label follows
            // the isFollowed flag.
            if (microblogUserPage != null) {
                userInfo = microblogUserPage;
                setFollowCounts(userInfo.getIdosNum(), userInfo.getFansNum());
                if (!isSelf) {
                    followButton.setVisibility(View.VISIBLE);
                    if (!microblogUserPage.isFollowed()) {
                        followButton.setText(R.string.weibo_following_ta);
                    } else {
                        followButton.setText(R.string.weibo_cancel_follow);
                    }
                }
            } else {
                // On failure the button still appears with the follow label, so a later tap sends
                // a follow request because userInfo is null.
                if (!isSelf) {
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setText(R.string.weibo_following_ta);
                }
                // Guests skip the toast because their null result is expected rather than an
                // error.
                if (!WeiboUtils.isGuest2()) {
                    MessageUtils.showLongToast(activity, DaoErrorMessages.getErrorMessage(activity, this.error));
                }
            }
            // Passes the task's startTime to the slow-method logger under the page label.
            TimeCostLogger.logSlowMethod("个人主页信息", startTime);
        }
    }

    /**
     * Builds the name as a span from the business nickname helper, sizing the inline image to the
     * margin dimension and the text size.
     */
    private void setNickName(String name) {
        // 业务昵称
        int imageWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.weibo_vip_margin);
        // The image height is 80% of the text size, rounded; for example, 40 px text gives 32 px.
        int imageHeight = Math.round(nameView.getTextSize() * 0.8f);
        SpannableString nick = BusinessNickNameHelper.getBusinessNickNameSpannableString(getActivity(),
                name, imageWidth, imageHeight);
        nameView.setText(nick);
    }

    /**
     * Formats both counters with their string templates; UserInfoTask, onFollowed and onUnfollowed
     * all go through these same texts.
     */
    private void setFollowCounts(int followingCount, int followerCount) {
        followingView.setText(String.format(getString(R.string.weibo_follow_num), followingCount));
        followerView.setText(String.format(getString(R.string.weibo_fans_num), followerCount));
    }

    /**
     * Local update after a successful unfollow; the fan count never drops below zero, for example
     * 5 becomes 4 while 0 stays 0 and its text is left unchanged.
     */
    private void onUnfollowed() {
        if (userInfo != null) {
            userInfo.setFollowed(false);
            // The follower text is only rewritten when the count actually changed.
            if (userInfo.getFansNum() > 0) {
                userInfo.setFansNum(userInfo.getFansNum() - 1);
                followerView.setText(String.format(getString(R.string.weibo_fans_num), userInfo.getFansNum()));
            }
        }
        followButton.setText(activity.getString(R.string.weibo_following_ta));
    }

    /**
     * Reached through followChangeReceiver, not directly from FollowTask; it marks the user
     * followed and adds one fan.
     */
    private void onFollowed() {
        if (userInfo != null) {
            userInfo.setFollowed(true);
            userInfo.setFansNum(userInfo.getFansNum() + 1);
        }
        followButton.setText(activity.getString(R.string.weibo_unfollow));
        if (userInfo != null) {
            followerView.setText(String.format(getString(R.string.weibo_fans_num), userInfo.getFansNum()));
        }
    }

    /**
     * Routes taps on the two counters, the follow button and the avatar; each path records a
     * statistics event except the avatar tap.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvFollowing) {
            WeiboNavigator.openRelationship(activity, 0, userId, 768);
            EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_view_following", null);
        } else if (viewId == R.id.tvFollower) {
            WeiboNavigator.openRelationship(activity, 1, userId, 769);
            EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_view_follower", null);
        } else if (viewId == R.id.btFollow) {
            // Ignores taps while a follow request is running.
            if (followRequesting) {
                return;
            }
            followRequesting = true;
            int type;
            // The request is an unfollow (0) only when the loaded info says followed; without
            // info, for example after a failed load, it is a follow (1).
            if (userInfo != null && userInfo.isFollowed()) {
                type = 0;
                EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_unfollow", null);
            } else {
                type = 1;
                EventAspect.statisticsEvent(activity, "social_weibo_homepage_action_follow", null);
            }
            // followRequesting stays true until FollowTask.onPostExecute resets it.
            BaseLoadingTask.executeTask(new FollowTask(type), new Void[0]);
        } else if (viewId == R.id.ivAvatar) {
            MapScriptable pa_p = new MapScriptable<>();
            pa_p.put("uid", userId);
            AppFactory.instance().triggerEvent(activity, "onClickPersonAvatar", pa_p);
        }
    }

    /**
     * Runs a follow (1) or unfollow (0) request for userId and reports a Boolean success to the UI
     * thread.
     */
    private class FollowTask extends BaseLoadingTask<Void, Boolean, Boolean> {
        /**
         * 0 means unfollow and 1 means follow, as chosen in onClick.
         */
        private int followType;

        public FollowTask(int followType) {
            super(DefaultHeadFragment.this.getActivity());
            this.followType = followType;
        }

        /**
         * Success means the service returned a non-null result, or it reported that the relation
         * was already in the requested state.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            if (followType == 0) {
                try {
                    long zoneId = WeiboUtils.getOrgId();
                    long vOrgId = WeiboUtils.getVOrgId();
                    MicroblogIdol unFollowResult = MicroblogManager.INSTANCE.getMicroblogFriendshipService().unFollow(userId, zoneId, vOrgId);
                    if (unFollowResult != null) {
                        result = true;
                    }
                } catch (DaoException e) {
                    // The server reporting "not followed" on an unfollow means the goal is already
                    // reached, so it counts as success; other errors are kept for the toast.
                    if (DaoErrorMessages.getErrorCode(e).equals("MBLOG_USER_NOT_FOLLOWED")) {
                        result = true;
                    } else {
                        this.error = e;
                    }
                }

            } else if (followType == 1) {
                try {
                    long zoneId = WeiboUtils.getOrgId();
                    long vOrgId = WeiboUtils.getVOrgId();
                    MicroblogIdol followResult = MicroblogManager.INSTANCE.getMicroblogFriendshipService().follow(userId, zoneId, vOrgId);
                    if (followResult != null) {
                        result = true;
                    }
                } catch (DaoException e) {
                    // Same rule for follow: "already followed" is treated as success.
                    if (DaoErrorMessages.getErrorCode(e).equals("MBLOG_USER_FOLLOWED")) {
                        result = true;
                    } else {
                        this.error = e;
                    }
                }
            }
            return result;
        }

        /**
         * Runs only while the fragment is still attached to an activity, and shows a success or
         * failure toast.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (DefaultHeadFragment.this.getActivity() != null) {
                // Unfollow updates the header directly through onUnfollowed, while follow relies
                // on the broadcast and followChangeReceiver to call onFollowed.
                if (result) {
                    logBuilder = new StringBuilder();
                    if (followType == 0) {
                        FriendshipUserManager.Instance.deleteCache(userId);
                        MicroblogBroadcastHelper.sendFollowChanged(getActivity());
                        onUnfollowed();
                        logBuilder.append(getString(R.string.weibo_unfollow_success));
                    } else if (followType == 1) {
                        // The cache update must come before the broadcast, because the receiver
                        // checks the cache for userId before calling onFollowed.
                        FriendshipUserManager.Instance.updateCache(userId);
                        MicroblogBroadcastHelper.sendFollowChanged(getActivity());
                        logBuilder.append(getString(R.string.weibo_follow_success));
                    }
                    MessageUtils.showLongToast(activity, logBuilder.toString());
                } else {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        MessageUtils.showLongToast(activity, R.string.weibo_net_warn_no_network);
                    } else {
                        MessageUtils.showLongToast(activity, DaoErrorMessages.getErrorMessage(activity, this.error));
                    }
                }
                // Re-enables the follow button for the next tap once this request has finished.
                followRequesting = false;
                TimeCostLogger.logSlowMethod(followType == 0 ? "取消关注" : "关注", startTime);
            }
        }
    }
}
