/*
 * Shows the document title in a title bar and handles its back button, and the bar shows or hides
 * with toolbar visibility broadcasts. The title is set at bind time if a document is already
 * there, and again after each document opens. A back press leaves full-screen mode if it is on,
 * and otherwise finishes the plugin context.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarPlugin extends ReaderPlugin implements View.OnClickListener, OnToolBarListener {

    private ImageButton mBtnBack;

    private TextView    mTvTitle;

    public TitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mBtnBack.setOnClickListener(this);
        // Binding can come before any document is open, and in that case the title waits for
        // onAfterDocOpen.
        if ((getDocument() != null) && (mTvTitle != null)) {
            mTvTitle.setText(getDocument().getTitle());
        }
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        if (mTvTitle != null) {
            mTvTitle.setText(doc.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // In full screen, the first press only leaves full screen, and a second press closes the
        // reader.
        if (!this.isFullScreen()) {
            getPluginContext().finish();
        } else {
            setFullScreen(false);
        }
    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            this.show();
        } else {
            this.hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {
    }

}
