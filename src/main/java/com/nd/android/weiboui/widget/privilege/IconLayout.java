/*
 * A clickable icon for one picture-layout choice: a centered ImageView whose background is a
 * drawable looked up by name from the LayoutBean, using the pressed icon when choosed is true.
 * setChoosed only stores the flag, so the image changes only when setImageFromDrawbleId is called
 * afterwards. Clicks go through a ThrottledClickListener and hand the current LayoutBean to the
 * OnStateChangedListener.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.ThrottledClickListener;
import com.nd.weibo.WeiboUtils;

/**
 * 图片布局的icon
 */

public class IconLayout extends FrameLayout {

    private LayoutBean layoutBean = null;

    private boolean choosed = false;
    private ImageView imageView;

    private OnStateChangedListener listener;

    public IconLayout(Context context, @NonNull LayoutBean bean, @Nullable OnStateChangedListener stateChangedListener) {
        super(context);
        initView(context);
        this.layoutBean = bean;
        this.listener = stateChangedListener;
        this.setOnClickListener(clickListener);
    }

    public void setLayoutBean(LayoutBean layoutBean) {
        this.layoutBean = layoutBean;
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(params);

        this.addView(imageView);
    }

    public void setImageFromDrawbleId(){
        // Both the normal and pressed names must be non-empty; if either is missing nothing is
        // drawn, even when only the unused one is empty.
        if (layoutBean != null && !TextUtils.isEmpty(layoutBean.getIcon()) && !TextUtils.isEmpty(layoutBean.getPressedIcon())) {
            // Drops ".png" so the text matches a drawable resource name; replace removes every
            // occurrence, not just a trailing one.
            String iconName = choosed ? layoutBean.getPressedIcon().replace(".png", "") : layoutBean.getIcon().replace(".png", "");

            // The lookup uses the app context's package; 0 means no such drawable, and the current
            // image is then left as it was.
            int id = WeiboUtils.appContext.getResources().getIdentifier(iconName, "drawable", WeiboUtils.appContext.getPackageName());
            if (id != 0){
                Drawable drawable = getResources().getDrawable(id);
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setChoosed(boolean selected){
        this.choosed = selected;
    }

    public void setListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public LayoutBean getLayoutBean() {
        return layoutBean;
    }

    /**
     * Reads layoutBean when the click happens, so a later setLayoutBean changes what is reported.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        protected void onThrottledClick(View view) {
            if (listener != null) {
                listener.onStateChanged(layoutBean);
            }

        }
    };

    public interface OnStateChangedListener {
        void onStateChanged(LayoutBean layout);
    }
}
