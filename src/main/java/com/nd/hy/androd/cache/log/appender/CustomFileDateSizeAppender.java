/*
 * Extends the logger's date-and-size file appender so that the files in one log directory are
 * resumed, rolled over, zipped and pruned. On activation it logs the names of recently touched
 * files and then reopens the newest non-archive file for appending. It falls back to the
 * superclass when there is no such file or opening it fails. expandOutStream records the path
 * being written, which closeStream later compresses and deletes. expandAppend rolls to a new file
 * when the byte count passes maxSize or the current file vanishes, and createFile then deletes
 * archives once the directory exceeds its size budget.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.androd.cache.log.model.FileComparator;
import com.nd.hy.androd.cache.log.model.FileInfo;
import com.nd.hy.androd.cache.log.utils.ZipUtil;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.hy.android.logger.core.appender.io.RecordOutputStream;
import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.hy.android.logger.core.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义的文件appender
 */
public class CustomFileDateSizeAppender extends FileDateSizeAppender {

    private static final String TAG = CustomFileDateSizeAppender.class.getSimpleName(); //TAG
    private String curFilePath;                    //存储文件路径
    /**
     * 200 * 1024 * 1024 = 209715200 bytes, measured recursively over the whole log directory,
     * archives included.
     */
    private long maxDirFileSize = 200 * 1024 * 1024;  //目录文件总大小,默认200M
    /**
     * Number of archives removed in one pruning pass, and also the count that the archives must
     * exceed before any are removed.
     */
    private int delFileCountThreshold = 3;            //最大删除多少个文件

    public CustomFileDateSizeAppender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 激活处理器
     * 检查文件目录下的白名单异常文件,并继续复用最近修改的文件
     */
    @Override
    public boolean activateHandler() {
        //log文件夹不能是空
        if (!TextUtils.isEmpty(this.fileName)) {
            //检查是否白名单异常
            checkIsWhiteRoll();
            //获取log文件的父目录
            File dir = new File(StringUtils.replacePropertyVar(this.fileName)).getParentFile();
            // listFiles returns null when the parent is not a readable directory, which the check
            // below treats like an empty folder.
            File[] files = dir.listFiles();
            //如果存在最新修改的文件则继续使用该文件
            if (files != null && files.length > 0) {
                long m = 0;
                String lastModidyFilePath = null;
                for (int i = 0; i < files.length; i++) {
                    // Newest regular file that is not an archive wins; subdirectories are skipped,
                    // so appending resumes in it instead of starting a new file.
                    if (files[i].lastModified() > m) {
                        if (files[i].isFile() && !files[i].getName().contains("zip")) {
                            lastModidyFilePath = files[i].getAbsolutePath();
                            m = files[i].lastModified();
                        }
                    }
                }
                //设置输出流
                if (!TextUtils.isEmpty(lastModidyFilePath)) {
                    //设置输出流
                    OutputStream os = null;
                    try {
                        //使用缓冲流写开启写该缓存文件
                        if (this.buffered) {
                            // Buffered output defers flushing, so records stay in memory until the
                            // buffer fills or the stream is closed.
                            this.immediateFlush = false;
                        }
                        // fileAppend decides whether the reopened file is extended or truncated.
                        os = this.filePicker.getOutputStream(lastModidyFilePath, this.fileAppend);
                        //创建需要扩展的输出流扩展工具，如数据长度等
                        if (os != null) {
                            // Going through expandOutStream sets curFilePath, which closeStream
                            // and expandAppend rely on, and wraps the stream so that later code
                            // can read its byte count.
                            this.setOutStream(this.expandOutStream(lastModidyFilePath, this.buffered ? new BufferedOutputStream(os, this.bufferSize) : os));
                        }
                        // Returns true even when the picker gave no stream, so the superclass
                        // activation is skipped in that case.
                        return true;
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when the name is empty, no reusable file exists, or opening threw an
        // IOException, so the superclass picks or creates the file.
        return super.activateHandler();
    }

    /**
     * 保存目前正在使用的文件路径,以供关掉流之后使用.
     * @param fileName
     * @param out
     * @return
     */
    @Override
    public OutputStream expandOutStream(String fileName, OutputStream out) {
        // Remembered so that closeStream knows which file to zip after the stream is closed.
        curFilePath = fileName;
        return super.expandOutStream(fileName, out);
    }

    /**
     * 关闭流之后,压缩log文件
     */
    @Override
    public void closeStream() {
        // The stream is closed before zipping, so buffered data reaches disk and the archive holds
        // the complete file.
        super.closeStream();
        //log输出流关闭之后,对log文件进行压缩,并删除原文件
        File curFile = new File(curFilePath);
        if(curFile.exists()){                           //如果文件存在
            ZipUtil.zip(curFilePath);
            curFile.delete();
        }
    }

    /**
     * 创建文件,在每次创建文件之后,检查判断总目录下文件大小
     * 然后决定是否删除文件
     * @param fileName
     * @param append
     * @param buffered
     * @param bufferSize
     * @return
     * @throws IOException
     */
    @Override
    public String createFile(String fileName, boolean append, boolean buffered, int bufferSize) throws IOException {
        // Pruning runs after every new file is created, so the directory can briefly exceed
        // maxDirFileSize until the next rollover.
        String createFilePath = super.createFile(fileName, append, buffered, bufferSize);
        File file = new File(createFilePath);
        if(file.exists()){
            try {
                File pDirFile = file.getParentFile();
                //获取目录文件总大小
                long totalFileSize = getFileSize(pDirFile);
                //判断是否要删除文件
                if (totalFileSize > maxDirFileSize) {
                    // Only names containing "zip" are candidates, so the live log file is never
                    // pruned here.
                    File[] cFList = pDirFile.listFiles();
                    List<FileInfo> fileInfoList = new ArrayList<FileInfo>();
                    //查看对应目录的文件时间
                    for (File cFile : cFList) {
                        if (cFile.getName().contains("zip")) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFilePath(cFile.getAbsolutePath());
                            fileInfo.setLastModifyTime(cFile.lastModified());
                            fileInfoList.add(fileInfo);
                        }
                    }
                    // FileComparator's ordering decides which archives sit at the front of the
                    // list and are deleted first.
                    Collections.sort(fileInfoList, new FileComparator());
                    // Deletion happens only when archives outnumber the threshold; with a
                    // threshold of 3, five archives lose the first three in sorted order, while
                    // exactly three archives are kept.
                    if (delFileCountThreshold < fileInfoList.size()) {
                        for (int i = 0; i < delFileCountThreshold; i++) {
                            File d_file = new File(fileInfoList.get(i).getFilePath());
                            d_file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return createFilePath;
    }

    /**
     * 获取目录文件大小
     * @param f 文件目录
     * @return  目录内所有文件大小之和,单位：bytes
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        File[] fList = f.listFiles();
        // Recurses into subdirectories, so nested files also count toward the budget.
        for (int i = 0; i < fList.length; i++) {
            if (fList[i].isDirectory()) {
                size = size + getFileSize(fList[i]);
            } else {
                size = size + fList[i].length();
            }
        }
        return size;
    }

    @Override
    protected void expandAppend(LogMessage msg, String logContent) throws Exception {
        RecordOutputStream ros = (RecordOutputStream) getOutStream();
        if(ros != null){
            long size = ros.getCount();
            // Rolls over when the byte count exceeds maxSize, or when the current file no longer
            // exists on disk, for example because it was removed outside the appender.
            if (size > this.maxSize || (!TextUtils.isEmpty(curFilePath)&&!new File(curFilePath).exists())) {
                // closeStream zips and deletes the old file before createFile opens its
                // replacement.
                this.closeStream();
                try {
                    this.createFile(this.fileName, this.fileAppend, buffered, bufferSize);
                } catch (IOException e) {
                    Kernel.logError("File date size appender create file " + this.fileName + " failed.");
                }
            }
        }
    }

    /**
     * 检查白名单异常
     */
    private void checkIsWhiteRoll() {
        //log文件夹不能是空
        if (!TextUtils.isEmpty(this.fileName)) {
            //修改时间早于当前时间加15分钟的log都视为白名单异常文件
            long mWhiteExceptionTime = System.currentTimeMillis() + (15 * 60 * 1000);
            // Overwrites fileName with its resolved form, so activateHandler's later
            // replacePropertyVar call works on an already resolved path.
            this.fileName = StringUtils.replacePropertyVar(this.fileName);
            //获取log文件的父目录
            File dir = new File(this.fileName).getParentFile();
            File[] files = dir.listFiles();
            //判断是否刚刚更新
            if(files != null && files.length > 0){
                for (File file : files) {
                    if (file.isFile()) {
                        // The difference is positive for every file last modified before now plus
                        // 15 minutes; such files are only logged, not moved or deleted.
                        long diffRet = mWhiteExceptionTime - file.lastModified();
                        if (diffRet > 0) {
                            //筛选白名单文件
                            Log.i(TAG, "uploadWhiteRollFile:" + file.getName());
                        }
                    }
                }
            }
        }
    }

    public long getMaxDirFileSize() {
        return maxDirFileSize;
    }

    public void setMaxDirFileSize(long maxDirFileSize) {
        this.maxDirFileSize = maxDirFileSize;
    }

    public int getDelFileCountThreshold() {
        return delFileCountThreshold;
    }

    public void setDelFileCountThreshold(int delFileCountThreshold) {
        this.delFileCountThreshold = delFileCountThreshold;
    }
}
