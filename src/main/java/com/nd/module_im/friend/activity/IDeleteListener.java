package com.nd.module_im.friend.activity;

import com.nd.sdp.imapp.fix.Hack;

public class IDeleteListener {
}
