package com.nd.module_im.group.level2;

import com.nd.sdp.imapp.fix.Hack;

public class GroupLevelUpgradePresenter {
}
