/*
 * A checked exception built from a message string alone.
 */
package nd.sdp.android.im.contact.psp.exception;

public class PspInitUnFinishException extends Exception {
    public PspInitUnFinishException(String message) {
        super(message);
    }
}
