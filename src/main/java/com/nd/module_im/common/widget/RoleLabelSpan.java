package com.nd.module_im.common.widget;

import com.nd.sdp.imapp.fix.Hack;

public class RoleLabelSpan {
}
