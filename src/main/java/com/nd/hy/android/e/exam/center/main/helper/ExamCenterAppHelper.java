/*
 * Supplies one lazily created, process-wide instance of a HermesAppHelper subclass whose
 * afterCreate and onDestroy hooks do nothing.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ClassName : ExamCenterAppHelper
 */
public class ExamCenterAppHelper extends HermesAppHelper {
    /*************************************************fields*****************************************************/
    public static ExamCenterAppHelper mInstance;

    /*************************************************constructor*****************************************************/
    public ExamCenterAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 单例
     *
     * @return 单例对象
     */
    public static synchronized ExamCenterAppHelper getInstance() {
        // The first call creates the instance and every later call returns that same object. If
        // the public mInstance field is set back to null, the next call creates a new one.
        if (mInstance == null) {
            synchronized (ExamCenterAppHelper.class) {
                if (mInstance == null) {
                    mInstance = new ExamCenterAppHelper();
                }
            }
        }
        return mInstance;
    }

    /*************************************************protected method*****************************************************/

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {

    }

}
