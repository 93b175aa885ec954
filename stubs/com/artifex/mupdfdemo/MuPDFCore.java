// Stand-in for MuPDF's Android viewer core (com.artifex.mupdfdemo), not the original library.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * An open PDF document, rendered page by page with the platform's PdfRenderer. A document that
 * PdfRenderer refuses as protected reports needsPassword(); this stand-in cannot open protected
 * documents, so authenticatePassword always fails.
 */
public class MuPDFCore {

    private ParcelFileDescriptor mFile;
    private PdfRenderer mRenderer;
    private boolean mNeedsPassword;

    public MuPDFCore(Context context, String path) throws Exception {
        mFile = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            mRenderer = new PdfRenderer(mFile);
        } catch (SecurityException e) {
            mNeedsPassword = true;
        } catch (IOException e) {
            mFile.close();
            throw new Exception("cannot open document " + path, e);
        }
    }

    public boolean needsPassword() {
        return mNeedsPassword;
    }

    public boolean authenticatePassword(String password) {
        return false;
    }

    public synchronized int countPages() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    /**
     * The page drawn on white, width pixels wide with the page's proportions.
     */
    public synchronized Bitmap drawPage(int index, int width) {
        PdfRenderer.Page page = mRenderer.openPage(index);
        try {
            int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    public synchronized void onDestroy() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mFile != null) {
            try {
                mFile.close();
            } catch (IOException e) {
                // already closed
            }
            mFile = null;
        }
    }
}
