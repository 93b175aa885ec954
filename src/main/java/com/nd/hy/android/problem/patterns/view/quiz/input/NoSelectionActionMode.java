/*
 * Cancels text-selection action modes. Returning false from onCreateActionMode stops the mode from
 * starting, so no copy or paste menu is shown; the other callbacks do nothing.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 不弹出文字选择菜单（复制、粘贴等）的 ActionMode 回调
 */
public class NoSelectionActionMode implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
