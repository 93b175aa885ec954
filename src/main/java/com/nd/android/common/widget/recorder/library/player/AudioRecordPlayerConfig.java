/*
 * Holds the file path and callback for one playback, filled in through the nested Builder. build
 * rejects an empty path and supplies a SensorPlayerCallback, built from the Builder's Context,
 * when no callback was set.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@Deprecated
public class AudioRecordPlayerConfig implements Serializable {
    private AudioRecordPlayerCallback callback;
    private String filePath;

    public static class Builder {
        private Context context;
        private AudioRecordPlayerConfig config;

        public Builder(Context context) {
            this.context = context;
            this.config = new AudioRecordPlayerConfig();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setFilePath(String filePath) {
            this.config.filePath = filePath;
            return this;
        }

        public Builder setAudioRecordPlayerCallback(AudioRecordPlayerCallback callback) {
            this.config.callback = callback;
            return this;
        }

        /**
         * build returns the builder's own config instance rather than a copy, so setters called
         * after build change the object already returned.
         */
        public AudioRecordPlayerConfig build() {
            if (TextUtils.isEmpty(this.config.filePath)) {
                throw new IllegalStateException("File Path Error");
            }
            if (this.config.callback == null) {
                this.config.callback = new SensorPlayerCallback(this.context);
            }
            return this.config;
        }
    }

    public AudioRecordPlayerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFilePath() {
        return this.filePath;
    }

    public AudioRecordPlayerCallback getAudioRecordPlayerCallback() {
        return this.callback;
    }
}
