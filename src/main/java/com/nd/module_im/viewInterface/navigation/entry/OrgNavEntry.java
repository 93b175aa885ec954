/*
 * Navigation entry for the organization tree; NavEntryRegistry registers it only when the org tree
 * is visible, and opening it logs an event and then hands the activity to OrgTreeManager.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 组织
 * 
 *
 */

public class OrgNavEntry extends BaseNavEntry {

    public OrgNavEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindLabel(TextView label, boolean isFull) {
        label.setText(R.string.im_chat_org);
    }

    @Override
    public String getKey() {
        return "org";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_org;
    }

    @Override
    public void open(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "组织");
        OrgTreeManager.getInstance().openOrgTree(activity);
    }

    @Override
    public int getIconRes() {
        // Shares its icon resource with CloudOfficeNavEntry.
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getCode() {
        // Code "3" is not in the CLOUD order, so this entry shows only where a configured order
        // names "3" or "org".
        return "3";
    }
    
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // Any two instances are equal and hash by class name, so collections keep at most one.
        if (object == null || !(object instanceof OrgNavEntry)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
