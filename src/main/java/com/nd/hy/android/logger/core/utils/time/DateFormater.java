/*
 * Base for formatters that turn a Date into a String, with subclasses receiving the pattern text
 * at construction.
 */
package com.nd.hy.android.logger.core.utils.time;

import java.util.Date;

public abstract class DateFormater {

    protected String pattern;

    public DateFormater(String pattern) {
        this.pattern = pattern;
    }

    public abstract String format(Date date);
}
