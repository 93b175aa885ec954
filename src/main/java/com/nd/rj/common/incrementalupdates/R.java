package com.nd.rj.common.incrementalupdates;

public final class R {
    public R() {}
    public static final class string {
        public static final int inc_download_uninstall_app = 2131364689;
        public static final int inc_please_upgrade_to_new_ver = 2131364690;
        public static final int inc_update_content_tip = 2131364691;
        public static final int inc_update_find_new_ver = 2131364692;
        public static final int inc_update_force_content_tip = 2131364693;
        public static final int inc_upgrade_add_to_queue = 2131364694;
        public static final int inc_upgrade_cancel = 2131364695;
        public static final int inc_upgrade_download_now = 2131364696;
        public static final int inc_upgrade_downloading_progress = 2131364697;
        public static final int inc_upgrade_failure_text = 2131364698;
        public static final int inc_upgrade_force_updating = 2131364699;
        public static final int inc_upgrade_merging_patch = 2131364700;
        public static final int inc_upgrade_ok = 2131364701;
        public static final int inc_upgrade_prepare_text = 2131364702;
        public static final int inc_upgrade_status_code_101 = 2131364703;
        public static final int inc_upgrade_status_code_200 = 2131364704;
        public static final int inc_upgrade_status_code_201 = 2131364705;
        public static final int inc_upgrade_status_code_202 = 2131364706;
        public static final int inc_upgrade_status_code_203 = 2131364707;
        public static final int inc_upgrade_status_code_204 = 2131364708;
        public static final int inc_upgrade_status_code_205 = 2131364709;
        public static final int inc_upgrade_status_code_206 = 2131364710;
        public static final int inc_upgrade_status_code_207 = 2131364711;
        public static final int inc_upgrade_status_code_208 = 2131364712;
        public static final int inc_upgrade_status_code_209 = 2131364713;
        public static final int inc_upgrade_status_code_210 = 2131364714;
        public static final int inc_upgrade_status_code_211 = 2131364715;
        public static final int inc_upgrade_update_apk_size = 2131364716;
        public static final int inc_upgrade_update_later = 2131364717;
        public static final int inc_upgrade_update_now = 2131364718;
        public static final int inc_upgrade_update_text = 2131364719;
        public static final int inc_upgrade_wait_force_update = 2131364720;
    }
    public static final class layout {
        public static final int inc_activity_upgrade_dialog = 2130969981;
    }
    public static final class drawable {
        public static final int inc_bg_dialog_upgrade = 2130841189;
        public static final int inc_ic_force_upgrade = 2130841190;
        public static final int inc_update_icon = 2130841191;
    }
    public static final class color {
        public static final int inc_btn_dialog_update = 2131692315;
        public static final int inc_dialog_apk_full_size = 2131691141;
        public static final int inc_dialog_apk_incremental_size = 2131691142;
        public static final int inc_dialog_btn_text_normal = 2131691143;
        public static final int inc_dialog_btn_text_pressed = 2131691144;
    }
    public static final class id {
        public static final int btnUpdateLater = 2131759150;
        public static final int btnUpdateNow = 2131759151;
        public static final int ivForceUpgrade = 2131759142;
        public static final int llApkSize = 2131759147;
        public static final int tvApkFullSize = 2131759148;
        public static final int tvApkIncrementalSize = 2131759149;
        public static final int tvVerContent = 2131759146;
        public static final int tvVerContentTip = 2131759144;
        public static final int tvVerNumber = 2131759143;
        public static final int wsvContent = 2131759145;
    }
    public static final class style{
        public static final int UpgradeDialogStyle =2131493675;
        public static final int btn_upgrade =2131493832;
    }
}
