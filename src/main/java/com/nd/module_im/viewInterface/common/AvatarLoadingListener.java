package com.nd.module_im.viewInterface.common;

import com.nd.sdp.imapp.fix.Hack;

public class AvatarLoadingListener {
}
