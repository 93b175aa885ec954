/*
 * Encodes a string as a square QR code with ZXing, using a UTF-8 character-set hint, then turns
 * the resulting bit matrix into an Android ARGB bitmap. Set modules become opaque black and unset
 * ones opaque white. The single static method does all the work and keeps no state between calls.
 */
package com.nd.qrcode.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Hashtable;

public final class EncodingHandler {

    private static final int BLACK = 0xff000000;

    private static final int WHITE = 0xffffffff;

    public EncodingHandler()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * widthAndHeight is passed as both requested dimensions, but the bitmap is sized from the
     * matrix ZXing actually returns, which is read back below.
     */
    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row, so (x, y) lands at y * width + x; for example x = 3, y = 2
        // in a 100-wide image goes to index 203, matching the stride of width given to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                if (matrix.get(x, y))
                {
                    pixels[y * width + x] = BLACK;
                }
                else
                {
                    pixels[y * width + x] = WHITE;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
