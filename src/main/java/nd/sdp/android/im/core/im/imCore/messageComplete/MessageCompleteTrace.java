/*
 * Maps one row of the trace table: an id key, a time and a tag holding the trace text written by
 * TraceDbOperator.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 消息同步记录log
 *
 */

@Table(name = "trace")
public class MessageCompleteTrace {

    /**
     * trace id
     */
    @Id
    private int traceId;

    /**
     * trace 记录的时间
     */
    @Column(column = "time")
    private long time;

    /**
     * trace的标签，补消息过程中不同的时刻
     */
    @Column(column = "tag")
    private String tag;

    public MessageCompleteTrace() {
    }

    /**
     * 设置记录的时间
     *
     * @param time 记录的时间
     */
    public void setTime(long time) {
        // The unit is the caller's: saveTrace passes milliseconds, while saveLoginTrace passes the
        // login time in seconds.
        this.time = time;
    }

    /**
     * 设置trace的标签
     *
     * @param tag trace
     */
    public void setTag(String tag) {
        // Holds the whole trace text of a run, or a login line.
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "MessageCompleteTrace{" +
                "id=" + traceId +
                ", mTime=" + time +
                ", mTag='" + tag + '\'' +
                '}';
    }
}
