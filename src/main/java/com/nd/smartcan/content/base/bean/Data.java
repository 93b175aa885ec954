/*
 * Holds a host configuration read from or written to JSON by Jackson: a default and a proxy
 * HostData, and a plain and an SSL DataHosts group. Null fields are left out when writing, and the
 * four known keys are written in the fixed order default, proxy, hosts, sslHosts. Any other JSON
 * key is stored through the any-setter and written back through the any-getter, so unknown fields
 * survive a read and write round trip.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "default",
    "proxy",
    "hosts",
    "sslHosts"
})
public class Data {

    // The field is called _default because default is a reserved word in Java; the annotation maps
    // it to the JSON key default.
    @JsonProperty("default")
    private HostData _default;
    @JsonProperty("proxy")
    private HostData proxy;
    @JsonProperty("hosts")
    private DataHosts hosts;
    @JsonProperty("sslHosts")
    private DataHosts sslHosts;
    // JsonIgnore stops Jackson from writing the map as a property named additionalProperties,
    // because the any-getter already spreads its entries into the object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Data() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 
     * @return
     *     The _default
     */
    @JsonProperty("default")
    public HostData getDefault() {
        return _default;
    }

    /**
     * 
     * @param _default
     *     The default
     */
    @JsonProperty("default")
    public void setDefault(HostData _default) {
        this._default = _default;
    }

    /**
     * 
     * @return
     *     The proxy
     */
    @JsonProperty("proxy")
    public HostData getProxy() {
        return proxy;
    }

    /**
     * 
     * @param proxy
     *     The proxy
     */
    @JsonProperty("proxy")
    public void setProxy(HostData proxy) {
        this.proxy = proxy;
    }

    /**
     * 
     * @return
     *     The hosts
     */
    @JsonProperty("hosts")
    public DataHosts getHosts() {
        return hosts;
    }

    /**
     * 
     * @param hosts
     *     The hosts
     */
    @JsonProperty("hosts")
    public void setHosts(DataHosts hosts) {
        this.hosts = hosts;
    }

    /**
     * 
     * @return
     *     The sslHosts
     */
    @JsonProperty("sslHosts")
    public DataHosts getSslHosts() {
        return sslHosts;
    }

    /**
     * 
     * @param sslHosts
     *     The sslHosts
     */
    @JsonProperty("sslHosts")
    public void setSslHosts(DataHosts sslHosts) {
        this.sslHosts = sslHosts;
    }

    // Returns the field itself, so a caller that changes this map changes what the next
    // serialization writes.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognized key. A repeated key overwrites the earlier
    // value, as HashMap.put does.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
