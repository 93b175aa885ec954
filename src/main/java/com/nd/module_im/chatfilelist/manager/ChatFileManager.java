package com.nd.module_im.chatfilelist.manager;

import com.nd.sdp.imapp.fix.Hack;

public class ChatFileManager {
}
