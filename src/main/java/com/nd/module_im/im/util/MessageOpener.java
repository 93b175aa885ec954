package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

public class MessageOpener {
}
