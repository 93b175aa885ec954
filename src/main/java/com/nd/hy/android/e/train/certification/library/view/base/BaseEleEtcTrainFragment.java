/*
 * Fragment base that adds a sub-page title accessor returning the module's app name string
 * resource; subclasses may override it to supply their own title.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEleEtcTrainFragment extends BaseFragment {

    public BaseEleEtcTrainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSubPageTitle() {
        return R.string.ele_etc_app_name;
    }
}
