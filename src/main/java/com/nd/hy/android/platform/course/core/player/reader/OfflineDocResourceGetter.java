/*
 * Turns a finished or partial course download into a reader Document and reports it to an
 * OnDocLoadingListener. load parses the task's first repository extra data into a
 * DocumentResource, derives a FileType from it, then either builds a PDF or image Document or, for
 * HTML5, finishes the container and opens a WebViewActivity. A PDF type falls back to images when
 * no PDF file is found. An image type falls back to PDF only when the download is complete and a
 * PDF engine class is present. The ResourceProvider's saved location becomes the current page
 * whenever it is non-negative.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDocResourceGetter {
    private ICoursePlayerContainer mContainer;
    /**
     * Overwritten on every load call and read only within that call.
     */
    private FileType mFileType;
    private String mUserId;
    private ResourceProvider mResourceProvider;

    public OfflineDocResourceGetter(String userId, ResourceProvider resourceProvider, ICoursePlayerContainer container) {

        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContainer = container;
    }

    /**
     * Needs a task with at least one repository, because genDocumentResource reads the first one;
     * a null DocumentResource still yields a type through the global doc type check in
     * getFileType.
     */
    public void load(OnDocLoadingListener onDocLoadingListener, DownloadTask downloadTask) {
        DocumentResource documentResource = genDocumentResource(downloadTask);
        mFileType = getFileType(documentResource);

        // A negative location leaves the Document's default page; non-negative values are narrowed
        // to int before use.
        long curPage = mResourceProvider.getLocation();

        switch (mFileType) {
            case PDF: {

                Document document = createPdfDocument(
                        mResourceProvider.getPlatformResource().getUuid(),
                        mResourceProvider.getPlatformResource().getTitle(),
                        downloadTask.getResources());
                //如果没有PDF文件再找图片格式
                if (document == null) {
                    // Passes the full download list, so the image search looks only at local
                    // ".jpg" files.
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, downloadTask.getResources());
                }
                if (document != null) {
                    if (curPage >= 0) {
                        document.setCurPage((int) curPage);
                    }
                    onDocLoadingListener.onDocLoadingComplete(document);
                } else {
                    // The failure carries a bare Exception with no message.
                    onDocLoadingListener.onDocLoadingFailed(new Exception());
                }
                break;
            }
            case HTML5://html5
                // Without an activity nothing is built and the listener is never called.
                if (mContainer.getActivity() != null) {
                    Document document = new Document(downloadTask.getTitle());
                    String uuid = mResourceProvider.getPlatformResource().getUuid();
                    // Scoped per user, so user "u1" and uuid "abc" give the id "u1_abc".
                    document.setId(mUserId + "_" + uuid);

                    if (curPage >= 0) {
                        document.setCurPage((int) curPage);
                    }
                    if (downloadTask.isCompleted()) {
                        // A completed HTML5 download is read from the first resource's local path,
                        // taken as the unpacked package.
                        String packPath = downloadTask.getResources().get(0).getLocalPath();
                        document.setDocUri(packPath);
                        // The container is finished and progress reported as 100 before the web
                        // view starts; onDocLoadingComplete is not called on this path.
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(this.mContainer.getActivity(), document);
                    } else {
                        document.setDocUri(documentResource.getHosts().get(0) + File.separator + "threescreen/index.html");
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(this.mContainer.getActivity(), document, true);
                    }
                }
                break;
            case IMAGE:
            case IMAGEGROUP:
                Document document;
                // A null download list makes createImageDocument build pages from the remote host
                // instead of local files.
                if (downloadTask.isCompleted()) {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, downloadTask.getResources());
                } else {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, null);
                }
                if (document != null) {
                    if (curPage >= 0) {
                        document.setCurPage((int) curPage);
                    }
                    onDocLoadingListener.onDocLoadingComplete(document);
                } else {
                    //判断有没有PDF阅读器支持的PDF文件
                    if (downloadTask.isCompleted() && hasPdfEngine()) {
                        document = createPdfDocument(
                                mResourceProvider.getPlatformResource().getUuid(),
                                mResourceProvider.getPlatformResource().getTitle(),
                                downloadTask.getResources());
                        if (document != null) {
                            if (curPage >= 0) {
                                document.setCurPage((int) curPage);
                            }
                            onDocLoadingListener.onDocLoadingComplete(document);
                        } else {
                            onDocLoadingListener.onDocLoadingFailed(new Exception());
                        }
                    } else {
                        onDocLoadingListener.onDocLoadingFailed(new Exception());
                    }
                }
                break;
        }
    }

    /**
     * Picks the first resource whose extra data is "document" and whose URI contains ".pdf"
     * anywhere, so "a.pdf?v=2" also matches; returns null when none does.
     */
    private Document createPdfDocument(String uuid, String title, List<DownloadResource> downloadResources) {

        DownloadResource resource = null;
        for (DownloadResource res : downloadResources) {
            if ("document".equals(res.getExtraData()) && res.getUri().indexOf(".pdf") != -1) {
                resource = res;
                break;
            }
        }
        if (resource == null) {
            return null;
        }
        Document document = new Document(title);
        document.setDocType(Document.Type.PDF);
        document.setId(uuid);
        document.setDocUri(resource.getLocalPath());
        // The local file is decoded in place before the reader opens it;
        // SimpleReaderPlayer.stopAndEncrypt encodes PDF documents again when the reader stops.
        FileCryptHelper.decode(document.getDocUri());
        return document;
    }

    /**
     * Works in two modes: a null download list builds remote pages from the DocumentResource, a
     * non-null list builds local pages from downloaded ".jpg" files; returns null when no page
     * source is found.
     */
    private Document createImageDocument(String uuid, String title, DocumentResource documentResource, List<DownloadResource> downloadResources) {
        Document document = new Document(title);
        document.setDocType(Document.Type.IMAGE);
        document.setId(uuid);

        if (downloadResources == null) {
            if (documentResource == null) {
                return null;
            }
            int i;
            List<DocumentFileItem> docFileItems = documentResource.getFileItems();
            DocumentFileItem imageFileItem = null;
            // Takes the first file item typed "image" or "imagegroup", compared without case.
            for (i = 0; i < docFileItems.size(); i++) {
                DocumentFileItem docFileItem = docFileItems.get(i);
                if (docFileItem.getType().equalsIgnoreCase("image")
                        || docFileItem.getType().equalsIgnoreCase("imagegroup")) {
                    imageFileItem = docFileItem;
                    break;
                }
            }
            if (imageFileItem != null) {
                document.setDocUri(documentResource.getHosts().get(0) + File.separator + imageFileItem.getFilePath() + File.separator);
                List<String> fileNames = imageFileItem.getFileNames();
                for (i = 0; i < fileNames.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(fileNames.get(i));
                    document.addPage(page);
                }
            } else {
                document = null;
            }
        } else {

            if (downloadResources.size() > 0) {
                for (int i = 0; i < downloadResources.size(); i++) {
                    DownloadResource downloadResource = downloadResources.get(i);
                    // The page number is the index in the whole download list, so for [pdf, jpg,
                    // jpg] the pages are numbered 1 and 2.
                    if (downloadResource.getExtraData().equals("document") && downloadResource.getUri().indexOf(".jpg") != -1) {
                        Page page = new Page();
                        page.setNumber(i);
                        page.setPageUrl(downloadResource.getLocalPath());
                        document.addPage(page);
                    }
                }
                // No matching ".jpg" resource yields null so the caller can fall back or report
                // failure.
                if (document.getPageList().isEmpty()) {
                    document = null;
                }
            } else {
                document = null;
            }
        }
        return document;
    }

    /**
     * Probes for the PDF render plugin by class name; a missing class is printed and reported as
     * false.
     */
    public static boolean hasPdfEngine() {
        boolean has = false;
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
            has = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return has;
    }

    /**
     * Each constant carries its lowercase name through getValue.
     */
    public enum FileType {
        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5");

        String mValue;

        FileType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Document type 1 maps to HTML5 and 2 to IMAGEGROUP; otherwise the global download doc type
     * decides, with "image" giving IMAGE and anything else PDF.
     */
    public static FileType getFileType(DocumentResource documentResource) {
        FileType fileType;
        if (documentResource != null && documentResource.getDocumentType() == 1) {
            fileType = FileType.HTML5;
        } else if (documentResource != null && documentResource.getDocumentType() == 2) {
            fileType = FileType.IMAGEGROUP;
        } else if (DownloadHelper.getDocType().equals("image")) {
            fileType = FileType.IMAGE;
        } else {
            fileType = FileType.PDF;
        }
        return fileType;
    }

    /**
     * Reads the first repository's extra data as JSON, takes the string under
     * "repoExtraDataDocument" and maps it with the shared Jackson mapper into a DocumentResource.
     */
    private DocumentResource genDocumentResource(DownloadTask downloadTask) {
        ResourceRepository resourceRepository = downloadTask.getRepositories().get(0);
        ObjectMapper mapper;
        try {
            JSONObject jsonObject = new JSONObject(resourceRepository.getExtraData());
            String docJson = jsonObject.getString("repoExtraDataDocument");
            mapper = DownloadHelper.getMapperInstance();
            DocumentResource documentResource = mapper.readValue(docJson, DocumentResource.class);
            return documentResource;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any JSON or mapping failure is printed and null is returned, which load passes on to
        // getFileType and the builders.
        return null;
    }
}
