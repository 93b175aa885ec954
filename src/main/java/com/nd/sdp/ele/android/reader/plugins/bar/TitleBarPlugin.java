/*
 * Title bar holding a back button and the document title, shown or hidden with toolbar state. The
 * title is set at bind time if a document is already loaded, and again after each document opens.
 * The back button first leaves full screen, and only outside full screen does it finish the plugin
 * context.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.R;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class TitleBarPlugin extends ReaderPlugin implements View.OnClickListener, OnToolBarListener {
    private ImageButton mBtnBack;
    private TextView mTvTitle;

    public TitleBarPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View pluginView) {
        super.onBindView(pluginView);
        mBtnBack = (ImageButton)findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnBack.setOnClickListener(this);
        // Covers a document opened before the view was bound, when onAfterDocOpen would have found
        // mTvTitle null.
        if(getDocument() != null) {
            if(mTvTitle != null){
                mTvTitle.setText(getDocument().getTitle());
            }
        }
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        if(mTvTitle != null) {
            mTvTitle.setText(doc.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // In full screen a press only exits full screen; a second press then finishes the plugin
        // context.
        if(!isFullScreen()){
            getPluginContext().finish();
        }else{
            setFullScreen(false);
        }
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isShow) {
        if (isShow) {
            show();
        }
        else {
            hide();
        }
    }

    @Override
    public void onToolBarActionEnd() {

    }
}
