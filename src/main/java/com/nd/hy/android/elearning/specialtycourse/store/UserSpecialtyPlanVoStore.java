/*
 * Fetches a user's specialty plan from the client API, stores each non-null result in the local
 * database, and reads it back from that table as a single-row observable. getUserSpecialtyPlan
 * stamps the plan with the current user id, the node id when one is given, and a combined key
 * before saving, so that bindUserSpecialtyPlan's queries, which always filter on the current user,
 * can find the saved row.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * A specialty plan with the user's progress, asked by plan id or by specialty (node) and start
 * year.
 */
public class UserSpecialtyPlanVoStore extends BaseSpecialtyStore {

    /**
     * Returns a new store on every call; nothing is shared between calls.
     */
    public static UserSpecialtyPlanVoStore get() {
        return new UserSpecialtyPlanVoStore();
    }

    public Observable<UserSpecialtyPlanVo> getUserSpecialtyPlan(final String nodeId, final int startYear, final String specialtyPlanId) {
        return getClientApi().getUserSpecialtyPlanVo(nodeId, startYear, specialtyPlanId)
                .doOnNext(new Action1<UserSpecialtyPlanVo>() {
                    @Override
                    public void call(UserSpecialtyPlanVo plan) {
                        // A null emission is passed downstream untouched and nothing is saved for
                        // it.
                        if (plan == null) {
                            return;
                        }
                        String userId = userId();
                        plan.setUserId(userId);
                        // With a null node id, the plan keeps whatever node id it already carries.
                        if (nodeId != null) {
                            plan.setNodeId(nodeId);
                        }
                        // The key joins the user id and the plan id, so user "u1" with plan "p9"
                        // gives "u1_p9", and the same plan gets a different key for each user.
                        plan.setDid(userId + "_" + plan.getSpecialtyPlanId());
                        DbflowBrite.save(plan);
                    }
                });
    }

    public Observable<UserSpecialtyPlanVo> bindUserSpecialtyPlan(String nodeId, int startYear, String specialtyPlanId) {
        DbflowBrite.Query<UserSpecialtyPlanVo> query =
                DbflowBrite.Query.from(DATABASE, "user_spcialty_plan_vo", UserSpecialtyPlanVo.class);
        // A non-empty plan id takes precedence, and node id and start year are ignored. Only
        // without a plan id does the node id (through nonNull) and the start year, passed as text
        // such as "2019", select the row.
        if (specialtyPlanId != null && specialtyPlanId.length() > 0) {
            query.sql("SELECT * FROM `user_spcialty_plan_vo` WHERE `user_id` = ? AND `specialty_plan_id` = ?",
                    userId(), specialtyPlanId);
        } else {
            query.sql("SELECT * FROM `user_spcialty_plan_vo` WHERE `user_id` = ? AND `node_id` = ? AND `start_year` = ?",
                    userId(), nonNull(nodeId), String.valueOf(startYear));
        }
        return query.querySingle();
    }
}
