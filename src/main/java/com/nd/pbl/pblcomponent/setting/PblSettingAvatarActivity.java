/*
 * Shows a user's avatar as a circle and offers a dialog to save it to the public Pictures folder
 * or, on the signed-in user's own profile, to replace it by camera or album. onBasicCreate reads
 * the target uid and attaches the crop fragment, then afterCreate wires the tap handler and calls
 * loadData, which stores the avatar URL in a field. A finished crop comes back through
 * onPhotoCropped, is uploaded, stale cache entries are evicted and loadData runs again. Saving
 * depends on that field, so it does nothing until a load has succeeded.
 */
package com.nd.pbl.pblcomponent.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.photo.PhotoCropFragment;
import com.nd.pbl.pblcomponent.setting.photo.PhotoCropListener;
import com.nd.pbl.pblcomponent.setting.widget.SelectDialog;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class PblSettingAvatarActivity extends BaseActivity implements PhotoCropListener {

    /**
     * Created in onBasicCreate; runs the camera and album flows and reports back through this
     * activity's PhotoCropListener methods.
     */
    private PhotoCropFragment photoCropFragment;
    /**
     * URL from the last successful load; null before then, in which case saveImage2SD returns
     * without doing anything. Also used to evict the previous avatar from the cache after an
     * upload.
     */
    private String avatar;
    /**
     * Built on first use and reused on every later open; only its item texts change per open.
     */
    private SelectDialog imageEditDialog;
    private boolean isOtherUser;
    /**
     * Zero when the uid extra is absent or not all digits; passed to getUserById as given.
     */
    private long otherUserId;
    private ImageView photo_view;


    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_setting_setting_photo_activity);
        this.photo_view = (ImageView) findView(R.id.photo_view);
        String uid = LifeComponent.instance().getPropertyString(getIntent(), "uid");
        // For example "123" gives 123, while null, "" or "12a" give 0. A digit string too long for
        // a long makes parseLong throw.
        this.otherUserId = (uid != null && uid.matches("\\d+")) ? Long.parseLong(uid) : 0L;
        // True only for a nonzero uid that differs from the current user's id, so a missing uid or
        // the user's own id counts as their own profile.
        this.isOtherUser = (this.otherUserId != 0L) && (this.otherUserId != URLParam.getUserId());
        this.photoCropFragment = PhotoCropFragment.attachActivity(this, this);
        // Replaces the fragment's common string resources with this module's versions, using the
        // map built below.
        this.photoCropFragment.setConvertString(getPhotoStringMap());
        this.photoCropFragment.setSizeForMyAvatar(640);
    }


    /**
     * Keys are the common resource ids the crop fragment uses; values are the ids shown instead.
     */
    private Map<Integer, Integer> getPhotoStringMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(R.string.starapp_common_jay_please_wait, R.string.starapp_life_jay_please_wait);
        map.put(R.string.starapp_common_unable_to_load_image, R.string.starapp_life_unable_to_load_image);
        map.put(R.string.starapp_common_sd_card_not_found, R.string.starapp_life_sd_card_not_found);
        map.put(R.string.starapp_common_gallery_not_found, R.string.starapp_life_gallery_not_found);
        map.put(R.string.starapp_common_crop_save_text, R.string.starapp_life_crop_save_text);
        map.put(R.string.starapp_common_crop_discard_text, R.string.starapp_life_crop_discard_text);
        map.put(R.string.starapp_common_no_storage_card, R.string.starapp_life_no_storage_card);
        map.put(R.string.starapp_common_not_enough_space, R.string.starapp_life_not_enough_space);
        map.put(R.string.starapp_common_preparing_card, R.string.starapp_life_preparing_card);
        map.put(R.string.starapp_common_saving_image, R.string.starapp_life_saving_image);
        return map;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        this.photo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PblSettingAvatarActivity.this.openImageEditDialog();
            }
        });
        loadData();
    }

    @Override
    public void loadData() {
        // Only success is handled; a null user or null avatar leaves both the field and the image
        // as they were.
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {

            @Override
            public void onSuccess(UcUserInfo ucUserInfo) {
                if ((ucUserInfo != null) && (ucUserInfo.getAvatar() != null)) {
                    PblSettingAvatarActivity.this.avatar = ucUserInfo.getAvatar();

                    GlideImageLoader.with(PblSettingAvatarActivity.this)
                            .loadCircleImage(ucUserInfo.getAvatar(), PblSettingAvatarActivity.this.photo_view);

                }
            }
        }, this.otherUserId);
    }

    /**
     * Sets the item list every time it opens, because whether the user is someone else is fixed
     * per activity but the dialog object is shared.
     */
    private void openImageEditDialog() {
        if (this.imageEditDialog == null) {
            this.imageEditDialog = new SelectDialog(this, R.style.starapp_life_dialog_style);
            this.imageEditDialog.setCanceledOnTouchOutside(true);
            this.imageEditDialog.setOnClickItemListener(new SelectDialog.OnClickItemListener() {

                @Override
                public void onClickItem(int index, String text) {
                    // Items are matched by their shown text, not by index, because the two item
                    // lists differ in length and the same index means different actions in each.
                    if (text.equals(PblSettingAvatarActivity.this.getString(R.string.starapp_life_photo_save))) {
                        PblSettingAvatarActivity.this.saveImage2SD();
                    } else if (text.equals(PblSettingAvatarActivity.this
                            .getString(R.string.starapp_life_setting_take_photo))) {
                        // takePhoto runs only after the camera permission is granted; if it is
                        // refused nothing further happens.
                        PermissionUtil.request(PblSettingAvatarActivity.this,
                                new BasePermissionResultListener() {

                                    @Override
                                    public void onSuccess(Activity activity) {
                                        PblSettingAvatarActivity.this.photoCropFragment.takePhoto();
                                    }

                                }, "android.permission.CAMERA");

                    } else if (text.equals(PblSettingAvatarActivity.this
                            .getString(R.string.starapp_life_setting_select_from_album))) {
                        PblSettingAvatarActivity.this.photoCropFragment.selectPhoto();
                    }

                    // Runs for every item, Cancel included, and right away, so the dialog closes
                    // before any permission prompt is answered.
                    PblSettingAvatarActivity.this.imageEditDialog.dismiss();
                }

            });
        }
        // Another user's avatar can only be saved, not replaced.
        if (this.isOtherUser) {
            this.imageEditDialog.setItemText(
                    getString(R.string.starapp_life_photo_save),
                    getString(R.string.starapp_life_cancel)
            );
        } else {
            this.imageEditDialog.setItemText(
                    getString(R.string.starapp_life_photo_save),
                    getString(R.string.starapp_life_setting_take_photo),
                    getString(R.string.starapp_life_setting_select_from_album),
                    getString(R.string.starapp_life_cancel)
            );
        }
        this.imageEditDialog.show();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // Called by the crop fragment with the cropped image once the user has confirmed it.
        uploadPortrait(uri);
    }

    @Override
    public void onCropFailed(String msg) {
        ToastUtil.show(R.string.starapp_life_clip_file_fail, ToastUtil.Layout.LONG);
    }

    /**
     * Nothing happens on a null result; otherwise both the old and the returned URL are evicted,
     * since the new avatar may be served under the same URL as the old one.
     */
    private void uploadPortrait(Uri uriImg) {
        UcCmd.uploadPortrait(new StarCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    PblSettingAvatarActivity.this.clearPortraitCache(PblSettingAvatarActivity.this.avatar);
                    PblSettingAvatarActivity.this.clearPortraitCache(s);
                    // Tells the caller the avatar changed.
                    PblSettingAvatarActivity.this.setResult(Activity.RESULT_OK);
                    // Reloading refreshes the avatar field so later saves use the new image.
                    PblSettingAvatarActivity.this.loadData();
                }
            }

        }, uriImg);
    }

    /**
     * Does nothing for a null URL or before the image loader is initialized, so it is safe to call
     * with an avatar that never loaded.
     */
    private void clearPortraitCache(String str) {
        if ((str != null) && (ImageLoader.getInstance().isInited())) {
            com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(str, ImageLoader.getInstance().getMemoryCache());
            com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(str, ImageLoader.getInstance().getDiskCache());
        }
    }

    /**
     * Requires a loaded avatar URL; the image is fetched as a file and copied into the public
     * Pictures directory under a random name.
     */
    private void saveImage2SD() {
        if (this.avatar != null) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // An existing path must be a directory; a missing one must be created successfully,
            // otherwise a toast is shown and nothing is saved.
            if (path.exists() ? path.isDirectory() : path.mkdirs()) {
                final File picCacheDir = path;
                // A random UUID name means repeated saves never overwrite one another.
                final String fileTitle = UUID.randomUUID().toString();
                GlideImageLoader.with(this).loadFile(this.avatar, new GlideImageLoader.LoadFileListener() {

                    @Override
                    public void onSuccess(File resource) {
                        // The extension comes from the file header rather than the URL; unknown
                        // types and read errors both fall back to .png.
                        String suffix = ".png";
                        InputStream is = null;
                        try {
                            is = new FileInputStream(resource);
                            // Reads only the leading bytes of the stream, so the stream is closed
                            // in finally right after.
                            ImageHeaderParser.ImageType type = new ImageHeaderParser(is).getType();
                            switch (type) {
                                case GIF:
                                    suffix = ".gif";
                                    break;
                                case JPEG:
                                    suffix = ".jpg";
                                    break;
                                case PNG:
                                case PNG_A:
                                    suffix = ".png";
                                    break;
                                case UNKNOWN:
                                default:
                                    suffix = ".png";
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // The copy is made whatever the detected type; only the extension depends
                        // on it.
                        File pictureFile = new File(picCacheDir, fileTitle + suffix);
                        FileUtils.fileChannelCopy(resource, pictureFile);

                        PblSettingAvatarActivity.this.notifyChange(pictureFile);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtil.show(R.string.starapp_life_setting_photo_loading);
                    }

                });
            } else {
                ToastUtil.show(R.string.starapp_life_setting_cannot_mkdirs);
            }
        }
    }

    private void notifyChange(File f) {
        // From API 19 a scan request for the single new file is broadcast; older versions get a
        // mount broadcast for the whole external storage so the gallery rescans it.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent downloadCompleteIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
                    .fromFile(f));
            sendBroadcast(downloadCompleteIntent);
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
        }
        // The saved file's path is formatted into the success message.
        ToastUtil.show(getString(R.string.starapp_life_setting_save_success, f), ToastUtil.Layout.LONG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_photo_menu, menu);
        MenuItem moreAction = menu.findItem(R.id.more_action);
        // The overflow icon is taken from the current skin rather than a fixed drawable.
        moreAction.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        openImageEditDialog();
        return true;
    }

}
