/*
 * Action run on the value from the role-reset stream. It ignores the value itself and passes the
 * group id held in the DispatchRoleReset to the listener's refresh of the current user's role.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleReset;

import rx.functions.Action1;

/**
 * Runs once the role-reset step signals, then forwards the reset's group id to the owning
 * listener.
 */
class SdkContactGroupChangedListenerGroupRoleResetNotifier
  implements Action1<Void>
{
  final SdkContactGroupChangedListener listener;
  /**
   * The reset payload. Its group id is read only when call runs, not at construction.
   */
  final DispatchRoleReset reset;

  SdkContactGroupChangedListenerGroupRoleResetNotifier(SdkContactGroupChangedListener listener, DispatchRoleReset reset)
  {
    this.listener = listener;
    this.reset = reset;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  @Override
  public void call(Void value)
  {
    try
    {
      // Any exception from the listener call is swallowed, so a failed reset never reaches the
      // stream's error path.
      SdkContactGroupChangedListener.accessNotifyRoleOfCurrentUserChanged(this.listener, this.reset.getGid());
    }
    catch (Exception e) {
      // errors are ignored
    }
  }
}
