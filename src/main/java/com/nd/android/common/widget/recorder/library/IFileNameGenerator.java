/*
 * Supplies the full path at which a new recording's file is written.
 */
package com.nd.android.common.widget.recorder.library;

/**
 * 生成录音文件的完整路径
 */
public interface IFileNameGenerator {

    String getFileName();
}
