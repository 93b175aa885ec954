// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

/**
 * Collation of a text column.
 */
public enum Collate {
    NONE, BINARY, NOCASE, RTRIM
}
