/*
 * Drives the editor and preview screens under Robolectric. Before each test a fresh document row
 * is made, and every editor screen is built on that row's noteId. The page load is faked, so the
 * JavaScript the screen queued for the page gets evaluated. The page's replies are then played
 * through JsDocCallbackReceiver on a second thread. Toasts and dialogs are read from Robolectric's
 * shadows, and the helpers always act on the latest dialog, so a test opens the export sheet or
 * name dialog before calling tap or name. Results are checked as files under PathConfig.filePath
 * and as the row's title, status and file type in DaoManager.
 */
package com.telririx.ocr.one;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.bean.WordsResultBean;
import com.telririx.ocr.one.activity.EditorPreViewActivity;
import com.telririx.ocr.one.activity.EditorViewActivity;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.web.doc.callback.JsDocCallbackReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The document editor and preview screens, driven through the EQ bridge as their pages call it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Passed as the URL to onPageFinished when page() fakes the editor's load.
     */
    private static final String EDITOR = "file:///android_asset/editor.html";
    private DaoManager dao;
    /**
     * Row every editor() screen opens; replaced by a new row before each test.
     */
    private long noteId;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        dao = DaoManager.getInstance(AppRunner.context());
        // The nanoTime suffix keeps this row's title apart from any title a test checks for
        // clashes, such as 已用.
        noteId = doc("识别" + System.nanoTime());
    }

    /** A recognised document's row, made as CameraActicity and ScanEditAvtivity make it. */
    private long doc(String title) {
        ImageBean image = new ImageBean();
        image.setImageUrl("/photo/a.jpg");
        // setOcrImagesUrl stores the single page and returns the image ids that setDocsInfo links
        // to the new row, whose id is returned.
        long id = dao.setDocsInfo(title, dao.setOcrImagesUrl(Collections.singletonList(image)), 1, 1);
        // Type 3 is the type RecognitionTest finds on a row after text recognition, so this row
        // looks like a recognised document.
        dao.updateDocsType(id, 3);
        return id;
    }

    private EditorViewActivity editor(Intent intent) {
        // setup() takes the activity through create, start and resume; noteId is added to every
        // intent, so all screens work on the setUp row.
        EditorViewActivity a = Robolectric.buildActivity(EditorViewActivity.class, intent.putExtra("noteId", noteId)).setup().get();
        // The WebView loads no real page under Robolectric, so page() plays the finished load and
        // lets the screen run what waits for it.
        page(a.findViewById(R.id.webDoc), EDITOR);
        return a;
    }

    private EditorViewActivity lines(String... words) {
        ArrayList<WordsResultBean> results = new ArrayList<>();
        // One WordsResultBean per line, in the given order, which is the order the editor must
        // insert them.
        for (String w : words) {
            WordsResultBean bean = new WordsResultBean();
            bean.setWords(w);
            results.add(bean);
        }
        // Type 1 is the type RecognitionTest sees on the intent for a text page.
        return editor(new Intent(AppRunner.context(), EditorViewActivity.class).putExtra("results", results).putExtra("type", 1));
    }

    private static void page(View web, String url) {
        // Calls the screen's own WebViewClient, so the work it does on a finished load runs now.
        shadowOf((WebView) web).getWebViewClient().onPageFinished((WebView) web, url);
        // Gives the main looper 200 ms, so work posted or delayed by the load has run before the
        // test reads the evaluated script.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String js(Activity a, int id) {
        // Only the last evaluated script is kept, so each assertion must directly follow the
        // action whose script it checks.
        return shadowOf((WebView) a.findViewById(id)).getLastEvaluatedJavascript();
    }

    /** The page's call, made from another thread as the WebView's bridge thread makes it. */
    private static void bridge(String method, String params) throws Exception {
        // The callback runs on a new thread and join waits for it to finish. AppRunner.idle then
        // lets the main-thread work it posted run, so toasts, dialogs and files exist when bridge
        // returns.
        Thread t = new Thread(() -> JsDocCallbackReceiver.create().executeCallback(method, params));
        t.start();
        t.join();
        AppRunner.idle();
    }

    private static <T extends View> T find(View v, Class<T> cls, String text) {
        // A view matches when it is an instance of cls and, if text is non-null, its text equals
        // text exactly. The TextView cast means text may only be given with a TextView class.
        if (cls.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return cls.cast(v);
        // Only ViewGroups are searched, depth first in child order; the first match wins and null
        // means none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (t != null) return t;
        }
        return null;
    }

    private static Dialog dialog() {
        // The latest dialog Robolectric saw, possibly already dismissed; tests compare it by
        // identity to show that no new dialog opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(String text) {
        // Looks only in the latest dialog's window; if no label matches, find returns null and the
        // click throws, failing the test.
        find(dialog().getWindow().getDecorView(), TextView.class, text).performClick();
    }

    /** Types a name into the name dialog and taps 保存; returns the toast shown. */
    private static String name(String text) {
        // The name field is the first EditText found in the dialog.
        find(dialog().getWindow().getDecorView(), EditText.class, null).setText(text);
        tap("保存");
        // Idling lets the save handler post its toast; if this save shows none, the text returned
        // is an earlier toast.
        AppRunner.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String b64(byte[] bytes) {
        // The page hands exported file bytes to the bridge as standard Base64 text.
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static void sheet(Activity a, int row) {
        // Opens the export sheet; the row id, such as R.id.exportPDF, is then looked up in it as
        // the latest dialog.
        a.findViewById(R.id.createBtn).performClick();
        dialog().findViewById(row).performClick();
    }

    /** Saves under the name and waits for the screen to go home. */
    private void saved(Activity a, String title, String ext) throws Exception {
        name(title);
        // Polls until the screen has queued an activity start, which marks the save as done.
        assertTrue(AppRunner.settle(() -> shadowOf(a).peekNextStartedActivity() != null));
        // A further 600 ms of main-looper time lets the success toast show before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Docs row = dao.getDoc(noteId);
        assertEquals(title, row.getTitle());
        // After the save the row has status 1 and a file type equal to ext, with the dot and case
        // kept, e.g. .TXT.
        assertEquals(1, row.getStatus());
        assertEquals(ext, row.getFileType());
    }

    @Test
    public void recognisedLinesAreShownAndCopiedAsText() throws Exception {
        EditorViewActivity a = lines("第一行", "O'Neil");
        // Lines are joined with a \n after each, and quotes are escaped inside the quoted script
        // string, so O'Neil arrives as O\'Neil; the trailing 1 is checked as given.
        assertEquals("javascript:RICHEditor.insertText('第一行\\nO\\'Neil\\n',1);", js(a, R.id.webDoc));

        // Cancelling the export sheet leaves copying a plain copy (no TXT name dialog).
        a.findViewById(R.id.createBtn).performClick();
        // cancelBtn closes the sheet without choosing a format.
        dialog().findViewById(R.id.cancelBtn).performClick();
        // Kept so the check below can show that copying opens no dialog of its own.
        Dialog sheet = dialog();
        a.findViewById(R.id.copyBtn).performClick();
        // Copying first asks the page for its HTML, naming saveHtml as the callback.
        assertEquals("javascript:RICHEditor.getHtml('saveHtml');", js(a, R.id.webDoc));
        // A reply with <br>, a <b> tag and &amp;; the clipboard must get \n for each <br>, no
        // tags, and & decoded.
        bridge("saveHtml", "第一行<br>O'Neil &amp; <b>Co</b><br>");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一行\nO'Neil & Co\n", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Still the cancelled sheet, so copying went ahead without a TXT name dialog.
        assertTrue(dialog() == sheet);
        // The editor's HTML is kept as the document's snapshot.
        String snapshot = dao.getDoc(noteId).getFileUrl();
        // The HTML reply is stored unchanged, as UTF-8, in the file at the row's getFileUrl.
        assertEquals("第一行<br>O'Neil &amp; <b>Co</b><br>", new String(Files.readAllBytes(new File(snapshot).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void wordExportRefusesBadNamesThenSavesTheDocx() throws Exception {
        // A second row titled 已用 makes that name taken for the clash check below.
        doc("已用");
        EditorViewActivity a = lines("正文");
        sheet(a, R.id.exportDOC);
        ByteArrayOutputStream docx = new ByteArrayOutputStream();
        // A zip with one word/document.xml entry serves as the Word bytes, which must reach disk
        // unchanged.
        try (ZipOutputStream zip = new ZipOutputStream(docx)) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write("<w:document/>".getBytes(StandardCharsets.UTF_8));
        }
        bridge("saveHtml", "正文<br>");
        // The Word export arrives under the callback name application/msword, with the file as
        // Base64.
        bridge("application/msword", b64(docx.toByteArray()));
        // An empty name is refused with the 请输入名称 toast.
        assertEquals("请输入名称", name(""));
        assertEquals("名称已存在", name("已用"));
        // After a clash the name dialog stays open for another try.
        assertTrue(dialog().isShowing());
        // Ten characters twice plus one more makes 21, one over the 20-character limit the toast
        // states.
        assertEquals("名称太长，最多20个字符", name("一二三四五六七八九十一二三四五六七八九十一"));
        // A refused name writes no file.
        assertFalse(new File(PathConfig.filePath + "一二三四五六七八九十一二三四五六七八九十一.docx").exists());

        // The Word bytes are sent once more, then saved under the accepted name.
        bridge("application/msword", b64(docx.toByteArray()));
        saved(a, "月报", ".docx");
        // The file is named after the title plus .docx and holds exactly the bytes sent.
        assertArrayEquals(docx.toByteArray(), Files.readAllBytes(new File(PathConfig.filePath + "月报.docx").toPath()));
    }

    @Test
    public void pdfExportSavesThePdfOrFailsWithAMessage() throws Exception {
        EditorViewActivity a = lines("金额");
        // Choosing PDF shows a waiting dialog at once, before the page replies.
        sheet(a, R.id.exportPDF);
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        // export-err is the page's failure callback; the toast is 保存失败, not the error text.
        bridge("export-err", "Error: no font");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // The wait is ended and no other dialog has replaced it.
        assertFalse(loading.isShowing());
        assertTrue(dialog() == loading);

        // The export folder is gone: the write fails, says so and ends the wait.
        File folder = new File(PathConfig.filePath), away = new File(folder.getParent(), "away");
        // Moving the export folder away makes the next file write fail.
        assertTrue(folder.renameTo(away));
        sheet(a, R.id.exportPDF);
        // A minimal PDF header and end marker; ISO-8859-1 gives one byte per character.
        byte[] pdf = "%PDF-1.3\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1);
        bridge("application/pdf", b64(pdf));
        // Cleared so the poll below sees only toasts from this save.
        ShadowToast.reset();
        name("发票");
        // The failure is reported later, so settle polls for both the toast and the dismissed wait
        // dialog.
        assertTrue(AppRunner.settle(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()) && !loading.isShowing()));
        // The folder is put back for the successful save that follows.
        assertTrue(away.renameTo(folder));

        sheet(a, R.id.exportPDF);
        bridge("application/pdf", b64(pdf));
        saved(a, "发票", ".pdf");
        assertArrayEquals(pdf, Files.readAllBytes(new File(PathConfig.filePath + "发票.pdf").toPath()));
    }

    @Test
    public void txtExportWritesTheTextWithoutTags() throws Exception {
        EditorViewActivity a = lines("甲", "乙");
        sheet(a, R.id.exportTXT);
        // &lt;1&gt; must decode to <1>, the <b> tags drop and each <br> becomes \n.
        bridge("saveHtml", "甲 &lt;1&gt;<br><b>乙</b><br>");
        // TXT exports keep the upper-case .TXT extension.
        saved(a, "笔记", ".TXT");
        assertEquals("甲 <1>\n乙\n", new String(Files.readAllBytes(new File(PathConfig.filePath + "笔记.TXT").toPath()), StandardCharsets.UTF_8));
        // Saved again under the same name: the new text replaces the old.
        sheet(a, R.id.exportTXT);
        // Second save of the same row under its own title 笔记: it is accepted, and the file is
        // replaced rather than added to.
        bridge("saveHtml", "丙丁<br>戊<br>");
        saved(a, "笔记", ".TXT");
        assertEquals("丙丁\n戊\n", new String(Files.readAllBytes(new File(PathConfig.filePath + "笔记.TXT").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void htmlIsShownAndBackWithoutSavingDeletesTheDraft() throws Exception {
        // HTML extras are loaded through setHTML instead of insertText.
        EditorViewActivity a = editor(new Intent(AppRunner.context(), EditorViewActivity.class).putExtra("HTML", "<p>it's</p>\n<p>2</p>"));
        // The quote is escaped as \' and the newline as \n inside the script literal.
        assertEquals("javascript:RICHEditor.setHTML('<p>it\\'s</p>\\n<p>2</p>');", js(a, R.id.webDoc));
        // Back opens a confirm dialog; 取消 keeps the draft row.
        a.findViewById(R.id.ibtnBack).performClick();
        tap("取消");
        assertTrue(dao.getDoc(noteId) != null);
        // The hardware back key offers the same choice; 确定 deletes the row and returns to
        // MainActivity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap("确定");
        assertNull(dao.getDoc(noteId));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewShowsTheSavedHtml() throws Exception {
        // As FileHistoryActivity opens a saved document.
        Intent intent = new Intent(AppRunner.context(), EditorPreViewActivity.class).putExtra("noteId", noteId)
                .putExtra("HTML", "<p>它说 'hi'</p>\n<p>c:\\d</p>").putExtra("fileName", "报告");
        // Built from the same extras the history screen sends: noteId, the HTML text and fileName.
        EditorPreViewActivity a = Robolectric.buildActivity(EditorPreViewActivity.class, intent).setup().get();
        page(a.findViewById(R.id.webDocPreview), "file:///android_asset/preview.html");
        // A backslash in the HTML is doubled in the script (c:\d becomes c:\\d), and quotes are
        // escaped as in the editor.
        assertEquals("javascript:RICHEditor.setHTML('<p>它说 \\'hi\\'</p>\\n<p>c:\\\\d</p>');", js(a, R.id.webDocPreview));
        // fileName becomes the title bar text.
        assertEquals("报告", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void editorMadeInCodeRunsItsCallsOnceThePageIsLoaded() throws Exception {
        // A DocWebView built on its own, outside any activity.
        com.telririx.ocr.one.web.doc.DocWebView web = new com.telririx.ocr.one.web.doc.DocWebView(AppRunner.context());
        // The load is faked before setFontSize, so the call is evaluated at once.
        page(web, EDITOR);
        web.setFontSize(3);
        // The size is passed unquoted, and no semicolon is added.
        assertEquals("javascript:RICHEditor.setFontSize(3)", shadowOf(web).getLastEvaluatedJavascript());
    }
}
