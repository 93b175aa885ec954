/*
 * MainContainerActivity variant that overrides isCallKeyBack to return false and inherits
 * everything else.
 */
package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

public class SubMainContainerActivity extends MainContainerActivity{
    public SubMainContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isCallKeyBack(){
        return false;
    }
}
