// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), not the original library.
package com.handmark.pulltorefresh.library;

/**
 * The texts of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
