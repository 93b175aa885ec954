/*
 * Option row that inflates the secret select item and shows a type label next to a choose icon;
 * setTypeText accepts either a string resource id or a literal string.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class SecretSelectView extends FrameLayout {

    private ImageView chooseIcon;
    private TextView typeText;

    public SecretSelectView(Context context) {
        super(context);

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecretSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }
    
    /**
     * Both constructors inflate here, so the label lookups work whichever way the view is created.
     */
    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_item_secret_select, this);

        chooseIcon = (ImageView) findViewById(R.id.iv_secret_choose);
        typeText = (TextView) findViewById(R.id.tv_type);
    }
    
    public void setTypeText(int resource) {
        typeText.setText(resource);
    }
    
    public void setTypeText(String text) {
        typeText.setText(text);
    }

}
