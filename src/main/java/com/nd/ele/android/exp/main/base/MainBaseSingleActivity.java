/*
 * Declares no members; subclasses get the core single-fragment activity, typed by the fragment it
 * hosts.
 */
package com.nd.ele.android.exp.main.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;

public abstract class MainBaseSingleActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {
}
