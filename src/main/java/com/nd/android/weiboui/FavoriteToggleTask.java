/*
 * Adds or removes a favorite for one microblog off the main thread, then logs how long it took.
 * Action 0 adds and action 1 removes. After each pass the loop reads the favorite flag on the
 * microblog's FavoriteInfo. If that flag disagrees with the action just performed, the opposite
 * action runs, so the server ends up matching whatever the flag says when the loop stops.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.FavoriteHelper;

public class FavoriteToggleTask extends BaseLoadingTask<Void, Void, Boolean>{//收藏/取消收藏任务
    private MicroblogInfoExt microblogInfo;
    private int action;

    public FavoriteToggleTask(MicroblogInfoExt topicInfo, int action,Context activity) {
        super(activity);
        this.microblogInfo = topicInfo;
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return toggleFavorite(params);
    }

    /**
     * The result comes from the server calls. An add sets actionSuccess to true only when a new
     * record comes back, while a remove overwrites it with the removal result.
     */
    protected Boolean toggleFavorite(Void... params) {
        boolean actionSuccess = false;
        boolean isActionFinish = false;
        while (!isActionFinish) {
            FavoriteInfo favoriteInfo = microblogInfo.getFavoriteInfo();
            if (this.action == 0) {
                FavoriteInfo newFavInfo = FavoriteHelper.addFavorite(context, microblogInfo);
                if (newFavInfo != null) {
                    actionSuccess = true;
                    // The new favorite id is stored so a later remove can use it without another
                    // lookup.
                    favoriteInfo.setFavId(newFavInfo.getFavId());
                }
            } else if (this.action == 1) {
                long favId = favoriteInfo.getFavId();
                //如果从Microblog.favoriteInfo获取的FavId为0，尝试重新获取FavoriteInfo对象
                if (favoriteInfo.getFavId() == 0) {
                    FavoriteInfo info = FavoriteHelper.getFavorite(microblogInfo.getId());
                    if (info != null) {
                        favId = info.getFavId();
                    }
                }
                // When no id is known locally or from the server, there is nothing to remove, so
                // the removal counts as done.
                if (favId != 0) {
                    actionSuccess = FavoriteHelper.removeFavorite(context, favId);
                } else {
                    actionSuccess = true;
                }
            }
            // Example: action 0 succeeds but the flag now reads not-favorite. Action becomes 1,
            // the next pass removes the favorite, the flag then agrees and the loop ends.
            if (this.action == 1) {
                if (!favoriteInfo.isFavorite()) {
                    isActionFinish = true;
                    continue;
                }
                this.action = 0;
            } else if (this.action == 0) {
                if (favoriteInfo.isFavorite()) {
                    isActionFinish = true;
                    continue;
                }
                this.action = 1;
            }
        }
        return actionSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResultToast(result);
    }

    protected void showResultToast(Boolean result) {
        // The label follows the final action, which may differ from the one given to the
        // constructor after the loop flipped it.
        String text = (this.action == 0 ? "收藏微博":"取消收藏微博");
        TimeCostLogger.logSlowMethod(text,startTime);
    }
}
