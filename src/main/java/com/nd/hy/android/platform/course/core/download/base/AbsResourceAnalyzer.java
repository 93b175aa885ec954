/*
 * Defines a three-stage filter over a resource list: filter runs filterQuality, then filterType,
 * then filterSize, each stage receiving the previous stage's result, so subclasses implement the
 * stages and callers use only filter.
 */
package com.nd.hy.android.platform.course.core.download.base;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 资源过滤器基类：依次按质量、类型、大小过滤资源列表
 */
public abstract class AbsResourceAnalyzer<T> {

    public AbsResourceAnalyzer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param datas 所有待过滤的数据
     * @return 经过过滤之后的数据
     */
    public List<T> filter(List<T> datas) {
        datas = filterQuality(datas);
        datas = filterType(datas);
        datas = filterSize(datas);
        return datas;
    }

    protected abstract List<T> filterQuality(List<T> datas);

    protected abstract List<T> filterType(List<T> datas);

    protected abstract List<T> filterSize(List<T> datas);
}
