/*
 * Maps file extensions to type-icon drawables. Each IconStragedy supplies a group of extensions
 * and one drawable. The enum's static block registers ten strategies into a single map keyed by
 * lower-case extension. getIcon turns a MIME type into an extension with Android's MimeTypeMap
 * before reading that map, and falls back to the generic document icon. BitmapUtils also uses
 * PictureStragedy's list to decide what counts as a picture.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.netdisk.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件图标管理类
 */
public enum FileIconManager {
    /**
     * Single instance that owns the map; callers reach it as FileIconManager.INSTANCE.
     */
    INSTANCE;

    static {
        INSTANCE.regStragedy(new TxtStragedy());
        INSTANCE.regStragedy(new PictureStragedy());
        INSTANCE.regStragedy(new AudioStragedy());
        INSTANCE.regStragedy(new VideoStragedy());
        INSTANCE.regStragedy(new DocStragedy());
        INSTANCE.regStragedy(new ExcelStragedy());
        INSTANCE.regStragedy(new PPTStragedy());
        INSTANCE.regStragedy(new PdfStragedy());
        INSTANCE.regStragedy(new PsdStragedy());
        INSTANCE.regStragedy(new ZipStragedy());
    }

    /**
     * Lower-case extension mapped to drawable id; filled only through regStragedy and read by
     * getIcon.
     */
    private final Map<String, Integer> mIconStragedies = new HashMap<>();

    FileIconManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One icon for a group of extensions; the case of the extensions does not matter, since
     * regStragedy lower-cases them.
     */
    public interface IconStragedy{
        String[] getExts();
        int getIcon();
    }

    //可用图标类型 , 可参考扩展
    public static class TxtStragedy implements IconStragedy{
        public TxtStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"TXT", "LOG", "XML", "INI", "LRC"};
        }

        @Override
        public int getIcon() {
            // Plain-text types share the document icon with Word files.
            return R.drawable.netdisk_file_type_doc;
        }
    }

    public static class PictureStragedy implements IconStragedy{
        public PictureStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pic;
        }
    }

    public static class AudioStragedy implements IconStragedy {
        public AudioStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"MP3", "WMA", "WAV", "MID"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_music;
        }
    }

    public static class VideoStragedy implements IconStragedy {
        public VideoStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            // Mixed-case entries such as "3g2" and "asf" still match, because they are lower-cased
            // when registered.
            return new String[]{"MP4", "WMV", "MPEG", "M4V", "3GP", "3GPP", "3g2", "3gpp2", "asf"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_video;
        }
    }
    public static class DocStragedy implements IconStragedy{
        public DocStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"DOC", "DOT", "DOCX", "DOTX"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_doc;
        }
    }

    public static class ExcelStragedy implements IconStragedy{
        public ExcelStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"XLS", "XLT", "XLSX", "XLTX"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_excel;
        }
    }
    public static class PPTStragedy implements IconStragedy{
        public PPTStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"PPT", "POT", "PPS", "PPTX", "POTX", "PPSX"};
        }
        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_ppt;
        }

    }
    public static class PdfStragedy implements IconStragedy{
        String [] exts = {"PDF"};

        public PdfStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"PDF"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_pdf;
        }

    }

    public static class PsdStragedy implements IconStragedy{
        public PsdStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"PSD"};
        }

        @Override
        public int getIcon() {
            // PSD files get the picture icon, the same as the image formats.
            return R.drawable.netdisk_file_type_pic;
        }

    }

    public static class ZipStragedy implements IconStragedy{
        public ZipStragedy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String[] getExts() {
            return new String[]{"ZIP", "RAR"};
        }

        @Override
        public int getIcon() {
            return R.drawable.netdisk_file_type_zip;
        }

    }



    /**
     * The extension comes from MimeTypeMap: "application/pdf" gives "pdf" and the PDF icon. An
     * unknown MIME type yields null, which finds nothing in the HashMap, as does any unregistered
     * extension, so the document icon is returned.
     */
    public int getIcon(String mimeType){
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if(!TextUtils.isEmpty(ext)){
            ext = ext.toLowerCase();
        }
        Integer icon = mIconStragedies.get(ext);
        if(icon != null){
            return icon;
        }

        return R.drawable.netdisk_file_type_doc;
    }

    /**
     * Adds or overwrites one entry per extension, keyed in lower case so that getIcon, which also
     * lower-cases, matches regardless of case.
     */
    public void regStragedy(final IconStragedy stragedy){
        for(String ext : stragedy.getExts()){
            mIconStragedies.put(ext.toLowerCase(), stragedy.getIcon());
        }
    }
}
