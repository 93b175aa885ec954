/*
 * Click handler that starts loading one favorite by passing it to its row's loadWithPermission. It
 * keeps no state beyond the row and favorite fixed at construction.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

class LoadClickListener implements View.OnClickListener{
    final ListItemFile listItemFile;
    final Favorite favorite;

    LoadClickListener( ListItemFile listItemFile , Favorite favorite ){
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
