/*
 * Resolves a document repository into download resources. queryResource accepts only the DOCUMENT
 * and NDR_DOCUMENT repository names, reads two ids from the repository URI, loads the document
 * through a lazily created StudyDataManager, records it in the repository's extra data, and hands
 * it to parseDocumentResource. That method builds the download list from the first host: one
 * three-screen file for document type 1, otherwise the smallest item chosen by DocumentAnalyzer,
 * split per file name when it has several.
 */
package com.nd.hy.android.platform.course.core.download.doc;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

/**
 * Document Repository
 */
public class StudyDocumentRepositoryHandler extends AbsStudyRepositoryHandler {

    public final static String DOCUMENT_REPO_NAME = ResourceType.DOCUMENT.name(); //课程文档资源
    public final static String NDR_DOCUMENT_REPO_NAME = ResourceType.NDR_DOCUMENT.name(); //NDR文档

    /**
     * Rebuilds the handler from a Serializable read out of the parcel, so the parcel must hold the
     * handler written as a serializable object.
     */
    public final static Parcelable.Creator<StudyDocumentRepositoryHandler> CREATOR = new Parcelable.Creator<StudyDocumentRepositoryHandler>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public StudyDocumentRepositoryHandler createFromParcel(Parcel source) {
            return (StudyDocumentRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyDocumentRepositoryHandler[] newArray(int size) {
            return new StudyDocumentRepositoryHandler[size];
        }
    };
    private StudyDataManager mStudyDataManager;

    public StudyDocumentRepositoryHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResourceCreator queryResource(ResourceRepository resourceRepository, long courserwareId) throws DownloadException {
        String repoName = resourceRepository.getName();
        ResourceCreator creator = null;

        if (repoName != null && (repoName.equals(DOCUMENT_REPO_NAME) || repoName.equals(NDR_DOCUMENT_REPO_NAME))) {
            String uri = resourceRepository.getUri();
            // The URI holds comma-separated ids and the first two are passed to getDocument, so a
            // URI with fewer than two parts throws ArrayIndexOutOfBoundsException here.
            String[] ids = uri.split(",");
            // Blocks until the observable completes and keeps its last emission, or null when it
            // emits nothing.
            DocumentResource doc = getStudyDataManager().getDocument(ids[0], ids[1], false, getResourceType(repoName)).toBlocking().lastOrDefault(null);
            if (doc != null) {
                String extraData = resourceRepository.getExtraData();
                resourceRepository.setExtraData(putExtraData(extraData, "repoExtraDataDocument", doc));
                creator = parseDocumentResource(doc);
                return creator;
            }
        }
        // Reached both for an unknown repository name and when no document was returned.
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    private ResourceCreator parseDocumentResource(DocumentResource doc) throws DownloadException {
        ResourceCreator resourceCreator = ResourceCreator.creator();

        AbsResourceAnalyzer<DocumentFileItem> mDocumentAnalyzer;
        int docType = doc.getDocumentType();
        // Document type 2 is matched against image-group items; other types use the type from
        // DownloadHelper.
        if (docType == 2) {
            mDocumentAnalyzer = new DocumentAnalyzer("imagegroup");
        } else {
            mDocumentAnalyzer = new DocumentAnalyzer(DownloadHelper.getDocType());
        }

        // Only the first host is used, so an empty host list fails here.
        String baseUrl = doc.getHosts().get(0) + File.separator;
        List<DocumentFileItem> docItem = doc.getFileItems();

        // Type 1 downloads the first item of type threescreen with a .ths suffix and its size;
        // without such an item the creator stays empty.
        if (doc.getDocumentType() == 1) {        //3s
            for (DocumentFileItem item : docItem) {
                if (item.getType().equals("threescreen")) {
                    resourceCreator.addResource(DownloadResource.Builder(baseUrl + item.getFilePath() + ".ths").fileSize(item.getFileSize()).extraData("document"));
                    break;
                }
            }
            return resourceCreator;
        } else {
            List<DocumentFileItem> documentFileItems = mDocumentAnalyzer.filter(doc.getFileItems());
            if (!documentFileItems.isEmpty()) {
                DocumentFileItem item = documentFileItems.get(0);
                // An item without file names is downloaded as one file at its path, with no size
                // set.
                if (item.getFileNames().isEmpty()) {
                    resourceCreator.addResource(DownloadResource.Builder(baseUrl + item.getFilePath()).extraData("document"));
                } else {
                    DownloadResource.Builder downloadResource;
                    String basePath = item.getFilePath() + File.separator;
                    if (item.getFileNames().size() <= 5) {//不超过5个文件时不设置大小
                        for (String fileName : item.getFileNames()) {
                            downloadResource = DownloadResource.Builder(baseUrl + basePath + fileName).extraData("document");
                            resourceCreator.addResource(downloadResource);
                        }
                    } else {//否则均分大小，余数计入最后一个文件
                        // Example: a 1003-byte item with 6 names gives 167 per file, and the last
                        // file is reset to 1003 - 1002 + 167 = 168, so the sizes add up to 1003.
                        long size = item.getFileSize() / item.getFileNames().size();
                        for (String subRes : item.getFileNames()) {
                            downloadResource = DownloadResource.Builder(baseUrl + basePath + subRes).fileSize(size).extraData("document");
                            resourceCreator.addResource(downloadResource);
                        }
                        // The creator was built fresh, so its resources line up one-to-one with
                        // the file names and the last index is the last file.
                        resourceCreator.getResources().get(item.getFileNames().size() - 1).setFileSize(item.getFileSize() - size * item.getFileNames().size() + size);
                    }
                }
            }
        }
        return resourceCreator;
    }

    /**
     * Created on first use and then reused for every later query on this handler.
     */
    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

    private ResourceType getResourceType(String repoName) {
        if (repoName.equals(DOCUMENT_REPO_NAME)) {
            return ResourceType.DOCUMENT;
        } else if (repoName.equals(NDR_DOCUMENT_REPO_NAME)) {
            return ResourceType.NDR_DOCUMENT;
        }

        return null;
    }

}
