package com.nd.hy.android.problem.patterns.factory.tip;

import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

import java.io.Serializable;

/**
 * Problem TipExtra 工厂基类
 * </p>
 * <p/>
 */
public abstract class AbsTipFactory implements Serializable {
    /**
     * 获得 空白提示信息
     *
     * @return Empty
     */
    public abstract ProblemExtra getEmptyExtra();

    /**
     * 获得 错误提示信息
     *
     * @return Error
     */
    public abstract ProblemExtra getErrorExtra();

    /**
     * 获得 加载提示信息
     *
     * @return Loading
     */
    public abstract ProblemExtra getLoadingExtra();
}
