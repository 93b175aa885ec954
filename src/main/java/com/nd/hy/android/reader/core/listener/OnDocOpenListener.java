package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.model.Document;

/**
 * 文档打开回调类
 */
public interface OnDocOpenListener {

    /**
     * 打开前
     * 
     * @param pdfDocument
     *            文档{@code Document}
     * @param curPageNo
     *            当前文档页号 {@link Document#getCurPage()}
     */
    boolean onBeforeDocOpen(Document pdfDocument, int curPageNo);

    /**
     * 打开后
     * 
     * @param pdfDocument
     *            文档{@code Document}
     */
    void onAfterDocOpen(Document pdfDocument);

    /**
     * 打开失败
     * 
     * @param errorMsg
     *            异常信息
     */
    void onDocOpenFailed(String errorMsg);
}
