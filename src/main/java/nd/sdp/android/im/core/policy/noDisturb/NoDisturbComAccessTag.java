/*
 * An empty package-private class with no members or behavior.
 */
package nd.sdp.android.im.core.policy.noDisturb;

class NoDisturbComAccessTag {
}
