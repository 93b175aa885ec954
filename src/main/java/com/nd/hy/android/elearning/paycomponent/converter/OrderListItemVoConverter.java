/*
 * Lets DBFlow store a list of order list items in one text column: getDBValue turns the list into
 * a string and getModelValue rebuilds the list from that string, both through ConvertUtils.
 */
package com.nd.hy.android.elearning.paycomponent.converter;

import com.nd.hy.android.elearning.paycomponent.module.OrderListItemVo;
import com.nd.hy.android.elearning.paycomponent.utils.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class OrderListItemVoConverter extends TypeConverter<String, List<OrderListItemVo>> {

    public OrderListItemVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<OrderListItemVo> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<OrderListItemVo> getModelValue(String data) {
        // The element class is passed so the rebuilt list holds OrderListItemVo entries.
        return ConvertUtils.getModelListValue(data,OrderListItemVo.class);
    }
}
