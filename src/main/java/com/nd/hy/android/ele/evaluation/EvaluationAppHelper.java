/*
 * Application helper shared through one static instance: it keeps the context passed at
 * initialization and, once creation completes, uses it to start server-time tracking. Destruction
 * does nothing.
 */
package com.nd.hy.android.ele.evaluation;

import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

public class EvaluationAppHelper extends HermesAppHelper{

    public static final EvaluationAppHelper INSTANCE = new EvaluationAppHelper();
    private Context context;

    public EvaluationAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        this.context=context;
    }

    @Override
    protected void afterCreate() {
        // Uses the context saved in onInitialize, so it relies on that hook having run first.
        ServerTimeUtils.init(context);
    }

    @Override
    protected void onDestroy() {
    }
}
