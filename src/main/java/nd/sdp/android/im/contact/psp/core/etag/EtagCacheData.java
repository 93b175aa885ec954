/*
 * Holds one cached HTTP response per URL in the etag_cache_data table. The URL is the primary key
 * and is set by the caller rather than generated. The row also keeps the ETag value, an expiry
 * time and the response body. An index on the URL column is created right after the table.
 */
package nd.sdp.android.im.contact.psp.core.etag;

import java.io.Serializable;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The DataObject for etag cache
 *
 */
@Table(name = "etag_cache_data",
        execAfterTableCreated = "CREATE INDEX etag_cache_idx on etag_cache_data (_url ASC);"
)
public class EtagCacheData implements Serializable {
    @Id(column = "_url")
    @NotNull
    @NoAutoIncrement
    private String url;

    @Column(column = "_etag")
    String eTag;

    /**
     * Milliseconds compared with System.currentTimeMillis() on lookup; a value of zero or below is
     * never treated as expired there.
     */
    @Column(column = "_expiredDate")
    long expiredDate;

    @Column(column = "_response")
    String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }
}
