/*
 * Navigation entry for cloud collaboration; unlike the other entries it logs no event and opens
 * its page through AppFactory by component address.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 云协作
 * 
 *
 */

public class CloudOfficeNavEntry extends BaseNavEntry {

    public CloudOfficeNavEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindLabel(TextView label, boolean isFull) {
        label.setText(R.string.im_chat_cloud_office);
    }

    @Override
    public String getKey() {
        return "cloudoffice";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_cloudoffice;
    }

    @Override
    public void open(Activity activity) {
        AppFactory.instance().goPage(activity, "cmp://com.nd.cloudoffice.org/entrance");
    }

    @Override
    public int getIconRes() {
        // Same icon resource as OrgNavEntry, so the two entries look alike apart from their
        // labels.
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getCode() {
        // Code "5" is first in the CLOUD sort order, and this entry is always registered.
        return "5";
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // All instances are equal and share the class-name hash, so collections keep at most one.
        if (object == null || !(object instanceof CloudOfficeNavEntry)) {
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
