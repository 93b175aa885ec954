/*
 * Helpers for the microblog UI that read MicroblogInfoExt state: they edit lists, test whether a
 * post is sent or pending, and turn a post's status or its forwarded root's status into display
 * text or a string resource id. getStatusHint and getRootContentHint both rely on the private
 * getContentText to build the body for normal posts. When the forwarded post object is missing,
 * getRootMicroblog builds one from the root status code alone. postAsyncTasks starts optional
 * follow-up requests and reports how many it started.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtView;

public class MicroblogUtils {

    public static void removeMicroblogById(List<MicroblogInfoExt> list, String microblogId) {
        if (null == list || TextUtils.isEmpty(microblogId)) {
            return;
        }

        int size = list.size();

        // Only the first match is removed, and the method returns right away, so the cached size
        // is never used after the list shrinks.
        for (int i=0; i<size; i++) {
            MicroblogInfoExt microblogInfo = list.get(i);
            if (microblogInfo.getId().equals(microblogId)) {
                list.remove(microblogInfo);
                return;
            }
        }
    }

    /**
     * 判断微博是否有图片
     */
    public static boolean hasImages(MicroblogInfoExt microblogInfo) {
        boolean bResult = false;

        if (microblogInfo != null) {
            ArrayList<MicroblogImage> microblogImages = microblogInfo.getMicroblogImages();
            if (microblogImages != null && !microblogImages.isEmpty()) {
                bResult = true;
            }
        }

        return bResult;
    }
    
    /**
     * 是否未发成功（草稿箱中）
     */
    public static boolean isNotSent(MicroblogInfoExt microblogInfoExt) {
        // A mid of zero or less means the server never assigned an id, so null and unsent drafts
        // are both treated as not sent.
        return microblogInfoExt == null || microblogInfoExt.getMid() <= 0;
    }

    /**
     * 是否是待发的微博
     */
    public static boolean isPendingPost(MicroblogInfoExt microblogInfoExt, long localCreatedAt) {
        // A draft is matched to a post request by its local creation time, which must equal
        // exactly the value stored in its post parameters.
        return isNotSent(microblogInfoExt) &&
                microblogInfoExt.getPostParam() != null &&
                microblogInfoExt.getPostParam().getLocalCreateAt() == localCreatedAt;
    }

    /**
     * 执行一些异步操作
     * @return  异步操作任务数
     */
    public static int postAsyncTasks(
            UserInfoAsyncHandler mAsyncGetUserHandler,
            RequestToken requestToken,
            MicroblogExtOption microblogExtOption) {
        // The count only includes requests the handler accepted. For example, with user list and
        // hot enabled and both accepted, the result is 2. A null handler or option gives 0.
        int postAsyncTaskCount = 0;
        if (mAsyncGetUserHandler != null && microblogExtOption != null) {
            if (microblogExtOption.isUserListEnabled()) {
                if (mAsyncGetUserHandler.requestUsers(requestToken, microblogExtOption)) {
                    postAsyncTaskCount++;
                }
            }
            if (microblogExtOption.isFoldEnabled()) {
                if (mAsyncGetUserHandler.requestCounters(requestToken, microblogExtOption)) {
                    postAsyncTaskCount++;
                }
            }
            if (microblogExtOption.isHotEnabled()) {
                if (mAsyncGetUserHandler.requestFavorites(requestToken, microblogExtOption)) {
                    postAsyncTaskCount++;
                }
            }
        }
        return postAsyncTaskCount;
    }

    /**
     * 是否是正常状态的微博
     */
    public static boolean isNormalState(MicroblogInfoExt microblogInfoExt) {
        return microblogInfoExt != null && microblogInfoExt.getStatus() == MicroblogInfoExt.MicroblogState.NORMAL.getState();
    }
    /**
     * 获取root微博的内容文本提示
     */
    public static String getRootContentHint(final Context ctx,
                                            MicroblogInfoExt microblogInfoExt,
                                            boolean isShowArticle) {
        String content = "";

        // Root status 0 and any unlisted value match no case, so the result stays an empty string.
        int rootState = microblogInfoExt.getRootStatus();
        switch (rootState) {
            case 2: // 作者删除
                content = ctx.getResources().getString(R.string.weibo_deleted_by_author);
                break;
            case 3: // 系统屏蔽
                content = ctx.getResources().getString(R.string.weibo_shielded_by_system);
                break;
            case 1: // 正常
                MicroblogInfoExt root = microblogInfoExt.getMicroblogRootExt();
                // A root status of 1 with no root object attached is inconsistent data and shows
                // the data-error text rather than failing.
                if (root == null) {
                    content = ctx.getResources().getString(R.string.weibo_data_err);
                } else {
                    content = getContentText(root, isShowArticle, true);
                }
                break;
        }

        return content;
    }

    private  static String getContentText(MicroblogInfoExt microblogInfoExt,
                                          boolean isShowArticle,
                                          boolean isRoot){

        MicroblogUser user = microblogInfoExt.getUser();
        StringBuilder sbContent = new StringBuilder();
        // Only root posts whose author has a positive uid get the author tag followed by a colon.
        // In Arabic the colon goes first, to suit right-to-left reading.
        if (isRoot && user != null && user.getUid() > 0L) {
            String tagString = WbAtView.getMTagString(user.getNickname(), user.getUid());
            if(LanguageUtils.isArabic()){
                sbContent.append(":").append(tagString);
            }else {
                sbContent.append(tagString).append(":");
            }

        }

        // Shared links take priority over the article, and the article is used only when
        // isShowArticle is set and it is non-empty. Plain content is the fallback.
        if (SharedLinkInfo.isShareLink(microblogInfoExt)) {
            sbContent.append(SharedLinkInfo.getInputContent(microblogInfoExt));

        } else if (isShowArticle && !TextUtils.isEmpty(microblogInfoExt.getArticle())){
            sbContent.append(microblogInfoExt.getArticle());

        } else {
            if(LanguageUtils.isArabic()){
                // In Arabic, plain content goes in at index 0, ahead of the tag prefix. For
                // example, "text" with tag T gives "text:T". Shared-link and article text are
                // always appended after the tag.
                sbContent.insert(0,microblogInfoExt.getContent());
            }else{
                sbContent.append(microblogInfoExt.getContent());
            }
        }

        return  sbContent.toString();
    }

    /**
     * 获取一条微博状态提示
     */
    public static String getStatusHint(final Context ctx,
                                       MicroblogInfoExt microblogInfoExt,
                                       boolean isShowArticle,
                                       boolean isRoot) {
        String content = "";

        int state = microblogInfoExt.getStatus();
        MicroblogInfoExt.MicroblogState microblogState = MicroblogInfoExt.MicroblogState.getState(state);

        switch (microblogState) {
            case AUTHOR_DELETE: // 作者删除
                content = ctx.getResources().getString(R.string.weibo_deleted_by_author);
                break;
            // Admin deletion falls through to the system-shielded text, so users see no difference
            // between the two.
            case ADMIN_DELETE:      //后台删除按系统屏蔽显示来处理
            case SYSTEM_SHIELD: // 系统屏蔽
                content = ctx.getResources().getString(R.string.weibo_shielded_by_system);
                break;
            case CHECK_PENDING:     //审核中
                content = ctx.getResources().getString(R.string.weibo_check_pending);
                break;

            case NORMAL:    //正常
                content = getContentText(microblogInfoExt, isShowArticle, isRoot);
                break;
            // Any other state gives an empty string, so callers must accept a blank hint.
            default:
                break;
        }

        return content;
    }

    public static int getRootErrorMsgId(MicroblogInfoExt microblog) {
        // A result of 0 means there is no error message.
        int errMsgId = 0;

        switch (microblog.getRootStatus()) {
            // Statuses 0 and 1 mean there is no root, or the root is normal, so forwarding is
            // judged by this post's own status. Statuses 2 and 3 block forwarding because of the
            // root.
            case 0:
            case 1:
                if (microblog.getStatus() == MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState()) {
                    errMsgId = R.string.weibo_unforward_deleted_by_author;
                } else if (microblog.getStatus() == MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState()
                        || microblog.getStatus() == MicroblogInfoExt.MicroblogState.ADMIN_DELETE.getState()) {
                    errMsgId = R.string.weibo_unforward_shielded_by_system;
                }
                break;
            case 2:
                errMsgId = R.string.weibo_root_unforward_deleted_by_author;
                break;
            case 3:
                errMsgId = R.string.weibo_root_unforward_shielded_by_system;
                break;
        }

        return errMsgId;
    }

    /**
     * 通过微博状态重新设置用户被删除的微博
     */
    public static MicroblogInfoExt getRootMicroblog(MicroblogInfoExt microblog) {
        // Root status 0 means the post is not a forward.
        if (microblog == null || microblog.getRootStatus() == 0) {
            return null;
        }

        MicroblogInfoExt root = microblog.getMicroblogRootExt();
        if (root == null) {
            // A placeholder root carries only a status derived from the root status code (1
            // normal, 2 author deleted, 3 system shielded), so status hints still work without the
            // root's content. Any other code leaves the default status.
            root = new MicroblogInfoExt();
            switch (microblog.getRootStatus()) {
                case 1:
                    root.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                    break;
                case 2:
                    root.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
                    break;
                case 3:
                    root.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
                    break;
            }
        }

        return root;
    }
}
