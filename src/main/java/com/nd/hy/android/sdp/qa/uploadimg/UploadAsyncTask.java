/*
 * Runs an image upload as a SafeAsyncTask on a shared one-thread executor. The constructor does
 * its preparation on the calling thread. It compresses each local image, or keeps the original
 * path when compression throws, then builds one ExtendUploadData per file whose remote path is the
 * CsContext folder plus a Base64-derived name. call then uploads each compressed file in list
 * order with the session UUID and the caller's listener. readResultDentry is a standalone helper
 * that parses an upload result into a Dentry.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.commons.util.thread.BackgroundThreadExecutor;
import com.nd.hy.android.sdp.qa.view.utils.ImgaeCompressUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.SafeAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Compresses the given images, then uploads each one under the session's remote path.
 */
public class UploadAsyncTask extends SafeAsyncTask<Void> {

  /**
   * Scope values for Dentry; call only ever uses SCOPE_PUBLIC.
   */
  public static final int SCOPE_PRIVATE = 0;

  public static final int SCOPE_PUBLIC = 1;

  /**
   * One empty ExtendUploadData is shared and passed to every upload; the per-file entries supply
   * only the name and path.
   */
  private static final ExtendUploadData EMPTY_EXTEND_UPLOAD_DATA = new ExtendUploadData();

  private CsContext mCsContext;
  
  private List<String> mLocalCompressFiles =  new ArrayList<String>();
  private List<ExtendUploadData> mExtendUploadDatas = new ArrayList<ExtendUploadData>();

  private IDataProcessListener mIDataProcessListener;

  /**
   * One shared single-thread executor, so uploads from every instance run one after another.
   */
  private static Executor sUploadExecutor = new BackgroundThreadExecutor(1, "ContentService Upload Threads");

  /**
   * Leaves the context and listener null and both lists empty, so call uploads nothing.
   */
  public UploadAsyncTask() {
    super(sUploadExecutor);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

 /**
  * constructor
  * 
  * @param context
  * @param localFiles
  * @param iDataProcessListener each file will call back once
  */
  public UploadAsyncTask(CsContext context, List<String> localFiles, IDataProcessListener iDataProcessListener) {
    super(sUploadExecutor);
    mCsContext = context;
    mIDataProcessListener = iDataProcessListener;
    
    // Must run before setupTask, which builds the upload entries from the compressed list rather
    // than from localFiles.
    compressImages(localFiles);
    setupTask(context, mLocalCompressFiles);
  }
  
  private void compressImages(List<String> localFiles) {
    // A null list counts as empty. An image whose compression throws is uploaded uncompressed, so
    // the output list always holds one entry per input, in input order.
    if (localFiles != null) {
      for (String localFilePath : localFiles) {
        try {
          String targetPath = ImgaeCompressUtil.getTargetPath(localFilePath);
          // Quality 50 is passed to ImgaeCompressUtil.compressImage; its returned path is what
          // gets uploaded.
          mLocalCompressFiles.add(ImgaeCompressUtil.compressImage(localFilePath, targetPath, 50));
        } catch (Exception e) {
          e.printStackTrace();
          mLocalCompressFiles.add(localFilePath);
        }
      }
    }
  }

  private void setupTask(CsContext csContext, List<String> localFiles) {
    // Receives mLocalCompressFiles, so remote names come from the compressed file's path, not the
    // original one.
    for (String localFile : localFiles) {
      String fileName = generateFileName(localFile);
      // For example, path "/qa" and name "abc.jpg" give "/qa/abc.jpg".
      String filePath = csContext.getPath() + "/" + fileName;
      // call reads this entry back only through getFilePath and getOtherName.
      ExtendUploadData extendUploadData = new ExtendUploadData(null, filePath, null, null, fileName, 0, null);
      mExtendUploadDatas.add(extendUploadData);
    }
  }
  
  /**
   * Base64 of the whole local path plus ".jpg", so the same local file always gets the same remote
   * name.
   */
  private static String generateFileName(String localFile) {
    return Base64Coder.encodeString(localFile) + ".jpg";
  }

  @Override
  public Void call() throws Exception {
    // One Dentry is reused for every file, with its name and path overwritten before each upload.
    Dentry request = new Dentry.DentryBuilder().setScope(SCOPE_PUBLIC).build();
    int len = mExtendUploadDatas.size();
    // Index i pairs mExtendUploadDatas with mLocalCompressFiles; both lists are filled in the same
    // order and have the same length.
    for (int i = 0; i < len; i++) {
      ExtendUploadData extendUploadData = mExtendUploadDatas.get(i);
      request.setName(extendUploadData.getOtherName());
      request.setPath(extendUploadData.getFilePath());
      // The session UUID comes from CsContext.getUUID, which throws when the session string is
      // not UUID text.
      request.upload(mLocalCompressFiles.get(i), EMPTY_EXTEND_UPLOAD_DATA, AppContextUtils.getContext(), mCsContext.getUUID(),
          mIDataProcessListener);
    }
    return null;
  }

  @Override
  protected void onException(Exception e) throws RuntimeException {
    super.onException(e);
    e.printStackTrace();
  }
  
  /**
   * 解析上传结果返回Dentry
   * 
   * @param result
   * @return null if result is null or exception occurs
   */
  public static Dentry readResultDentry(Object result) {
    if (result == null) {
      return null;
    }
    // The result's toString is taken as the JSON text, so any object whose string form is a Dentry
    // document can be passed.
    String content = result.toString();
    Dentry dentry = null;
    try {
      dentry = ObjectMapperUtils.getMapperInstance().readValue(content, Dentry.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return dentry;
  }
}
