/*
 * Describes one pager tab: a title string resource, the Fragment class to instantiate and an
 * optional argument Bundle, plus an id that WqPagerAdapter uses as the page id and fragment key.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

public class WqTabItem {

    /**
     * Shared by all instances and incremented before use, so ids start at 1 and follow
     * construction order, e.g. the third item built in a process gets 3.
     */
    private static int sAutoIncreaseId = 0;
    private int id;
    private int titleResId;
    private Class<? extends Fragment> fragmentClazz;
    private Bundle arguments;


    public WqTabItem() {
        this.id = ++sAutoIncreaseId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WqTabItem(int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        this();
        this.titleResId = titleResId;
        this.fragmentClazz = fragmentClazz;
        this.arguments = arguments;
    }


    public int getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return fragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        this.fragmentClazz = fragmentClazz;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
