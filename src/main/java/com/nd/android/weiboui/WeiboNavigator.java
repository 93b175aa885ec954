/*
 * Static entry points that open this module's screens, its posting service and other app
 * components. Most build an Intent with extras and start an activity or service, while others
 * route through AppFactory page URIs with an ICallBackListener when a result is wanted. Wherever a
 * MicroblogInfoExt is passed as an extra, the call is bracketed by detachRichContent and
 * restoreRichContent, which null the SpannableString content of the post and its root while the
 * Intent is built and started, then put the same objects back. Actions that need an account call
 * ensureLoggedIn first, which toasts and opens login for guests and makes the caller return.
 * Several methods report a statistics event after starting the screen.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtView;

/**
 * 微博界面跳转工具类<br/>
 * 使用方法： 通过调用WeiboNavigator类中的方法，进入到指定界面
 * 
 */
public class WeiboNavigator {

    /**
     * 跳转到个人微博
     * 
     * @param uid
     */
    public static void openUserProfile(Context context, long uid) { 
        
        // A uid of 0 opens nothing; nothing opens either when WeiboUtils.hasOrgIds() is true or
        // avatar clicks are disabled by PROPERTY_ABLE_TO_CLICK_AVATAR.
        if (uid != 0) {
            if (!WeiboUtils.hasOrgIds() && WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) {
                // An empty configured page means the built-in home page with uid as a long extra;
                // otherwise the configured URI gets the uid appended as a query, e.g. a configured
                // "X" and uid 42 give "X?uid=42".
                if (TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
                    Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                    intent.putExtra("uid", uid);
                    context.startActivity(intent);
                } else {
                    AppFactory.instance().goPage(context, WeiboComponent.PROPERTY_ON_CLICK_AVATAR + "?uid=" + uid);
                    
                }
            }
        }
    }

    public static void openMicroblogDetail(Context context, MicroblogInfoExt microblog, boolean isAutoScrollToComment,
            boolean isFromPraiseList) {
        // Same as openMicroblogDetailCloseCircle with the select-circle screen not forced closed.
        openMicroblogDetailCloseCircle(context, microblog, isAutoScrollToComment, isFromPraiseList, false);
    }

    /**
     * Like openMicroblogDetailCloseCircle with forceCloseSelectCircle false, plus
     * microblog_need_rewardata set to true for the detail screen.
     */
    public static void openMicroblogDetailWithReward(Context context, MicroblogInfoExt microblog,
            boolean isAutoScrollToComment, boolean isFromPraiseList) {
        // A missing context or user, or a mid of 0 or less, starts nothing and reports no event.
        if (context == null || microblog == null || microblog.getMid() <= 0 || microblog.getUser() == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        // Content is detached before the extra is added so that when startActivity writes the
        // Intent out, neither the post nor its root carries SpannableString content.
        SpannableString[] original = detachRichContent(microblog);
        intent.putExtra("topicinfo", microblog);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
        intent.putExtra("microblog_need_rewardata", true);
        context.startActivity(intent);
        // The broadcast is sent while the post's content is still detached; restoring only after
        // it keeps the same state for both uses.
        MicroblogBroadcastHelper.sendPartitionUpdate(context, microblog);
        // Puts the original spans back on the caller's object so its already rendered text is not
        // lost.
        restoreRichContent(original, microblog);

        // The event records the post's category, which may be null.
        Map<String, Object> paramMap = new MapScriptable<String, Object>();
        paramMap.put("category", microblog.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    public static void openMicroblogDetailCloseCircle(Context context, MicroblogInfoExt microblog,
            boolean isAutoScrollToComment, boolean isFromPraiseList, boolean forceCloseSelectCircle) {
        if (context == null || microblog == null || microblog.getMid() <= 0 || microblog.getUser() == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        SpannableString[] original = detachRichContent(microblog);
        intent.putExtra("topicinfo", microblog);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        context.startActivity(intent);
        MicroblogBroadcastHelper.sendPartitionUpdate(context, microblog);
        restoreRichContent(original, microblog);

        Map<String, Object> paramMap = new MapScriptable<String, Object>();
        paramMap.put("category", microblog.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    /**
     * Only the id goes to the detail screen, with no post object; category is used solely for the
     * statistics event. Only context is checked for null.
     */
    public static void openMicroblogDetailById(Context context, String id, String category) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("tweet_id", id);
        context.startActivity(intent);

        Map<String, Object> paramMap = new MapScriptable<String, Object>();
        paramMap.put("category", category);
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    /**
     * Returns a two-element array of post content and root content, the second slot null when
     * there is no root; returns null for a null post. The argument is mutated, leaving both
     * contentSS fields null until restoreRichContent is called with this array.
     */
    public static SpannableString[] detachRichContent(MicroblogInfoExt microblog) {
        SpannableString[] strings = null;
        if (microblog != null) {
            SpannableString contentSS = microblog.getContentSS();
            microblog.setContentSS(null);
            SpannableString rootContentSS = null;
            MicroblogInfoExt rootMicroblog = microblog.getMicroblogRootExt();
            if (rootMicroblog != null) {
                rootContentSS = rootMicroblog.getContentSS();
                rootMicroblog.setContentSS(null);
            }
            strings = new SpannableString[]{contentSS, rootContentSS};
        }
        return strings;
    }

    /**
     * Index 0 goes back to the post and index 1 to its root, read again at this point; a null
     * array, as detach returns for a null post, changes nothing.
     */
    public static void restoreRichContent(SpannableString[] original, MicroblogInfoExt microblog) {
        if (original != null && microblog != null) {
            microblog.setContentSS(original[0]);
            if (microblog.getMicroblogRootExt() != null) {
                microblog.getMicroblogRootExt().setContentSS(original[1]);
            }
        }
    }

    /**
     * 打开评论编辑器
     * 
     * @param context
     * @param microblog
     * @param commentId
     */
    public static void openCommentEditor(Context context, MicroblogInfoExt microblog, String commentId, String comment) {
        // A request code of -1 makes startCommentActivity use a plain startActivity, and
        // isFromOutside is false.
        startCommentActivity(context, microblog, commentId, comment, false, -1);
    }

    public static void openCommentEditorForResult(Context context, MicroblogInfoExt microblog, String commentId,
            String comment, int requestCode) {
        // Here isFromOutside is true and the request code is honoured when the context resolves to
        // an Activity.
        startCommentActivity(context, microblog, commentId, comment, true, requestCode);
        // An empty commentId counts as writing a new comment, any other as replying; the event is
        // reported even when startCommentActivity returned early for a null argument or a guest.
        if (TextUtils.isEmpty(commentId)) {
            EventAspect.statisticsEvent(context, "social_weibo_action_write_comment", null);
        } else {
            EventAspect.statisticsEvent(context, "social_weibo_action_reply_comment", null);
        }
    }

    /**
     * All checks run before any Intent is built, so a guest or null post gets no screen and no
     * detached content.
     */
    private static void startCommentActivity(Context context, MicroblogInfoExt microblog, String commentId,
            String comment, boolean isFromDetail, int requestCode) {
        if (context == null || microblog == null) {
            return;
        }
        // A true result means a guest was sent to login, so the comment screen must not open.
        if (ensureLoggedIn(context)) {
            return;
        }
        Intent intent = new Intent(context, MicroblogCommentActivity.class);
        SpannableString[] original = detachRichContent(microblog);
        intent.putExtra("isFromOutside", isFromDetail);
        // Empty id or text is left out, so the screen sees an absent extra rather than an empty
        // string.
        if (!TextUtils.isEmpty(commentId)) {
            intent.putExtra("comment_id", commentId);
        }
        if (!TextUtils.isEmpty(comment)) {
            intent.putExtra("comment", comment);
        }
        intent.putExtra("topicinfo", microblog);
        Activity activity = null;
        // The context may be a theme wrapper; if no Activity can be found the exception is printed
        // and activity stays null.
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Only with a real request code and a resolved Activity is a result requested; otherwise a
        // plain start is used and no result comes back.
        if (requestCode != -1 && activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        restoreRichContent(original, microblog);
    }


    /**
     * 转发微博
     * 
     * @param context
     * @param microblog
     *            待转发的微博
     */
    public static void forwardMicroblog(Context context, MicroblogInfoExt microblog, boolean isNeedForwardBroadcast,
            boolean forceCloseSelectCircle) {
        if (context == null || microblog == null) {
            return;
        }
        if (ensureLoggedIn(context)) {
            return;
        }
        // A nonzero value is a string resource describing why the root post can't be forwarded; it
        // is shown as a long toast and nothing opens.
        int errMsg = MicroblogUtils.getRootErrorMsgId(microblog);
        if (errMsg != 0) {
            MessageUtils.showLongToast(context, errMsg);
            return;
        }
        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        SpannableString[] original = detachRichContent(microblog);
        intent.putExtra("topicinfo", microblog);
        // For a nonzero root status the composer is prefilled with "//", the author's mention tag
        // from WbAtView, ":" and the post text, e.g. "//<tag>:hello"; for 0 no content extra is
        // set.
        if (microblog.getRootStatus() != 0) {
            StringBuilder content = new StringBuilder();
            content.append("//")
                    .append(WbAtView.getMTagString(microblog.getUser().getNickname(), microblog.getUid()))
                    .append(":").append(microblog.getContent());

            intent.putExtra("content", content.toString());
        }
        intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        context.startActivity(intent);
        restoreRichContent(original, microblog);
        // Reported only after every guard passed and the composer was started.
        EventAspect.statisticsEvent(context, "social_weibo_action_forward", null);
    }

    /**
     * 跳转到写微博界面，并带上指定内容
     * 
     * @param context
     * @param content
     *            指定内容
     */
    public static void openComposeWithContent(Context context, String content, MicroblogScope microblogScope) {

        // Same as openCompose with the select-circle screen not forced closed.
        openCompose(context, content, microblogScope, false);
    }

    public static void openCompose(Context context, String content, MicroblogScope microblogScope,
            boolean forceCloseSelectCircle) {

        if (context == null) {
            return;
        }

        // Guests get a toast and the login page instead of the composer.
        if (ensureLoggedIn(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        // Empty content and a null scope are left out of the Intent rather than passed as empty
        // values.
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        if (microblogScope != null) {
            intent.putExtra("microblogScope", microblogScope);
        }
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);

        context.startActivity(intent);
    }

    /**
     * 跳转到话题列表界面
     * 
     * @param context
     * @param topicListName
     *            话题名字
     * @param microblogScope
     *            微博范围
     */
    public static void openTopicList(Context context, String topicListName, MicroblogScope microblogScope) {
        // No null checks here: context must be non-null, while a null scope is simply left out.
        Intent intent = new Intent();
        intent.setClass(context, MicroblogTopicListActivity.class);
        intent.putExtra("tags_name", topicListName);
        if (microblogScope != null) {
            intent.putExtra("microblogScope", microblogScope);
        }
        context.startActivity(intent);

        EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog", null);
    }

    /**
     * Both extras are put even when null, so the fold screen must cope with missing scope or fold
     * info.
     */
    public static void openFoldList(Context context, MicroblogScope microblogScope, MicroblogFoldInfo microblogFoldInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MicroblogFoldActivity.class);
        intent.putExtra("microblogScope", microblogScope);
        intent.putExtra("microblog_fold_info", microblogFoldInfo);
        context.startActivity(intent);
    }

    /**
     * 进入关注关系界面，游客则跳转到登录
     * 
     * @param activity
     * @param pos
     * @param uid
     * @param resultCodeWhenAddFollow
     *            startActivityForResult的请求码
     */
    public static void openRelationship(Activity activity, int pos, long uid, int resultCodeWhenAddFollow) {
        // Guests go straight to login without the toast that ensureLoggedIn shows.
        if (WeiboUtils.isGuest2()) {
            openLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, RelationshipActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("uid", uid);
        // The last argument is used as the request code, so the result comes back to this
        // activity's onActivityResult.
        activity.startActivityForResult(intent, resultCodeWhenAddFollow);
    }

    /**
     * 进入选择话题界面
     *
     * @param resultCodeWhenSelectTopic
     *            startActivityForResult的请求码
     */
    public static void openSelectTopic(Activity activity, int resultCodeWhenSelectTopic) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectTopicActivity.class);
        // The chosen topic comes back through onActivityResult with the given request code.
        activity.startActivityForResult(intent, resultCodeWhenSelectTopic);
    }

    /**
     * 进入微博隐私设置界面
     * 
     * @param activity
     */
    public static void openPrivacySetting(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacySettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入微博隐私设置界面--好友成员管理
     * 
     * @param activity
     * @param type
     *            成员管理类型
     */
    public static void openPrivacyMemberManager(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacyMemberManagerActivity.class);
        // The member type is handed through unchanged for the manager screen to interpret.
        intent.putExtra("param_friends_privacy_manager_type", type);
        activity.startActivity(intent);
    }

    /**
     * 启动发送微博服务
     * 
     * @param ctx
     *            上下文对象
     * @param postParam
     *            发送参数
     * @param scopeList
     */
    public static void startPostTweetService(Context ctx, PostParam postParam, List<MicroblogScope> scopeList) {

        // The list is stored as a Serializable extra, so it must be a Serializable implementation
        // such as ArrayList or the cast throws ClassCastException.
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null) {
            intent.putExtra("scopeList", (Serializable) scopeList);
        }
        // Posting runs in a service, so no screen opens and the caller gets no result here.
        ctx.startService(intent);
    }

    /**
     * Same as startPostTweetService, plus the post object as topicinfo when one is given.
     */
    public static void startPostTweetServiceWithInfo(Context ctx, PostParam postParam, List<MicroblogScope> scopeList,
            MicroblogInfoExt infoExt) {

        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null) {
            intent.putExtra("scopeList", (Serializable) scopeList);
        }
        SpannableString[] original = null;
        // Content is detached only for a present post; with null, original stays null and
        // restoreRichContent does nothing.
        if (infoExt != null) {
            original = detachRichContent(infoExt);
            intent.putExtra("topicinfo", infoExt);
        }
        ctx.startService(intent);
        restoreRichContent(original, infoExt);
    }

    /**
     * Target precedence: the configured PROPERTY_ON_CLICK_AT page, else the contact chooser of the
     * IM component when that component is registered, else this module's relation page.
     */
    public static void pickAtUser(final Activity activity, final int requestCode) {
        String uri = WeiboComponent.PROPERTY_ON_CLICK_AT;
        if (TextUtils.isEmpty(uri)) {
            if (SquareCmpHelper.isComponentRegistered("com.nd.social.im")) {
                uri = "cmp://com.nd.social.im/contact_choose";
            } else {
                uri = "cmp://com.nd.social.weibo/weiboRelationPage";
            }
        }

        // The listener hands AppFactory the request code and activity, so the picked users come
        // back to that activity's onActivityResult.
        AppFactory.instance().goPageForResult(new PageUri(uri), new ICallBackListener() {

            @Override
            public int getRequestCode() {
                return requestCode;

            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    /**
     * 
     * @param activity
     * @param selectedScopeList
     *            选择过的可能
     * @param mType
     * @param customUserList
     * @param requestCode
     */
    public static void openCircleSelect(Activity activity, boolean isNeedCircle,
            ArrayList<MicroblogScope> selectedScopeList, int mType, List<User> customUserList,
            boolean isCustomFollowGroup, int requestCode) {
        // Only a null activity is guarded; the list extras are put even when null.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CircleSelectActivity.class);
        intent.putExtra("params_is_need_circle", isNeedCircle);
        intent.putExtra("selected_scopes", selectedScopeList);
        intent.putExtra("prrams_is_custom_folloew_group", isCustomFollowGroup);
        intent.putExtra("param_permission", mType);
        // The user list is stored as a Serializable extra, so it must be a Serializable list
        // implementation or the cast fails.
        intent.putExtra("param_permission_data", (Serializable) customUserList);

        // 只有传入有效的请求码时才打开界面
        if (requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * 通过AfWebViewUtils打开网页
     * 
     * @param context
     * @param url
     */
    public static void openWebPage(Context context, String url) {
        // A null title is passed on, leaving the title choice to AfWebViewUtils.
        openWebPageWithTitle(context, url, (String) null);
    }

    public static void openWebPageWithTitle(Context context, String url, String title) {
        AfWebViewUtils.startAfWebView(context, url, title);
    }

    /**
     * 进入热点微博列表
     * 
     * @param context
     * @param hotWbTopInfos
     * @param hotType
     */
    public static void openHotWeibo(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType) {
        // The list is put as an ArrayList extra, so its elements are serialized with the Intent.
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        context.startActivity(intent);
    }

    /**
     * 进入热点微博列表
     * 
     * @param context
     * @param hotWbTopInfos
     * @param hotType
     * @param scopeType
     * @param scopeId
     */
    public static void openHotWeiboWithScope(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType,
            String scopeType, String scopeId) {
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        // Same screen as openHotWeibo, with the scope type and id added so the list can be limited
        // to that scope.
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        context.startActivity(intent);
    }

    /**
     * 跳转到历史列表选择页面
     * 
     * @param activity
     * @param requestCode
     * @param listTypes
     *            可选用的列表类型数组
     * @param scopeType
     *            所属范围类型
     * @param scopeId
     *            所属范围Id
     */
    public static void openHistorySelect(Activity activity, int requestCode, int[] listTypes, String scopeType,
            String scopeId) {
        // The history screen returns its pick through onActivityResult with the given request
        // code.
        Intent intent = new Intent(activity, HistorySelectActivity.class);
        intent.putExtra("history_select_listtypes", listTypes);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        activity.startActivityForResult(intent, requestCode);
        // The custom transition must follow startActivityForResult to apply to this switch.
        activity.overridePendingTransition(R.anim.enter_history_select, R.anim.exit_original_history_select);
    }

    /**
     * 进入我的历史列表
     * 
     * @param activity
     * @param listType
     *            列表类型
     * @param requestCode
     * @param scopeType
     *            所属范围类型
     * @param scopeId
     *            所属范围Id
     */
    public static void openMyHistoryList(Activity activity, int listType, int requestCode, String scopeType,
            String scopeId) {
        // The chosen list type and scope go to the screen, which returns its result under the
        // given request code.
        Intent intent = new Intent(activity, MyHistoryListActivity.class);
        intent.putExtra("my_history_listtype", listType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        activity.startActivityForResult(intent, requestCode);
        // The custom transition must follow startActivityForResult to apply to this switch.
        activity.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
    }

    public static void pickLocation(final Activity activity, final int requestCode) {
        // The search page starts with an empty keyword parameter, and the picked location returns
        // to the given activity under requestCode.
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.lbs/SearchLocation?keyword"),
            new ICallBackListener() {

                @Override
                public int getRequestCode() {
                    return requestCode;

                }

                @Override
                public Activity getActivityContext() {
                    return activity;
                }
            });
    }

    public static void openLocation(Context context, MicroblogGeographyInfo geographyInfo) {
        // geographyInfo and its geo extension info must be non-null, since their getters are
        // called without checks.
        String toLocateCmpUrl = buildLocationUrl(geographyInfo.getLongtitude(), geographyInfo.getLatitude(),
                geographyInfo.getGeoExtInfo().getAddName(), geographyInfo.getGeoExtInfo().getAddress());
        AppFactory.instance().goPage(context, toLocateCmpUrl);
    }

    /**
     * Builds the query in a fixed order with lbs_type fixed at 2, e.g. "116.3", "39.9", "A", "B"
     * give
     * "...?lbs_type=2&longitude=116.3&latitude=39.9&lbs_location_name=A&lbs_address_detail=B".
     */
    private static String buildLocationUrl(String longitude, String latitude, String title, String address) {
        StringBuilder sb = new StringBuilder("cmp://com.nd.social.lbs/LatLngLocation?");
        sb.append("lbs_type=").append(2).append("&");
        sb.append("longitude=").append(longitude).append("&");
        sb.append("latitude=").append(latitude).append("&");
        sb.append("lbs_location_name=").append(title).append("&");
        sb.append("lbs_address_detail=").append(address);
        return sb.toString();
    }

    public static void recordVideo(Activity activity, AttachInfo attachInfo, int requestCode) {
        // The recorder options take 480 and 320 as given; the durations below are in the unit
        // RecorderOption expects.
        RecorderOption recordConfig = new RecorderOption(480, 320);
        recordConfig.setMaxVideoDuration(30);//最长录制时间
        recordConfig.setMinVideoDuration(3);//最短录制时间
        VideoInfo videoInfo = null;
        // An existing attachment hands its path and duration to the recorder as the current video;
        // null starts with no video.
        if (attachInfo != null) {
            videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath(attachInfo.getUri());
            videoInfo.setVideoDuration(attachInfo.duration);
        }
        MediaRecorderFactory.toRecordVideoActivity(activity, recordConfig, videoInfo, requestCode);
    }

    public static void openRelationshipGroup(Activity activity) {
        try {
            // The target class is looked up by name at run time; when it is absent the exception
            // is printed and nothing opens.
            Class targetActivity = Class.forName("com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity");
            Intent intent = new Intent(activity, targetActivity);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openLogin(Context context) {
        // Opens the login page through AppFactory; no result is requested.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    /**
     * return true if need to open login
     * @param context
     * @return
     */
    public static boolean ensureLoggedIn(Context context) {
        // Returns true only for guests, after the toast and the login page; every caller here
        // treats true as a signal to stop.
        if (WeiboUtils.isGuest2()) {
            MessageUtils.showLongToast(context, R.string.weibo_guest_login);
            openLogin(context);
            return true;
        }
        return false;
    }

}
