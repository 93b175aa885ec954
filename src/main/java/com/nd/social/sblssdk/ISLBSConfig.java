/*
 * Lets outside code supply the SLBS address through getUrl.
 */
package com.nd.social.sblssdk;

/**
 * 外部可配置的SLBS接口
 */
public interface ISLBSConfig {

    public String getUrl();

}
