/*
 * Opens an organization picker for the selectOrg event and reports the choice later:
 * onRecieveEvent returns null at once, and the listener fires im_return_select_org through
 * AppFactory with the chosen id, name and Organization. The picker manager singleton is cleared
 * only after that event has been triggered.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.inter.OnVOrgSelListener2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_SelOrg extends ReceiveEvent_Base {
    /**
     * Event sent back once a selection arrives, separate from the im_select_org name that this
     * class registers.
     */
    private static final String EVENT_RETURN_SEL_ORG = "im_return_select_org";
    /**
     * 组件触发事件名
     */
    private static final String SEL_ORG = "selectOrg";
    private static final String HANDLE_SEL_ORG = "im_select_org";

    private static final String KEY_RESULT_ORG_ID = "orgId";
    private static final String KEY_RESULT_ORG_NAME = "orgName";
    private static final String KEY_RESULT_ORG = "org";


    public ReceiveEvent_SelOrg() {
        super(HANDLE_SEL_ORG, SEL_ORG, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private MapScriptable selectOrg(final Context context, MapScriptable par){
        // The literal 2 is passed unchanged to startSelVOrg and is interpreted by that library.
        VOrgTreeManager.getInstance().startSelVOrg(context, 2,
                new OnVOrgSelListener2() {

                    @Override
                    public void onSelect(long l, String s, final Organization organization) {
                        MapScriptable map = new MapScriptable();
                        map.put(KEY_RESULT_ORG_ID, l);
                        map.put(KEY_RESULT_ORG_NAME, s);
                        map.put(KEY_RESULT_ORG, organization);
                        // Uses the context captured from the original call, since the listener
                        // receives none of its own.
                        AppFactory.instance().triggerEvent(context, EVENT_RETURN_SEL_ORG, map);
                        VOrgTreeManager.getInstance().clear();
                    }
                });
        return null;
    }




    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return selectOrg(context, par);
    }
}
