/*
 * Declares an enum with no constants, so null is the only value a variable of this type can hold.
 */
package com.nd.hy.androd.cache.log.model;

public enum ErrorType {
}
