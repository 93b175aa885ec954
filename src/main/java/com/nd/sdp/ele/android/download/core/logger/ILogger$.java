/*
 * Empty abstract base combining Serializable and Parcelable, with no members.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.os.Parcelable;

import java.io.Serializable;

public abstract class ILogger$ implements Serializable, Parcelable {
}
