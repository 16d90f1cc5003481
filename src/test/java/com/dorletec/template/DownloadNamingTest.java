/*
 * Checks DownloadUtils' naming rules as plain static calls. It covers cleaning page-supplied file
 * names, deriving and normalizing MIME types from names and declared types, and sniffing file
 * content when only a generic octet-stream type is declared. Each assertion pins one input to its
 * exact output, so a change to any single rule shows up as a single failing line.
 */
package com.dorletec.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorletec.template.DownloadHelper.DownloadUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;

/** J4's naming and type rules: safe file names, MIME types from names, headers and content. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNamingTest {
    @Test
    public void fileNamesAreMadeSafe() {
        // Both kinds of path separator are handled: the directory parts are dropped, and the
        // characters <, > and ? are removed from inside the name.
        assertEquals("report.pdf", DownloadUtils.sanitizeFileName("../dir\\re<po>rt?.pdf", null));
        // A name made only of dots and blanks falls back to download plus the extension of the
        // declared type.
        assertEquals("download.pdf", DownloadUtils.sanitizeFileName("  ...  ", "application/pdf"));
        // An existing extension wins over the declared type.
        assertEquals("notes.txt", DownloadUtils.sanitizeFileName("notes.txt", "application/pdf"));
        // Parameters after the semicolon are ignored, and the audio/mpeg3 alias still gives mp3 to
        // a name that has no extension.
        assertEquals("track.mp3", DownloadUtils.sanitizeFileName("track", "audio/mpeg3; q=1"));
        // 300 letters plus .pdf is cut down to 180 characters in total, and the .pdf extension
        // survives at the end.
        String longName = DownloadUtils.sanitizeFileName(new String(new char[300]).replace('\0', 'a') + ".pdf", null);
        assertEquals(180, longName.length());
        assertTrue(longName.endsWith("a.pdf"));
    }

    @Test
    public void typesComeFromTheNameOrTheDeclaredType() {
        assertEquals("image/jpeg", DownloadUtils.normalizeMimeType(" Image/JPG ; charset=x"));
        assertEquals("audio/webm", DownloadUtils.mimeTypeFromFileName("clip.webm"));
        assertEquals("application/pdf", DownloadUtils.resolveMimeType("a.bin", "application/x-pdf"));
        assertEquals("application/zip", DownloadUtils.resolveMimeType("a.zip", "application/octet-stream"));
        assertEquals("image/png", DownloadUtils.resolveMime("a.png", "text/plain"));
        assertEquals("application/octet-stream", DownloadUtils.resolveMime("pdf", null));
        assertTrue(DownloadUtils.isGenericMimeType("binary/octet-stream"));
        assertEquals("csv", DownloadUtils.extensionFromMimeType("application/csv"));
        assertArrayEquals(new byte[]{'a', ' ', 'b', '%', 'z'}, DownloadUtils.percentDecode("a%20b%z"));
    }

    @Test
    public void nameslessOctetStreamsAreSniffed() throws Exception {
        File file = File.createTempFile("sniff", null);
        Files.write(file.toPath(), new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P', 1});
        Pair typed = DownloadUtils.sniffFileType(file, "picture", "application/octet-stream");
        assertEquals("picture.webp", typed.getFirst());
        assertEquals("image/webp", typed.getSecond());
        // A .bin name is replaced by the sniffed extension.
        assertEquals("picture.webp", DownloadUtils.sniffFileType(file, "picture.bin", "application/octet-stream").getFirst());
        // A .txt name is kept as given, even though the content is WebP.
        Pair kept = DownloadUtils.sniffFileType(file, "picture.txt", "application/octet-stream");
        assertEquals("picture.txt", kept.getFirst());
    }
}
