/*
 * Empty holder class that defines no keys or members.
 */
package com.nd.hy.android.search.tag.common;

@SuppressWarnings("unused")
public class ExamCenterBundleKey {
}
