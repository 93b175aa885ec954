/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.hy.android.cs.wrap.db.migration;

public class MigrationUtil {
}
