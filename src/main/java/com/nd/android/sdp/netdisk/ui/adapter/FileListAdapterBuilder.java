/*
 * Collects a view type, an optional IFileAdapter and click and long-click listeners through
 * chained setters, then builds a FileListAdapter from them. The setters only store values, so they
 * may be called in any order before build, and the same builder can build more than once.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.sdp.imapp.fix.Hack;

public class FileListAdapterBuilder {
    private ViewType type;
    private IFileAdapter adapter;
    private IFileAdapter.OnItemActionListener clickListener;
    private IFileAdapter.OnItemActionListener longClickListener;

    public FileListAdapterBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An adapter set through setAdapter takes priority and the type is then ignored; without one
     * the stored type is passed on, which stays null if setType was never called.
     */
    public FileListAdapter build() {
        if (adapter == null) {
            return new FileListAdapter(type, clickListener, longClickListener);
        } else {
            return new FileListAdapter(adapter, clickListener, longClickListener);
        }
    }

    public FileListAdapterBuilder setAdapter(IFileAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public FileListAdapterBuilder setClickListener(IFileAdapter.OnItemActionListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public FileListAdapterBuilder setType(ViewType type) {
        this.type = type;
        return this;
    }

    public FileListAdapterBuilder setLongClickListener(IFileAdapter.OnItemActionListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }
}
