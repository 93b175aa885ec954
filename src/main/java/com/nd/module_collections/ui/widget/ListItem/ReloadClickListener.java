/*
 * Click handler that holds a file row and a favorite. Each click calls the row's
 * loadWithPermission with that favorite.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

class ReloadClickListener implements View.OnClickListener {

    final ListItemFile listItemFile;
    /**
     * Both fields are final, so each click loads this same favorite.
     */
    final Favorite favorite;

    ReloadClickListener(ListItemFile listItemFile, Favorite favorite) {
        this.listItemFile = listItemFile;
        this.favorite = favorite;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        listItemFile.loadWithPermission(favorite);
    }
}
