/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.nd.android.homework.contract;

public interface AnswerDetailView {
}
