/*
 * Event contract of a name plus a Bundle of data, marked Serializable.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 演出中的事件：名称与携带的数据
 */
public interface IEvent extends Serializable {
    String getName();

    Bundle getData();
}
