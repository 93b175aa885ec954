package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

public class OverlayHandler {
}
