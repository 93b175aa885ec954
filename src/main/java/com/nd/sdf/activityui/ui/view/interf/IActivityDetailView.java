/*
 * Declares the calls an activity-detail view makes: loading details, applying, cancelling an
 * application, and signing in or out with a coordinate pair and sign type.
 */
package com.nd.sdf.activityui.ui.view.interf;

import com.nd.sdf.activityui.base.ActCallStyle;

public interface IActivityDetailView {
    public void doGetActivityDetail(ActCallStyle callStyle,String id );
    public void doApply(String activity_id,int type,String reason);
    public void doCancelApply(String id);
    public void doSignIn(String activity_id,double lat,double lng,int sign_type);
    public void doSignOut(String activity_id,double lat,double lng,int sign_type);
}
