/*
 * Central static registry that sends HTML tags to converters and runs processing passes before and
 * after parsing. Registering a converter also registers its tag processor. Processors run in
 * registration order: onPreProcess over the raw text before parsing, and onSufProcess over the
 * parsed Spanned afterwards. During parsing, handleTag finds the converter for each tag and caches
 * that choice per tag name. It keeps each converter's holder in a map the caller supplies, keyed
 * by markKey. The six built-in converters are registered in the static initializer, so they exist
 * before any call. A Context is also stored here for converters that show UI.
 */
package com.velsavan.android.rt.convert;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spanned;

import com.velsavan.android.rt.convert.process.ITagProcessor;
import com.velsavan.android.rt.convert.tag.Center;
import com.velsavan.android.rt.convert.tag.ITagConverter;
import com.velsavan.android.rt.convert.tag.ITagHolder;
import com.velsavan.android.rt.convert.tag.Strike;
import com.velsavan.android.rt.convert.tag.TCode;
import com.velsavan.android.rt.convert.tag.TImage;
import com.velsavan.android.rt.convert.tag.TLatex;
import com.velsavan.android.rt.convert.tag.TList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertManager {

    /**
     * All registered converters in order. findConvert searches every entry without stopping at the
     * first match, so a later converter wins over an earlier one for the same tag.
     */
    private static List<ITagConverter> sConverts = new ArrayList<>();
    /**
     * Lazily filled cache from raw tag name to the chosen converter, including the DEFAULT
     * fallback. A tag that was resolved once is not re-checked against converters added later.
     */
    private static Map<String, ITagConverter<? extends ITagHolder>> sConvertMap = new HashMap<>();
    /**
     * Processors applied in this order in both preProcess and sufProcess.
     */
    private static List<ITagProcessor> sTagProcessors = new ArrayList<>();

    private static Context mContext;

    /**
     * The list overload drops null processors. A converter whose getTagProcessor returns null, as
     * BaseConverter's default does, is added only to sConverts.
     */
    public static void addTagConverter(@NonNull ITagConverter converter, ITagConverter... tagConverters) {
        List<ITagProcessor> processors = new ArrayList<>();
        sConverts.add(converter);
        processors.add(converter.getTagProcessor());
        if (tagConverters != null) {
            Collections.addAll(sConverts, tagConverters);
            for (ITagConverter tc : tagConverters) {
                processors.add(tc.getTagProcessor());
            }
        }
        addTagProcessor(processors);
    }

    /**
     * Processors registered here run after all those already registered.
     */
    public static void addTagProcessor(@NonNull ITagProcessor processor, ITagProcessor... processors) {
        sTagProcessors.add(processor);
        if (processors != null) {
            addTagProcessor(Arrays.asList(processors));
        }
    }

    public static void addTagProcessor(@NonNull List<ITagProcessor> processors) {
        for (ITagProcessor processor : processors) {
            if (processor != null) {
                sTagProcessors.add(processor);
            }
        }
    }

    /**
     * Passes the string through each processor in turn, feeding each one the previous output; with
     * no processors the input comes back unchanged.
     */
    public static String preProcess(String content) {
        for (ITagProcessor processor : sTagProcessors) {
            content = processor.onPreProcess(content);
        }
        return content;
    }

    public static Spanned sufProcess(Spanned spanned) {
        for (ITagProcessor processor : sTagProcessors) {
            spanned = processor.onSufProcess(spanned);
        }
        return spanned;
    }

    /**
     * For example, an opening <center> resolves to Center. It receives the holder stored under
     * "center", which is null the first time, and the returned holder is stored. An unknown tag
     * resolves to DEFAULT, which returns null, so nothing is stored for it.
     */
    public static void handleTag(boolean opening, String tag, Editable output, Map<String, ITagHolder> markMap) {
        ITagConverter convert = findConvert(tag);
        String markKey = convert.markKey();
        ITagHolder holder;
        if (opening) {
            holder = convert.onHandleTagOpen(tag, output, markMap.get(markKey));
        } else {
            holder = convert.onHandleTagClose(tag, output, markMap.get(markKey));
        }
        // An existing key is never replaced, so only the first non-null holder for each markKey is
        // kept.
        if (!markMap.containsKey(markKey) && holder != null) {
            markMap.put(markKey, holder);
        }
    }

    /**
     * Keeps the last converter in registration order whose interceptTag accepts the tag, and falls
     * back to DEFAULT only when none does. The result is cached under the exact tag string, so
     * different casings are resolved and cached separately.
     */
    @NonNull
    private static <T extends ITagHolder> ITagConverter<T> findConvert(String tag) {
        ITagConverter<T> convert = (ITagConverter<T>) (ITagConverter) sConvertMap.get(tag);
        if (convert == null) {
            for (ITagConverter tagConverter : sConverts) {
                if (tagConverter.interceptTag(tag)) {
                    convert = tagConverter;
                }
            }
            if (convert == null) {
                convert = ITagConverter.DEFAULT;
            }
            sConvertMap.put(tag, convert);
        }
        return convert;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * TImage reads this Context when it opens its dialog; the value stays null until this is
     * called.
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    static {
        // This block comes after the static field initializers in the class, so they run first and
        // the lists already exist when these converters are added.
        addTagConverter(new Center(), new Strike(), new TList(), new TCode(), new TLatex(), new TImage());
    }

}
