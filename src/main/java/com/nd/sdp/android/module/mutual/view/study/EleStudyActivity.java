/*
 * Hosts one study fragment, an EleStudyMainFragment, inside a lazily loaded page tagged "mutual".
 * After creation it asks the old-elearning channel helper for the project type once, and it logs a
 * home tab event on every resume. When its app-factory item is clicked while not selected, it asks
 * the fragment to refresh its float icon info if the fragment supports that. It then posts a home
 * refresh event on the bus.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

public class EleStudyActivity extends BaseEleSingleFragmentActivity<BaseStudyFragment> implements ItemOnClickListener,
        ISkinDelegate {

    public EleStudyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected BaseStudyFragment onCreateFragment() {
        // The base activity calls this to create the hosted fragment, which it then holds in
        // mFragment for itemOnClick.
        return new EleStudyMainFragment();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        //Lazy View Page
        return new LazyActivityPageDelegate(this, this, "mutual");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        requestProjectType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EleAnalyticsUtils.eventTabHome(this);
    }

    private void requestProjectType()

    {
        // The helper can be null, and the request is then skipped without any retry here.
        OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningIChannelHelper != null) {
            oldElearningIChannelHelper.requestProjectType();
        }
    }

    @Override
    public void itemOnClick(boolean isSelected) {
        // mFragment is the created or restored fragment; the isAdded check keeps work off a
        // detached fragment.
        if (!isSelected && null != mFragment && mFragment.isAdded()) {
            // Only fragments that implement IFloatIconInfo get the icon refresh. The refresh event
            // below is posted either way.
            if ( mFragment instanceof IFloatIconInfo  ) {
                ((IFloatIconInfo) mFragment).requestFloatIconInfo();
            }
            //发布刷新首页事件
            EventBus.postEvent("event_fresh_home");
        }
    }
}
