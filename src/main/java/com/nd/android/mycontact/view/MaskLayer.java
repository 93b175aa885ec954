/*
 * Dims the area below an anchor view using a full-size PopupWindow that holds a translucent black
 * view. Callers show it with one of the two drop-down methods, hide it with hideLayer and query it
 * with isLayerShowing. setOnClickListener makes the dimming view itself react to taps.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 半透明遮罩层
 */
public class MaskLayer {
    private Context mContext;  
    private View mV;  
    private PopupWindow mPopWindow = null;  
  
    public MaskLayer(Context context) {  
        mContext = context;  
        mPopWindow = new PopupWindow(mContext);  
          
        mV = new View(context);  
        // As an ARGB color this is black at alpha 0x8A, about 54% opaque.
        mV.setBackgroundColor(0x8A000000);
        mPopWindow = new PopupWindow(mV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopWindow.setOutsideTouchable(false);
		mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }  
  
    public void maskLayerBelow(View anchor) {  
    	mPopWindow.showAsDropDown(anchor);  
    }  

    /**
     * yOffset is in pixels below the anchor's bottom edge; OrgTreeView passes 10.
     */
    public void maskLayoutBelow(View anchor, int yOffset) {  
    	mPopWindow.showAsDropDown(anchor, 0, yOffset);  
    }  
    
    public void hideLayer() {  
    	mPopWindow.dismiss();  
    }  
    
    /**
     * The view is made clickable and focusable here so that taps on the mask reach the listener.
     */
    public void setOnClickListener(View.OnClickListener l) {
    	mV.setFocusable(true);
    	mV.setClickable(true);
    	mV.setOnClickListener(l);
    }

    public boolean isLayerShowing() {
    	return mPopWindow.isShowing();
    }
    
}
