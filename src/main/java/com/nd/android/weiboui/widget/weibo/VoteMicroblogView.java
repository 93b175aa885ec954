/*
 * Shows a plain microblog with a vote block. After the parent's init, a VoteExtensionView is
 * created on the dynamic root, and after each bind it is given the bound microblog. afterInit must
 * therefore run before afterBind, or dynamicHelper is still null.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.VoteExtensionView;
import com.nd.sdp.imapp.fix.Hack;

public class VoteMicroblogView extends MicroblogView{
    private static final String TAG6 = VoteMicroblogView.class.getSimpleName();

    private VoteExtensionView dynamicHelper;

    public VoteMicroblogView(Context context, ViewConfig config) {
        super(context, config);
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
