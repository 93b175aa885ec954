/*
 * Operation that runs an Action carried inside a Request. execute reads the action class stored by
 * ActionHandler, instantiates it and fills its declared fields from same-named request entries. It
 * then runs the action and returns the result in a Bundle under BUNDLE_RESULT. A static
 * ExceptionConverter can absorb failures before they surface as HermesException.
 */
package com.nd.hy.android.hermes.frame.action;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.Operation;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.HermesException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

public class SimpleOperation<Task extends Action<Result>, Result extends Serializable> implements Operation {

    public static final String BUNDLE_ACTION = "bundle-action";
    public static final String BUNDLE_RESULT = "bundle-result";

    /**
     * Static, so one converter applies to every operation.
     */
    private static ExceptionConverter sConverter;

    private static final String ACTION_INSTANTIATION_ERROR = "实例化Action失败，请确认：1. Action具有匿名构造函数；2. Action作为内部类时声明为static.";

    public static void setConverter(ExceptionConverter converter) {
        sConverter = converter;
    }

    @Override
    public Bundle execute(Context context, Request request) throws HermesException {

        Bundle data = new Bundle();

        // A missing action class, a failed instantiation or a null result each yield an empty
        // Bundle.
        if (request.contains(BUNDLE_ACTION)) {

            @SuppressWarnings("unchecked")
            Class<Task> taskClass = (Class<Task>) request.getSerializable(BUNDLE_ACTION);

            if (taskClass != null) {
                Task task = genTask(request, taskClass);
                if (task != null) {
                    Result result = null;
                    try {
                        result = task.execute();
                    } catch (Exception e) {
                        // When the converter consumes the error, result stays null and the empty
                        // Bundle is returned as a success.
                        if (!handleException(e)) {
                            throw new HermesException(e);
                        }
                    }

                    if (result != null) {
                        data.putSerializable(BUNDLE_RESULT, result);
                    }
                }

            }

        }

        return data;

    }

    /**
     * The converter is asked first and may itself throw HermesException. If it declines, a
     * HermesException is rethrown unchanged, and any other exception returns false so that execute
     * wraps it.
     */
    private boolean handleException(Exception e) throws HermesException {
        boolean isConsume = false;
        if (sConverter != null && sConverter.convert(e)) {
            isConsume = true;
        } else if (e instanceof HermesException) {
            throw (HermesException) e;
        }
        return isConsume;
    }

    /**
     * Needs an accessible no-argument constructor, which a non-static inner class lacks.
     * Instantiation errors are logged and return null. If setting a field fails after
     * construction, the partly filled instance is still returned.
     */
    private Task genTask(Request request, Class<Task> taskClass) {
        Task task = null;

        try {
            task = taskClass.newInstance();
            Field[] fields = taskClass.getDeclaredFields();
            for (Field field : fields) {
                String name = field.getName();
                if (request.contains(name)) {
                    Class<?> type = field.getType();
                    field.setAccessible(true);
                    field.set(task, readValue(request, type, name));
                }
            }
        } catch (InstantiationException e) {
            Ln.e(e, ACTION_INSTANTIATION_ERROR);
        } catch (IllegalAccessException e) {
            Ln.e(e, ACTION_INSTANTIATION_ERROR);
        }

        return task;
    }

    /**
     * Matches ActionHandler.putValue by declared type. A byte is read through getInt and narrowed,
     * a Date is rebuilt from epoch milliseconds, and an enum is looked up by its stored ordinal,
     * so 2 gives the third constant. Serializable types, Date and enums included, match the
     * Serializable branch first, and any other type yields null.
     */
    private static Object readValue(Request request, Class<?> type, String name) {
        if (type.isAssignableFrom(int.class)) {
            return request.getInt(name);
        } else if (type.isAssignableFrom(String.class)) {
            return request.getString(name);
        } else if (type.isAssignableFrom(boolean.class)) {
            return request.getBoolean(name);
        } else if (type.isAssignableFrom(char.class)) {
            return request.getChar(name);
        } else if (Serializable.class.isAssignableFrom(type)) {
            return request.getSerializable(name);
        } else if (type.isAssignableFrom(Date.class)) {
            return new Date(request.getLong(name));
        } else if (type.isAssignableFrom(byte.class)) {
            return (byte) request.getInt(name);
        } else if (type.isAssignableFrom(float.class)) {
            return request.getFloat(name);
        } else if (type.isAssignableFrom(short.class)) {
            return request.getShort(name);
        } else if (type.isAssignableFrom(double.class)) {
            return request.getDouble(name);
        } else if (type.isAssignableFrom(long.class)) {
            return request.getLong(name);
        } else if (type.isEnum()) {
            Object[] enums = type.getEnumConstants();
            return enums[request.getInt(name)];
        }

        return null;
    }

}
