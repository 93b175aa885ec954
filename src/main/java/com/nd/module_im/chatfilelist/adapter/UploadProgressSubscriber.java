package com.nd.module_im.chatfilelist.adapter;

import com.nd.sdp.imapp.fix.Hack;

public class UploadProgressSubscriber {
}
