/*
 * Turns the stored JSON into objects with the shared Jackson mapper, taking the target classes
 * from the subclass's own generic type arguments instead of asking for them. parseExtraData first
 * resolves and caches both classes through getExtraDataClazz and getTypeAt, then reads index 0 as
 * the first type and any other index as the second.
 */
package com.nd.sdp.android.learning.card.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 学习单元扩展数据基类(适合Json数据)
 */
public abstract class LearningJsonExtra<T1,T2> extends LearningExtra<T1,T2> {
    protected Class<T1> mFirstClazz;
    protected Class<T2> mSecondClazz;

    /**
     * 构造函数(适合Json格式数据)
     * @param jsonString 第一个元素的数据
     */
    public LearningJsonExtra(String jsonString, String... jsonStingArray) {
        super(jsonString, jsonStingArray);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     * @param firstData 第一个元素的数据
     * @param secondData 第二个元素的数据
     */
    public LearningJsonExtra(T1 firstData, T2... secondData) {
        super(firstData, secondData);
    }

    @Override
    public <T> T parseExtraData(String str, int index) {
        try {
            // Both classes must resolve, even when only the first is parsed; a subclass declaring
            // Void as its second type, as CourseUnitExtra does, satisfies this.
            if (getExtraDataClazz()) {
                return (T) OBJECT_MAPPER.readValue(str, (Class<?>) (index == 0 ? mFirstClazz : mSecondClazz));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private boolean getExtraDataClazz() {
        if (mFirstClazz == null) {
            mFirstClazz = getTypeAt(0);
        }
        // The second class is looked up only after the first has resolved.
        if (mFirstClazz != null && mSecondClazz == null) {
            mSecondClazz = getTypeAt(1);
        }
        if (mFirstClazz == null || mSecondClazz == null) {
            return false;
        } else {
            return true;
        }
    }

    private Class getTypeAt(int index) {
        // For CourseUnitExtra this is LearningJsonExtra<ExtraData, Void>, so index 0 gives
        // ExtraData.class; for a subclass one level further down the else branch looks one
        // superclass higher.
        Type genType = getClass().getGenericSuperclass();
        Type[] actualTypeArguments;
        if (genType instanceof ParameterizedType) {
            actualTypeArguments = ((ParameterizedType) genType).getActualTypeArguments();
            if (actualTypeArguments != null && actualTypeArguments.length >= index
                    && actualTypeArguments[index] instanceof Class) {
                return (Class) actualTypeArguments[index];
            }
        } else {
            genType = getClass().getSuperclass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                actualTypeArguments = ((ParameterizedType) genType).getActualTypeArguments();
                if (actualTypeArguments != null && actualTypeArguments.length >= index
                        && actualTypeArguments[index] instanceof Class) {
                    return (Class) actualTypeArguments[index];
                }
            }
        }
        return null;
    }
}
