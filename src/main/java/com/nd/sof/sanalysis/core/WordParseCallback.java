package com.nd.sof.sanalysis.core;

import com.nd.sof.sanalysis.model.WordParseResult;

/**
 * Word variant; indexOf is the position in the words list.
 */
public interface WordParseCallback extends ParseCallback {
    /**
     * 单词解析成功的时回调
     * @param result    解析结果
     * @param indexOf   对应oral内部words中的第几个
     */
    void onSuccess(WordParseResult result, int indexOf);
}
