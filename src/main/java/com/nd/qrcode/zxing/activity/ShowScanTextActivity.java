package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Shows the text of a scanned code that is neither a page nor a web address (extra
 * "bundlekey_scanurl"); the text can be selected and copied.
 */
public class ShowScanTextActivity extends Activity {

    public static final String BUNDLE_KEY_SCAN_URL = "bundlekey_scanurl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫描结果");
        TextView textView = new TextView(this);
        // 16 dp in pixels: at density 2.0 this is 32 px. setTextSize(16) below is in sp.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        // Selectable so the scanned text can be copied; the scrolling movement method lets long
        // text scroll inside the view.
        textView.setTextIsSelectable(true);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without the extra the text is null and the view stays empty.
        textView.setText(getIntent().getStringExtra(BUNDLE_KEY_SCAN_URL));
        setContentView(textView);
    }
}
