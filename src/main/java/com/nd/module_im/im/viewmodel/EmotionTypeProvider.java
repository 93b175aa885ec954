package com.nd.module_im.im.viewmodel;

/**
 * 表情类型提供。
 *
 */
public interface EmotionTypeProvider {

    /**
     * 返回表情类型
     */
    int getEmotionType();
}
