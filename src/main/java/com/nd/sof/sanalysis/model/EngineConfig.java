/*
 * Engine configuration with appKey and secretKey named for Jackson. getInstance fills in the
 * credentials and provision, while cloud keeps its defaults: enabled, with the class's fixed
 * server.
 */
package com.nd.sof.sanalysis.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 引擎配置 java model
 */
public class EngineConfig {
    private final static String ENGINE_SERVER = "ws://cloud.chivox.com:8080";

    public static class Cloud {
        public int enable = 1;
        public String server = ENGINE_SERVER;
    }

    @JsonProperty("appKey")
    public String appKey;
    @JsonProperty("secretKey")
    public String secretKey;
    public String provision;
    /**
     * Created per instance, so each config gets its own Cloud with enable set to 1.
     */
    public Cloud cloud = new Cloud();


    public static EngineConfig getInstance(String appKey,
                                           String secretKey,
                                           String provision){
        EngineConfig config = new EngineConfig();
        config.appKey = appKey;
        config.secretKey = secretKey;
        config.provision = provision;
        return config;
    }
}
