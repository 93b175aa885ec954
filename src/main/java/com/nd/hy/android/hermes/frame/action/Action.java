package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * 业务操作接口,仅仅负责执行具体的业务逻辑，无关乎上下文（包括线程，Looper）
 * 
 */
public interface Action<Result extends Serializable> {

    /**
     * 在后台执行具体业务逻辑
     * 
     * @return 执行结果
     */
    Result execute() throws Exception;

}
