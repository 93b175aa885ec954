package com.nd.player.cs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers of the download thread.
 */
public class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * Percent-encodes the characters of a URL that are not ASCII or are spaces, as UTF-8; the
     * URL's own delimiters stay as they are.
     */
    public static String utf8URLencode(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Only non-ASCII characters and spaces are encoded. '%' and the other ASCII characters
            // stay, so an already-encoded URL is not encoded twice. Example: "a b" becomes
            // "a%20b".
            if (c > 0x7f || c == ' ') {
                try {
                    // URLEncoder uses form encoding, which turns a space into '+', so '+' is
                    // rewritten to "%20" for use in a path.
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Moves the finished temp file to its final path, replacing a file already there.
     */
    public static boolean renameFile(File from, String toPath) {
        if (from == null || toPath == null || !from.exists()) {
            return false;
        }
        File to = new File(toPath);
        if (to.exists()) {
            // The delete result is ignored. If it fails, renameTo fails too and false is returned.
            to.delete();
        }
        return from.renameTo(to);
    }
}
