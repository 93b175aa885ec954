/*
 * Returns the current user's login details. The list of LoginDetailItem objects from the
 * constructor is sent as a parcelable list under LOGIN_DETAIL_LIST with the QuerySelfLoginDetail
 * code.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class QuerySelfLoginDetailNotify extends BaseNotification {

    private List<LoginDetailItem> mTrantorLoginDetails;

    public QuerySelfLoginDetailNotify(List<LoginDetailItem> details) {
        super();
        mTrantorLoginDetails = details;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendNotification() {
        Intent intent = genIntent();

        Bundle data = genBundle(NotificationCode.QuerySelfLoginDetail);
        // The list must be an ArrayList, because this cast throws ClassCastException for any other
        // List type when the notification is sent.
        data.putParcelableArrayList("LOGIN_DETAIL_LIST", (ArrayList<LoginDetailItem>)mTrantorLoginDetails);
        intent.putExtras(data);
        getContext().startService(intent);
    }

}
