/*
 * Defines what each card painter provides: getTypeId lists the resTypeIds it handles, and
 * getViewType turns a LearningUnit into a RecyclerView view type. DefaultCard, shared as DEFAULT,
 * answers any unit with UnknownViewBuilder.VIEW_TYPE_UNKNOWN after binding an UnknownUnitExtra.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.UnknownUnitExtra;
import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

/**
 * 展示样式制作者
 */
@SuppressWarnings("unused")
public interface ICardPainter {
    /**
     * Interface fields are implicitly public static final, so this runs once when the interface is
     * initialized; begin$ always returns true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 获取ID: 该 painter 对应的任务 resTypeId
     *
     * @return ID 列表
     */
    List<String> getTypeId();

    /**
     * 获取 ViewType: 展示控件属于第几种控件，用于 RecyclerView 回收利用
     *
     * @param data 数据
     * @return ViewType
     */
    int getViewType(LearningUnit data);

    // 默认实现
    class DefaultCard implements ICardPainter {
        public DefaultCard() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public List<String> getTypeId() {
            // Immutable empty list: this painter names no resTypeId of its own.
            return Collections.emptyList();
        }

        @Override
        public int getViewType(LearningUnit data) {
            // 绑定未知类型的额外数据
            UnknownUnitExtra.bind(data);
            // The bind result is discarded, and the unknown constant is returned even when the
            // unit already has extra data.
            return UnknownViewBuilder.VIEW_TYPE_UNKNOWN;
        }
    }

    // 兜底 painter
    ICardPainter DEFAULT = new DefaultCard();
}
