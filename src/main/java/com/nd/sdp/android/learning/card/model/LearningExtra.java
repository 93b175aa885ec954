/*
 * Base for a unit's extra data that holds up to two payloads, given either as objects or as JSON
 * strings, and resolves them lazily. getData and getSecondData parse the stored JSON through the
 * subclass's parseExtraData only while the cached object is null. getViewType and getViewModel
 * likewise compute once through genViewType and genViewModel, then reuse the result.
 */
package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 学习单元扩展数据基类
 * 若继承为Json格式的数据,可使用{@link LearningJsonExtra}
 */
public abstract class LearningExtra<T1, T2> implements ILearningExtra<T1, T2> {

    /**
     * One mapper shared by all subclasses; unknown JSON properties are skipped instead of failing
     * the parse.
     */
    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private int mViewType = LearningUnit.VIEW_TYPE_UNKNOWN;
    protected TempViewModel mViewModel;
    protected T1 mFirstData;
    protected T2 mSecondData;

    protected String mFirstJson;
    protected String mSecondJson;

    /**
     * 创建视图模型
     *
     * @param context 上下文
     * @param unit    学习单元
     * @return 相应数据的视图模型
     */
    protected abstract TempViewModel genViewModel(Context context, LearningUnit unit);

    /**
     * 从json中解析数据
     *
     * @param json  json字符串
     * @param index 位置
     * @return 解析之后的额外数据
     */
    protected abstract <T> T parseExtraData(String json, int index);

    /**
     * 构造函数
     *
     * @param firstData  第一个元素的数据
     * @param secondData 第二个元素的数据
     */
    public LearningExtra(T1 firstData, T2... secondData) {
        this.mFirstData = firstData;
        // Only the first vararg is kept; extra arguments are dropped, and passing none leaves the
        // second data null.
        if (secondData != null && secondData.length > 0) {
            mSecondData = secondData[0];
        } else {
            mSecondData = null;
        }
    }

    /**
     * 构造函数 (适合 Json 字符串)
     *
     * @param json      第一个元素的数据
     * @param secondJson 第二个元素的数据
     */
    public LearningExtra(String json, String... secondJson) {
        this.mFirstJson = json;
        if (secondJson == null || secondJson.length == 0) {
            // do nothing
        } else {
            this.mSecondJson = secondJson[0];
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getViewType() {
        // VIEW_TYPE_UNKNOWN doubles as the unset marker, so a subclass whose genViewType returns
        // it is asked again on every call.
        if (mViewType == LearningUnit.VIEW_TYPE_UNKNOWN) {
            mViewType = genViewType();
        }
        return mViewType;
    }

    @Override
    public TempViewModel getViewModel(Context context, LearningUnit unit) {
        // The first model is cached, so later calls ignore the context and unit they pass.
        if (mViewModel == null) {
            mViewModel = genViewModel(context, unit);
        }
        return mViewModel;
    }

    protected int genViewType() {
        return LearningUnit.VIEW_TYPE_UNKNOWN;
    }

    @Override
    public T1 getData() {
        // A null parse result is not cached, so a failed parse is retried on each call.
        if (mFirstData == null) {
            mFirstData = parseExtraData(mFirstJson, 0);
        }
        return mFirstData;
    }

    @Override
    public T2 getSecondData() {
        if (mSecondData == null) {
            mSecondData = parseExtraData(mSecondJson, 1);
        }
        return mSecondData;
    }


    /**
     * Whitespace-only text counts as empty: "  " gives true.
     */
    public boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
