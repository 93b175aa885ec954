/*
 * Maps each deployment environment to its playback-error upload URL, with each enum constant
 * overriding getVideoErrorUploadUrl to return one of the private constants below. The constant
 * bodies can use those fields although they are declared later, because the methods run only after
 * the enum class has finished initialising.
 */
package com.hy.nd.android.video.player.data.config;

public enum PlatformImpl implements Platform {
    DEV {
        @Override
        public String getVideoErrorUploadUrl() {
            return DEV_VIDEO_ERROR_UPLOAD_URL;
        }
    },
    TEST {
        @Override
        public String getVideoErrorUploadUrl() {
            return TEST_VIDEO_ERROR_UPLOAD_URL;
        }
    },
    PRE_FORMAL {
        @Override
        public String getVideoErrorUploadUrl() {
            return FORMAL_VIDEO_ERROR_UPLOAD_URL;
        }
    },
    RELEASE {
        @Override
        public String getVideoErrorUploadUrl() {
            return RELEASE_VIDEO_ERROR_UPLOAD_URL;
        }
    },
    AWS {
        @Override
        public String getVideoErrorUploadUrl() {
            return AWS_VIDEO_ERROR_UPLOAD_URL;
        }
    },
    DYEJIA {
        @Override
        public String getVideoErrorUploadUrl() {
            return DYEJIA_VIDEO_ERROR_UPLOAD_URL;
        }
    };

    /**
     * Some values are shared between constants: PRE_FORMAL reads the FORMAL field, AWS's field
     * holds the same string as TEST's, and DYEJIA's the same as RELEASE's. Editing one of these
     * strings therefore does not change its twin.
     */
    private static final String DEV_VIDEO_ERROR_UPLOAD_URL = "http://log-dev.example/v1/log/play/error";
    private static final String TEST_VIDEO_ERROR_UPLOAD_URL = "http://log-test.example/v1/log/play/error";
    private static final String FORMAL_VIDEO_ERROR_UPLOAD_URL = "http://log-beta.example/v1/log/play/error";
    private static final String RELEASE_VIDEO_ERROR_UPLOAD_URL = "http://log-release.example/v1/log/play/error";
    private static final String AWS_VIDEO_ERROR_UPLOAD_URL = "http://log-test.example/v1/log/play/error";
    private static final String DYEJIA_VIDEO_ERROR_UPLOAD_URL = "http://log-release.example/v1/log/play/error";
}
