/*
 * Decides whether the enrollment panel is shown and which placeholder tip to show before a user
 * has started a train. getUnLearnTip first reuses isShowEnrollContainer to return null early for a
 * few statuses. For status 1700 it then picks an unlock tip from the unlock criteria and the
 * user's pre-train list; otherwise it shows an enroll-first tip when an enroll type is set. Tips
 * are localized strings read through the application context.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * TrainEnrollUtil
 * <p>Description: 报名状态相关</p>
 */

public class TrainEnrollUtil {
    public TrainEnrollUtil() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 控制报名组件显示
     * @param isAccessed 是否准入
     * @param registType 报名方式
     * @param trainStatus 培训状态
     */
    public static boolean isShowEnrollContainer(Boolean isAccessed, int registType, int trainStatus) {
        // A null isAccessed counts as not showing the panel. For example, (false, 1, 1001) gives
        // true, while registType 3 or status 1700 gives false.
        return isAccessed != null && !isAccessed && (registType != 0)
                && (registType != 3) && trainStatus != 1700;
    }

    /**
     * 未学习时缺省提示语
     */
    public static String getUnLearnTip(Boolean isAccessed, int enrollType, int trainStatus, int unlockCriteria, List<UserPreTrainInfo> preTrainList, TrainUnlockInfo unlockInfo) {
        String tip = null;
        boolean isShowEnrollContainer = TrainEnrollUtil.isShowEnrollContainer(isAccessed, enrollType, trainStatus);
        // Statuses 1001, 1002, 1003 and 1800 yield null only when the panel is hidden; with the
        // panel shown they fall through to the tip rules below.
        if (!isShowEnrollContainer) {
            switch (trainStatus) {
                case 1001:
                case 1002:
                case 1003:
                case 1800:
                    return tip;
                default:
                    break;
            }
        }
        Context context = AppContextUtil.getContext();
        if (trainStatus == 1700) {
            switch (unlockCriteria) {// 解锁条件
                // Criteria 3 needs the unlock info's pre-train status to be 0; the first pre-train
                // whose user status is 0 supplies the title for the combined tip.
                case 3:
                    if (unlockInfo != null && unlockInfo.getPreTrainStatus() == 0
                            && preTrainList != null) {
                        for (UserPreTrainInfo preTrainInfo : preTrainList) {
                            if (preTrainInfo.getUserTrainStatus() == 0){
                                tip = context.getString(R.string.ele_etc_train_unlock_coin_and_pretrain_tip, preTrainInfo.getPreTainDetail().getTitle());
                                return tip;
                            }
                        }
                    }
                    // 未命中时继续按"或"条件查找前置培训
                case 2:
                    // The first pre-train with user status 0 supplies the title; if none matches
                    // or the list is null, control reaches the generic unlock tip below.
                    if (preTrainList != null) {
                        for (UserPreTrainInfo preTrainInfo : preTrainList) {
                            if (preTrainInfo.getUserTrainStatus() == 0){
                                tip = context.getString(R.string.ele_etc_train_unlock_coin_or_pretrain_tip, preTrainInfo.getPreTainDetail().getTitle());
                                return tip;
                            }
                        }
                    }
                    break;
                default:
            }
            tip = context.getString(R.string.ele_etc_unlock_train_first);
        } else if (enrollType != 0) {
            tip = context.getString(R.string.ele_etc_train_enroll_first);
        }
        return tip;
    }
}
