package com.nd.ele.android.exp.wq.model;

/**
 * Tells the wrong question detail page at index how many wrong questions the list now holds.
 */
public class RefreshWqDetailTotalInfo {
    private int index;
    private int total;

    /**
     * Plain values set once; nothing here checks that index lies within total.
     */
    public RefreshWqDetailTotalInfo(int index, int total) {
        this.index = index;
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }
}
