/*
 * Picks document file items for download. The quality stage leaves the list as it is, the type
 * stage keeps items whose type matches the constructor's type ignoring case, and the size stage
 * sorts the matches by ascending file size so the smallest comes first.
 */
package com.nd.hy.android.platform.course.core.download.doc;

import android.util.Log;

import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文档解析
 */
public class DocumentAnalyzer extends AbsResourceAnalyzer<DocumentFileItem> {

    private final static String TAG = DocumentAnalyzer.class.getSimpleName();
    private String mType;

    public DocumentAnalyzer(String docType) {
        this.mType = docType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<DocumentFileItem> filterQuality(List<DocumentFileItem> datas) {
        return datas;
    }

    @Override
    protected List<DocumentFileItem> filterType(List<DocumentFileItem> datas) {
        // A new list is built here, so the later in-place sort never reorders the caller's list.
        List<DocumentFileItem> results = new ArrayList<DocumentFileItem>();
        for (DocumentFileItem docFileItem : datas) {
            if (docFileItem.getType().equalsIgnoreCase(mType)) {
                results.add(docFileItem);
            }
        }
        Log.d(TAG, "filterType result size = " + results.size());
        return results;
    }

    @Override
    protected List<DocumentFileItem> filterSize(List<DocumentFileItem> datas) {
        // Sorts ascending by file size using the sign of the difference; for example, sizes 300,
        // 100, 200 become 100, 200, 300, and callers that take index 0 get the 100 item.
        Collections.sort(datas, new Comparator<DocumentFileItem>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(DocumentFileItem left, DocumentFileItem right) {
                long result = left.getFileSize() - right.getFileSize();
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                }
                return 0;
            }
        });
        return datas;
    }
}
