/*
 * Mutable holder for a check flag, a uid and a version id.
 */
package com.nd.android.syncdoc.sdk.observer;

public class MemberCheckResult {
	public boolean check;
	public String uid;
	public String confversionId;
	public MemberCheckResult(){}
	
}
