/*
 * FragmentActivity counterpart of BaseCompatActivity. Each resume sends "onresume" and
 * "onpagestart", and each pause sends "onpause" and "onpageend", to AppFactoryDataAnalysis. The
 * page events are tagged with the concrete class's simple name. onCreate and onDestroy only pass
 * through to the superclass, so subclasses must still call super for the tracking hooks in
 * onResume and onPause to run.
 */
package com.nd.conference.util.umeng;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class BaseCompatFragmentActivity extends FragmentActivity {

    /**
     * Evaluated per instance on the runtime class, so each subclass is tracked under its own name.
     */
    private String PAGE_NAME = getClass().getSimpleName();

    public BaseCompatFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
