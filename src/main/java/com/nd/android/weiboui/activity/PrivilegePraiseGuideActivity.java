/*
 * Shows a sequence of image resources passed in the intent, one at a time, moving on with each tap
 * on the image and closing after the last. A missing or empty list closes the screen at once,
 * without setting any layout.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.List;

public class PrivilegePraiseGuideActivity extends Activity implements View.OnClickListener {

    private ImageView guideImageView;
    private List<Integer> imageIds;
    /**
     * Starts at 0 and always indexes into imageIds.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageIds = getIntent().getIntegerArrayListExtra("INTENT_KEY_IMAGEIDS");
        if (imageIds == null || imageIds.size() == 0) {
            finish();
        } else {
            setContentView(R.layout.weibo_activity_guide);
            guideImageView = (ImageView) findViewById(R.id.guide_pic);
            guideImageView.setOnClickListener(this);
            guideImageView.setImageResource(imageIds.get(currentIndex));
            StatusBarUtils.setDefaultWindowStatusBarColor(this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.guide_pic) {

            // Example: with three images, taps at index 0 and 1 advance, and the tap at index 2
            // finishes.
            if (currentIndex == imageIds.size() - 1) {
                finish();
            } else {
                currentIndex++;
                guideImageView.setImageResource(imageIds.get(currentIndex));
            }

        }
    }

}
