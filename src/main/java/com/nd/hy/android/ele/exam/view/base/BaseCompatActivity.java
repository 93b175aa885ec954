/*
 * Abstract base activity for the exam component; it adds nothing to BasePbmActivity beyond a
 * no-argument constructor.
 */
package com.nd.hy.android.ele.exam.view.base;

import com.nd.ele.android.measure.problem.base.BasePbmActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试卷组件Activity最基类
 */
public abstract class BaseCompatActivity extends BasePbmActivity {

    public BaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
