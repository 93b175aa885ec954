/*
 * Helpers that read a text file from the app's assets, or copy an asset byte for byte to a file
 * path. Both catch IOException, print it and return null instead of throwing, so callers must
 * treat null as failure. Streams are always closed in finally, whether the read or copy succeeded
 * or not.
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetsUtil {

    public AssetsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从assets读取某个文件
     */
    public static String getStringFromFile(Context context, String fileName) {
        StringBuilder Result = new StringBuilder();
        BufferedReader bufReader = null;
        InputStream in = null;

        AssetManager am = context.getAssets();
        try {
            in = am.open(fileName);
            bufReader = new BufferedReader(
                    new InputStreamReader(in));
            String line = null;
            // readLine drops line terminators, so the lines are joined with nothing between them;
            // a JSON config still parses, but multi-line text loses its line breaks.
            while ((line = bufReader.readLine()) != null)
                Result.append(line);

            bufReader.close();
            in.close();
            return Result.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, such as an asset name that doesn't exist.
        return null;
    }

    /**
     * assets拷贝文件到存储中
     */
    public static File copyToStorage(Context context, String assetPath, String storagePath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            File outFile = new File(storagePath);
            // FileOutputStream truncates an existing file, and it throws when the parent directory
            // is missing, which makes this method return null.
            out = new FileOutputStream(outFile);

            // Copies in 1 KB chunks and writes only the count each read returned, so the final
            // partial chunk is written exactly.
            byte[] buffer = new byte[1024];
            int read = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
