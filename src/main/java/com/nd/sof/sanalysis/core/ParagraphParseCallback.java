package com.nd.sof.sanalysis.core;

import com.nd.sof.sanalysis.model.ParagraphParseResult;

/**
 * Paragraph variant; failure is reported through the inherited onFail.
 */
public interface ParagraphParseCallback extends ParseCallback {

    /**
     * 段落解析成功的时回调
     * @param result    解析结果
     * @param indexOf   对应oral内部paragraphs中的第几个
     */
    void onSuccess(ParagraphParseResult result, int indexOf);
}
