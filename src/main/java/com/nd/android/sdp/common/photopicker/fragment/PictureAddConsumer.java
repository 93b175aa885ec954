/*
 * Handles a newly captured photo. It puts the photo at the top of the grid, makes it the cover of
 * the first album, and selects it if it is not already selected. It then ends the polling
 * subscription. Selection failures are logged, except a file that is too large, which the user
 * sees as a toast.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoAlbum;
import com.nd.android.sdp.common.photopicker.utils.FileSizeException;
import com.nd.android.sdp.common.photopicker.utils.MaxCountException;
import com.nd.android.sdp.common.photopicker.utils.PickerException;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PictureAddConsumer implements Action1<Photo> {
    final PhotoPickerFragment fragment;

    PictureAddConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Photo photo) {
        refreshPictureList(photo);
    }

    public void refreshPictureList(Photo photo) {
        // Index 0 places the new photo first in the grid.
        fragment.photoAdapter.insertPhoto(0, photo);
        // The first album entry is taken as the one holding the capture; its cover is set to the
        // new photo's id, and the notify call redraws the album list.
        PhotoAlbum cameraFolder = fragment.directoryAdapter.getDirectory(0);
        cameraFolder.setCoverId(photo.getId());
        fragment.directoryAdapter.notifyDataSetChanged();
        if (!fragment.photoAdapter.isSelected(photo)) {
            // select may throw for a full selection, a picker rule or the file size; in each case
            // the adapter is still refreshed and the preview button updated below.
            try {
                fragment.photoAdapter.select(photo);
            } catch (MaxCountException | PickerException e) {
                Log.e("PhotoPickerFragment", "freshPictureList: " + e.getMessage());
            } catch (FileSizeException fe) {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.picker_file_too_big), Toast.LENGTH_LONG).show();
            }
            fragment.photoAdapter.notifyDataSetChanged();
            fragment.setPreviewBtnState();
        }
        // Ending pollSubscription here means later emissions from it are not handled, so one
        // capture is inserted once.
        fragment.pollSubscription.unsubscribe();
    }
}
