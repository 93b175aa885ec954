/*
 * Supplies a document to the reader, either from a finished download or from the server. load
 * picks the source by the resource's download task. The remote path fetches the document
 * description and, by file type, opens HTML5 content in WebViewActivity, builds an image document
 * directly, or downloads a PDF and then loads it locally. Download progress, completion and errors
 * come back through the single MyDownLoadListener, which forwards them to the current
 * OnDocLoadingListener.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

public class DocContentProvider extends ContentProvider {

    /**
     * Held weakly so this provider does not keep the reader alive, and each use checks that the
     * player still exists.
     */
    private WeakReference<ReaderPlayer> mReaderPlayer;
    private ResourceProvider mResourceProvider;
    private String mUserId;
    private ICoursePlayerContainer mContainer;
    /**
     * There is one listener per provider, and each startDownload rebinds it to the latest loading
     * listener.
     */
    private MyDownLoadListener mSimpleDownloadListener = new MyDownLoadListener();

    public DocContentProvider(ReaderPlayer readerPlayer,
                              String userId,
                              ICoursePlayerContainer iCoursePlayerContainer,
                              ResourceProvider resourceProvider) {
        mReaderPlayer = new WeakReference<>(readerPlayer);
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContainer = iCoursePlayerContainer;
    }

    @Override
    public void load(final OnDocLoadingListener onDocLoadingListener) {

        onDocLoadingListener.onDocLoadingStart();
        DownloadTask task = mResourceProvider.getDownloadTask();
        // A task that exists but is not completed is treated as absent, so the document is fetched
        // remotely again.
        if (task != null && task.isCompleted()) {
            loadFromLocal(onDocLoadingListener, task);
        } else {
            loadFromRemote(onDocLoadingListener);
        }

    }

    private void loadFromLocal(OnDocLoadingListener onDocLoadingListener, DownloadTask downloadTask) {

        OfflineDocResourceGetter getter = new OfflineDocResourceGetter(mUserId, mResourceProvider, mContainer);
        getter.load(onDocLoadingListener, downloadTask);
    }

    private void loadFromRemote(final OnDocLoadingListener onDocLoadingListener) {

        mResourceProvider.getDataManager().getDocument(
                mResourceProvider.getPlatformCourseInfo().getCourseId(),
                mResourceProvider.getPlatformResource().getResourceId(),
                true,
                mResourceProvider.getPlatformResource().getType())
                .lastOrDefault(null)
                .subscribe(new Action1<DocumentResource>() {
                    @Override
                    public void call(DocumentResource documentResource) {
                        if (documentResource == null) {
                            onDocLoadingListener.onDocLoadingFailed(new Exception());
                            return;
                        }
                        OfflineDocResourceGetter.FileType fileType = OfflineDocResourceGetter.getFileType(documentResource);

                        long curPage = mResourceProvider.getLocation();
                        // File types with no case here report nothing further to the listener.
                        switch (fileType) {
                            case HTML5:
                                if (mContainer.getActivity() != null) {
                                    Document document = new Document(documentResource.getTitle());
                                    // Appending the user id makes the id per user; for example,
                                    // uuid abc and user u1 give abc_u1.
                                    document.setId(mResourceProvider.getPlatformResource().getUuid()+ "_" + mUserId);//添加用户ID
                                    // A location of -1 means no saved page, so no current page is
                                    // set.
                                    if (curPage >= 0) {
                                        document.setCurPage((int)curPage);
                                    }
                                    document.setDocUri(documentResource.getHosts().get(0)+ File.separator + "threescreen/index.html");

                                    // Only the first host is used. The container is finished and
                                    // progress reported as 100 before the web view starts, and no
                                    // completion callback follows for HTML5. When the container
                                    // has no activity, nothing is reported at all.
                                    mContainer.finish();
                                    onDocLoadingListener.onDocLoading(100);
                                    WebViewActivity.start(mContainer.getActivity(), document, true);
                                }
                                break;
                            case PDF:
                                // PDFs are not read remotely. They are downloaded first and loaded
                                // locally once MyDownLoadListener sees completion.
                                startDownload(onDocLoadingListener);
                                break;
                            case IMAGEGROUP:
                            case IMAGE:
                                Document document = new Document(documentResource.getTitle());
                                document.setId(mResourceProvider.getPlatformResource().getUuid()+ "_" + mUserId);//添加用户ID
                                document.setDocType(Document.Type.IMAGE);
                                List<DocumentFileItem> docFileItems = documentResource.getFileItems();
                                DocumentFileItem imageFileItem = null;
                                // Only the first item whose type is image or imagegroup, ignoring
                                // case, supplies the pages, and other items are skipped.
                                for (int i = 0; i < docFileItems.size(); i++) {
                                    DocumentFileItem docFileItem = docFileItems.get(i);
                                    if (docFileItem.getType().equalsIgnoreCase("image") || docFileItem.getType().equalsIgnoreCase("imagegroup")) {
                                        imageFileItem = docFileItem;
                                        break;
                                    }
                                }
                                if (imageFileItem != null) {
                                    // Page urls are bare file names, so each page resolves under
                                    // this host/filePath/ base.
                                    document.setDocUri(documentResource.getHosts().get(0)+ File.separator
                                            + imageFileItem.getFilePath() + File.separator);

                                    List<String> fileNames = imageFileItem.getFileNames();
                                    for (int i = 0; i < fileNames.size(); i++) {
                                        Page page = new Page();
                                        page.setPageUrl(fileNames.get(i));
                                        document.addPage(page);
                                    }
                                    if (curPage >= 0) {
                                        document.setCurPage((int)curPage);
                                    }
                                    if (mReaderPlayer != null && mReaderPlayer.get() != null) {
                                        // The raw resource is stored in the reader's arguments
                                        // under repoExtraDataDocument, so code reading that Bundle
                                        // later can reach it.
                                        mReaderPlayer.get().getArguments().putSerializable("repoExtraDataDocument", documentResource);
                                    }

                                    onDocLoadingListener.onDocLoadingComplete(document);
                                } else {
                                    // Without an image item there is nothing to show, so loading
                                    // fails.
                                    onDocLoadingListener.onDocLoadingFailed(new Exception());
                                }
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // The failure is posted to the main looper after 100 ms, so the listener
                        // runs on the main thread whichever thread delivered the error. Only the
                        // throwable's message is kept.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onDocLoadingListener.onDocLoadingFailed(new Exception(throwable.getMessage()));
                            }
                        }, 100);
                    }
                });
    }

    private void startDownload(OnDocLoadingListener onDocLoadingListener) {
        // Rebinding before the download starts means the shared listener forwards to whoever
        // called load last.
        mSimpleDownloadListener.setOnDocLoadingListener(onDocLoadingListener);
        DownloadHelper.download(mResourceProvider.getPlatformCourseInfo(), mResourceProvider.getPlatformResource(), mSimpleDownloadListener);
    }

    /**
     * Filters download events by the provider's own task id, so events from other downloads are
     * ignored.
     */
    public class MyDownLoadListener extends SimpleDownloadListener {

        private OnDocLoadingListener mOnDocLoadingListener;
        private DownloadTask mTask;

        public void setOnDocLoadingListener(OnDocLoadingListener onDocLoadingListener) {
            mOnDocLoadingListener = onDocLoadingListener;
        }

        @Override
        public void onProgress(long taskId, int progress) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                mOnDocLoadingListener.onDocLoading(progress);
            }
        }

        @Override
        public void onComplete(long taskId) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                // The task is fetched again from the provider so the local loader sees its
                // completed state.
                mTask = mResourceProvider.getDownloadTask();
                loadFromLocal(mOnDocLoadingListener, mTask);
            }
        }

        @Override
        public void onError(long taskId, ErrorType errorType) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                mOnDocLoadingListener.onDocLoadingFailed(new Exception(errorType.getMessage()));
            }
        }

        /**
         * The provider may return no task at first, so it is looked up on each event until found
         * and then cached. While it stays null, every event is dropped.
         */
        private void beforeCheck() {
            if (mTask == null) {
                mTask = mResourceProvider.getDownloadTask();
            }
        }
    }

}
