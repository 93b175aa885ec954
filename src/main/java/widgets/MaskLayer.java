/*
 * Shows a full-screen translucent dark view in a PopupWindow below an anchor view and hides it
 * again. The window is built once in the constructor and reused by every show and hide call; a
 * click listener on the mask view lets taps on it run code.
 */
package widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 半透明黑色通用蒙层。
 *
 */
public class MaskLayer{
    private Context mContext;
    private PopupWindow mPopWindow = null;
    private View mV;
    public MaskLayer(Context context) {
        this.mContext = context;
        mPopWindow = new PopupWindow(mContext);
        mV = new View(context);
        mV.setBackgroundColor(0x8A000000);
        mPopWindow = new PopupWindow(mV, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
        // INPUT_METHOD_NEEDED keeps the soft keyboard available while the mask is shown.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据view，显示蒙层
     * @param view 锚点view
     */
    public void maskLayerBelow(View view) {
        // Nothing is shown for an activity that is finishing, since a popup cannot be attached to
        // a window that is going away.
        if (mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()){
                return;
            }
        }
        mPopWindow.showAsDropDown(view);
    }

    /**
     * 根据view以及纵向偏移量，显示蒙层
     * @param view 锚点view
     * @param yOffset
     */
    public void maskLayoutBelow(View view, int yOffset){
        if (mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()){
                return;
            }
        }
        // Same as maskLayerBelow, but moves the mask down by yOffset pixels from the anchor's
        // bottom.
        mPopWindow.showAsDropDown(view, 0, yOffset);
    }
    /** 隐藏蒙层*/
    public void hideLayer() {
        this.mPopWindow.dismiss();
    }
    
    
    
    public void setOnClickListener(View.OnClickListener l){
    	// The view must be clickable for the listener to receive taps on the mask.
    	mV.setFocusable(true);
    	mV.setClickable(true);
    	mV.setOnClickListener(l);
    }
    
    /** 判断当前的蒙层是否显示*/
    public boolean isLayerShowing() {
    	return this.mPopWindow.isShowing();
    }
}
