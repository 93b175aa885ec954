// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes the values that native code hands to JavaScript.
 */
public final class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        // Returns a map held in Java objects, while React Native's createMap gives a natively
        // backed map.
        return new JavaOnlyMap();
    }

    /**
     * A map kept in Java objects.
     */
    static final class JavaOnlyMap implements WritableMap {

        private final Map<String, Object> mValues = new LinkedHashMap<>();

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            final Iterator<String> keys = new ArrayList<>(mValues.keySet()).iterator();
            return new ReadableMapKeySetIterator() {
                @Override
                public boolean hasNextKey() {
                    return keys.hasNext();
                }

                @Override
                public String nextKey() {
                    return keys.next();
                }
            };
        }

        @Override
        public ReadableType getType(String name) {
            Object value = mValues.get(name);
            if (value == null) {
                return ReadableType.Null;
            }
            if (value instanceof Boolean) {
                return ReadableType.Boolean;
            }
            if (value instanceof Number) {
                return ReadableType.Number;
            }
            if (value instanceof ReadableMap) {
                return ReadableType.Map;
            }
            return ReadableType.String;
        }

        @Override
        public boolean getBoolean(String name) {
            return (Boolean) mValues.get(name);
        }

        @Override
        public int getInt(String name) {
            return ((Number) mValues.get(name)).intValue();
        }

        @Override
        public double getDouble(String name) {
            return ((Number) mValues.get(name)).doubleValue();
        }

        @Override
        public String getString(String name) {
            Object value = mValues.get(name);
            // Any stored value comes back through toString, so a boolean reads as "true"; React
            // Native's map throws when the value is not a string.
            return value == null ? null : value.toString();
        }

        @Override
        public void putString(String key, String value) {
            mValues.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            mValues.put(key, value);
        }

        @Override
        public String toString() {
            return mValues.toString();
        }
    }
}
