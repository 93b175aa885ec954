/*
 * Publishes microblog change events as broadcasts and applies them to cached tweet objects. Most
 * senders build an intent with the shared refresh action, a numeric broadcast_action_type, the
 * tweet id and type-specific extras, and deliver it through LocalBroadcastManager.
 * applyRefreshIntent is the receiving side: it reads the type back and patches the counters of a
 * MicroblogInfoExt. Local-post events use a separate action sent as a normal broadcast restricted
 * to the app's package. Comment, forward-tweet, privilege, follow and reward events each use their
 * own action. The extra keys and type numbers are the contract between both sides and must stay in
 * step.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.io.Serializable;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * [广播]
 * <p>
 * 微博广播帮助类
 */
public class MicroblogBroadcastHelper {

    /**
     * Type 3 carries only the id; applyRefreshIntent has no branch for it, so it leaves the tweet
     * untouched and still reports a change.
     */
    public static void sendMicroblogRefresh(Context context, String id) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 3);
        action.putExtra("tweet_id", id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Does nothing unless the tweet exists and uses partitions. The type 10 broadcast goes out
     * first, then the topic is marked read on an IO thread; success and failure of that call are
     * both ignored, so a failed mark-read is neither retried nor shown.
     */
    public static void sendPartitionUpdate(Context context, final MicroblogInfoExt info) {
        if (info != null && info.isUsePartition()) {
            Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
            action.putExtra("broadcast_action_type", 10);
            action.putExtra("tweet_id", info.getId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(action);
            Single.create(new Single.OnSubscribe<Object>() {
                @Override
                public void call(SingleSubscriber<? super Object> singleSubscriber) {
                    runPartitionUpdate(singleSubscriber);
                }

                // The DAO call blocks, which is why the Single is subscribed on Schedulers.io()
                // rather than run on the caller's thread.
                public void runPartitionUpdate(SingleSubscriber<? super Object> singleSubscriber) {
                    try {
                        MicroblogManager.INSTANCE.getMicroBlogService().markTopicRead(info.getId());
                        singleSubscriber.onSuccess(null);
                    } catch (DaoException e) {
                        singleSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Object>() {
                @Override
                public void onSuccess(Object value) {

                }

                @Override
                public void onError(Throwable error) {
                    //nothing to do
                }
            });
        }
    }

    /**
     * forceRefresh makes the receiver overwrite the like counter even when count and state already
     * match.
     */
    public static void sendLikeChanged(Context context, String id, boolean isLike, int likeNum, boolean forceRefresh) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 0);
        action.putExtra("tweet_id", id);
        action.putExtra("like_num", likeNum);
        action.putExtra("is_like", isLike);
        action.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Receivers set the tread count and state exactly as given; a missing tread_num reads as 0.
     */
    public static void sendTreadChanged(Context context, String id, boolean isTread, int treadNum) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type",
                14);
        action.putExtra("tweet_id", id);
        action.putExtra("tread_num", treadNum);
        action.putExtra("tread_state", isTread);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Type 15 carries no counters; the receiver instead adds the current user to the tweet's
     * reward list.
     */
    public static void sendRewardRefresh(Context context, String id) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 15);
        intent.putExtra("tweet_id", id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The receiver ignores share_num only when it is -1; any other value, including 0, replaces
     * the stored count.
     */
    public static void sendShareChanged(Context context, String id, int shared, boolean forceRefresh) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type",
                13);
        action.putExtra("tweet_id", id);
        action.putExtra("share_num", shared);
        action.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * The whole info object travels as a Serializable extra, but the receiver copies only its
     * praise fields.
     */
    public static void sendInfoChanged(Context context, String id, MicroblogInfoExt info) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 11);
        action.putExtra("tweet_id", id);
        action.putExtra("MicroBlogInfoExt", info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Passing -1 leaves out favorite_num, so the receiver adjusts the count by one itself.
     */
    public static void sendLikeStateChanged(Context context, String id, boolean isLike) {
        sendFavoriteChanged(context, id, isLike, -1);
    }

    public static void sendFavoriteChanged(Context context, String id, boolean isLike, int favoriteNum) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 9);
        action.putExtra("tweet_id", id);
        // Leaving the extra out signals an unknown count: the receiver's default of -1 triggers
        // its plus-or-minus-one adjustment.
        if (favoriteNum >= 0) {
            action.putExtra("favorite_num", favoriteNum);
        }
        action.putExtra("is_favorite", isLike);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * A comment_num of -1 makes the receiver add one to its own count instead of setting it.
     */
    public static void sendCommentCountChanged(Context context, String id, int commentNum) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 1);
        action.putExtra("tweet_id", id);
        action.putExtra("comment_num", commentNum);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Type 4 bumps both the comment count and the forward count by one on the receiving side.
     */
    public static void sendCommentAndForwardChanged(Context context, String id) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 4);
        action.putExtra("tweet_id", id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    public static void sendForwardCountChanged(Context context, String id, int retweetNum) {
        Intent action = new Intent("com.nd.android.weibo.refresh_microblog");
        action.putExtra("broadcast_action_type", 2);
        action.putExtra("tweet_id", id);
        action.putExtra("forward_num", retweetNum);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Returns false only when tweet is null or when the branch for type 0, 14 or 11 finds the
     * values already equal; every other type, known or not, returns true. The intent must be
     * non-null.
     */
    public static boolean applyRefreshIntent(MicroblogInfoExt tweet, Intent intent) {
        boolean ret = true;
        boolean changed;
        if (tweet == null) {
            changed = false;
        } else {
            changed = true;

            int actionType = intent.getIntExtra("broadcast_action_type", 0);
            // Example: a comment count of 5 with no comment_num becomes 6, while comment_num 3
            // sets it to 3.
            if (actionType == 1) {
                int commentNum = intent.getIntExtra("comment_num", -1);
                if (commentNum == -1) {
                    tweet.getObjectCount().setComment(tweet.getObjectCount().getComment() + 1);
                } else {
                    tweet.getObjectCount().setComment(commentNum);
                }
            } else if (actionType == 2) {
                int retweetNum = intent.getIntExtra("forward_num", -1);
                if (retweetNum == -1) {
                    tweet.setRetweetNum(tweet.getRetweetNum() + 1);
                } else {
                    tweet.setRetweetNum(retweetNum);
                }
            } else if (actionType == 4) {
                tweet.getObjectCount().setComment(tweet.getObjectCount().getComment() + 1);
                tweet.setRetweetNum(tweet.getRetweetNum() + 1);
            } else if (actionType == 0) {
                boolean like = intent.getBooleanExtra("is_like", false);
                int likeNum = intent.getIntExtra("like_num", -1);
                int alreadyLikeToday = intent.getIntExtra("praise_already", -1);

                boolean forceRefresh = intent.getBooleanExtra("force_refresh", false);
                CmtIrtObjectCounter counter = tweet.getObjectCount();
                // Unchanged count and state with no force flag skip the update and report no
                // change. Otherwise, when praise_already is absent, the already-praised count goes
                // up by one on a like and resets to 0 on an unlike, e.g. 2 becomes 3 or 0.
                if (!forceRefresh && counter.getPraise() == likeNum && counter.isPraised() == like) {
                    changed = false;
                } else {
                    counter.setPraise(likeNum);
                    if (alreadyLikeToday > -1) {
                        counter.setPraisedAlready(alreadyLikeToday);
                    } else {
                        counter.setPraisedAlready(like ? counter.getPraisedAlready() + 1 : 0);
                    }
                    tweet.getObjectCount().setPraised(like);
                }
            } else if (actionType == 14) {
                boolean tread = intent.getBooleanExtra("tread_state", false);
                int treadCount = intent.getIntExtra("tread_num", 0);
                CmtIrtObjectCounter counter = tweet.getObjectCount();
                // Same equality shortcut as for likes, but treads have no force flag.
                if (counter.getTread() == treadCount && counter.isTread() == tread) {
                    changed = false;
                } else {
                    counter.setTread(treadCount);
                    counter.setIsTread(tread);
                }
            } else if (actionType == 9) {
                boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
                int favoriteCount = intent.getIntExtra("favorite_num", -1);
                FavoriteInfo favoriteInfo = tweet.getFavoriteInfo();

                // An explicit count wins; otherwise the count moves by one only when the state
                // flips, e.g. 5 with not-favorited plus is_favorite true gives 6, while a repeated
                // true leaves 5. The state is stored in every case.
                if (favoriteCount != -1) {
                    favoriteInfo.setCount(favoriteCount);
                } else if (favoriteInfo.isFavorite() != isFavorite) {
                    if (isFavorite) {
                        favoriteInfo.setCount(favoriteInfo.getCount() + 1);
                    } else {
                        favoriteInfo.setCount(favoriteInfo.getCount() - 1);
                    }
                }
                favoriteInfo.setIsFavorite(isFavorite);
            } else if (actionType == 11) {
                // Only the praise count, praise remaining, praised-already count and praised flag
                // are compared and copied; the rest of the incoming info is ignored. The extra
                // must be present, since it is read without a null check.
                CmtIrtObjectCounter oldCnt = tweet.getObjectCount();
                int alreadyOld = oldCnt.getPraisedAlready();
                int remainOld = oldCnt.getPraisedRemain();
                boolean likeOld = oldCnt.isPraised();
                int praiseOld = oldCnt.getPraise();

                MicroblogInfoExt blogIntent = (MicroblogInfoExt) intent.getSerializableExtra("MicroBlogInfoExt");
                CmtIrtObjectCounter newCnt = blogIntent.getObjectCount();
                int alreadyNew = newCnt.getPraisedAlready();
                int remainNew = newCnt.getPraisedRemain();
                boolean likeNew = newCnt.isPraised();
                int praiseNew = newCnt.getPraise();

                if (alreadyOld != alreadyNew
                        || remainNew != remainOld
                        || likeOld != likeNew
                        || praiseNew != praiseOld) {
                    oldCnt.setPraise(praiseNew);
                    oldCnt.setPraisedRemain(remainNew);
                    oldCnt.setPraisedAlready(alreadyNew);
                    oldCnt.setPraised(likeNew);
                } else {
                    changed = false;
                }
            } else if (actionType == 13) {

                int shareCount = intent.getIntExtra("share_num", -1);
                if (shareCount != -1) {
                    tweet.getObjectCount().setShared(shareCount);
                }
            } else if (actionType == 15) {
                RewardManager.INSTANCE.addCurUserToRewardList(tweet);
            }
        }


        if (!changed) {
            ret = false;
        }
        return ret;
    }

    /**
     * Local-post events go through Context.sendBroadcast with the package set, so they reach
     * receivers registered with the system inside this app, not LocalBroadcastManager receivers. A
     * null postParam sends nothing.
     */
    public static void sendLocalMicroblogCreated(Context context, PostParam postParam) {
        if (postParam != null) {
            Intent action = new Intent("com.nd.android.weibo.refresh_local_microblog");
            action.putExtra("broadcast_action_type", 7);
            action.putExtra("localCreateAt", postParam.getLocalCreateAt());
            action.putExtra("microblogScope", postParam.getScope());
            action.setPackage(context.getPackageName());
            context.sendBroadcast(action);
        }
    }

    /**
     * The scope list is cast to Serializable, so the list passed in must be a serializable
     * implementation such as ArrayList.
     */
    public static void sendLocalScopeChanged(Context context, MicroblogInfoExt topicInfo, List<MicroblogScope> curListScope) {
        Intent action = new Intent("com.nd.android.weibo.refresh_local_microblog");
        action.putExtra("broadcast_action_type", 6);
        action.putExtra("topicinfo", topicInfo);
        action.putExtra("scopeList", (Serializable) curListScope);
        action.setPackage(context.getPackageName());
        context.sendBroadcast(action);
    }

    public static void sendLocalMicroblogUpdated(Context context, MicroblogInfoExt topicInfo, long localCreateAt, MicroblogScope microblogScope) {
        Intent action = new Intent("com.nd.android.weibo.refresh_local_microblog");
        action.putExtra("broadcast_action_type", 8);

        // Rich content is detached before the info goes into the intent and restored after the
        // send, so the two calls must bracket sendBroadcast; a null topicInfo is passed to both
        // and left out of the intent.
        SpannableString[] sav = WeiboNavigator.detachRichContent(topicInfo);

        if (topicInfo != null) {
            action.putExtra("topicinfo", topicInfo);
        }
        action.putExtra("localCreateAt", localCreateAt);
        action.putExtra("microblogScope", microblogScope);
        action.setPackage(context.getPackageName());
        context.sendBroadcast(action);

        WeiboNavigator.restoreRichContent(sav, topicInfo);
    }

    /**
     * A null comment is left out of the intent, while localCreateAt is always sent.
     */
    public static void sendLocalCommentChanged(Context appContext, MicroblogCommentExt comment, long localCreateAt) {
        Intent action = new Intent("com.nd.android.weibo.refresh-local-comment");
        if (comment != null) {
            action.putExtra("comment", comment);
        }
        action.putExtra("localCreateAt", localCreateAt);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(action);
    }

    public static void sendForwardTweetRefresh(Context context, MicroblogInfoExt retweet) {
        Intent action = new Intent("com.nd.android.weibo.refresh-forward-tweet");
        action.putExtra("retweet", retweet);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /**
     * Uses the global application context from WeiboUtils, so that context must be set before this
     * is called.
     */
    public static void sendPrivilegeConfigRequest() {
        Intent action = new Intent("com.nd.android.weibo.broadcast_privilege_config_get");
        LocalBroadcastManager.getInstance(WeiboUtils.appContext).sendBroadcast(action);
    }

    public static void sendFollowChanged(Context appContext) {
        Intent intent = new Intent();
        intent.setAction("microblog_eventbus_key_follow_changed");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Reuses the caller's intent and overwrites its action, so its extras are forwarded as they
     * are.
     */
    public static void sendRewardChanged(Context appContext,Intent data){
        data.setAction("microblog_eventbus_key_reward_changed");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(data);
    }
}
