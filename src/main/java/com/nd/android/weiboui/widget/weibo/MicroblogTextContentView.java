/*
 * Inflates the microblog text-content layout and exposes its parts as public fields for the owning
 * microblog view to fill and show or hide: the main text, a secret block with its type label and
 * content, a bottom text and a secret display area. Only the constructor taking attributes exists,
 * so the view is created with an AttributeSet, as from XML.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogTextContentView extends FrameLayout {

    public ProTextView contentView;
    public View secretView;
    public TextView secretTypeView;
    public ProTextView secretContentView;
    public ProTextView bottomContentView;
    public View secretDisplayView;

    public MicroblogTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        inflate(getContext(),
                R.layout.weibo_view_microblog_text_content, this);

        contentView = (ProTextView) findViewById(R.id.protv_content);
        // Each ProTextView gets the link touch handler as its movement method so links in its text
        // respond to touches; the secret and bottom texts get the same handler below.
        contentView.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
        
        
        secretView = findViewById(R.id.view_secret);
        secretTypeView = (TextView) findViewById(R.id.tv_secret_type);
        secretContentView = (ProTextView) findViewById(R.id.tv_secret_content);
        bottomContentView = (ProTextView) findViewById(R.id.content_bottom);

        secretContentView.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
        bottomContentView.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
        
		secretDisplayView = findViewById(R.id.view_secret_diaplay);

    }

}
