/*
 * Holds one file entry of a document as a plain serializable bean: a type tag, a file path, a size
 * and a list of file names. Its type is a string checked against the TYPE_ constants here, unlike
 * the integer codes DocumentResource uses for its own type, and a DocumentResource keeps a list of
 * these entries.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 文档文件条目
 * 
 */
public class DocumentFileItem implements Serializable {
    
    /**
     * The four TYPE_ values are the strings expected in mType, but setType and the constructor
     * accept any string, so nothing limits the field to them.
     */
    public static final String TYPE_PDF         = "pdf";          // PDF类型
    public static final String TYPE_THREESCREEN = "threescreen";  // 三分屏类型
    public static final String TYPE_IMAGEGROUP  = "imagegroup";   // 图片数组类型
    public static final String TYPE_IMAGE       = "image";        // 图片类型
    
    String                     mType;
    String                     mFilePath;                         // 文件路径
    long                       mFileSize;
    List<String>               mFileNames;
    
    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
     * compile-time reference to Hack, and every field stays at its default of null or 0.
     */
    public DocumentFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The file name list is stored by reference, so later changes the caller makes to that list
     * show through getFileNames.
     */
    public DocumentFileItem(String type, String filePath, List<String> fileNames, long fileSize){
        mType = type;
        mFilePath = filePath;
        mFileNames = fileNames;
        mFileSize = fileSize;
    }

    /**
     * 获取文件路径
     * 
     * @return
     */
    public String getFilePath() {
        return mFilePath;
    }
    
    /**
     * 设置文件路径
     * 
     * @param filePath
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }
    
    /**
     * 获取文档类型
     * 
     * @return
     */
    public String getType() {
        return mType;
    }
    
    /**
     * 设置文档类型
     * 
     * @param type
     */
    public void setType(String type) {
        mType = type;
    }
    
    /**
     * 获取文档大小
     * 
     * @return
     */
    public long getFileSize() {
        return mFileSize;
    }
    
    /**
     * 设置文件大小
     * 
     * @param fileSize
     */
    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }
    
    /**
     * 获取文件名
     * 
     * @return
     */
    public List<String> getFileNames() {
        return mFileNames;
    }
    
    /**
     * 设置文件名
     * 
     * @param fileNames
     */
    public void setFileNames(List<String> fileNames) {
        mFileNames = fileNames;
    }
    
}
