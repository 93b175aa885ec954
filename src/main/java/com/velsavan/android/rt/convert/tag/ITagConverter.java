/*
 * Contract for turning one kind of HTML tag into spans, as ConvertManager uses it. interceptTag
 * decides whether a converter handles a tag. markKey names the slot where its holder is kept
 * between the open and close calls. The open and close handlers receive that holder and return
 * one. DEFAULT accepts every tag and changes nothing; it is the fallback when no registered
 * converter claims a tag.
 */
package com.velsavan.android.rt.convert.tag;

import android.support.annotation.NonNull;
import android.text.Editable;

import com.velsavan.android.rt.convert.process.ITagProcessor;

public interface ITagConverter<Holder extends ITagHolder> {

    ITagConverter DEFAULT = new ITagConverter<DefaultTagHolder>() {

        @NonNull
        @Override
        public String markKey() {
            // Empty key. DEFAULT always returns null holders, so nothing is ever stored under it.
            return "";
        }

        @Override
        public boolean interceptTag(String tag) {
            return true;
        }

        @Override
        public ITagProcessor getTagProcessor() {
            return null;
        }

        @Override
        public DefaultTagHolder onHandleTagOpen(String tag, Editable output, DefaultTagHolder mark) {
            return null;
        }

        @Override
        public DefaultTagHolder onHandleTagClose(String tag, Editable output, DefaultTagHolder mark) {
            return null;
        }
    };

    @NonNull
    String markKey();

    boolean interceptTag(String tag);

    /**
     * May return null; ConvertManager skips null processors when registering converters.
     */
    ITagProcessor getTagProcessor();

    Holder onHandleTagOpen(String tag, Editable output, Holder mark);

    Holder onHandleTagClose(String tag, Editable output, Holder mark);

    class DefaultTagHolder implements ITagHolder {
    }

}
