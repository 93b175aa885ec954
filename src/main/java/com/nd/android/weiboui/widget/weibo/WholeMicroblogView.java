/*
 * Shows a multimedia microblog together with a vote block; the factory uses it for code 8. After
 * the parent's init, a vote helper is created on the dynamic root, and after each bind it is given
 * the bound microblog, so media and vote appear in one item.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class WholeMicroblogView extends MultiMediaMicroblogView{

    private VoteExtensionView dynamicHelper;

    public WholeMicroblogView(Context context, ViewConfig config) {
        super(context,  config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void afterInit(){
        super.afterInit();
        
        dynamicHelper = new VoteExtensionView(context, getDynamicRoot());
        
    }
    @Override
    protected void afterBind(){
        super.afterBind();

        dynamicHelper.bindMicroblog(microblog);
        
    }

}
