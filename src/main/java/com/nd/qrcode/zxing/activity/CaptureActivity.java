/*
 * Camera frames go from onPreviewFrame to a single-thread executor, where decode runs ZXing on the
 * frame's luminance. Any text found is posted back to the main thread for handleDecode. The
 * volatile flags mDecoding and mDone keep at most one frame in flight and let only the first
 * successful read through. The camera opens from onResume when the surface already exists, or from
 * surfaceCreated otherwise. It closes on pause, on surface loss or at the first result.
 */
package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nd.qrcode.module.QRCodeComponent;
import com.nd.qrcode.module.QRCodeManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scan screen: shows the camera preview and decodes its frames until a code of the requested
 * kind (QR code, bar code or either, extra {@link QRCodeComponent#CODE_MODE}) is read. The text
 * read is then returned to the caller (started for result), handed to
 * {@link QRCodeManager#processScanResult} (shouldHandleResult) or published as the scan event.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";
    public static final String RESULT_KEY_CONTENT = "content";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker means frames never decode concurrently, which matters because mReader is
     * reused and reset for every frame.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    private final MultiFormatReader mReader = new MultiFormatReader();

    private Camera mCamera;
    private SurfaceView mSurfaceView;
    private boolean mShouldHandleResult;
    private boolean mStartForResult;
    private String mIdentification;
    /**
     * Both flags cross threads: mDecoding is set when a frame is submitted and cleared on the
     * decoder thread, and mDone is set once by handleDecode and stops further submissions.
     */
    private volatile boolean mDecoding;
    private volatile boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to handling the result here rather than returning it, and to
        // accepting both code kinds.
        mShouldHandleResult = intent.getBooleanExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, true);
        mStartForResult = intent.getBooleanExtra(QRCodeComponent.QRCODE_IS_START_FOR_RESULT, false);
        mIdentification = intent.getStringExtra(QRCodeComponent.PARAMS_KEY_IDENTIFICATION);
        int codeMode = intent.getIntExtra(QRCodeComponent.CODE_MODE, QRCodeComponent.CODE_MODE_QRCODE_OR_BARCODE);
        mReader.setHints(buildHints(codeMode));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setText(codeMode == QRCodeComponent.CODE_MODE_ONLY_BARCODE ? "将条形码放入框内，即可自动扫描"
                : "将二维码/条形码放入框内，即可自动扫描");
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        hintParams.bottomMargin = 96;
        root.addView(hint, hintParams);
        setContentView(root);
    }

    /**
     * Builds the format list by exclusion: barcode-only drops QR, QR-only drops the nine 1D
     * formats, and any other mode, the default included, keeps all ten. For example,
     * CODE_MODE_ONLY_QRCODE yields just QR_CODE.
     */
    private static Map<DecodeHintType, Object> buildHints(int codeMode) {
        List<BarcodeFormat> formats = new ArrayList<>();
        if (codeMode != QRCodeComponent.CODE_MODE_ONLY_BARCODE) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (codeMode != QRCodeComponent.CODE_MODE_ONLY_QRCODE) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSurfaceView.getHolder().addCallback(this);
        // surfaceCreated is not called again for a surface that survived the pause, so an already
        // valid surface is opened here directly; the null check in openCamera stops a double open
        // when both paths fire.
        if (mSurfaceView.getHolder().getSurface().isValid()) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The callback is removed before closing so a surface event cannot reopen the camera while
        // paused.
        mSurfaceView.getHolder().removeCallback(this);
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops any queued frame and interrupts a decode that is running.
        mDecodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Camera.open() returns null on a device with no back-facing camera.
            if (mCamera == null) {
                Log.w(TAG, "no camera");
                return;
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera failed: " + e.getMessage());
            // Releases a camera that opened but failed to start, leaving mCamera null so a later
            // open can retry.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The preview callback is cleared first so no frame arrives for a camera that is being
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Decodes one preview frame at a time off the main thread; frames arriving meanwhile are skipped. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Once a result has set mDone, no further frame is decoded.
        if (mDone || mDecoding || data == null) {
            return;
        }
        Camera.Size size;
        // If reading the preview size throws or yields null, the frame is skipped without marking
        // a decode in flight.
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        mDecoding = true;
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                // Cleared before posting, so another frame may start decoding while this result is
                // on its way; the mDone check in handleDecode keeps a second result from acting.
                mDecoding = false;
                // An empty or null text counts as no code found.
                if (!TextUtils.isEmpty(text)) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleDecode(text);
                        }
                    });
                }
            }
        });
    }

    private String decode(byte[] yuv, int width, int height) {
        try {
            // Reads the whole frame with no crop and no mirroring; only the first width*height
            // bytes, the Y plane of the default NV21 preview format, serve as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0,
                    width, height, false);
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result != null ? result.getText() : null;
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Reset after every attempt so state from one frame does not carry into the next.
            mReader.reset();
        }
    }

    /** Hands the text read on: to the caller, to the scan result handling, or as the scan event. */
    void handleDecode(String text) {
        // Only the first text is delivered, and the camera is closed at once so no more frames
        // arrive.
        if (mDone) {
            return;
        }
        mDone = true;
        closeCamera();
        if (mStartForResult) {
            Intent data = new Intent();
            data.putExtra(RESULT_KEY_CONTENT, text);
            setResult(QRCodeComponent.QRCODE_RESULT_CODE_SUCCESS, data);
        } else if (mShouldHandleResult) {
            QRCodeManager.getInstance().processScanResult(this, text, true, mIdentification);
        } else {
            new QRCodeComponent().handleScanResult(this, text, true, mIdentification);
        }
        // Every branch ends the screen, so a new scan needs a new start of this activity.
        finish();
    }
}
