/*
 * Callback that receives the new state each time the group level feature is switched on or off.
 */
package nd.sdp.android.im.sdk.group.level;

public interface IGroupLevelFunctionListener {
    void onLevelFunctionChanged(boolean enabled);
}
