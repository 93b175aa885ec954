/*
 * Adds Serializable to Dentry without any new state, so a Dentry can be passed where Serializable
 * is required.
 */
package com.nd.sdp.android.webstorm.model;

import com.nd.smartcan.content.model.Dentry;

import java.io.Serializable;

public class DentrySerializable extends Dentry implements Serializable{

}
