/*
 * Audio attachment that adds a duration to the shared file model and works out where a downloaded
 * audio file is cached. The constructor fixes its type to AUDIO, and group sessions supply its
 * path through getSessionPath. getDownloadFile computes the cache file once and then reuses it.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;

public class AudioFileImpl extends SDPFileImpl implements IAudioFile{

    /**
     * Stored exactly as given; this class sets no unit for it.
     */
    private int duration;

    public AudioFileImpl() {
        this.mFileType = TransmitFileType.AUDIO;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取音频时长
     * @return 音频时长
     */
    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * @param duration 音频时长
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is the parent's, limited to other AudioFileImpl objects; hashCode stays the
        // parent's so the two stay consistent.
        return obj != null && obj instanceof AudioFileImpl && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getAudio_path();
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.AUDIO;
    }

    @Override
    public File getDownloadFile() throws IMException {
        // Cached after the first call, so later changes to url or md5 do not change the result.
        if (mDownloadFile == null) {
            // A url or an md5 is required; error code 13 is thrown when both are empty.
            if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mMd5)) {
                throw new IMException(13, "file url not set correctly");
            }
            String name = null;
            if (!TextUtils.isEmpty(mUrl)) {
                // Concatenating with an empty string turns the url hash into text, e.g. a hash of
                // -12345 gives the name -12345.
                name = "" + mUrl.hashCode();
            }
            if (TextUtils.isEmpty(name)) {
                name = mMd5;
            }
            // With no mime type, .amr is appended; otherwise the mime type is appended with no dot
            // added, so .mp3 would give -12345.mp3.
            name = TextUtils.isEmpty(mMimeType)
                    ? name + ".amr"
                    : name + mMimeType;
            mDownloadFile = FilePathManager.getAudioCacheFile(IMSDKGlobalVariable.getContext(), name, false);
        }
        return mDownloadFile;
    }
}
