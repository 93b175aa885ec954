package com.nd.module_im.chatfilelist.bean;

import com.nd.sdp.imapp.fix.Hack;

public class ChatFileInfo {
}
