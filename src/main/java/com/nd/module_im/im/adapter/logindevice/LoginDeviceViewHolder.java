/*
 * Fills one row of a login-device list with a LoginDetailInfo, showing its device name, a
 * formatted login time, a platform icon and a location. The constructor looks up the row's views
 * once, and bind is called each time the row is reused for another record. bind starts an
 * asynchronous location lookup from the login address and wires the offline button to an
 * OnOfflineListener.
 */
package com.nd.module_im.im.adapter.logindevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginDeviceViewHolder extends RecyclerView.ViewHolder {
    private ImageView statusIcon;
    private RelativeLayout rightLayout;
    private TextView deviceNameView;
    private TextView timeView;
    private TextView localTextView;
    TextView locationView;
    private Button offlineButton;

    /**
     * Looks up every child view once, so later bind calls only change values and visibility on the
     * stored references.
     */
    public LoginDeviceViewHolder (View itemView) {
        super(itemView);
        statusIcon = (ImageView) itemView.findViewById(R.id.multi_online_icon);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_rl);
        deviceNameView = (TextView) itemView.findViewById(R.id.multi_online_name);
        timeView = (TextView) itemView.findViewById(R.id.multi_online_time);
        localTextView = (TextView) itemView.findViewById(R.id.multi_online_local_text);
        locationView = (TextView) itemView.findViewById(R.id.multi_online_location);
        offlineButton = (Button) itemView.findViewById(R.id.multi_online_btn_offline);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null record returns without touching any view, so a reused row keeps whatever the previous
     * record set.
     */
    public void bind(LoginDetailInfo loginDetailInfo, OnOfflineListener listener) {
        if (loginDetailInfo != null) {
            deviceNameView.setText(loginDetailInfo.deviceName);
            timeView.setText(TimeUtils.getVTLastTime(loginDetailInfo.loginTime, true));

            queryLocation(loginDetailInfo.loginAddress);

            if (loginDetailInfo.platform != null) {
                // Each branch sets the icon and rightLayout's visibility, because a reused row may
                // still hold another platform's state. A null platform skips the switch and leaves
                // those views as they were. Only ANDROID shows localTextView, and only PC shows
                // the offline button.
                switch (loginDetailInfo.platform) {
                    case WEB:
                        statusIcon.setImageResource(R.drawable.chat_set_safe_icon_web);
                        rightLayout.setVisibility(View.GONE);
                        break;

                    case IOS:
                        statusIcon.setImageResource(R.drawable.chat_set_safe_icon_phone);
                        rightLayout.setVisibility(View.GONE);
                        break;

                    case ANDROID:
                        statusIcon.setImageResource(R.drawable.chat_set_safe_icon_phone);
                        rightLayout.setVisibility(View.VISIBLE);
                        localTextView.setVisibility(View.VISIBLE);
                        offlineButton.setVisibility(View.GONE);
                        break;

                    case PC:
                        statusIcon.setImageResource(R.drawable.chat_set_safe_icon_pc);
                        rightLayout.setVisibility(View.VISIBLE);
                        localTextView.setVisibility(View.GONE);
                        offlineButton.setVisibility(View.VISIBLE);
                        break;

                    default:
                        statusIcon.setImageResource(R.drawable.chat_set_safe_icon_web);
                        rightLayout.setVisibility(View.GONE);
                        break;
                }
            }
            // The click listener is attached for every platform, even when the button is hidden.
            offlineButton.setOnClickListener(new OfflineClickListener(this, listener, loginDetailInfo));
        }
    }

    /**
     * The single address is wrapped in a list because queryLocationByIp takes a list.
     */
    private void queryLocation(String ip) {
        ArrayList<String> ips = new ArrayList<>();
        ips.add(ip);

        // shows the raw address first, then the resolved location once the lookup returns
        Observable.just(ip)
                .mergeWith(_IMManager.instance.queryLocationByIp(ips).map(new LocationMapper(this, ip)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LocationSubscriber(this, ip));
    }

    /**
     * Receives the record whose offline button was tapped.
     */
    public interface OnOfflineListener {
        void onOffline(LoginDetailInfo loginDetailInfo);
    }
}
