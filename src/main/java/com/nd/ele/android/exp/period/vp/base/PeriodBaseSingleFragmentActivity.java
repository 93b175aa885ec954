/*
 * Empty abstract base for period activities that host one fragment of type F.
 */
package com.nd.ele.android.exp.period.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;

public abstract class PeriodBaseSingleFragmentActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {

}
