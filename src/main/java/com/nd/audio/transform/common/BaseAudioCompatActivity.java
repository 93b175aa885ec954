/*
 * Base activity for the audio screens that applies the common theme and then overlays the user's
 * font style on it.
 */
package com.nd.audio.transform.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.audio.transform.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

public class BaseAudioCompatActivity extends AppCompatActivity {
    public BaseAudioCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is already in place when the window
        // and views are built.
        setTheme(R.style.CommonBase_Theme);
        // Passing true lets the font style override any matching attributes that the base theme
        // already defines.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
