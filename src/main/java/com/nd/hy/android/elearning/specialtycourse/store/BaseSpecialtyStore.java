package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.db.EleSpeciallyCourseDatabase;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.ElSpecialtyCourseServiceManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * Base of the specialty stores: the API of the module and the signed-in user the cached rows
 * belong to.
 */
abstract class BaseSpecialtyStore {

    static final String DATABASE = EleSpeciallyCourseDatabase.NAME;

    /**
     * Builds a new service manager on each call instead of keeping one in the store.
     */
    protected ClientApi getClientApi() {
        return new ElSpecialtyCourseServiceManager().getClientApi();
    }

    /**
     * Every cache key and every bind query starts with this id, so rows saved for one user are
     * never read for another.
     */
    protected static String userId() {
        return String.valueOf(UCManagerUtil.getUserId());
    }

    /**
     * Null becomes "" so saved values and query arguments compare equal.
     */
    protected static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
