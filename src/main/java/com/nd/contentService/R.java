package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

//TODO:auto-generated R file
public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * String resources
     */
    public static final class string {
        public static final int CS_INVALID_ARGUMENT = 2131362802;
        public static final int CS_REQUIRE_ARGUMENT = 2131362814;
        public static final int CS_REQUIRE_UPLOAD_FILE = 2131362817;
        public static final int CS_THUMBNAIL_ERROR = 2131362826;
        public static final int CS_REQUIRE_TWO_SELECT_ONE = 2131362816;
        public static final int CS_REQUIRE_PASSWORD = 2131362815;
        public static final int CS_READ_SERVICE_FAILED = 2131362813;
        public static final int CS_PASSWORD_NOT_CORRECT = 2131362806;
        public static final int CS_DOMAIN_FORBIDDEN = 2131362788;
        public static final int CS_SERVICE_FORBIDDEN = 2131362818;
        public static final int CS_SESSION_EXPIRED = 2131362822;
        public static final int CS_SESSION_FORBIDDEN = 2131362823;
        public static final int CS_SESSION_IS_EMPTY = 2131362824;
        public static final int CS_SESSION_NOT_FOUND = 2131362825;
        public static final int CS_DENTRY_EXPIRED = 2131362781;
        public static final int CS_DENTRY_NOT_SHARE = 2131362786;
        public static final int CS_NOT_IN_COMMON_DENTRY = 2131362805;
        public static final int CS_FILESTREAM_NOT_FOUND = 2131362791;
        public static final int CS_FILE_PROCESS_NOT_FOUND = 2131362797;
        public static final int CS_DENTRY_NOT_FOUND = 2131362784;
        public static final int CS_DOWNLOAD_DENTRY_NOT_FOUND = 2131362790;
        public static final int CS_DENTRY_TYPE_NOT_CORRECT = 2131362787;
        public static final int CS_FILE_NOT_EXIST = 2131362795;
        public static final int CS_SERVICE_NOT_FOUND = 2131362821;
        public static final int CS_INODE_NOT_FOUND = 2131362801;
        public static final int CS_DENTRY_CANNOT_BE_DELETED = 2131362779;
        public static final int CS_DENTRY_NOT_BE_DELETED = 2131362783;
        public static final int CS_DELETE_DENTRY_FAILED = 2131362777;
        public static final int CS_UPDATE_DENTRY_FAILED = 2131362830;
        public static final int CS_DOWNLOAD_DENTRY_IS_PACKING = 2131362789;
        public static final int CS_DENTRY_EXIST_SAME_NAME = 2131362780;
        public static final int CS_UNSUPPORTED_DOWNLOAD_FOLDER = 2131362829;
        public static final int CS_UNKNOWN_DENTRY_TYPE = 2131362827;
        public static final int CS_DENTRY_NOT_ALLOWED_MOVE = 2131362782;
        public static final int CS_DENTRY_NOT_NEED_MOVE = 2131362785;
        public static final int CS_FILE_COUNTNOT_COVER = 2131362792;
        public static final int CS_FILE_IS_EXIST = 2131362793;
        public static final int CS_FILE_NAME_IS_EXIST = 2131362794;
        public static final int CS_FILE_TYPE_NOT_CORRECT = 2131362798;
        public static final int CS_UPLOAAD_FILE_FAILED = 2131362832;
        public static final int CS_FILE_NOT_PACKING = 2131362796;
        public static final int CS_CHUNK_NOT_FOUND = 2131362774;
        public static final int CS_UNKNOWN_ROLE = 2131362828;
        public static final int CS_SERVICE_NAME_IS_EXIST = 2131362819;
        public static final int CS_CHECK_DENTRY_NAME_FAILED = 2131362773;
        public static final int CS_CREATE_SERVICE_FAILED = 2131362776;
        public static final int CS_DELETE_SERVICE_FAILED = 2131362778;
        public static final int CS_UPDATE_SERVICE_FAILED = 2131362831;
        public static final int CS_SERVICE_NAME_LENGTH_CROSSED = 2131362820;
        public static final int CS_CREATE_DENTRY_FAILED = 2131362775;
        public static final int CS_READ_DENTRY_FAILED = 2131362808;
        public static final int CS_METAJSON_CONVERT_FAILED = 2131362803;
        public static final int CS_INFOJSON_CONVERT_FAILED = 2131362800;
        public static final int CS_MONGODB_OPTION_FAILED = 2131362804;
        public static final int CS_RANGE_NG_THUMBNAIL = 2131362807;
        public static final int CS_UPLOAD_TO_S3_FAILED = 2131362834;
        public static final int CS_READ_FROM_S3_FAILER = 2131362810;
        public static final int CS_UPLOAD_TO_GRIDFS_FAILED = 2131362833;
        public static final int CS_READ_FROM_GRIDFS_FAILED = 2131362809;
        public static final int CS_READ_MONOGODB_CONFIG_FAILED = 2131362811;
        public static final int CS_READ_S3_CONFIG_FAILED = 2131362812;
        public static final int CS_IMAGE_CONVERT_FAILED = 2131362799;
        public static final int contentservicesdk_app_name = 2131363488;
        public static final int contentservicesdk_unknownhost = 2131363496;
        public static final int contentservicesdk_is_downloading = 2131363492;
        public static final int contentservicesdk_download_fail_url_empty = 2131363490;
        public static final int contentservicesdk_download_fail_file_empty = 2131363489;
        public static final int contentservicesdk_is_download_fail = 2131363491;
        public static final int contentservicesdk_is_uploading = 2131363494;
        public static final int contentservicesdk_upload_info_is_empty = 2131363499;
        public static final int contentservicesdk_upload_file_name_path_empty = 2131363498;
        public static final int contentservicesdk_upload_file_is_empty = 2131363497;
        public static final int contentservicesdk_network_unavailable = 2131363495;
        public static final int contentservicesdk_is_upload_fail = 2131363493;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Drawable resources
     */
    public static final class drawable {
        public static final int contentservice_ic_circle_default = 2130838944;
        public static final int contentservice_ic_default = 2130838945;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
