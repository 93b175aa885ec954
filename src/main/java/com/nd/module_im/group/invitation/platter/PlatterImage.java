package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.imapp.fix.Hack;

public class PlatterImage {
}
