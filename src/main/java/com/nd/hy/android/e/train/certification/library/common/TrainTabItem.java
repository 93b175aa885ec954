package com.nd.hy.android.e.train.certification.library.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of the train intro page: its title and the fragment (class and arguments) it shows.
 */
public class TrainTabItem {

    /**
     * The title resource also identifies the tab. The pager adapter uses it as the item id and
     * looks fragments up by it, so no two tabs may share a title.
     */
    private final int mTitleRes;
    private final Class<? extends Fragment> mFragmentClass;
    private final Bundle mArguments;

    public TrainTabItem(int titleRes, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        mTitleRes = titleRes;
        mFragmentClass = fragmentClass;
        mArguments = arguments;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArguments() {
        return mArguments;
    }
}
