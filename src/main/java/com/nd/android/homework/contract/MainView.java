/*
 * Marker view type with no methods beyond those inherited from BaseView.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface MainView extends BaseView{
}
