/*
 * Answers a query for the current user's login details. procNotification reads the
 * LOGIN_DETAIL_LIST items, converts each one into a LoginDetailInfo, and publishes the converted
 * list through QuerySelfLoginDetailSubject.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.publishSubject.QuerySelfLoginDetailSubject;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

public class QuerySelfLoginDetailResponseProcessor extends BaseNotificationProcessor {
    public QuerySelfLoginDetailResponseProcessor(Context context, int notificationId) {
        super(context, notificationId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle intent) {
        ArrayList<LoginDetailItem> items = intent.getParcelableArrayList("LOGIN_DETAIL_LIST");
        //将items转为list<LoginDetailInfo>
        List<LoginDetailInfo> loginDetailInfos = toLoginDetailInfos(items);
        QuerySelfLoginDetailSubject.INSTANCE.onQuerySelfLoginInfoResult(loginDetailInfos);
    }

    /**
     * Builds one LoginDetailInfo per item, keeping the item order; an empty list gives an empty
     * list. Device name, network type and version come from the item's device info, login time and
     * address from its login detail. Encrypt and isAgent are concatenated with "" to store their
     * string form. Platform.getType turns the item's platform value into the Platform type, and
     * the point id is copied as is.
     */
    private List<LoginDetailInfo> toLoginDetailInfos(List<LoginDetailItem> items) {
        List<LoginDetailInfo> loginDetailInfos = new ArrayList<>();
        for (LoginDetailItem itemSdk : items) {
            LoginDetailInfo loginDetailInfo = new LoginDetailInfo();
            loginDetailInfo.deviceName = itemSdk.getLoginDetail().getDeviceInfo().getDeviceName();
            loginDetailInfo.networkType = itemSdk.getLoginDetail().getDeviceInfo().getNetworkType();
            loginDetailInfo.version = itemSdk.getLoginDetail().getDeviceInfo().getVersion();
            loginDetailInfo.encrypt = "" + itemSdk.getLoginDetail().getDeviceInfo().getEncrypt();
            loginDetailInfo.isAgent = "" + itemSdk.getLoginDetail().getDeviceInfo().getIsAgent();
            loginDetailInfo.loginTime = itemSdk.getLoginDetail().getLoginTime();
            loginDetailInfo.loginAddress = itemSdk.getLoginDetail().getLoginAddr();
            loginDetailInfo.platform = Platform.getType(itemSdk.getPlatform());
            loginDetailInfo.pointId = itemSdk.getPointId();
            loginDetailInfos.add(loginDetailInfo);
        }
        return loginDetailInfos;
    }

}
