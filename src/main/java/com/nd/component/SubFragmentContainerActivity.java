/*
 * FragmentContainerActivity variant that overrides isCallKeyBack to return false, inheriting all
 * other behaviour.
 */
package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

public class SubFragmentContainerActivity extends FragmentContainerActivity{
    public SubFragmentContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isCallKeyBack(){
        return false;
    }

}
