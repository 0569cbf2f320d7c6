package com.telririx.ocr.one.web;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** sheet.html in headless Chromium, driven by sheet-harness.html with a fake XLSX bridge. */
public class SheetPageTest {

    @Test
    public void createdSheetTakesTypedTextSendsItBackAndSavesAnXlsx() throws Exception {
        Map<String, List<String>> out = DocPageTest.callbacks(HeadlessChromium.dumpDom("sheet-harness.html"));

        // XlsxViewActivity rebuilds its tabs from SHEETACTIVE when the SHEETDATA after it arrives.
        assertEquals("SHEETACTIVE,SHEETDATA", out.get("order").get(0));
        // Both sheets are reported, an empty one with nothing after its colon. The quote and the
        // trailing backslash must arrive as typed.
        assertEquals("Sheet1:0,0=O'Neil\\ | Sheet2:", out.get("created").get(0));
        // The newline typed inside the cell survives the round trip.
        assertEquals("Sheet1:0,0=O'Neil\\ 0,1=it's\nok | Sheet2:", out.get("edited").get(0));
        // "PK" is the ZIP signature that every XLSX file starts with.
        assertEquals("PK", out.get("saved").get(0));
        // The user's cell stays selected, moved below the new row: the column goes in at B, one column is deleted.
        assertEquals("Sheet1!A4 Sheet1:0,1=it's\nok | Sheet2:", out.get("rowsColumns").get(0));
        // An empty entry means the page recorded no error.
        assertEquals("", out.get("errors").get(0));
    }
}
