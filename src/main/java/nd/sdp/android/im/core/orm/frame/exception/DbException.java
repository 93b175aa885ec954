/*
 * Checked exception for database failures; its four constructors match those of Exception, taking
 * a message, a cause, both or neither.
 */
package nd.sdp.android.im.core.orm.frame.exception;

/**
 * Thrown when a database operation of DbUtils fails.
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException() {
        super();
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
