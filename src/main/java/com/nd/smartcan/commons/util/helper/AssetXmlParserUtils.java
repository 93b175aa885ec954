package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.util.Xml;

import com.nd.smartcan.commons.util.logger.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的 XML 文件
 */
public final class AssetXmlParserUtils {
    private static final String TAG = "AssetXmlParserUtils";

    private AssetXmlParserUtils() {
    }

    /**
     * A pull parser positioned at the start of the asset file, or null when the file cannot be
     * opened. The parser owns the stream, which is read to its end by the caller.
     */
    public static XmlPullParser getAssetsXml(Context context, String resPath) {
        // Missing arguments give null, the same as a file that cannot be opened, so callers check
        // one case.
        if (context == null || resPath == null) {
            return null;
        }
        try {
            // Left open here because the returned parser reads from it later.
            InputStream in = context.getAssets().open(resPath);
            XmlPullParser parser = Xml.newPullParser();
            // The encoding is fixed to UTF-8 rather than taken from the file.
            parser.setInput(in, "UTF-8");
            return parser;
        } catch (IOException e) {
            Logger.w(TAG, "can not open asset " + resPath + ": " + e.getMessage());
        } catch (XmlPullParserException e) {
            Logger.w(TAG, "can not parse asset " + resPath + ": " + e.getMessage());
        }
        return null;
    }
}
