/*
 * Shows a share link as a QR code on a white page built in code, with a title above it. start
 * passes the ShareInfo as a serializable extra. onCreate reads it back, titles the page with the
 * course name or else the share title, and encodes the web link with ZXing into a square bitmap
 * sized to the screen. Without a ShareInfo or a link, the title stays empty and no image is shown.
 */
package com.nd.hy.android.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.util.DimensUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * 以二维码展示分享链接：标题、课程名与链接的二维码
 */
public class EleShareQrCodeActivity extends Activity {

    private static final String EXTRA_SHARE_INFO = "share_info";

    public static void start(Context context, ShareInfo shareInfo) {
        Intent intent = new Intent(context, EleShareQrCodeActivity.class);
        intent.putExtra(EXTRA_SHARE_INFO, shareInfo);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity was launched without the extra. The code below handles
        // that case.
        ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra(EXTRA_SHARE_INFO);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // The same 24 dp serves as the page padding and as the gap above the QR code.
        int padding = DimensUtils.dip2px(this, 24);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView qrCode = new ImageView(this);
        // The side is the padded screen width, capped at 280 dp. Example: a 1080 px screen at
        // density 3 gives 1080 − 144 = 936, against 840 for the cap, so the side is 840 px.
        int size = Math.min(DimensUtils.getWindowWidth(this) - 2 * padding, DimensUtils.dip2px(this, 280));
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(size, size);
        qrParams.topMargin = padding;
        root.addView(qrCode, qrParams);

        if (shareInfo != null) {
            // The course name wins; the share title is used only when the course name is empty.
            title.setText(!TextUtils.isEmpty(shareInfo.getCourseName()) ? shareInfo.getCourseName()
                    : shareInfo.getShareTitle());
            String link = shareInfo.getShareWeblink();
            if (!TextUtils.isEmpty(link)) {
                // createQrCode returns null when encoding fails, and setImageBitmap(null) then
                // shows nothing.
                qrCode.setImageBitmap(createQrCode(link, size));
            }
        }
        setContentView(root);
    }

    private static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII links encode. MARGIN 1 keeps a one-module quiet border.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: pixel (x, y) sits at y·width + x, and set
                    // modules become black.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failure yields no bitmap instead of an exception.
            return null;
        }
    }
}
