/*
 * Full-screen avatar viewer: parses the uid extra and loads a 640-pixel avatar into a fit-centred
 * ImageView.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.sdp.uc.R;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.selfimageloader.CsImageLoader;

/**
 * 查看用户头像大图。入参 uid(字符串)。
 */
public class AvatarHandlerActivity extends UcBaseActivity {
    private static final int AVATAR_SIZE = 640;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_avatar);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // A missing or non-numeric uid parses to 0, so the page stays blank.
        long uid = StringUtils.parseStringToLong(getIntent().getStringExtra("uid"), 0);
        if (uid > 0) {
            // The empty string and AVATAR_SIZE are passed as they stand to build the avatar
            // address.
            CsImageLoader.getInstance().displayImage(CsManager.getRealAvatar(uid, "", AVATAR_SIZE), imageView);
        }
    }
}
