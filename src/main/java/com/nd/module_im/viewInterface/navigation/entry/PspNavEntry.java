/*
 * Navigation entry for official accounts; it implements NavEntry directly and is the only entry
 * whose label depends on the full or short flag.
 */
package com.nd.module_im.viewInterface.navigation.entry;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号
 * 
 *
 */

public class PspNavEntry  implements NavEntry {

    public PspNavEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindLabel(TextView label, boolean isFull) {
        // isFull selects which of the two official-account name resources is set.
        if (isFull) {
            label.setText(R.string.im_psp_psp_name_short);
        } else {
            label.setText(R.string.im_psp_psp_name);
        }
    }

    @Override
    public String getKey() {
        // Key "official" and code "4" are both registered, so a sort order may name this entry
        // either way.
        return "official";
    }
    @Override
    public int getViewId() {
        return R.id.chat_id_psp;
    }

    @Override
    public void open(Activity activity) {
        // Logs the home navigation event before starting the official-account list screen.
        EventAspect.triggerEvent("IM_home_nav", "公众号");
        activity.startActivity(new Intent(activity, PspListActivity.class));
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_public;
    }

    @Override
    public String getCode() {
        return "4";
    }
    
    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // Any two instances are equal and hash by class name, so a set or map keeps at most one.
        if (object == null || !(object instanceof PspNavEntry)) {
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
