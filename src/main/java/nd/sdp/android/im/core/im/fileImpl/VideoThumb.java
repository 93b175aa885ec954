/*
 * A picture file used for a video's thumbnail, differing from its parent only in uploading into a
 * group session's video path.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.model.GroupSession;

public class VideoThumb extends PictureFileImpl {

    public VideoThumb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getVideo_path();
    }
}
