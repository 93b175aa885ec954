package com.nd.module_im.im.widget.recycler.endless;

/**
 * Told when a list scrolled near its end and more rows should load.
 */
public interface EndlessListener {
    /**
     * Called once the list nears its end; the implementer loads the next rows.
     */
    void onLoadMore();
}
