package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanProgressVo;

import rx.Observable;

/**
 * Where the user stands in a specialty plan (current term and unit), asked from the server.
 */
public class GetPlanProgressStore extends BaseSpecialtyStore {

    public static GetPlanProgressStore get() {
        return new GetPlanProgressStore();
    }

    public Observable<UserSpecialtyPlanProgressVo> getSpecialtyPlanProgress(String specialtyPlanId) {
        // Not cached, unlike the catalog stores; each call asks the server and passes the answer
        // through unchanged.
        return getClientApi().getSpecialtyPlanProgress(specialtyPlanId);
    }
}
