/*
 * Shows a user's avatar for AVATAR entries and turns taps on it into app events. Binding info
 * loads the avatar image by uid and mask, then forces a square measured size derived from the icon
 * size. The click listener is installed once in the constructor and reads whichever info is bound
 * at tap time. Rebinding a reused view therefore changes the uid and component that a later tap
 * reports.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.ISupper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

final class ParticleAvatar extends ISupper {

    ParticleAvatar(Context context) {
        super(context);
        setupClickEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDbUserInfo(DBUserInfo info) {
        super.setDbUserInfo(info);
        // Requires a non-null info here, because the uid and mask are read from the bound info
        // before any null check.
        long uid = mInfo.getUid();
        String mask = mInfo.getMask();
        ParticleUtil.loadAvatar(uid, this, mask);
        if (mInfo != null) {
            int size = Util.getIconSize(getContext(), mInfo);
            // The size is only reset when it differs from the current measured height. The same
            // EXACTLY spec is passed for both width and height, which keeps the avatar square.
            if (size != getMeasuredHeight()) {
                int makeMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                setMeasuredDimension(makeMeasureSpec, makeMeasureSpec);
            }
        }
    }

    @Override
    public int getType() {
        // Returns 1, which sets this particle apart from ParticleName, which returns 2.
        return 1;
    }

    @Override
    public String getDbUserInfoType() {
        return "AVATAR";
    }

    private void setupClickEvent() {
        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Taps do nothing when no info is bound or the uid is not positive.
                if (mInfo != null && mInfo.getUid() > 0) {
                    MapScriptable param = new MapScriptable();
                    param.put("uid", mInfo.getUid());
                    param.put("component", mInfo.getComponentKey());
                    // Give listeners a chance to handle the click before the default event fires
                    MapScriptable[] results = AppFactory.instance().triggerEventSync(
                            getContext(), "uiv_click_avatar_pre", param);
                    // A listener claims the tap only by returning a map whose
                    // uiv_click_avatar_pre_result value is Boolean true. Null maps, missing keys,
                    // non-Boolean values and false are ignored, and the first true ends the scan.
                    boolean alreadyHandled = false;
                    if (results != null && results.length > 0){
                        for (MapScriptable r : results) {
                            if (r != null && r.get("uiv_click_avatar_pre_result") instanceof Boolean) {
                                Boolean handled = (Boolean) r.get("uiv_click_avatar_pre_result");
                                if (handled) {
                                    alreadyHandled = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The default avatar event fires only when no pre-handler claimed the tap, and
                    // it carries the same uid and component parameters.
                    if (!alreadyHandled) {
                        AppFactory.instance().triggerEvent(getContext(), "uv_on_click_person_avatar", param);
                    }
                }
            }
        });
    }
}
