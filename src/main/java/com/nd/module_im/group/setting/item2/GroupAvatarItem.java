/*
 * Settings row that shows the group's avatar and lets the user replace it. A click starts the
 * crop-image picker, and the result comes back through ActivityResultListener.onActivityResult.
 * That method checks that the returned file exists and decodes as an image before calling
 * uploadAvatar. uploadAvatar fetches the Group, flatMaps it into CropAvatarUploadFunc's upload,
 * and hands the outcome to GroupAvatarSubscriber on the main thread, which redraws the avatar;
 * release cancels a pending upload.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.item.ImageSettingItem;
import com.nd.module_im.group.setting.listener.ActivityResultListener;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupAvatarItem extends ImageSettingItem implements ActivityResultListener {
    private CompositeSubscription subscriptions;

    public GroupAvatarItem(Activity activity) {
        super(activity);
        this.subscriptions = new CompositeSubscription();
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_avatar);
        displayAvatar(String.valueOf(groupId));
    }

    @Override
    public void onClick(final View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群头像");
        // onActivityResult matches this same request code, so the two values must change together.
        ChooseACropImageActivity.start(activity, 4098);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4098: {
                // A cancelled or failed pick leaves the current avatar untouched.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The picker returns the path of the cropped file in the crop_image_path extra.
                String tempImagePath = data.getStringExtra("crop_image_path");
                final File file = new File(tempImagePath);
                if (!file.exists()) {
                    break;
                }
                // Decoding serves only as a check that the file is a readable image; the bitmap
                // itself is never uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (null == bitmap) {
                    // A file that cannot be decoded is discarded instead of being uploaded.
                    file.delete();
                    //不管是否删除成功。
                    break;
                }
                uploadAvatar(file.getAbsolutePath());
                // uploadAvatar only starts a subscription and passes the file path, not the
                // bitmap, so the bitmap can be recycled right away.
                bitmap.recycle();
                break;
            }
        }
    }

    /**
     * Package-private so that GroupAvatarSubscriber can redraw the avatar after an upload.
     */
    void displayAvatar(String str) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, str, imageView, true);
    }

    private void uploadAvatar(final String avatarPath2) {
        this.showProgress(R.string.im_chat_group_modifying_group_avatar);
        // subscribeOn puts both the group lookup and the start of the upload on the io scheduler,
        // and observeOn moves the callbacks back to the main thread.
        this.subscriptions.add(MyGroups.getInstance().getGroupObservable(this.groupId).flatMap(new CropAvatarUploadFunc(this, avatarPath2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupAvatarSubscriber(this)));
    }

    @Override
    public void release() {
        this.subscriptions.clear();
    }
}
