package com.nd.module_im.chatfilelist.group;

import com.nd.sdp.imapp.fix.Hack;

public class GroupLoadSubscriber {
}
