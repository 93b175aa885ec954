/*
 * Contract for a class that builds json-array content as an ArrayList.
 */
package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * 生成 json 数组内容的配置类
 */
public interface IJsonListCreator {

    ArrayList<Object> createList();
}
