/*
 * Turns a video's attached document into a reader Document of image pages and reports it through
 * the loading listener. load checks the resource, picks the image file item, builds one
 * VideoDocPage per file name and stores the result in mDocument. queryVideoDocRelation then stamps
 * each page with a duration and a page number and fires the completion callback. Each path below
 * ends in either one failure call or one completion call.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import android.util.Log;

import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

public class VideoDocumentProvider extends ContentProvider {

    /**
     * Source data given at construction; load reads its document resource and its relations.
     */
    VideoDocument mVideoDocument;
    /**
     * Set by load just before the relation pass, and handed to the listener on completion.
     */
    Document mDocument;

    public VideoDocumentProvider(VideoDocument document) {
        mVideoDocument = document;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(final OnDocLoadingListener listener) {
        listener.onDocLoadingStart();
        final DocumentResource documentResource = mVideoDocument.getDocumentResource();
        if (documentResource != null) {
            Document document = new Document(documentResource.getTitle());
            document.setId(documentResource.getDocumentId());
            document.setDocType(Document.Type.IMAGE);

            List<DocumentFileItem> docFileItems = documentResource.getFileItems();
            DocumentFileItem mainFileItem = null;
            // Only the first item whose type is "image" is used; any later image items are
            // ignored.
            for (int i = 0; i < docFileItems.size(); i++) {
                DocumentFileItem docFileItem = docFileItems.get(i);
                if (docFileItem.getType().equals("image")) {
                    mainFileItem = docFileItem;
                    break;
                }
            }
            if (mainFileItem != null) {
                // Pages hold bare file names, so the URI ends with a separator: host "h" and path
                // "p" give "h/p/" on Android. Only the first host is used.
                document.setDocUri(documentResource.getHosts().get(0) + File.separator + mainFileItem.getFilePath() + File.separator);
                List<String> fileNames = mainFileItem.getFileNames();
                for (int i = 0; i < fileNames.size(); i++) {
                    VideoDocPage videoPage = new VideoDocPage();
                    videoPage.setPageUrl(fileNames.get(i));
                    document.addPage(videoPage);
                }
                mDocument = document;
                queryVideoDocRelation(mDocument.getPageList(), mVideoDocument.getRelations(), listener);
            } else {
                // No image item: loading fails with a plain Exception and mDocument is left
                // unchanged.
                listener.onDocLoadingFailed(new Exception());
            }
        } else {
            listener.onDocLoadingFailed(new Exception());
        }
    }


    /**
     * Pages come from load, which adds only VideoDocPage objects, so the casts hold. Relations are
     * matched to pages by list index, not by any id.
     */
    private void queryVideoDocRelation(List<Page> pages, List<VideoDocRelation> relations, final OnDocLoadingListener listener) {
        if (relations.size() == pages.size()) {
            for (int i = 0; i < pages.size(); i++) {
                VideoDocPage page = (VideoDocPage) pages.get(i);
                // Both values pass through Long and are narrowed to int.
                page.setDuration(Long.valueOf(relations.get(i).getDuration()).intValue());
                page.setNumber(Long.valueOf(relations.get(i).getPageNum()).intValue());
            }
        } else {
            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");

            // Counts differ, so no relation is applied: with 3 pages and 2 relations, the pages
            // get numbers 1, 2 and 3, each with duration Integer.MAX_VALUE.
            for (int i = 0; i < pages.size(); i++) {
                VideoDocPage page = (VideoDocPage) pages.get(i);
                page.setDuration(Integer.MAX_VALUE);
                page.setNumber(i + 1);
            }
        }
        listener.onDocLoadingComplete(mDocument);
    }
}
