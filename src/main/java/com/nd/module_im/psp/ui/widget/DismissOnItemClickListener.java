/*
 * Closes the owning sub-menu popup whenever an item of its list is clicked; SubMenuPopup installs
 * it on its ListView in onInit.
 */
package com.nd.module_im.psp.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener implements AdapterView.OnItemClickListener {
    final SubMenuPopup subMenuPopup;

    DismissOnItemClickListener(SubMenuPopup subMenuPopup) {
        this.subMenuPopup = subMenuPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        subMenuPopup.dismiss();
    }
}
