// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.annotation;

/**
 * Action of a foreign key on update or delete of the referenced row.
 */
public enum ForeignKeyAction {
    NO_ACTION, RESTRICT, SET_NULL, SET_DEFAULT, CASCADE
}
