/*
 * Shows a synchronized image document. After inflating a layout that holds both a GIF view and a
 * zoomable subsampling view, completeCreate checks the sync link, announces page 0 when this side
 * is the caller, and loads the file at path into whichever of the two views fits its type. Without
 * link parameters it sends an exit notice instead and leaves both views empty.
 */
package com.nd.conference.fragment.docFragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.view.ImageSource;
import com.nd.android.sdp.common.photoviewpager.view.SubsamplingScaleImageView;
import com.nd.android.sdp.common.photoviewpager.view.decoder.SafeImageDecoder;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.filesystem.utils.PdfUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ImageFragment extends DocBaseFragment {

    private SubsamplingScaleImageView scaleImageView;
    private GifImageView mGifView;

    public ImageFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        View view = inflater.inflate(R.layout.conf_activity_photo_meeting, null);
        scaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.conf_scale_image);
        mGifView = (GifImageView) view.findViewById(R.id.conf_scale_image_gif);
        completeCreate();
        return view;
    }

    private void completeCreate() {
        LinkParameter parameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
        if (parameter == null) {
            _SyncDocManager.instance.getSyncDocLink().sendExitSyncDocNtf();
        } else {
            if (isCaller) {
                // The page sent is fixed at 0, together with the linked file's dentry id.
                _SyncDocManager.instance.getSyncDocLink().sendPageSyncQeq(0, parameter.getFileDentryId());
            }
            boolean isGif = Utils.isGifFile(path);
            // Animated GIFs go to the GIF view, and the other view is hidden so that only one is
            // visible.
            if (isGif) {
                mGifView.setVisibility(View.VISIBLE);
                scaleImageView.setVisibility(View.GONE);
                mGifView.setImageURI(Uri.fromFile(new File(path)));
            } else {
                mGifView.setVisibility(View.GONE);
                scaleImageView.setVisibility(View.VISIBLE);
                ImageSource mSource = ImageSource.uri(path);

                File file = new File(path);
                String extName = PdfUtils.getExtensionName(file.getName());
                // Only the exact lowercase extension "bmp" matches here. For it, tiling is turned
                // off and SafeImageDecoder is set as the decoder before the image is assigned.
                if ("bmp".equals(extName)) {
                    mSource.tilingDisabled();
                    scaleImageView.setBitmapDecoderClass(SafeImageDecoder.class);
                }
                scaleImageView.setImage(mSource);
            }
        }
    }
}
