/*
 * Reloads the group detail without a loading indicator whenever the SDK reports a level function
 * change, whatever the enable flag.
 */
package com.nd.module_im.group.setting.edit.impl;

import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

class LevelFunctionListener implements IGroupLevelFunctionListener {
    final GroupSettingPresenterImpl presenter;
    LevelFunctionListener(GroupSettingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLevelFunctionChanged(boolean enable) {
        presenter.fetchDetail(false);
    }
}
