/*
 * Handles a tap in the album list. It hides the album panel, shows the chosen album's name as the
 * title and reloads the photo grid for that album's id.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.sdp.imapp.fix.Hack;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPickerFragment fragment;

    DirectoryItemClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.setDirectoryVisible(false);
        // The list position goes straight to the directory adapter, so list rows and adapter
        // entries must match one to one.
        PhotoAlbum config = fragment.directoryAdapter.getDirectory(position);
        int directoryId = config.getId();
        fragment.titleView.setText(config.getName());
        fragment.loadPhotos(directoryId);
    }
}
