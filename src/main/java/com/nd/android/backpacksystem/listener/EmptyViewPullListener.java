/*
 * Hides a no-data view while the user pulls a list down from the top, and shows it again if the
 * pull ends without starting a refresh. Three flags track a single gesture. hiddenByPull records
 * whether this listener hid the view, releasing marks that the pull reached the release point, and
 * refreshing marks that a refresh began. Only PULL_FROM_START events are handled; pulls from the
 * end are ignored.
 */
package com.nd.android.backpacksystem.listener;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空view下拉监听
 * 
 */
public class EmptyViewPullListener implements OnPullEventListener {

    private View emptyView;
    private boolean hiddenByPull = false;
    private boolean refreshing = false;
    private boolean releasing = false;

    /**
     * 空view监听
     * 
     * @param emptyView 被控view
     */
    public EmptyViewPullListener(View emptyView) {
        this.emptyView = emptyView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPullEvent(PullToRefreshBase refreshView, State state, Mode direction) {
        if (direction == Mode.PULL_FROM_START) {
            switch (state) {
                // 下拉事件
                case PULL_TO_REFRESH:
                    // After the release point, later PULL_TO_REFRESH events do not check
                    // visibility again, so hiddenByPull keeps the value set at the start of the
                    // pull.
                    if (!releasing) {
                        // 下拉时如果空view显示，则进行隐藏
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            hiddenByPull = true;
                            emptyView.setVisibility(View.GONE);
                        } else {// 否则设置空view不需要恢复显示
                            hiddenByPull = false;
                        }
                    }
                    break;
                // 松开事件
                case RELEASE_TO_REFRESH:
                    releasing = true;
                    break;
                // 刷新事件
                case REFRESHING:
                    refreshing = true;
                    break;
                // 完成事件
                case RESET:
                    // Example: pull, then let go early, and RESET arrives with refreshing false,
                    // so a view hidden by the pull is shown again. Pull past the release point,
                    // then REFRESHING, then RESET, and the view stays hidden for the load's result
                    // to decide. Both flags are cleared for the next gesture.
                    if (!refreshing) {
                        // 完成时如果下拉事件进行过，则显示空view
                        if (hiddenByPull) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    releasing = false;
                    refreshing = false;
                    break;
                default:
                    break;
            }
        }
    }
}
