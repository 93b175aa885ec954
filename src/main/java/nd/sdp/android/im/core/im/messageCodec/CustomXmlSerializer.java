/*
 * Writes XML straight to a Writer, keeping a stack of open tag names, a depth counter and a flag
 * for a start tag whose '>' isn't written yet. startTag leaves the tag open so attribute can add
 * to it, and any content call first finishes it through closeStartTag. endTag self-closes the
 * element when nothing was written inside it, else writes a full end tag. Text and attribute
 * values go through escape, the only place characters are filtered. setOutput must come before any
 * writing call, since each one writes to mWriter.
 */
package nd.sdp.android.im.core.im.messageCodec;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain XmlSerializer for message bodies the platform serializer refuses: characters that XML
 * can't hold (control characters, unpaired surrogates) are dropped instead of failing the whole
 * message. Namespaces are written as given prefixes are not managed.
 */
public class CustomXmlSerializer implements XmlSerializer {

    /**
     * Set by setOutput; each writing method uses it, so it must be set before the first write.
     */
    private Writer mWriter;
    /**
     * Stack of open element names, innermost last; endTag pops it, and getName and endDocument
     * read its top.
     */
    private final List<String> mOpenTags = new ArrayList<>();
    /**
     * True between startTag and the next content or end call, while the start tag still lacks its
     * '>' so attributes can be appended.
     */
    private boolean mStartTagOpen;
    /**
     * Follows mOpenTags.size(): raised in startTag and lowered in endTag.
     */
    private int mDepth;

    @Override
    public void setFeature(String name, boolean state) {
        // no features
    }

    @Override
    public boolean getFeature(String name) {
        return false;
    }

    @Override
    public void setProperty(String name, Object value) {
        // no properties
    }

    @Override
    public Object getProperty(String name) {
        return null;
    }

    @Override
    public void setOutput(OutputStream os, String encoding) throws IOException {
        // A null encoding falls back to UTF-8, the same default startDocument writes into the
        // declaration.
        mWriter = new OutputStreamWriter(os, encoding == null ? "UTF-8" : encoding);
    }

    @Override
    public void setOutput(Writer writer) {
        mWriter = writer;
    }

    @Override
    public void startDocument(String encoding, Boolean standalone) throws IOException {
        // Example: startDocument(null, true) writes <?xml version='1.0' encoding='UTF-8'
        // standalone='yes' ?>.
        mWriter.write("<?xml version='1.0' encoding='" + (encoding == null ? "UTF-8" : encoding) + "'");
        if (standalone != null) {
            mWriter.write(" standalone='" + (standalone ? "yes" : "no") + "'");
        }
        mWriter.write(" ?>");
    }

    @Override
    public void endDocument() throws IOException {
        // Closes tags innermost first; endTag removes the top each time, so the loop ends. If a
        // start tag is still open, the first one is closed as " />".
        while (!mOpenTags.isEmpty()) {
            endTag("", mOpenTags.get(mOpenTags.size() - 1));
        }
        mWriter.flush();
    }

    @Override
    public void setPrefix(String prefix, String namespace) {
        // namespaces are not managed
    }

    @Override
    public String getPrefix(String namespace, boolean generatePrefix) {
        return null;
    }

    @Override
    public int getDepth() {
        return mDepth;
    }

    @Override
    public String getNamespace() {
        return "";
    }

    @Override
    public String getName() {
        // null before any startTag and once every tag is closed.
        return mOpenTags.isEmpty() ? null : mOpenTags.get(mOpenTags.size() - 1);
    }

    @Override
    public XmlSerializer startTag(String namespace, String name) throws IOException {
        // A previous start tag still open gets its '>' first, so nested tags come out as <a><b and
        // not <a<b.
        closeStartTag();
        mWriter.write('<');
        mWriter.write(name);
        mOpenTags.add(name);
        mStartTagOpen = true;
        mDepth++;
        return this;
    }

    @Override
    public XmlSerializer attribute(String namespace, String name, String value) throws IOException {
        // Attributes fit only while the start tag's '>' is unwritten; after text or a child tag
        // they would land in the content.
        if (!mStartTagOpen) {
            throw new IllegalStateException("attribute outside a start tag");
        }
        mWriter.write(' ');
        mWriter.write(name);
        mWriter.write("=\"");
        escape(value, true);
        mWriter.write('"');
        return this;
    }

    @Override
    public XmlSerializer endTag(String namespace, String name) throws IOException {
        if (mOpenTags.isEmpty()) {
            throw new IllegalStateException("no open tag for " + name);
        }
        // The popped name isn't compared with name; the end tag written uses the caller's name.
        mOpenTags.remove(mOpenTags.size() - 1);
        mDepth--;
        // Nothing was written since startTag, so the element self-closes: startTag("a") then
        // endTag("a") gives <a />.
        if (mStartTagOpen) {
            mWriter.write(" />");
            mStartTagOpen = false;
        } else {
            mWriter.write("</");
            mWriter.write(name);
            mWriter.write('>');
        }
        return this;
    }

    @Override
    public XmlSerializer text(String text) throws IOException {
        closeStartTag();
        escape(text, false);
        return this;
    }

    @Override
    public XmlSerializer text(char[] buf, int start, int len) throws IOException {
        // Copies the range into a String; start and len must lie inside buf or the String
        // constructor throws.
        return text(new String(buf, start, len));
    }

    @Override
    public void cdsect(String text) throws IOException {
        closeStartTag();
        mWriter.write("<![CDATA[");
        // "]]>" can't appear inside a CDATA section, so each one is split across two sections:
        // "a]]>b" becomes <![CDATA[a]]]]><![CDATA[>b]]>.
        mWriter.write(text.replace("]]>", "]]]]><![CDATA[>"));
        mWriter.write("]]>");
    }

    @Override
    public void entityRef(String text) throws IOException {
        closeStartTag();
        mWriter.write('&');
        mWriter.write(text);
        mWriter.write(';');
    }

    @Override
    public void processingInstruction(String text) throws IOException {
        closeStartTag();
        mWriter.write("<?");
        mWriter.write(text);
        mWriter.write("?>");
    }

    @Override
    public void comment(String text) throws IOException {
        closeStartTag();
        mWriter.write("<!--");
        mWriter.write(text);
        mWriter.write("-->");
    }

    @Override
    public void docdecl(String text) throws IOException {
        mWriter.write("<!DOCTYPE");
        mWriter.write(text);
        mWriter.write('>');
    }

    @Override
    public void ignorableWhitespace(String text) throws IOException {
        // Whitespace gets the same closing of the start tag and the same escaping as text.
        text(text);
    }

    @Override
    public void flush() throws IOException {
        // Finishes a pending start tag so the output flushed so far ends at a tag boundary.
        closeStartTag();
        mWriter.flush();
    }

    private void closeStartTag() throws IOException {
        if (mStartTagOpen) {
            mWriter.write('>');
            mStartTagOpen = false;
        }
    }

    /**
     * Writes s one char at a time, dropping what XML 1.0 can't hold; inAttribute picks the
     * stricter quoting for attribute values. null writes nothing.
     */
    private void escape(String s, boolean inAttribute) throws IOException {
        if (s == null) {
            return;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A high surrogate is kept only with the low surrogate right after it; both are
            // written and i skips past the pair. An unpaired high surrogate is dropped.
            if (Character.isHighSurrogate(c)) {
                if (i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1))) {
                    mWriter.write(c);
                    mWriter.write(s.charAt(++i));
                }
                continue;
            }
            // A low surrogate reaching here had no high surrogate before it, so it is dropped.
            if (Character.isLowSurrogate(c)) {
                continue;
            }
            switch (c) {
                case '<':
                    mWriter.write("&lt;");
                    break;
                case '>':
                    mWriter.write("&gt;");
                    break;
                case '&':
                    mWriter.write("&amp;");
                    break;
                case '"':
                    // Attribute values are quoted with '"', so a quote needs an entity only there.
                    mWriter.write(inAttribute ? "&quot;" : "\"");
                    break;
                case '\n':
                case '\r':
                case '\t':
                    // A parser turns raw line breaks and tabs in attribute values into spaces, so
                    // they are written as character references: '\n' becomes &#10;.
                    if (inAttribute) {
                        mWriter.write("&#" + (int) c + ";");
                    } else {
                        mWriter.write(c);
                    }
                    break;
                default:
                    if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF) {
                        mWriter.write(c);
                    }
            }
        }
    }
}
