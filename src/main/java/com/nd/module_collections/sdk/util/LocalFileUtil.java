/*
 * Works out where a favorite's file lives on the device and opens or deletes it. getPath picks a
 * name inside the folder from getBasePath, and openFile and deleteFile both resolve the file
 * through getPath.
 */
package com.nd.module_collections.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

public class LocalFileUtil
{
    private static final String PATH_UNDERLINE = "_";

    private LocalFileUtil()
    {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    /**
     * Uses the public Downloads directory when external storage is mounted. Otherwise it uses a
     * folder named "_" inside the app cache directory.
     */
    public static File getBasePath(Context context) throws IOException
    {
        File rootPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        else
        {
            rootPath = new File(context.getCacheDir(), PATH_UNDERLINE);
        }

        return rootPath;
    }

    public static File getPath(Context context, Favorite favorite) throws IOException
    {
        File file = null;
        // Without content there is no title or mime, so the name is the dentry id string followed
        // by "_no_name".
        if (favorite == null || favorite.content == null)
        {
            file = new File(getBasePath(context), Favorite.getDentryIdString(favorite) + PATH_UNDERLINE + "no_name");
            return file;
        }
        else
        {
            String fileName = favorite.content.title;
            if (TextUtils.isEmpty(fileName))
            {
                // With no title, the name becomes the dentry id plus "." and the mime.
                file = new File(getBasePath(context), Favorite.getDentryIdString(favorite) + "." + favorite.content.mime);
                return file;
            }

            // The title is used as a single name inside the base folder.
            fileName = fileName.replace(File.separatorChar, '_');
            // A title of "." or ".." would point at the folder itself or its parent, so it becomes
            // "_" or "__".
            if (".".equals(fileName) || "..".equals(fileName))
            {
                fileName = fileName.replace('.', '_');
            }

            // Only the last 30 characters are kept, so a 35-character title loses its first 5
            // characters but keeps its ending.
            if (fileName.length() > 30)
            {
                fileName = fileName.substring(fileName.length() - 30, fileName.length());
            }

            // A short mime such as "pdf" is appended when missing, so the title "report" gives
            // "report.pdf". A name already ending in the mime that contains "no_name" is replaced
            // by the content md5.
            if (!TextUtils.isEmpty(favorite.content.mime) && favorite.content.mime.length() < 10)
            {
                if (!fileName.endsWith("." + favorite.content.mime))
                {
                    file = new File(getBasePath(context), fileName + "." + favorite.content.mime);
                }
                else if (fileName.contains("no_name"))
                {
                    file = new File(getBasePath(context), favorite.content.md5);
                }
                else
                {
                    file = new File(getBasePath(context), fileName);
                }
            }
            else if (fileName.contains("no_name"))
            {
                file = new File(getBasePath(context), favorite.content.md5);
            }
            else
            {
                file = new File(getBasePath(context), fileName);
            }

            return file;
        }
    }

    public static void openFile(Context context, Favorite favorite)
    {
        if (favorite == null)
        {
            return;
        }

        try
        {
            // Every exception is caught and printed, so the caller gets no sign that opening
            // failed.
            FileUtil.openFile(context, getPath(context, favorite));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void deleteFile(Context context, Favorite favorite)
    {
        if (favorite == null)
        {
            return;
        }

        try
        {
            File file = getPath(context, favorite);
            // The boolean result of delete is ignored; a missing file simply stays missing.
            file.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
