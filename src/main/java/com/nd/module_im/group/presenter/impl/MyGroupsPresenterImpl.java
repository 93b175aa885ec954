package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

public class MyGroupsPresenterImpl {
}
