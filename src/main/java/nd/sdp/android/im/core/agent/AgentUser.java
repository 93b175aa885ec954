/*
 * Record for an agent user that Jackson maps from the server's JSON and the ORM stores in the
 * AgentUser table, keyed by uri with an index on that column. Unknown JSON properties are ignored.
 * localUpdateTime and locale are left out of JSON and only set locally when a record is fetched,
 * so the manager can tell when a stored row is stale. isNotifyAccountValid is true only when url
 * is non-empty and the app factory reports it available.
 */
package nd.sdp.android.im.core.agent;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 自动服务人
 */
@Table(name = AgentUser.TABLE_NAME, execAfterTableCreated = "CREATE INDEX index_agent_user" +
        " ON AgentUser (uri)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentUser {

    /**
     * Table name used both by the annotation and by the database operator's per-table calls.
     */
    public static final String TABLE_NAME = "AgentUser";


    @Column(column = "uri")
    @Id
    @NotNull
    @JsonProperty("uri")
    private String uri;

    @Column(column = "agent")
    @JsonProperty("agent")
    private String agent;

    @Column(column = "agentuser")
    @JsonProperty("agentuser")
    private String agentUser;

    @Column(column = "cachename")
    @JsonProperty("cachename")
    private String cacheName;

    @JsonProperty("url")
    @Column(column = "url")
    private String url;

    /**
     * Milliseconds from System.currentTimeMillis at the last server fetch; the manager refreshes
     * rows older than seven days.
     */
    @JsonIgnore
    @Column(column = "localUpdateTime")
    private long localUpdateTime;

    /**
     * Accept-Language value in effect at fetch time; a mismatch with the current one makes
     * initAgentUser refresh the row.
     */
    @Column(column = "locale")
    @JsonIgnore
    private String locale;

    public AgentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    /**
     * Accessor names use the lower-case JSON spellings, for example getAgentuser, rather than the
     * field's camel case.
     */
    public String getAgentuser() {
        return agentUser;
    }

    public void setAgentuser(String agentuser) {
        this.agentUser = agentuser;
    }

    public String getCachename() {
        return cacheName;
    }

    public String getUrl() {
        return url;
    }

    public void setCachename(String cachename) {
        this.cacheName = cachename;
    }

    public boolean isNotifyAccountValid()
    {
        return !TextUtils.isEmpty(url) && AppFactory.instance().urlAvailable(url);
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }

    public long getLocalUpdateTime()
    {
        return localUpdateTime;
    }

    public String getLocale()
    {
        return locale;
    }

    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    @Override
    public String toString() {
        String str = "AgentUser:uri:" + uri +
                ",agent:" + agent +
                ",agentUser:" + agentUser +
                ",cacheName:" + cacheName +
                ",url" + url + ",localUpdateTime" + localUpdateTime;

        return str;
    }

}
