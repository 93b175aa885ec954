/*
 * Jackson-bound configuration of one content service application, matching
 * com.nd.smartcan.content.model.ServiceConfig field for field: id, name, upload platform, strategy
 * map and a client-set cache expiry. The service's four fields and the client's expiry travel in
 * the same JSON. Unknown keys are ignored and null values are left out on write.
 */
package com.nd.smartcan.content.obj.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 内容服务中一个应用（serviceName）的配置：上传所走的平台、上传策略，以及本地缓存的过期时间（毫秒）
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceConfig {

    @JsonProperty("service_id")
    private String serviceId;
    @JsonProperty("service_name")
    private String serviceName;
    @JsonProperty("platform")
    private String platform;
    /**
     * The strategy map's keys and value types come straight from the reply and are not checked
     * here, so each value must be cast by its reader.
     */
    @JsonProperty("strategies")
    private Map<String, Object> strategies;
    /**
     * 客户端写入的缓存过期时间，不是服务端字段
     */
    @JsonProperty("expires_time")
    private long expires_time;

    public ServiceConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("service_id")
    public String getServiceId() {
        return serviceId;
    }

    @JsonProperty("service_id")
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @JsonProperty("service_name")
    public String getServiceName() {
        return serviceName;
    }

    @JsonProperty("service_name")
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @JsonProperty("platform")
    public String getPlatform() {
        return platform;
    }

    @JsonProperty("platform")
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @JsonProperty("strategies")
    public Map<String, Object> getStrategies() {
        return strategies;
    }

    @JsonProperty("strategies")
    public void setStrategies(Map<String, Object> strategies) {
        this.strategies = strategies;
    }

    /**
     * The field is a primitive long, so JSON without "expires_time" reads as 0. NON_NULL never
     * drops a primitive, so the key is always written, 0 included.
     */
    @JsonProperty("expires_time")
    public long getExpires_time() {
        return expires_time;
    }

    @JsonProperty("expires_time")
    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }
}
