package com.artifex.mupdflib;

/*
 * Stand-in for the MuPDF document core (com.artifex.mupdflib.MuPDFCore), whose native engine no
 * registry here serves. It opens the PDF with Android's own android.graphics.pdf.PdfRenderer and
 * offers the members the app calls: page count, page size, password check and drawing a page.
 */

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MuPDFCore {
    private final PdfRenderer renderer;
    private final ParcelFileDescriptor descriptor;
    private final boolean needsPassword;

    /** Opens the PDF file at {@code path}. */
    public MuPDFCore(Context context, String path) throws Exception {
        this(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
    }

    /**
     * Opens a PDF held in memory. PdfRenderer reads only from a seekable file, so the bytes go to
     * a file in the cache folder that is deleted as soon as it is open.
     */
    public MuPDFCore(Context context, byte[] buffer, String magic) throws Exception {
        this(openBuffer(context, buffer));
    }

    private MuPDFCore(ParcelFileDescriptor fd) throws IOException {
        descriptor = fd;
        PdfRenderer opened;
        boolean locked = false;
        try {
            opened = new PdfRenderer(fd);
        } catch (SecurityException e) {
            // PdfRenderer refuses password-protected documents.
            opened = null;
            locked = true;
        }
        renderer = opened;
        needsPassword = locked;
    }

    private static ParcelFileDescriptor openBuffer(Context context, byte[] buffer) throws IOException {
        File tmp = File.createTempFile("mupdf", ".pdf", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(buffer);
        }
        try {
            return ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
        }
    }

    /** The engine is Android's own, present on every supported device. */
    public static boolean isMuPDFSupported() {
        return true;
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    public synchronized int countPages() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
        try (PdfRenderer.Page p = renderer.openPage(page)) {
            return new PointF(p.getWidth(), p.getHeight());
        }
    }

    /** Draws the page scaled to fill {@code bitmap} on a white ground. */
    public synchronized void drawPage(Bitmap bitmap, int page) {
        bitmap.eraseColor(Color.WHITE);
        try (PdfRenderer.Page p = renderer.openPage(page)) {
            p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
    }

    public synchronized void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }
}
