package com.telririx.ocr.one.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
        Matcher m = Pattern.compile("<pre data-m=\"([^\"]*)\">(.*?)</pre>", Pattern.DOTALL).matcher(dom);
        while (m.find()) {
            String text = m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            out.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(text);
        }
        return out;
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void editorGivesHtmlDocxAndPdfWithOrWithoutTheFontScript() throws Exception {
        // A font script in pdfmake's vfs_fonts.js form, like the one the app downloads for PDFs.
        byte[] font = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        Files.write(Paths.get("target/assets/test-font.js"), ("pdfMake.addVirtualFileSystem({\"DejaVuSans.ttf\":\""
                + Base64.getEncoder().encodeToString(font) + "\"});").getBytes(StandardCharsets.UTF_8));

        Map<String, List<String>> out = callbacks(HeadlessChromium.dumpDom("doc-harness.html"));

        // Lines come back split by <br>, which EditorViewActivity turns into newlines.
        assertEquals("第一行 O'Neil<br>line 2", out.get("saveHtml").get(0));
        assertTrue(decode(out.get("application/msword").get(0)).startsWith("PK"));
        List<String> pdfs = out.get("application/pdf");
        assertEquals(2, pdfs.size());
        String fonts = "";
        for (String pdf : pdfs) {
            assertTrue(decode(pdf).startsWith("%PDF"));
            fonts += decode(pdf).contains("DejaVuSans") ? "font script;" : decode(pdf).contains("Roboto") ? "Roboto;" : "";
        }
        // A font script that does not load falls back to pdfmake's own font.
        assertTrue(fonts, fonts.contains("font script;") && fonts.contains("Roboto;"));
        assertEquals("<p>预览 'a'</p>", out.get("preview").get(0));
    }
}
