package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.android.exception.BusinessException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务异常构建
 * 
 *
 * @see BusinessException
 * @see RequestExceptionBuilder
 * @see SystemExceptionBuilder
 */
public interface IBusinessExceptionBuilder {

    /**
     * 构造业务异常
     *
     * @return 一个业务异常
     */
    BusinessException build();

    /**
     * 上传一个业务异常
     */
    void upload();

    /**
     * 创建一个什么都不做的异常
     *
     * @see Default
     */
    class Default implements IBusinessExceptionBuilder {

        public Default() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 诶呀啥都没有诶......
         * 
         * @return null
         */
        @Override
        public BusinessException build() {
            // Null-object builder: build always returns null and upload does nothing, so callers
            // can hold a builder without null checks.
            return null;
        }

        @Override
        public void upload() {
        }
    }

}
