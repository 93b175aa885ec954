/*
 * Ties the exit presenter to its view: the view shows or hides a loading state, sets the loading
 * text from a string resource id, and is told whether saving answers succeeded or failed.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;

/**
 * 结束协同类。
 * <p>用于MVP-P层和MVP-V层的交互，方便MVP-P层和MVP-V层的管理和维护
 */
public interface ExitContract {

    /**
     * 结束的控制层
     */
    interface Presenter extends BasePbmPresenter {
    }

    /**
     * 结束的视图层
     */
    interface View extends BasePbmView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int tip);

        void onSaveSuccess();

        void onSaveFail();


    }
}
