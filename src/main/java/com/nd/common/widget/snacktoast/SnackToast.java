/*
 * A Toast subclass whose view is an inflated layout with a text view as wide as the screen, placed
 * at top center with pixel offsets. Both setText overrides write into that text view.
 */
package com.nd.common.widget.snacktoast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.ScreenUtils;

/**
 * 自定义Toast
 */
public class SnackToast extends Toast {
    /**
     * Null until the constructor inflates the layout.
     */
    private TextView       autoScaleTextView;

    public SnackToast(Context context) {
        this( context, "", 0);
    }

    public SnackToast(Context context, String text) {
    	this(context, text, 0);
    }
    
    public SnackToast(Context context, String text, int y ) {
        super(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Forces the text view to the full screen width so the toast spans the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ScreenUtils.getScreenWidth( context ), LinearLayout.LayoutParams.WRAP_CONTENT );
        View v = inflate.inflate(R.layout.conf_snack_toast, null );

        autoScaleTextView = (TextView) v.findViewById( R.id.textview );
        autoScaleTextView.setLayoutParams(  params );
        setText( text );
        setPosition(0, y);
        super.setView(v);

    }

    @Override
    public void setText(int resId) {
        // Overridden because the base setText only works on toasts made by makeText; before the
        // view exists the call does nothing.
        if (autoScaleTextView != null) {
            autoScaleTextView.setText(resId);
        }
    }

    @Override
    public void setText(CharSequence s) {
        if (autoScaleTextView != null) {
            autoScaleTextView.setText(s);
        }
    }
	
	/**
	 * Replaces the gravity with top center; the offsets are in pixels from that anchor.
	 */
	public void setPosition(int xOffset, int yOffset) {
        super.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
    }

}
