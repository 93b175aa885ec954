/*
 * Combines a group's profile map with a created join order into the parameter map that the payment
 * event needs. The avatar URI, the price from the first policy parameter, the name and the
 * introduction fill an OrderDetail. The order info and that detail are each serialized to JSON
 * under fixed keys. If anything fails during assembly, the method returns null instead of a map,
 * and the subscriber reports that null as an error.
 */
package com.nd.module_im.group.join.payment;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.OrderDetail;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.functions.Func2;

/**
 * 构建支付参数
 */
class BuildPayParamsFunc implements Func2 {

    /**
     * Supplies the pay policy whose first parameter holds the price.
     */
    final PayPolicyHandler presenter;
    final long groupId;

    BuildPayParamsFunc(PayPolicyHandler presenter, long groupId) {
        this.presenter = presenter;
        this.groupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both casts run outside the try, so an argument of the wrong type throws here instead of
     * producing null.
     */
    @Override
    public Object call(Object o, Object o2) {
        return buildPayParams((Map<String, Object>) o, (JoinOrderInfo) o2);
    }

    public MapScriptable buildPayParams(Map<String, Object> map, JoinOrderInfo joinOrderInfo) {
        MapScriptable extPayParams = null;
        try {
            // 组织订单详情数据参数
            OrderDetail orderDetail = new OrderDetail();

            // 设置支付成功后展示出的团队的头像
            String groupIdStr = String.valueOf(groupId);
            orderDetail.pic = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, groupIdStr);
            // 设置支付的价格
            ParamInputNumber param = (ParamInputNumber) presenter.policy.getParam().get(0);
            orderDetail.money = String.valueOf(param.getAmount());
            // 设置支付成功后展示出的团队的名称
            orderDetail.name = (String) map.get("gname");
            // 设置支付成功后展示出的团队的简介
            orderDetail.desc = (String) map.get("introduction");

            extPayParams = new MapScriptable();
            extPayParams.put("source_component_id", "com.nd.social.im");
            extPayParams.put("pay_params",
                    ClientResourceUtils.turnObjectToJsonParams(joinOrderInfo.orderInfo));
            extPayParams.put("order_detail",
                    ClientResourceUtils.turnObjectToJsonParams(orderDetail));

        } catch (Exception e) {
            e.printStackTrace();
            extPayParams = null;
        }

        return extPayParams;
    }
}
