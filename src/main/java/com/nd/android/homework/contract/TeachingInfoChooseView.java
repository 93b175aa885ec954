/*
 * Callbacks for choosing teaching info: material lists, a textbook list, one textbook's detail,
 * and a commit success.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.TeachingMaterialItemSum;
import com.nd.android.homework.model.dto.TextbookItemSum;

import java.util.List;

public interface TeachingInfoChooseView extends BaseView {
    void setInfo(List<TeachingMaterialItemSum> materialItemSumList);

    /**
     * Takes TeachingMaterialItemSum items, the same type that setInfo takes.
     */
    void setTextbookInfo(List<TeachingMaterialItemSum> textbook);

    void setTextbookDetailInfo(TextbookItemSum textBook);

    void commitUserActionSuccess();
}
