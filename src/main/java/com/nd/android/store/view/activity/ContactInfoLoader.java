/*
 * Applies the customer-service contact to the order detail screen: it stores the result in
 * mContactInfo and turns on the message and call buttons only for the channels the contact offers.
 * Each enabled button gets the activity as click listener, an active icon and the primary text
 * color. Buttons for missing channels are left as they were.
 */
package com.nd.android.store.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.AppComponentUtils;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 联系客服结果处理类
 */
class ContactInfoLoader extends WeakActivityCallback<ContactInfo> {
    final OrderDetailActivity activity;

    ContactInfoLoader(OrderDetailActivity activity, Activity activity2) {
        super(activity2);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @TargetApi(21)
    @Override
    public void handleSuccess(ContactInfo data) {
        if (!activity.isFinishing()) {
            // Stored even when null, so a null result clears an earlier contact;
            // CallPhoneDialogCallback later reads this field to dial.
            activity.mContactInfo = data;

            if (activity.mContactInfo != null) {

                // The message button needs both an IM contact and the IM component to be
                // available; an IM id alone is not enough.
                if (!TextUtils.isEmpty(activity.mContactInfo.getContactIm())
                        && AppComponentUtils.isComponentAvailable("com.nd.social.im")) {
                    activity.findViewById(R.id.contact_layout).setEnabled(true);
                    activity.findViewById(R.id.contact_layout).setOnClickListener(activity);

                    ((TextView)activity.findViewById(R.id.btn_contact_customer)).setCompoundDrawablesWithIntrinsicBounds(activity.getResources
                            ().getDrawable(R.drawable.social_mall_icon_message), null, null, null);
                    ((TextView)activity.findViewById(R.id.btn_contact_customer)).setTextColor(activity.getResources().getColor
                            (R.color.store_textColorPrimary));
                }

                // The call button needs only a non-empty phone number.
                if (!TextUtils.isEmpty(activity.mContactInfo.getContactPhone())) {
                    activity.findViewById(R.id.call_layout).setEnabled(true);
                    activity.findViewById(R.id.call_layout).setOnClickListener(activity);

                    ((TextView)activity.findViewById(R.id.btn_phone)).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable
                            (R.drawable.social_mall_icon_call), null, null, null);
                    ((TextView)activity.findViewById(R.id.btn_phone)).setTextColor(activity.getResources().getColor(R.color.store_textColorPrimary));
                }
            }
        }
    }

    @Override
    public void handleFailure(Exception ex) {
        if (activity.isFinishing()) {
            return;
        }
    }
}
