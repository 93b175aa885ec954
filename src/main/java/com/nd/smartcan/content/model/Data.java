/*
 * Jackson binding for the hosts data: a default and a proxy address pair plus a plain and an SSL
 * host set, each under its own key. Missing keys leave null, and null fields are not written.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * hosts 接口的数据：默认地址、代理地址、域名列表和SSL域名列表
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    /**
     * Named _default because default is a Java keyword; the annotation keeps the JSON key
     * "default".
     */
    @JsonProperty("default")
    private HostData _default;
    @JsonProperty("proxy")
    private HostData proxy;
    /**
     * hosts and sslHosts share the DataHosts shape, so each carries its own api, upload and
     * download entries.
     */
    @JsonProperty("hosts")
    private DataHosts hosts;
    @JsonProperty("sslHosts")
    private DataHosts sslHosts;

    public Data() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("default")
    public HostData getDefault() {
        return _default;
    }

    @JsonProperty("default")
    public void setDefault(HostData _default) {
        this._default = _default;
    }

    @JsonProperty("proxy")
    public HostData getProxy() {
        return proxy;
    }

    @JsonProperty("proxy")
    public void setProxy(HostData proxy) {
        this.proxy = proxy;
    }

    @JsonProperty("hosts")
    public DataHosts getHosts() {
        return hosts;
    }

    @JsonProperty("hosts")
    public void setHosts(DataHosts hosts) {
        this.hosts = hosts;
    }

    @JsonProperty("sslHosts")
    public DataHosts getSslHosts() {
        return sslHosts;
    }

    @JsonProperty("sslHosts")
    public void setSslHosts(DataHosts sslHosts) {
        this.sslHosts = sslHosts;
    }
}
