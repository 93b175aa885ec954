/*
 * Builds one DateFormat from Builder options and uses it to format Date values, epoch
 * milliseconds, or date strings re-formatted through the same pattern. The constructor subscribes
 * to two RxJava observables in order through concat and keeps only the first emitted value. Each
 * observable assigns the shared dateFormat field as a side effect, so whichever emits first
 * decides the format. Both run synchronously while build is running, so the field is already set
 * when build returns, unless creation throws.
 */
package com.nd.ele.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 日期格式化
 *
 */
public class DateFormatUtil {

    public static final String TAG = "DateFormatUtil";
    /**
     * Assigned only inside the creation observables, and stays null if the chosen observable
     * throws.
     */
    private DateFormat dateFormat;

    private DateFormatUtil(final Builder builder) {

        Observable<Boolean> dateObservable = createDateInstanceObservable(builder);

        Observable<Boolean> dateTimeObservable = createDateTimeInstanceObservable(builder);

        // With isShowTime false, the date observable emits, first() takes that value and
        // unsubscribes, and the date-time observable never runs. With isShowTime true, the date
        // observable completes empty and concat moves on to the date-time one, which always emits.
        Observable.concat(dateObservable, dateTimeObservable)
                .first()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        Log.d(TAG, "create DateFormat: " + b);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "create DateFormat failed, " + throwable.getMessage());
                    }
                });
    }

    private Observable<Boolean> createDateInstanceObservable(final Builder builder) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (builder.isShowTime) {
                    subscriber.onCompleted();
                } else {
                    // A non-empty custom pattern takes precedence over dateStyle; a null or empty
                    // pattern falls back to the locale's date style.
                    if (TextUtils.isEmpty(builder.customPattern)) {
                        dateFormat = SimpleDateFormat.getDateInstance(builder.dateStyle, builder.locale);
                    } else {
                        dateFormat = new SimpleDateFormat(builder.customPattern, builder.locale);
                    }
                    subscriber.onNext(true);
                }
            }
        });
    }

    private Observable<Boolean> createDateTimeInstanceObservable(final Builder builder) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Same precedence as the date-only case: a custom pattern ignores both dateStyle
                // and timeStyle.
                if (TextUtils.isEmpty(builder.customPattern)) {
                    dateFormat = SimpleDateFormat.getDateTimeInstance(builder.dateStyle, builder.timeStyle, builder.locale);
                } else {
                    dateFormat = new SimpleDateFormat(builder.customPattern, builder.locale);
                }
                subscriber.onNext(true);
            }
        });
    }

    public String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     *
     * @param millsec 毫秒数
     */
    public String formatDate(long millsec) {
        return dateFormat.format(new Date(millsec));
    }

    /**
     * Parses with the same format and formats the result again, so the output is normalised to
     * this pattern; text that doesn't match throws ParseException.
     */
    public String formatDate(String dateStr) throws ParseException {
        return dateFormat.format(dateFormat.parse(dateStr));
    }


    public static class Builder {

        /**
         * Defaults are MEDIUM date and time styles, date only, no custom pattern, and the default
         * locale read when the Builder is created.
         */
        private int dateStyle = DateFormat.MEDIUM;
        private int timeStyle = DateFormat.MEDIUM;
        private boolean isShowTime = false;
        private String customPattern = null;
        private Locale locale = Locale.getDefault();

        public Builder() {
        }

        public Builder setDateStyle(int dateStyle) {
            this.dateStyle = dateStyle;
            return this;
        }

        public Builder setTimeStyle(int timeStyle) {
            this.timeStyle = timeStyle;
            return this;
        }

        public Builder setIsShowTime(boolean isShowTime) {
            this.isShowTime = isShowTime;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * 设置自定义模板
         *
         * @param customPattern 模板字符串
         */
        public Builder setCustomPattern(String customPattern) {
            this.customPattern = customPattern;
            return this;
        }

        public DateFormatUtil build() {
            return new DateFormatUtil(this);
        }
    }
}
