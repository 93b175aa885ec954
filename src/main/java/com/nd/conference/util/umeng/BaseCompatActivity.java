/*
 * Reports page-tracking events to AppFactoryDataAnalysis from the Activity lifecycle: each resume
 * sends "onresume" then "onpagestart", and each pause sends "onpause" then "onpageend". The page
 * events carry this screen's name.
 */
package com.nd.conference.util.umeng;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class BaseCompatActivity extends Activity {

    /**
     * getClass() resolves to the concrete subclass, so a subclass named MainActivity reports
     * "MainActivity" rather than this base name.
     */
    private String PAGE_NAME = getClass().getSimpleName();

    public BaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onresume", null);
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onpagestart", PAGE_NAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onpause", null);
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onpageend", PAGE_NAME);
    }
}
