package com.nd.sof.sanalysis.core;

import com.nd.sof.sanalysis.model.SentenceParseResult;

/**
 * Sentence variant; indexOf is relative to one paragraph's sentences, not the whole text.
 */
public interface SentenceParseCallback extends ParseCallback {
    /**
     * 句子解析成功的时回调
     * @param result    解析结果
     * @param indexOf   对应oral内部某段落的sentences中的第几个
     */
    void onSuccess(SentenceParseResult result, int indexOf);
}
