package com.nd.module_cloudalbum.ui.activity;

/**
 * 头像相册：当前用户历次头像组成的相册（category 3），以相册详情显示。
 * 启动参数同相册详情：album、album_position、cloudalbum_key_owner_uri / cloudalbum_key_owner_type
 */
public class CloudalbumPortraitActivity extends CloudalbumlPhotoListActivity {
}
