/*
 * Declares a search presenter offering paged keyword search and paged recommended accounts, plus
 * release to free its resources when the screen is done.
 */
package com.nd.module_im.psp.ui.official;

public interface PspSearchPresenter {
    void search(final String keyword, final int page, final int num, final boolean deleted );
    void loadRecommend(final int page, final int pageSize, final boolean deleted);
    void release();
}
