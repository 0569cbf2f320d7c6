package com.telririx.ocr.one.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telririx.ocr.one.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** editor.html and preview.html in headless Chromium, driven by doc-harness.html with a fake EQ bridge. */
public class DocPageTest {

    /** The callbacks a harness wrote into its DOM as pre elements, by name, in arrival order. */
    static Map<String, List<String>> callbacks(String dom) {
        Map<String, List<String>> out = new HashMap<>();
        // DOTALL lets callback text span lines. The non-greedy group stops at the first </pre>.
        Matcher m = Pattern.compile("<pre data-m=\"([^\"]*)\">(.*?)</pre>", Pattern.DOTALL).matcher(dom);
        while (m.find()) {
            // &amp; is undone last, so "&amp;lt;" becomes "&lt;" and not "<".
            String text = m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            out.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(text);
        }
        return out;
    }

    private static String decode(String base64) {
        // ISO-8859-1 maps each byte to one char, so binary output such as a zip's "PK" start can
        // be compared as text.
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.ISO_8859_1);
    }

    /** A poppler-utils command's output for a PDF: pdffonts lists its fonts, pdftotext gives its text. */
    private static String poppler(String command, String base64) throws Exception {
        File pdf = File.createTempFile("export", ".pdf");
        Files.write(pdf.toPath(), Base64.getDecoder().decode(base64));
        // The command holds %s for the PDF path. pdffonts and pdftotext must be on the PATH of sh.
        Process p = new ProcessBuilder("sh", "-c", String.format(command, pdf)).start();
        return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void editorGivesHtmlDocxAndPdfWithOrWithoutTheFontScript() throws Exception {
        // The font script for PDFs (pdfmake's vfs_fonts.js form) as the app downloads it from the stand-in.
        try (InputStream in = new URL(StandInServer.start() + "npm/china_vfs_fonts_all@1.0.0/china_vfs_fonts_all.js").openStream()) {
            // Copied into target/assets, where the harness loads it as test-font.js.
            Files.copy(in, Paths.get("target/assets/test-font.js"), StandardCopyOption.REPLACE_EXISTING);
        }

        Map<String, List<String>> out = callbacks(HeadlessChromium.dumpDom("doc-harness.html"));

        // Lines come back split by <br>, which EditorViewActivity turns into newlines.
        assertEquals("第一行 O'Neil<br>line 2", out.get("saveHtml").get(0));
        // A docx is a zip, so its bytes start with "PK".
        assertTrue(decode(out.get("application/msword").get(0)).startsWith("PK"));
        List<String> pdfs = out.get("application/pdf");
        // Two PDFs: one made with the font script and one without it.
        assertEquals(2, pdfs.size());
        String fonts = "";
        for (String pdf : pdfs) {
            String used = poppler("pdffonts %s", pdf), text = poppler("pdftotext %s -", pdf);
            // Each PDF is classed by its font. A PDF matching neither adds nothing, so the final
            // check fails.
            fonts += used.contains("FZHTJW") && text.contains("第一行 O'Neil\nline 2") ? "font script;"
                    : used.contains("Roboto") ? "Roboto;" : "";
        }
        // The font script's Chinese font holds the Chinese line; a font script that does not load
        // falls back to pdfmake's own font.
        assertTrue(fonts, fonts.contains("font script;") && fonts.contains("Roboto;"));
        assertEquals("<p>预览 'a'</p>", out.get("preview").get(0));
    }
}
