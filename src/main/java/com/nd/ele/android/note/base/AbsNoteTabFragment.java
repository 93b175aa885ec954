/*
 * Base for note tab pages: each subclass supplies its tab title and reacts when its tab is
 * selected.
 */
package com.nd.ele.android.note.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 笔记中tab切换fragement父类
 */
public abstract class AbsNoteTabFragment extends BaseFragment {
    public AbsNoteTabFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onTabSelected();

    public abstract String getTitle(Context context);
}
