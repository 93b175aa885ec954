/*
 * Click handler that opens the photo picker from the given activity, limited to one image, with
 * the camera offered and videos excluded.
 */
package nd.com.handwrite;

import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.sdp.imapp.fix.Hack;

class PhotoPickClickListener implements View.OnClickListener {
    final ChatActivityWriting activity;

    PhotoPickClickListener(ChatActivityWriting activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @Override
    public void onClick(View view) {
        // A new picker config is built on every click.
        PickerConfig config = new PickerConfig.Builder()
                .setMaxCount(1)
                .setDoneTextRes(R.string.im_chat_hand_write_select)
                .setShowCamera(true)
                .setVideo(false)
                .build();

        PhotoPickerActivity.startWithConfig(activity, 1001, config);
    }
}
