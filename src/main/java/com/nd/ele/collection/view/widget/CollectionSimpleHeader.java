package com.nd.ele.collection.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Title bar of the pages: a back button on the left that closes the activity and a title in the
 * centre.
 */
public class CollectionSimpleHeader extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;

    public CollectionSimpleHeader(Context context) {
        // Every constructor ends in the three-argument one, so the layout is inflated exactly
        // once. The guard below never runs.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectionSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views sit directly under this header.
        LayoutInflater.from(context).inflate(R.layout.ele_collect_include_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
    }

    /**
     * The left view becomes a back button that finishes the given activity.
     */
    public void bindBackAction(final Activity activity) {
        mTvLeft.setVisibility(View.VISIBLE);
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null activity the click does nothing. Calling bindBackAction again
                // replaces the listener.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setCenterText(int resId) {
        // resId must be a string resource; an unknown id throws Resources.NotFoundException.
        mTvCenter.setText(resId);
    }
}
