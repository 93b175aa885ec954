/*
 * getUserPlanEnrollInfo fetches a node's enrollment rows and, before passing them on, tags them
 * with the user, the node and a key, then saves them. bindUserPlanEnrollInfo reads back that
 * user's rows for the node, newest start year first.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Which plans of a specialty (node) the user enrolled in, by start year.
 */
public class UserPlanEnrollInfoStore extends BaseSpecialtyStore {

    public static UserPlanEnrollInfoStore get() {
        return new UserPlanEnrollInfoStore();
    }

    public Observable<List<UserPlanEnrollInfo>> getUserPlanEnrollInfo(final String nodeId) {
        return getClientApi().getUserPlanEnrollInfo(nodeId).doOnNext(new Action1<List<UserPlanEnrollInfo>>() {
            @Override
            public void call(List<UserPlanEnrollInfo> infos) {
                // A null list saves nothing and still goes on to the subscriber.
                if (infos == null) {
                    return;
                }
                String userId = userId();
                for (UserPlanEnrollInfo info : infos) {
                    info.setUserId(userId);
                    // The requested nodeId is stamped on every row, because bindUserPlanEnrollInfo
                    // filters on node_id.
                    info.setNodeId(nodeId);
                    // For user "42", node "n1", plan "p9" and start year 2020 the key is
                    // "42_n1_p9_2020", so each plan and start year gets its own row.
                    info.setDid(userId + "_" + nodeId + "_" + info.getSpecialtyPlanId() + "_" + info.getStartYear());
                }
                DbflowBrite.save(UserPlanEnrollInfo.class, infos);
            }
        });
    }

    /**
     * The user and the node must both match; results come newest start year first.
     */
    public Observable<List<UserPlanEnrollInfo>> bindUserPlanEnrollInfo(String nodeId) {
        return DbflowBrite.Query.from(DATABASE, "user_plan_enroll_info", UserPlanEnrollInfo.class)
                .sql("SELECT * FROM `user_plan_enroll_info` WHERE `user_id` = ? AND `node_id` = ? ORDER BY `start_year` DESC",
                        userId(), nonNull(nodeId))
                .queryModels();
    }
}
