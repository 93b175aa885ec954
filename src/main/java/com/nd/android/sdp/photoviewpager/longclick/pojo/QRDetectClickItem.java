package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.R;
import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;
import com.nd.qrcode.module.QRCodeManager;

import java.io.File;

/**
 * Reads the QR code in the picture and opens what it holds, as a scan with the camera does.
 */
public class QRDetectClickItem implements ILongClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_qr_detect);
    }

    @Override
    public boolean isAvailable(Context context, String url, File file) {
        // Always listed; whether the picture holds a code is known only after decoding.
        return true;
    }

    @Override
    public void onClick(Context context, String url, File file, Bitmap bitmap) {
        Bitmap picture = bitmap;
        // The shown bitmap is preferred; the file is decoded only when there is no bitmap.
        if (picture == null && file != null && file.isFile()) {
            picture = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        String text = picture == null ? null : QRCodeManager.getInstance().decodeText(picture);
        // No picture, a failed decode and no code found all end in the same message.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, R.string.photoviewpager_qr_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        QRCodeManager.getInstance().processScanResult(context, text, false, null);
    }
}
