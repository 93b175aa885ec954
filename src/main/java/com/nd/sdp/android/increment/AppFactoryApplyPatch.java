/*
 * Rebuilds a new file from an old one and a BSDIFF40 patch, all in memory. applyPatch reads both
 * files whole and checks the magic and the header's three numbers. It then opens the control, diff
 * and extra blocks as separate bzip2 streams and follows the control triples until the new size is
 * reached, before writing the result. offtin decodes every number the patch holds.
 */
package com.nd.sdp.android.increment;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 合并增量包：按 bsdiff（BSDIFF40 格式）补丁把旧安装包合成新安装包。用 Java 实现，不依赖本地库。
 */
public class AppFactoryApplyPatch {

    private static final byte[] MAGIC = {'B', 'S', 'D', 'I', 'F', 'F', '4', '0'};
    /**
     * Magic plus three 8-byte numbers: control block length, diff block length and new file size.
     */
    private static final int HEADER_SIZE = 32;

    private AppFactoryApplyPatch() {
    }

    /**
     * 合并是否可用；这里的实现不需要本地库，所以总是可用
     */
    public static boolean canUseNative() {
        return true;
    }

    /**
     * 用 patchPath 的补丁把 oldPath 合成 newPath，补丁不完整或格式不对时抛出 IOException
     */
    public static void applyPatch(String oldPath, String patchPath, String newPath) throws IOException {
        byte[] oldData = readAll(new File(oldPath));
        byte[] patch = readAll(new File(patchPath));
        if (patch.length < HEADER_SIZE) {
            throw new IOException("patch too short");
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (patch[i] != MAGIC[i]) {
                throw new IOException("not a BSDIFF40 patch");
            }
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        // These checks keep the later int casts and block offsets inside the patch; the extra
        // block takes whatever follows the two declared blocks.
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch header");
        }
        int diffStart = (int) (HEADER_SIZE + ctrlLen);
        int extraStart = (int) (diffStart + diffLen);
        // The three blocks are independent bzip2 streams read in step: for each control entry, add
        // bytes come from diff, then copy bytes from extra.
        DataInputStream ctrl = new DataInputStream(bzip(patch, HEADER_SIZE, (int) ctrlLen));
        DataInputStream diff = new DataInputStream(bzip(patch, diffStart, (int) diffLen));
        DataInputStream extra = new DataInputStream(bzip(patch, extraStart, patch.length - extraStart));
        byte[] newData = new byte[(int) newSize];
        int oldPos = 0;
        int newPos = 0;
        byte[] triple = new byte[24];
        try {
            while (newPos < newSize) {
                ctrl.readFully(triple);
                // Each triple holds the number of bytes to mix with the old file, the number of
                // bytes taken as they are from extra, and a signed seek applied to the old
                // position afterwards.
                long add = offtin(triple, 0);
                long copy = offtin(triple, 8);
                long seek = offtin(triple, 16);
                // Entries that would write past the declared size are rejected, so newData is
                // never overrun; a truncated block fails in readFully with EOFException.
                if (add < 0 || copy < 0 || newPos + add + copy > newSize) {
                    throw new IOException("corrupt patch control data");
                }
                diff.readFully(newData, newPos, (int) add);
                // Diff bytes are deltas added to the old byte at the same offset, wrapping modulo
                // 256, e.g. diff 0x02 over old 0xFF gives 0x01. Offsets outside the old file leave
                // the diff byte unchanged.
                for (int i = 0; i < add; i++) {
                    int o = oldPos + i;
                    if (o >= 0 && o < oldData.length) {
                        newData[newPos + i] += oldData[o];
                    }
                }
                newPos += add;
                oldPos += add;
                extra.readFully(newData, newPos, (int) copy);
                newPos += copy;
                // The seek can be negative and move back in the old file; the range check on each
                // old offset copes with any resulting position.
                oldPos += seek;
            }
        } finally {
            ctrl.close();
            diff.close();
            extra.close();
        }
        FileOutputStream out = new FileOutputStream(newPath);
        try {
            out.write(newData);
        } finally {
            out.close();
        }
    }

    private static InputStream bzip(byte[] data, int offset, int length) throws IOException {
        return new BZip2CompressorInputStream(new ByteArrayInputStream(data, offset, length));
    }

    /** bsdiff's 8-byte sign-magnitude little-endian integer. */
    private static long offtin(byte[] buf, int offset) {
        // Example: bytes 05 01 00 00 00 00 00 80 decode to -261. The other bytes plus the low 7
        // bits of the last byte form 0x105 little-endian, and its top bit gives the sign.
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }

    private static byte[] readAll(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // The whole file must fit in one byte array, so a larger file is refused before
            // anything is allocated.
            if (raf.length() > Integer.MAX_VALUE) {
                throw new IOException(file + " too large");
            }
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } finally {
            raf.close();
        }
    }
}
