/*
 * Stores a whole list of RankReportInfo.RankReportItem in one DBFlow string column as a JSON
 * array. Reading goes through getModelListValue, which rebuilds an ArrayList of items. An empty
 * column or a parse failure yields null, not an empty list.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class RankReportInfoConverter extends TypeConverter<String, List<RankReportInfo.RankReportItem>> {
    public RankReportInfoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<RankReportInfo.RankReportItem> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<RankReportInfo.RankReportItem> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, RankReportInfo.RankReportItem.class);
    }

}
