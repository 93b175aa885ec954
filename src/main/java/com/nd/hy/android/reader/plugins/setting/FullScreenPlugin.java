/*
 * Toggles full-screen mode from a single rotate button. Once the view is bound it finds the button
 * and handles its clicks itself, and each click flips the current full-screen state through the
 * base class.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.reader.R;
import com.nd.sdp.imapp.fix.Hack;

public class FullScreenPlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // The lookup comes after super.onBindView has bound the view.
        mBtnRotate = (ImageButton) findViewById(R.id.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap inverts the current state, so two taps return to the starting mode.
        setFullScreen(!isFullScreen());
    }
}
