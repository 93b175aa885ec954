package com.nd.module_im.group.roles.view;

import com.nd.sdp.imapp.fix.Hack;

public class RoleTemplateViewHolder {
}
