/*
 * Robolectric tests for the spreadsheet editor activity and the saved-sheet preview. They play the
 * page's side by calling JsXlsxCallbackReceiver from a worker thread, then check the last
 * JavaScript the WebView evaluated, view states, dialogs, toasts and the Docs rows. The helpers
 * open(), select() and bridge() share the fields dao, noteId and a, so setUp() must run first and
 * open() must run before any test touches a. Page callbacks only make sense after loaded() has
 * reported the page finished, because that is when the activity sends XLSXEditor.create.
 */
package com.telririx.ocr.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.ocr.one.activity.XlsxViewActivity;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.web.xlsx.XlsxPreviewWebView;
import com.telririx.ocr.one.web.xlsx.callback.JsXlsxCallbackReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

/** The sheet editor and the saved-sheet preview, driven through the XLSX bridge as sheet.html calls it. */
@RunWith(RobolectricTestRunner.class)
public class SheetTest {
    private static final String PAGE = "file:///android_asset/sheet.html";
    /**
     * One cell at row 0, column 0, showing HELLO. The save test swaps HELLO for SAVED to see
     * whether the stored JSON was rewritten.
     */
    private static final String CELL = "{\"r\":0,\"c\":0,\"v\":{\"ct\":{\"t\":\"g\",\"fa\":\"General\"},\"v\":\"HELLO\",\"m\":\"HELLO\"}}";
    /**
     * One-sheet workbook, used both as the activity's "json" extra and, wrapped as {"data":...},
     * as the SHEETDATA payload.
     */
    private static final String JSON = "[{\"name\":\"Sheet1\",\"celldata\":[" + CELL + "],\"status\":1}]";
    private DaoManager dao;
    private long noteId;
    private XlsxViewActivity a;

    /**
     * Runs before each test; one test fetches the DAO again after AppRunner.start().
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        dao = DaoManager.getInstance(AppRunner.context());
    }

    /** The Docs row CameraActicity makes and ScanEditAvtivity marks as a table. */
    private long doc() {
        ImageBean image = new ImageBean();
        image.setImageUrl("/photo/a.jpg");
        // The nanoTime suffix keeps titles distinct when one test makes several docs, as
        // giveUpDeletesTheDocAndAFailedSaveSaysSo does.
        long id = dao.setDocsInfo("表格识别" + System.nanoTime(), dao.setOcrImagesUrl(Collections.singletonList(image)), 1, 1);
        dao.updateDocsType(id, 3);
        return id;
    }

    /** The editor as ScanEditAvtivity starts it, after the page has created the workbook and selected A1. */
    private void open() throws Exception {
        noteId = doc();
        a = Robolectric.buildActivity(XlsxViewActivity.class, new Intent(AppRunner.context(), XlsxViewActivity.class)
                .putExtra("json", JSON).putExtra("noteId", noteId)).setup().get();
        loaded(a);
        // Only after onPageFinished does the activity send create with the sheet name and the
        // extra's JSON, which is why loaded() comes first.
        assertTrue(js(a).startsWith("javascript:XLSXEditor.create(1,'Sheet1','[{\"name\":\"Sheet1\""));
        // Replays the page's startup callbacks in this order. In these tests the number of tabs
        // follows the SHEETACTIVE list: [1] gives one tab, and [1,1] gives two later on.
        bridge("SHEETMAXNUM", "15");
        bridge("SHEETACTIVE", "[1]");
        bridge("SHEETDATA", "{\"data\":" + JSON + "}");
        select("Sheet1!A1", "HELLO");
        // Polled rather than asserted at once, since the tabs fill only after SHEETDATA has been
        // handled off the main thread.
        assertTrue(until(() -> tabs(a).equals("Sheet1")));
    }

    private static void loaded(Activity a) {
        WebView web = a.findViewById(R.id.webXlsx);
        // Robolectric does not load the asset, so the registered WebViewClient is told directly
        // that PAGE finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        wait(200);
    }

    private void select(String tag, String value) throws Exception {
        // The four callbacks a cell tap sends, in order. For example, select("Sheet1!A1","HELLO")
        // leaves the footer EditText showing HELLO with the hint A1.
        bridge("SELECTED", "");
        bridge("SELECTCELLTAG", tag);
        bridge("SELECTEDWH", "{\"width\":73,\"height\":19}");
        bridge("GETCELLVALUE", value);
        // Gives delayed UI work 600 ms of looper time to update the footer.
        wait(600);
    }

    /** Lets the page's and the threads' work land, the clock moving on, at most 15 s. */
    private static boolean until(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Each pass moves the main looper's clock 30 ms and, when the check fails, sleeps 10 ms of
        // real time so worker threads can progress. 500 passes give 500 × 30 ms = 15 s of looper
        // time and about 5 s of real sleep.
        for (int i = 0; i < 500; i++, Thread.sleep(10)) {
            wait(30);
            if (done.call()) return true;
        }
        // Returns false instead of throwing, so callers wrap it in assertTrue.
        return false;
    }

    private static void wait(int ms) {
        // Advances Robolectric's paused clock and runs every main-looper task due in that window,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The page's call, from another thread as the WebView's bridge thread makes it. */
    private static void bridge(String name, String payload) throws Exception {
        Thread t = new Thread(() -> JsXlsxCallbackReceiver.create().executeCallback(name, payload));
        t.start();
        // join makes sure the callback has returned before the looper runs; the 150 ms idle then
        // runs whatever it posted to the main thread.
        t.join();
        wait(150);
    }

    private static String js(Activity a) {
        // Holds only the latest script. A tap that sends nothing leaves the previous one in place,
        // which is how the double-tap check on rlAddSheet works.
        return shadowOf((WebView) a.findViewById(R.id.webXlsx)).getLastEvaluatedJavascript();
    }

    private String tap(int id) {
        a.findViewById(id).performClick();
        // Strips the common prefix, e.g. "javascript:XLSXEditor.setBold();" becomes "setBold();".
        return js(a).replace("javascript:XLSXEditor.", "");
    }

    private String tabs(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerSheets);
        // The RecyclerView creates and binds child views only on layout, so it is measured and
        // laid out at 1080×100 before its texts are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100);
        // Comma-joined, e.g. "Sheet1,Sheet2".
        return String.join(",", AppRunner.texts(rv));
    }

    private static Dialog dialog() {
        // The most recent dialog, which may already be dismissed; the failed-save test relies on
        // this to check isShowing().
        return ShadowDialog.getLatestDialog();
    }

    /** The input popup: its field filled, then the button with that label tapped. */
    private static void answer(String text, String button) {
        View root = dialog().getWindow().getDecorView();
        click(root, text, button);
    }

    /** Types into the first EditText, then taps the TextView reading button. */
    private static boolean click(View v, String text, String button) {
        // While text is non-null, an EditText gets the text and is never taken for the button.
        // With null text, as in answer(null, "放弃"), EditTexts are only compared with the label.
        if (v instanceof EditText && text != null) ((EditText) v).setText(text);
        else if (v instanceof TextView && ((TextView) v).getText().toString().equals(button)) return v.performClick();
        // Depth-first over children in order; the first true ends the walk, so at most one button
        // is clicked.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (click(((android.view.ViewGroup) v).getChildAt(i), text, button)) return true;
        // False when no TextView with that label exists; answer() ignores the result.
        return false;
    }

    @Test
    public void tableShownAndTextTypedInTheFooterGoesToTheSelectedCell() throws Exception {
        open();
        EditText cell = a.findViewById(R.id.etCell);
        assertEquals("HELLO", cell.getText().toString());
        assertEquals("A1", cell.getHint().toString());
        cell.setText("O'Neil\\");
        // The Java literal is O'Neil\ and its quote and backslash are sent as &singlequotes; and
        // &backslash;, so they cannot break the single-quoted JS argument.
        assertEquals("javascript:XLSXEditor.setCellValue('O&singlequotes;Neil&backslash;');", js(a));
        cell.onCreateInputConnection(new EditorInfo());
        // The editor action moves on with setNextCell() instead of sending a value.
        cell.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        assertEquals("setNextCell();", js(a).replace("javascript:XLSXEditor.", ""));
        cell.setText("");
        // Empty text sends clearCell() rather than setCellValue('').
        assertEquals("javascript:XLSXEditor.clearCell();", js(a));
        cell.setText("a");
        a.findViewById(R.id.ibtnEnter).performClick();
        // The enter button appends &enter; to the footer's text "a".
        assertEquals("javascript:XLSXEditor.setCellValue('a&enter;');", js(a));
    }

    @Test
    public void textFormatPanelSendsEachStyleAndMarksTheCellsOwn() throws Exception {
        open();
        tap(R.id.ibtnTextFormat);
        // Lets the panel opened by the tap show before its buttons are clicked.
        wait(200);
        assertEquals("setBold();", tap(R.id.ibtnBold));
        assertEquals("setItalic();", tap(R.id.ibtnItalic));
        assertEquals("setUnderline();", tap(R.id.ibtnUnderline));
        assertEquals("setStrikeThrough();", tap(R.id.ibtnStrike));
        assertEquals("setFontSize(11);", tap(R.id.ibtnFontSizeUp));
        assertEquals("setJustifyRight();", tap(R.id.ibtnJustifyRight));
        assertEquals("setVerticalTop();", tap(R.id.ibtnVerticalTop));
        View font = a.findViewById(R.id.xlsxFontColor);
        // The swatch view rl2 of the font colour picker sends setFontColor with its colour.
        font.findViewById(R.id.rl2).performClick();
        assertEquals("javascript:XLSXEditor.setFontColor('#FF3300');", js(a));
        // The page reports the cell's styles back: bl 1 selects Bold, a missing flag clears
        // Italic, and fs 14 becomes the size label.
        bridge("SETCELLSTYLES", "{\"bl\":1,\"fs\":14,\"ht\":2,\"vt\":1,\"backgroundColor\":\"\",\"rowNum\":1,\"columnNum\":1}");
        assertTrue(a.findViewById(R.id.ibtnBold).isSelected());
        assertFalse(a.findViewById(R.id.ibtnItalic).isSelected());
        assertEquals("14", ((TextView) a.findViewById(R.id.tvFontSize)).getText().toString());
        // The background button fills an empty cell and clears a filled one.
        assertEquals("setBackgroundColor('#fcf1b4');", tap(R.id.ibtnBackground));
        bridge("SETCELLSTYLES", "{\"backgroundColor\":\"#fcf1b4\",\"rowNum\":1,\"columnNum\":1}");
        assertEquals("setBackgroundColor('');", tap(R.id.ibtnBackground));
    }

    @Test
    public void bordersKeepTypeStyleAndColourUntilTheNextSelection() throws Exception {
        open();
        tap(R.id.ibtnCellStyle);
        wait(200);
        // The thick line sends width 13 with the default colour '#41464b'.
        assertEquals("setRangeBorder('border-all',13,'#41464b');", tap(R.id.tvThickLine));
        assertEquals("setRangeBorder('border-outside',13,'#41464b');", tap(R.id.ibtnBorderOutline));
        // Picking a colour resends the last border type and width with the new colour.
        a.findViewById(R.id.xlsxColor).findViewById(R.id.rl2).performClick();
        assertEquals("javascript:XLSXEditor.setRangeBorder('border-outside',13,'#FF3300');", js(a));
        // A new selection resets type, width and colour, so the dotted line sends border-all, 4
        // and '#41464b'.
        select("Sheet1!B2", "");
        assertEquals("setRangeBorder('border-all',4,'#41464b');", tap(R.id.tvDottedLine));
    }

    @Test
    public void rowsColumnsAndMerge() throws Exception {
        open();
        tap(R.id.ibtnCellSetting);
        wait(200);
        // 0 inserts above or left, 1 below or right.
        assertEquals("insertRow(0);", tap(R.id.tvAddRowAbove));
        assertEquals("insertRow(1);", tap(R.id.tvAddRowBelow));
        assertEquals("deleteRow();", tap(R.id.tvDelRow));
        assertEquals("insertColumn(0);", tap(R.id.tvAddColLeft));
        assertEquals("insertColumn(1);", tap(R.id.tvAddColRight));
        assertEquals("deleteColumn();", tap(R.id.tvDelCol));
        // rowNum 2 puts the row count into the delete label, as the next assertion shows.
        bridge("SETCELLSTYLES", "{\"rowNum\":2,\"columnNum\":2,\"allRowNum\":9,\"allColumnNum\":9,\"merge\":false}");
        assertEquals("删除2行", ((TextView) a.findViewById(R.id.tvDelRow)).getText().toString());
        // One button serves both actions, chosen by the page's last merge flag.
        assertEquals("setRangeMerge();", tap(R.id.tvMergeCellAndCancel));
        bridge("SETCELLSTYLES", "{\"rowNum\":2,\"columnNum\":2,\"allRowNum\":9,\"allColumnNum\":9,\"merge\":true}");
        assertEquals("cancelRangeMerge();", tap(R.id.tvMergeCellAndCancel));
    }

    @Test
    public void pickedPictureGoesIntoTheCellAndCanBeRemoved() throws Exception {
        open();
        tap(R.id.ibtnCellImg);
        wait(200);
        a.findViewById(R.id.tvSelectPhoto).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The request code the picker's result must come back with.
        assertEquals(188, started.requestCode);
        Intent picker = started.intent;
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setCompressed(true);
        media.setCompressPath("/data/cache/compress/7.jpg");
        // Delivers the picker result as onActivityResult would receive it;
        // PictureSelector.putIntentResult packs the media list into the data intent.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
        // The media is marked compressed, so its compress path is sent instead of the content URI.
        assertEquals("javascript:XLSXEditor.setCellImage('/data/cache/compress/7.jpg');", js(a));
        // selectEditImg true shows the delete-picture row.
        bridge("SETCELLSTYLES", "{\"selectEditImg\":true,\"rowNum\":1,\"columnNum\":1}");
        assertTrue(a.findViewById(R.id.llDelPhoto).isShown());
        assertEquals("delCellImage();", tap(R.id.tvDelPhoto));
    }

    @Test
    public void formulaOnTheSelectedRangeAndThePagesErrorsShown() throws Exception {
        open();
        a.findViewById(R.id.ibtnFormula).performClick();
        // The first item of the formula list, which the assertion below shows to be SUM.
        shadowOf((AlertDialog) dialog()).clickOnItem(0);
        wait(100);
        Dialog popup = dialog();
        ((EditText) popup.findViewById(R.id.etNumber1)).setText("a2");
        ((EditText) popup.findViewById(R.id.etNumber2)).setText("c5");
        popup.findViewById(R.id.tvOk).performClick();
        // The lower-case inputs a2 and c5 are sent upper-cased as the range 'A2:C5'.
        assertEquals("javascript:XLSXEditor.formula('SUM','A2:C5');", js(a));
        bridge("FORMULA", "range repeat");
        // The page's "range repeat" error is shown as a dialog with that message.
        assertTrue(AppRunner.texts(dialog().getWindow().getDecorView()).contains("取值区域与选中单元格不能重叠"));
        Dialog shown = dialog();
        bridge("FORMULA", "formula success");
        // A success callback shows no new dialog, so the latest one is unchanged.
        assertEquals(shown, dialog());
    }

    @Test
    public void sheetsAddedSwitchedRenamedAndDeletedAfterConfirm() throws Exception {
        open();
        // Sends the new sheet's index; the tab appears only after the page answers SETSHEETACTIVE.
        assertEquals("setSheetIndex(1);", tap(R.id.rlAddSheet));
        bridge("SETSHEETACTIVE", "1");
        assertEquals("Sheet1,Sheet2", tabs(a));
        // A second tap within 2 s adds nothing.
        assertEquals("setBold();", tap(R.id.ibtnBold));
        // setBold() still being the last script shows this add sent nothing. Less than 2 s of
        // looper time has passed since the first add.
        assertEquals("setBold();", tap(R.id.rlAddSheet));
        RecyclerView rv = a.findViewById(R.id.recyclerSheets);
        // Tapping an inactive tab only asks the page to switch to it.
        rv.getChildAt(0).findViewById(R.id.rlSheetItem).performClick();
        assertEquals("javascript:XLSXEditor.setSheetIndex(0);", js(a));
        bridge("SETSHEETACTIVE", "0");
        // Tapping the active tab opens its menu: rename.
        rv.getChildAt(0).findViewById(R.id.rlSheetItem).performClick();
        // The rename dialog's field gets the new name and its save button is tapped.
        dialog().findViewById(R.id.tvRename).performClick();
        answer("数据", "保存");
        assertEquals("javascript:XLSXEditor.setSheetName(0,'数据');", js(a));
        bridge("SETSHEETNAME", "{\"index\":0,\"name\":\"数据\"}");
        assertEquals("数据,Sheet2", tabs(a));
        // Delete asks first; the page's DELSHEET drops the tab.
        rv.getChildAt(0).findViewById(R.id.rlSheetItem).performClick();
        dialog().findViewById(R.id.tvDelete).performClick();
        // Choosing delete sends nothing yet; the last script is still the rename.
        assertEquals("javascript:XLSXEditor.setSheetName(0,'数据');", js(a));
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        // setSheetDelete is sent only once the confirm dialog's positive button is pressed.
        assertEquals("javascript:XLSXEditor.setSheetDelete(0);", js(a));
        bridge("DELSHEET", "0");
        assertEquals("Sheet2", tabs(a));
        rv.getChildAt(0).findViewById(R.id.rlSheetItem).performClick();
        dialog().findViewById(R.id.tvDelete).performClick();
        // With one sheet left, delete gives a toast and sends no script.
        assertEquals("Sheet表仅一张无法删除", ShadowToast.getTextOfLatestToast());
        // Sheet2 is taken: the page names the added sheet Sheet3, and so does its tab.
        assertEquals("setSheetIndex(1);", tap(R.id.rlAddSheet));
        bridge("SETSHEETACTIVE", "1");
        assertEquals("Sheet2,Sheet3", tabs(a));
    }

    @Test
    public void tabsChangeOnlyOnTheMainThreadWhenThePageReloadsItsSheets() throws Exception {
        open();
        RecyclerView rv = a.findViewById(R.id.recyclerSheets);
        // A SHEETACTIVE from a worker thread leaves the adapter unchanged until the main looper
        // runs.
        Thread page = new Thread(() -> JsXlsxCallbackReceiver.create().executeCallback("SHEETACTIVE", "[1,1]"));
        page.start();
        page.join();
        assertEquals(1, rv.getAdapter().getItemCount());
        wait(100);
        page = new Thread(() -> JsXlsxCallbackReceiver.create().executeCallback("SHEETDATA", "{\"data\":" + JSON + "}"));
        page.start();
        page.join();
        Thread.sleep(1000); // the data is read on a thread of its own; the tabs wait for the main thread
        // After a real second without idling the looper, the adapter reports no items; until()
        // idles it and the two tabs then appear.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(until(() -> tabs(a).equals("Sheet1,Sheet2")));
    }

    @Test
    public void undoRedoFollowThePageAndPinchShowsThePercentage() throws Exception {
        open();
        // Undo starts disabled until the page reports undo true.
        assertFalse(a.findViewById(R.id.rlUndo).isEnabled());
        bridge("SETCELLSTYLES", "{\"undo\":true,\"redo\":false,\"rowNum\":1,\"columnNum\":1}");
        assertTrue(a.findViewById(R.id.rlUndo).isEnabled());
        assertFalse(a.findViewById(R.id.rlRedo).isEnabled());
        assertEquals("undo();", tap(R.id.rlUndo));
        bridge("SETCELLSTYLES", "{\"undo\":false,\"redo\":true,\"rowNum\":1,\"columnNum\":1}");
        assertEquals("redo();", tap(R.id.rlRedo));
        TextView scale = a.findViewById(R.id.tvScale);
        // Called on the test thread with no idle, as the test's comment says, yet the scale label
        // shows at once.
        JsXlsxCallbackReceiver.create().executeCallback("SHEETZOOM", "ScaleBegin"); // the web view's own pinch detector
        assertTrue(scale.isShown());
        // The zoom factor becomes a percentage: 1.5 gives 150% and 0.985 gives 100%.
        bridge("SETSHEETZOOM", "1.5");
        assertEquals("150%", scale.getText().toString());
        bridge("SETSHEETZOOM", "0.985");
        assertEquals("100%", scale.getText().toString());
        JsXlsxCallbackReceiver.create().executeCallback("SHEETZOOM", "ScaleEnd");
        // After ScaleEnd the label hides within 600 ms of looper time.
        wait(600);
        assertFalse(scale.isShown());
    }

    @Test
    public void savedAsNamedXlsxAutosavedThroughMainAndClosed() throws Exception {
        // The agreement flag and AppRunner.start() come before open(), and the DAO is fetched
        // again afterwards.
        SharedUtils.setAgreement(AppRunner.context(), true);
        AppRunner.start();
        dao = DaoManager.getInstance(AppRunner.context());
        open();
        // The autosave writes the workbook JSON to the doc's fileUrl while its status stays 0.
        assertTrue(until(() -> dao.getDoc(noteId).getFileUrl() != null && new File(dao.getDoc(noteId).getFileUrl()).exists()));
        File json = new File(dao.getDoc(noteId).getFileUrl());
        assertTrue(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).contains("HELLO"));
        assertEquals(0, dao.getDoc(noteId).getStatus());

        a.findViewById(R.id.rlSave).performClick();
        answer("季度报表", "保存");
        // Naming the sheet asks the page for the file as application/octet-stream.
        assertEquals("javascript:XLSXEditor.save('application/octet-stream');", js(a));
        // The page first sends its data, this time with SAVED in place of HELLO, and then the file
        // as base64.
        bridge("SHEETDATA", "{\"data\":" + JSON.replace("HELLO", "SAVED") + "}");
        // Six bytes starting with the ZIP signature PK\3\4; the file length below is checked
        // against these six bytes.
        byte[] xlsx = {'P', 'K', 3, 4, 20, 0};
        bridge("application/octet-stream", Base64.getEncoder().encodeToString(xlsx));
        File file = new File(PathConfig.filePath + "季度报表.xlsx");
        // Waits until both the named .xlsx exists and the doc's status has become 1.
        assertTrue(until(() -> file.length() == 6 && dao.getDoc(noteId).getStatus() == 1));
        Docs docs = dao.getDoc(noteId);
        assertEquals("季度报表", docs.getTitle());
        assertEquals(".xlsx", docs.getFileType());
        assertTrue(until(() -> new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).contains("SAVED")));
        // A save on its own starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Close: the doc has its name now, so it saves at once and goes home.
        a.findViewById(R.id.rlClose).performClick();
        // With the doc already named, close saves straight away without asking for a name.
        assertEquals("javascript:XLSXEditor.save('application/octet-stream');", js(a));
        bridge("application/octet-stream", Base64.getEncoder().encodeToString(xlsx));
        assertTrue(until(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giveUpDeletesTheDocAndAFailedSaveSaysSo() throws Exception {
        open();
        a.findViewById(R.id.rlSave).performClick();
        answer("坏表", "保存");
        // An empty file payload gives the failure toast.
        bridge("application/octet-stream", "");
        wait(600);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // The page never answers: the 10 s watchdog ends the wait.
        ShadowToast.reset();
        a.findViewById(R.id.rlSave).performClick();
        // 10500 ms of looper time passes the 10 s limit while no file callback arrives.
        wait(10500);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // The latest dialog has been dismissed by then.
        assertFalse(dialog().isShowing());

        // A second editor on a new doc, opened in the same test.
        open();
        a.findViewById(R.id.rlClose).performClick();
        // null text leaves the dialog's field untouched while the give-up button is tapped.
        answer(null, "放弃");
        // Giving up deletes the doc's row and goes home.
        assertNull(dao.getDoc(noteId));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewOfASavedSheetShowsItsTabsAndSwitches() throws Exception {
        String two = "[{\"name\":\"收入\",\"celldata\":[" + CELL + "],\"status\":1},{\"name\":\"支出\",\"celldata\":[],\"status\":0}]";
        Activity p = Robolectric.buildActivity(XlsxPreviewWebView.class, new Intent(AppRunner.context(), XlsxPreviewWebView.class)
                .putExtra("noteId", doc()).putExtra("HTML", two).putExtra("fileName", "账本")).setup().get();
        // The fileName extra becomes the title.
        assertEquals("账本", ((TextView) p.findViewById(R.id.tvTitle)).getText().toString());
        loaded(p);
        // The preview passes fileName to create, where the editor passes Sheet1.
        assertTrue(js(p).startsWith("javascript:XLSXEditor.create(1,'账本','[{\"name\":\"收入\""));
        bridge("SHEETACTIVE", "[1,1]");
        bridge("SHEETDATA", "{\"data\":" + two + "}");
        // SHEETACTIVE [1,1] and the two-sheet data give the tabs 收入 and 支出.
        assertTrue(until(() -> tabs(p).equals("收入,支出")));
        RecyclerView rv = p.findViewById(R.id.recyclerSheets);
        rv.getChildAt(1).findViewById(R.id.rlSheetItem).performClick();
        assertEquals("javascript:XLSXEditor.setSheetIndex(1);", js(p));
        bridge("SETSHEETACTIVE", "1");
        // Laid out again so the tabs are rebound after the switch.
        tabs(p);
        // The active tab's text uses 0xFF0188FB and the other tab's text does not.
        assertEquals(0xFF0188FB, ((TextView) rv.getChildAt(1).findViewById(R.id.tvSheetText)).getCurrentTextColor());
        assertTrue(0xFF0188FB != ((TextView) rv.getChildAt(0).findViewById(R.id.tvSheetText)).getCurrentTextColor());
    }
}
