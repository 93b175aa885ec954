/*
 * Builds clickable SpannableString versions of tweet and comment text and stores them back on the
 * beans for display. Each text gets its own MicroblogContentClickListener scoped from the item,
 * and TimeFormatter.buildRichText turns the hint or content into spans at the given font size. The
 * list methods run the single-item methods over every element. For tweets the root tweet is
 * rebuilt according to rootStatus; for comments an optional source line naming the commented tweet
 * is built. All work uses WeiboUtils.appContext.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.MicroblogContentClickListener;
import com.nd.weibo.WeiboUtils;

import java.util.List;

import utils.LanguageUtils;

/**
 * 处理微博文本的工具类
 */
public class MicroblogTextProcessor {

    public static void processTweetList(List<MicroblogInfoExt> tweets, boolean withRoot,int fontSize) {
        if (tweets != null && !tweets.isEmpty()) {
            int len = tweets.size();
            for (int i = 0; i < len; i++) {
                processTweetText(tweets.get(i), withRoot,fontSize);
            }
        }
    }

    public static void processCommentList(List<MicroblogCommentExt> comments, boolean withSource,int fontSize) {
        if (comments != null && !comments.isEmpty()) {
            int len = comments.size();
            for (int i = 0; i < len; i++) {
                processCommentText(comments.get(i), withSource,fontSize);
            }
        }
    }
    /**
     * Each interaction's tweet is processed with its root included; a null or empty list does
     * nothing.
     */
    public static void processInterActionList(List<MicroblogInterActionExt> interactions,int fontSize) {
        if (interactions != null && !interactions.isEmpty()) {
            int len = interactions.size();
            for (int i = 0; i < len; i++) {
                processTweetText(interactions.get(i).getMicroblogInfoExt(),true,fontSize);
            }
        }
    }
    /**
     * 据微博信息生成MicroblogScope
     */
    public static MicroblogScope createScope(MicroblogInfoExt tweet) {
        MicroblogScope scope = null;
        // Null is returned when the tweet has no scope type, so a listener then carries no scope.
        if (tweet != null && !TextUtils.isEmpty(tweet.getScopeType())) {
            scope = tweet.createMicroblogScope();
        }

        return scope;
    }

    /**
     * Built by hand from the comment's scope type and id; null when the scope type is empty, so
     * the listener gets no scope.
     */
    private static MicroblogScope createCommentScope(MicroblogCommentExt comment) {
        MicroblogScope scope = null;
        if (comment != null && !TextUtils.isEmpty(comment.getScopeType())) {
            scope = new MicroblogScope();
            scope.scopeType = comment.getScopeType();
            scope.scopeId = comment.getScopeId();
        }
        return scope;
    }

    /**
     * 处理微博，为文本设置点击事件
     * @param tweet 微博
     * @param withRoot 是否处理根微博
     */
    public static void processTweetText(MicroblogInfoExt tweet, boolean withRoot,int fontSize) {
        if (tweet == null) {
            return;
        }
        Context context = WeiboUtils.appContext;

        MicroblogContentClickListener contentListener = new MicroblogContentClickListener();
        contentListener.setScope(createScope(tweet));
        contentListener.setInfo(tweet);

        // A non-positive size falls back to 30, used for both size arguments of buildRichText.
        if(fontSize <= 0){
            fontSize = 30;
        }
        SpannableString ss = TimeFormatter.buildRichText(context, MicroblogUtils.getStatusHint(context, tweet,
                false, false), fontSize, fontSize, contentListener);
        tweet.setContentSS(ss);

        if (withRoot) {
            int rootStatus = tweet.getRootStatus();
            String hint = MicroblogUtils.getRootContentHint(context, tweet,
                    false);
            MicroblogInfoExt root = null;
            // Status 2 and 3 show only the hint as plain text with no click handling, while status
            // 1 builds clickable text scoped to the root. Any other status leaves root null, so
            // the tweet's stored root is cleared. Status 2 always makes a new placeholder root; 3
            // and 1 keep an existing root and create one only when absent.
            switch (rootStatus) {
                case 2: // deleted by author
                    root = new MicroblogInfoExt();
                    root.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
                    root.setContentSS(new SpannableString(hint));
                    break;
                case 3: // shielded by system
                    root = tweet.getMicroblogRootExt();
                    if (root == null) {
                        root = new MicroblogInfoExt();
                        root.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
                    }
                    root.setContentSS(new SpannableString(hint));
                    break;
                case 1: // normal
                    root = tweet.getMicroblogRootExt();
                    if (root == null) {
                        root = new MicroblogInfoExt();
                        root.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                    }
                    // The root's listener gets a scope but no info object, unlike the tweet's own
                    // listener.
                    MicroblogContentClickListener rootListener = new MicroblogContentClickListener();
                    rootListener.setScope(createScope(root));

                    SpannableString rdss = TimeFormatter.buildRichText(context, hint, fontSize, fontSize, rootListener);
                    root.setContentSS(rdss);
                    break;
                default:
                    break;
            }
            tweet.setMicroblogRootExt(root);
        }
    }

    /**
     * 处理评论，为文本设置点击事件
     * @param comment 评论
     * @param withSource 是否处理评论标题中的微博内容
     */
    public static void processCommentText(MicroblogCommentExt comment, boolean withSource,int fontSize) {
        if (comment != null) {

            Context context = WeiboUtils.appContext;

            MicroblogContentClickListener contentListener = new MicroblogContentClickListener();
            contentListener.setScope(createCommentScope(comment));
            if(fontSize <= 0){
                fontSize = 30;
            }
            SpannableString ss = TimeFormatter.buildRichText(context, comment.getContent(), fontSize, fontSize, contentListener);
            comment.setContentSS(ss);

            if (withSource) {
                String sourceToStr = "";
                MicroblogContentClickListener sourceListener = new MicroblogContentClickListener();
                // Without an object id only an error is logged and the source line is built from
                // an empty string; a missing tweet shows the "lost" text instead.
                if (!TextUtils.isEmpty(comment.getObjectId())) {
                    MicroblogInfoExt wb = comment.getMicroblogInfoExt();
                    if (wb != null) {
                        sourceListener.setScope(createScope(wb));
                        String sourceMsg = MicroblogUtils.getStatusHint(context, wb,
                                false, false);

                        // The left-to-right mark and pop-directional-formatting characters keep
                        // the tweet text's direction from being reordered inside an Arabic
                        // sentence.
                        if(LanguageUtils.isArabic()){
                            sourceMsg = "\u200e"+sourceMsg+"\u202c";
                        }

                        // The format string takes the author's nickname, then the tweet hint; the
                        // tweet's user must be non-null here.
                        sourceToStr = String.format(context.getResources().getString(R.string.weibo_comment_someones_weibo),
                                wb.getUser().getNickname(), sourceMsg);
                    } else {
                        sourceToStr = context.getResources().getString(R.string.weibo_has_lost);
                    }
                } else {
                    WeiboLogger.error("MsgCommentListAdapter", "异常情况：reply =" + comment.toString());
                }

                // The source listener carries a scope only when a tweet was found; otherwise it is
                // scopeless.
                SpannableString sourceSS = TimeFormatter
                        .buildRichText(context, sourceToStr, fontSize, fontSize, sourceListener);
                comment.setSourceToSS(sourceSS);
            }
        }

    }
}
