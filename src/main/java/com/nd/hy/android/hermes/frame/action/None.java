package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * 定义一个空的返回类型，当不需要返回任何类型时可以使用该接口
 * 
 */
public interface None extends Serializable {

}
