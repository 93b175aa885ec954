package com.nd.module_im.group.activity;

import com.nd.sdp.imapp.fix.Hack;

public class GroupsActivityStyle2 {
}
