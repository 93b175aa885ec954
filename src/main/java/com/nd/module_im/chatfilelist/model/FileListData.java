/*
 * One batch of transfer items for the file list, plus two flags, hasMore and finished, that this
 * class only stores and returns.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FileListData {
    private boolean hasMore;

    /**
     * The setter keeps the caller's list itself, so later changes to that list show through
     * getItems.
     */
    private List<TransferItem> items;

    private boolean finished;

    public FileListData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<TransferItem> getItems() {
        return items;
    }

    public void setItems(List<TransferItem> items) {
        this.items = items;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
