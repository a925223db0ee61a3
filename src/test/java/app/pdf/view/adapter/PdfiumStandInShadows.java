/*
 * Robolectric uses these shadows for PdfRenderer and PdfRenderer.Page in any test that lists them
 * in @Config. The renderer shadow reads the whole file at construction, counts its page objects
 * and keeps the size from the first MediaBox. Each Page shadow finds its renderer's shadow through
 * Shadow.extract and reports that one size whatever its index. Rendering only fills the bitmap
 * with white, and after close() the renderer throws on openPage.
 */
package app.pdf.view.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test shadows standing in for the PDFium engine behind android.graphics.pdf.PdfRenderer, which
 * Robolectric does not carry: the page count and page size are read from the PDF's page objects
 * and their MediaBox, a page renders as a white page, and a closed document opens no page.
 */
public final class PdfiumStandInShadows {
    private PdfiumStandInShadows() {}

    @Implements(PdfRenderer.class)
    public static class ShadowRenderer {
        /**
         * The real renderer is handed to the Page constructor so that the page's shadow can
         * extract this shadow from it.
         */
        @RealObject PdfRenderer realRenderer;
        boolean closed;
        int pageCount;
        int width;
        int height;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            read(input);
        }

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
            read(input);
        }

        private void read(ParcelFileDescriptor input) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads the descriptor to its end into memory, and try-with-resources closes the
            // stream. A read result of 0 or -1 ends the loop.
            try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
            // ISO-8859-1 maps every byte to exactly one char, so binary content converts without
            // error before the regex search.
            String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                throw new IOException("file not in PDF format or corrupted");
            }
            // The negative lookahead skips "/Type/Pages", the page tree node. In the test's
            // two-page file it matches objects 3 and 4, so the count is 2.
            Matcher pages = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
            while (pages.find()) {
                pageCount++;
            }
            // Only a MediaBox whose origin is 0 0 matches, and only the first match is used. For
            // example, [0 0 200 300] gives width 200 and height 300. With no match both stay 0.
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)\\s*]").matcher(text);
            if (box.find()) {
                width = Integer.parseInt(box.group(1));
                height = Integer.parseInt(box.group(2));
            }
        }

        @Implementation
        protected int getPageCount() {
            return pageCount;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            if (closed) {
                throw new IllegalStateException("Already closed");
            }
            // Builds a real Page through reflection, and the ShadowPage constructor intercepts
            // that call to link the page to this document.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, realRenderer),
                    ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
            closed = true;
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowRenderer document;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            document = Shadow.extract(renderer);
        }

        @Implementation
        protected int getWidth() {
            return document.width;
        }

        @Implementation
        protected int getHeight() {
            return document.height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
