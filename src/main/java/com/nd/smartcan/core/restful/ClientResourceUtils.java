/*
 * Static helpers that turn collected request data into a body, and turn answers or failures into
 * objects callers can use. genTypedOutput chooses a multipart, raw string, JSON or form body,
 * using turnObjectToJsonParams and addBeanFields for objects. toResourceException maps a
 * PerformException to a Status plus an ExtraErrorInfo parsed from the error body. JSON goes both
 * ways through the shared Json2Std mapper, and each conversion failure becomes a ResourceException
 * from parseError. The only mutable shared state is the app language, read by
 * getAppMafAcceptLanguage.
 */
package com.nd.smartcan.core.restful;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedByteArray;
import com.nd.android.smartcan.network.mime.TypedFile;
import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Helpers of ClientResource: request bodies, JSON conversion, languages, user agent, cookies and
 * the conversion of transport failures into {@link ResourceException}.
 */
public final class ClientResourceUtils {
    private static final String TAG = "ClientResourceUtils";
    /**
     * Content type of every JSON body, and of the empty body when the params type is not FORM.
     */
    private static final String JSON_MIME = "application/json; charset=UTF-8";

    /** Header names of RFC 2616/7231, which _maf_header may not set. Lower case. */
    private static final Set<String> RFC_HEADERS = new HashSet<String>(Arrays.asList(
            "accept", "accept-charset", "accept-encoding", "accept-language", "accept-ranges",
            "age", "allow", "authorization", "cache-control", "connection", "content-encoding",
            "content-language", "content-length", "content-location", "content-md5",
            "content-range", "content-type", "cookie", "date", "etag", "expect", "expires", "from",
            "host", "if-match", "if-modified-since", "if-none-match", "if-range",
            "if-unmodified-since", "last-modified", "location", "max-forwards", "pragma",
            "proxy-authenticate", "proxy-authorization", "range", "referer", "retry-after",
            "server", "te", "trailer", "transfer-encoding", "upgrade", "user-agent", "vary", "via",
            "warning", "www-authenticate"));

    /**
     * Volatile, so a language set on one thread is seen by requests built on other threads; null
     * or blank means none is set.
     */
    private static volatile String sAppLanguage;

    private ClientResourceUtils() {
    }

    public static boolean isEmptyString(String str) {
        // Whitespace-only text counts as empty, so "  " behaves like null wherever this check is
        // used.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Sets the language the app shows (e.g. "en-US"); it is sent as Accept-Language instead of the
     * system's.
     */
    public static void setAppLanguage(String lang) {
        sAppLanguage = lang;
    }

    /**
     * The app language when one was set, otherwise the system language.
     */
    public static String getAppMafAcceptLanguage() {
        // Read once into a local so the emptiness check and the returned value see the same
        // language even if another thread changes it; after setAppLanguage(" ") the system
        // language is returned.
        String lang = sAppLanguage;
        return isEmptyString(lang) ? getMafAcceptLanguage() : lang;
    }

    /**
     * The system language as "language-COUNTRY", e.g. "zh-CN".
     */
    public static String getMafAcceptLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // A locale without a country gives only the language, e.g. "en" and not "en-".
        return isEmptyString(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * "package/versionName (Android version; model)".
     */
    public static String getMafUserAgent(Context context) {
        String name = context.getPackageName();
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
            // A null versionName becomes empty text. A package that cannot be found is logged and
            // also leaves the version empty, giving e.g. "pkg/ (Android 9; model)".
            version = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "getMafUserAgent: " + e.getMessage());
        }
        return name + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The user agent with the extra text appended after a space.
     */
    public static String appendUserAgent(String userAgent, String extra) {
        // When both are empty, extra is returned as it is, which may be null or blank.
        if (isEmptyString(userAgent)) {
            return extra;
        }
        if (isEmptyString(extra)) {
            return userAgent;
        }
        return userAgent + " " + extra;
    }

    /**
     * The printable ASCII characters 0x20 to 0x7E, which Uri.encode may leave as they are.
     */
    public static String getCharsInASCII20To126() {
        StringBuilder sb = new StringBuilder(95);
        // 0x7E - 0x20 + 1 = 95 characters, matching the builder's capacity. The char variable ends
        // at 0x7F, so the loop does not overflow.
        for (char c = 0x20; c <= 0x7E; c++) {
            sb.append(c);
        }
        return sb.toString();
    }

    public static boolean isRfcDefinedHeadField(String key) {
        // Trimmed and lower-cased in the English locale, so " Content-Type " matches and case
        // folding does not depend on the device locale. A null key is never treated as an RFC
        // header.
        return key != null && RFC_HEADERS.contains(key.trim().toLowerCase(Locale.ENGLISH));
    }

    /**
     * "name1=value1; name2=value2", or "" for no cookies.
     */
    public static String turnCookieListToString(List<NameValuePair> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : cookies) {
            // The separator goes only between pairs. StringBuilder writes a null name or value as
            // the text "null".
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(pair.getName()).append('=').append(pair.getValue());
        }
        return sb.toString();
    }

    /**
     * The body of the response as text (charset of the response, UTF-8 when none); null for no
     * response or no body.
     */
    public static String readFromInputStream(HttpResponse response) {
        if (response == null) {
            return null;
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return null;
        }
        try {
            // EntityUtils takes the charset from the entity's content type and uses UTF-8 only
            // when none is given. A read failure is logged and returns null instead of throwing.
            return EntityUtils.toString(entity, "UTF-8");
        } catch (IOException e) {
            Logger.w(TAG, "readFromInputStream: " + e.getMessage());
            return null;
        }
    }

    /**
     * Turns a transport failure into a ResourceException: an error answer keeps its HTTP status
     * and error body; no answer gives a connector status (timeout, failed, unknown host).
     */
    public static ResourceException toResourceException(PerformException pe) {
        Status status;
        ExtraErrorInfo info = null;
        // A positive status code means the server answered, so its code and error body are kept.
        // info stays null when that body is not a JSON object.
        if (pe.getStatusCode() > 0) {
            status = new Status(pe.getStatusCode(), describe(pe));
            info = ExtraErrorInfo.toObject(pe.getResponseBody());
        } else {
            Throwable cause = pe.getCause();
            // SocketTimeoutException and UnknownHostException are both IOExceptions, so they must
            // be tested before the IOException branch; otherwise they would be reported as
            // connection failures.
            if (cause instanceof SocketTimeoutException) {
                status = new Status(Status.STATUS_NETWORK_CONNECTION_TIMEOUT,
                        Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getDescription());
            } else if (cause instanceof UnknownHostException) {
                status = new Status(Status.CLIENT_ERROR_UNKNOWN_HOST.getCode(),
                        Status.CLIENT_ERROR_UNKNOWN_HOST.getDescription());
            } else if (cause instanceof ConnectException || cause instanceof IOException) {
                status = new Status(Status.STATUS_NETWORK_CONNECTION_FAILED,
                        Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getDescription());
            } else {
                // Any other cause, including no cause at all, becomes an unknown error.
                status = new Status(Status.STATUS_UNKNOWN_ERROR,
                        Status.CONNECTOR_ERROR_UNKNOWN.getDescription());
            }
        }
        ResourceException re = new ResourceException(status, info);
        // The original exception is kept as the cause so the transport details stay reachable.
        re.initCause(pe);
        return re;
    }

    private static String describe(PerformException pe) {
        HttpResponse response = pe.getResponse();
        // When the answer or its reason phrase is missing, the text falls back to "HTTP " plus the
        // code, e.g. "HTTP 404".
        if (response != null && response.getStatusLine() != null
                && response.getStatusLine().getReasonPhrase() != null) {
            return response.getStatusLine().getReasonPhrase();
        }
        return "HTTP " + pe.getStatusCode();
    }

    /**
     * Parses JSON into the class with the shared Jackson mapper.
     */
    public static <T> T stringToObj(String json, Class<T> clazz) throws ResourceException {
        // Blank text returns null instead of a parse error, so an empty body reads as no object.
        if (isEmptyString(json)) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(json, clazz);
        } catch (IOException e) {
            Logger.w(TAG, "stringToObj " + clazz.getName() + ": " + e.getMessage());
            // A mapping failure is logged with the target class name and rethrown as a
            // ResourceException with an unknown-error status.
            throw parseError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String json, IJsonConverter converter) throws ResourceException {
        // A null converter throws IllegalArgumentException directly and is not wrapped.
        if (converter == null) {
            throw new IllegalArgumentException("converter is null");
        }
        try {
            // Only RuntimeExceptions from the converter are wrapped. The cast is unchecked, so a
            // wrong target type shows up as a ClassCastException where the caller assigns the
            // result.
            return (T) converter.toObject(json);
        } catch (RuntimeException e) {
            throw parseError(e);
        }
    }

    /**
     * The object as JSON text: JSONObject/JSONArray/String as they are, anything else through
     * Jackson.
     */
    public static String turnObjectToJsonParams(Object obj) throws ResourceException {
        if (obj == null) {
            return null;
        }
        // Strings are returned without quoting, so a string must already hold the JSON text to
        // send.
        if (obj instanceof String || obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj.toString();
        }
        try {
            return Json2Std.getObectMapper().writeValueAsString(obj);
        } catch (IOException e) {
            throw parseError(e);
        }
    }

    private static ResourceException parseError(Exception e) {
        // Every JSON failure gets the same unknown-error status, a prefixed message and the cause
        // attached.
        ResourceException re = new ResourceException(new Status(Status.STATUS_UNKNOWN_ERROR,
                "json convert failed: " + e.getMessage()));
        re.initCause(e);
        return re;
    }

    /**
     * Builds the request body from what addField collected. Files make a multipart body with the
     * fields as text parts. Otherwise a raw string is sent as it is, then an object, then the
     * field map, as JSON or as a form according to the params type. Nothing gives an empty body.
     */
    public static TypedOutput genTypedOutput(ParamsType type, String string, Object obj,
                                             Map<String, String> fields, Map<String, File> files)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Any params type other than FORM, null included, is treated as JSON.
        boolean json = type != ParamsType.FORM;
        // Files take precedence over everything else. The raw string and the object are ignored,
        // the fields become text parts ahead of the file parts, and null files are skipped.
        if (files != null && !files.isEmpty()) {
            TypedMultipart multipart = new TypedMultipart();
            if (fields != null) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    multipart.addPart(e.getKey(), new TypedString(e.getValue()));
                }
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (e.getValue() != null) {
                    multipart.addPart(e.getKey(), new TypedFile(mimeTypeOf(e.getValue()), e.getValue()));
                }
            }
            return multipart;
        }
        // A raw string is sent unchanged and is only labelled as JSON or as a form.
        if (string != null) {
            return json ? new TypedString(string, JSON_MIME)
                    : new TypedString(string, "application/x-www-form-urlencoded; charset=UTF-8");
        }
        if (obj != null) {
            if (json) {
                try {
                    return new TypedString(turnObjectToJsonParams(obj), JSON_MIME);
                } catch (ResourceException e) {
                    // The JSON failure is wrapped so it fits the reflection exceptions this method
                    // declares.
                    throw new InvocationTargetException(e, "object can not be written as JSON");
                }
            }
            TypedFormUrlEncoded form = new TypedFormUrlEncoded();
            // Map keys and values go through toString, and entries with a null key or value are
            // skipped; {a=1, b=null} gives only a=1.
            if (obj instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        form.addField(e.getKey().toString(), e.getValue().toString());
                    }
                }
            } else {
                addBeanFields(form, obj);
            }
            return form;
        }
        if (fields != null && !fields.isEmpty()) {
            if (json) {
                // The field map becomes a flat JSON object of strings, e.g. {"a":"1"}.
                return new TypedString(new JSONObject(fields).toString(), JSON_MIME);
            }
            TypedFormUrlEncoded form = new TypedFormUrlEncoded();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                form.addField(e.getKey(), e.getValue());
            }
            return form;
        }
        // A zero-byte body still carries the content type chosen by the params type.
        return new TypedByteArray(json ? JSON_MIME : "application/x-www-form-urlencoded; charset=UTF-8",
                new byte[0]);
    }

    /**
     * Adds each public getter (getX/isX) of the bean as a form field x; null values are skipped.
     */
    private static void addBeanFields(TypedFormUrlEncoded form, Object bean)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // getMethods lists public methods, inherited ones included, in no fixed order, so the
        // order of form fields is not defined. Methods declared by Object, such as getClass, are
        // excluded.
        for (Method m : bean.getClass().getMethods()) {
            if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                    || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = m.getName();
            String field;
            // The length checks skip methods named only "get" or "is", and an "is" method must
            // return boolean or Boolean.
            if (name.startsWith("get") && name.length() > 3) {
                field = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                field = name.substring(2);
            } else {
                continue;
            }
            // Only the first letter is lowered: getUserName gives userName, isActive gives active,
            // getURL gives uRL.
            field = Character.toLowerCase(field.charAt(0)) + field.substring(1);
            // A getter that throws reaches the caller as the declared InvocationTargetException.
            Object value = m.invoke(bean);
            if (value != null) {
                form.addField(field, value.toString());
            }
        }
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        // The extension is taken after the last dot and lower-cased, so "Photo.JPG" gives "jpg".
        // Types the platform map does not know fall back to application/octet-stream.
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "application/octet-stream" : mime;
    }
}
