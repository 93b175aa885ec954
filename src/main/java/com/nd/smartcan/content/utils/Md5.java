package com.nd.smartcan.content.utils;

/**
 * 文件的MD5，与 {@link com.nd.smartcan.content.base.utils.Md5} 相同
 */
public class Md5 extends com.nd.smartcan.content.base.utils.Md5 {
}
