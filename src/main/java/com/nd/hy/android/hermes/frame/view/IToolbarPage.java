package com.nd.hy.android.hermes.frame.view;

import android.support.v7.widget.Toolbar;

/**
 * a toolbarPage
 */
public interface IToolbarPage {

    /**
     * get page base toolbar
     *
     * @return toolbar
     */
    Toolbar getToolbar();

    /**
     * setup toolbar
     *
     * @return Toolbar
     */
    Toolbar setupToolbar();
}
