/*
 * Rx error action that prints the throwable's stack trace and writes one error log line, then
 * returns normally, so nothing is rethrown into the stream.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

/**
 * Logs any error from the group-change stream so it ends without crashing; it keeps no state apart
 * from the owning listener reference.
 */
class SdkContactGroupChangedListenerAddGroupErrorLogger
  implements Action1<Throwable>
{
  final SdkContactGroupChangedListener listener;

  SdkContactGroupChangedListenerAddGroupErrorLogger(SdkContactGroupChangedListener listener)
  {
    this.listener = listener;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Throwable throwable)
  {
    // The stack trace goes to standard error and the message plus cause goes to the logger, so a
    // null message prints as "null".
    throwable.printStackTrace();
    // The tag is getClass().toString(), that is "class
    // nd.sdp.android.im.contact.group.SdkContactGroupChangedListenerAddGroupErrorLogger"; with no
    // separator, the message "timeout" and no cause log as "msg:timeoutcause:null".
    Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
  }
}
