/*
 * Supplies one collection result on demand, so SampleTestFragment.addCollection can run the
 * request off the main thread.
 */
package com.nd.ele.collection.view.sample;

import com.nd.ele.collection.data.ResultEntry;

/**
 * 收藏添加接口
 */
public interface IAddCollection {

    ResultEntry getCollectionObse();

}
