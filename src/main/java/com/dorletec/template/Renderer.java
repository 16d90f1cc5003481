/*
 * Converts one bitmap to a multi-page PDF with Android's PdfDocument and reports the result
 * through the callback. Each page redraws the whole bitmap shifted up by that page's offset, and
 * the page canvas clips everything but its own slice. The document is always closed, and the
 * bitmap optionally recycled, in finally before the callback runs.
 */
package com.dorletec.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.core.RenderCallback;

import org.json.JSONObject;

/**
 * Renders a captured page (a bitmap) into a PDF file in the cache. The bitmap is drawn at scale
 * points per pixel and cut into pages of config's pageWidth x pageHeight points (A4, 595 x 842, by
 * default). The callback gets {ok, file, pages} or {ok: false, error}.
 */
public final class Renderer {
    public final Context context;

    public Renderer(Context context) {
        this.context = context;
    }

    /** With recycle, the bitmap is recycled once drawn. */
    public void render(JSONObject config, Bitmap bitmap, float scale, String name, boolean recycle, RenderCallback callback) {
        JSONObject result = new JSONObject();
        PdfDocument document = new PdfDocument();
        try {
            int pageWidth = config.optInt("pageWidth", 595);
            int pageHeight = config.optInt("pageHeight", 842);
            float drawnHeight = bitmap.getHeight() * scale;
            // The page count is the drawn height over the page height, rounded up, and at least
            // one. A 2000-pixel bitmap at scale 0.5 is 1000 points tall, and 1000 / 842 rounds up
            // to 2 pages.
            int pages = Math.max(1, (int) Math.ceil(drawnHeight / pageHeight));
            for (int i = 0; i < pages; i++) {
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create());
                Canvas canvas = page.getCanvas();
                // Translating before scaling puts the offset in page points, not bitmap pixels, so
                // page 2 starts exactly 842 points down the scaled image.
                canvas.translate(0, -i * pageHeight);
                canvas.scale(scale, scale);
                canvas.drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);
            }
            // name is used as given inside the cache directory; an existing file with that name is
            // overwritten.
            File file = new File(context.getCacheDir(), name);
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            result.put("ok", true).put("file", file.getAbsolutePath()).put("pages", pages);
        } catch (Exception e) {
            try {
                // String.valueOf turns a null exception message into the text "null", so the error
                // key is always present.
                result.put("ok", false).put("error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
        } finally {
            document.close();
            if (recycle) {
                bitmap.recycle();
            }
        }
        // Runs on the calling thread after cleanup, with either the success fields or ok false and
        // the error.
        callback.invoke(result);
    }
}
