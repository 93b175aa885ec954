package com.nd.module_im.group.bean;

import com.nd.sdp.imapp.fix.Hack;

public class GroupDetailForSearch {
}
