/*
 * Chooses the emitter that downloads each resource, based on the resource's extra data tag and the
 * encryption setting. Video exercise resources get an emitter that marks them done without
 * downloading, and panorama videos and photos are always stored plain. When encryption is on,
 * every other resource is encrypted with the flag unless its URI contains ".jpg".
 * CourseStudyModule registers this factory with encryption on, and the key identifies it to the
 * download manager.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.EncryptResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.ResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

public class StudyDownloadThreadFactory extends DownloadThreadFactory {

    public static final String KEY = "StudyDownloadThreadFactory";

    protected boolean mEncrypt;

    protected String mEncryptFlag;

    /**
     * Encryption stays off and the flag stays null here, so every resource goes through the plain
     * branches.
     */
    public StudyDownloadThreadFactory() {
    }

    public StudyDownloadThreadFactory(boolean encrypt, String encryptFlag) {
        mEncrypt = encrypt;
        mEncryptFlag = encryptFlag;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource downloadResource) {

        AbsResEmitter emitter = null;

        // The tag checks run before the encryption check, so these resource types ignore mEncrypt.
        if (downloadResource.getExtraData() != null &&
                downloadResource.getExtraData().equals(DownloadHelper.RES_TYPE_VIDEO_EXERCISE)) { //自定义的videoExercise 直接跳过不做下载
            emitter = new DefaultDownloadVideoExerciseThread(context, downloadResource);
        } else {
            String extraData = downloadResource.getExtraData();
            if (extraData != null &&
                    (extraData.equals(DownloadHelper.RES_TYPE_PANORAMA_VIDEO) ||
                            extraData.equals(DownloadHelper.RES_TYPE_PANORAMA_PHOTO))) {
                emitter = new ResEmitter(context, downloadResource);
            } else if (mEncrypt) {
                // jpg 封面不加密
                if (!downloadResource.getUri().contains(".jpg")) {
                    emitter = new EncryptResEmitter(context, downloadResource, mEncryptFlag);
                } else {
                    emitter = new ResEmitter(context, downloadResource);
                }
            } else {
                emitter = new ResEmitter(context, downloadResource);
            }
        }

        return emitter;
    }

    @Override
    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        return super.beforeCreateDeleteResourceThread(resource);
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public String getEncryptFlag() {
        return mEncryptFlag;
    }

    public static final Parcelable.Creator<StudyDownloadThreadFactory> CREATOR = new Parcelable.Creator<StudyDownloadThreadFactory>() {
        @Override
        public StudyDownloadThreadFactory createFromParcel(Parcel source) {
            // The factory is restored by reading a serialized object and casting it, so the parcel
            // must hold a StudyDownloadThreadFactory written as a Serializable.
            return (StudyDownloadThreadFactory) source.readSerializable();
        }

        @Override
        public StudyDownloadThreadFactory[] newArray(int size) {
            return new StudyDownloadThreadFactory[size];
        }
    };
}
