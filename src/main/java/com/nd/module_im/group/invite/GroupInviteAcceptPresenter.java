package com.nd.module_im.group.invite;

import com.nd.sdp.imapp.fix.Hack;

public class GroupInviteAcceptPresenter {
}
