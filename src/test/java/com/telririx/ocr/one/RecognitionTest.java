/*
 * Runs recognition end to end: a home button opens CameraActicity, a drawn page is shot,
 * ScanEditAvtivity is reached, and recognise starts the result screen. Text pages lead to
 * EditorViewActivity with their lines, tables to XlsxViewActivity with cell JSON, and
 * certificates, cards and invoices to a screen whose HTML lists each field in a table row. Setup
 * and the camera helpers come from CaptureTest. The last test removes or swaps the access token
 * and checks that nothing opens and which toast appears.
 */
package com.telririx.ocr.one;

import static com.telririx.ocr.one.CaptureTest.camera;
import static com.telririx.ocr.one.CaptureTest.home;
import static com.telririx.ocr.one.CaptureTest.page;
import static com.telririx.ocr.one.CaptureTest.shoot;
import static com.telririx.ocr.one.CaptureTest.toScanEdit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telririx.bklib.bean.WordsResultBean;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.activity.CameraActicity;
import com.telririx.ocr.one.activity.EditorViewActivity;
import com.telririx.ocr.one.activity.FileHistoryActivity;
import com.telririx.ocr.one.activity.ScanEditAvtivity;
import com.telririx.ocr.one.activity.XlsxViewActivity;
import com.telririx.ocr.one.sqlite.DaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** R1–R6 and the error paths: from a home button, a drawn picture, the stand-in's OCR, the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {

    @Before
    public void setUp() throws Exception {
        // Reuses CaptureTest's per-test preparation, which its static helpers rely on.
        new CaptureTest().setUp();
    }

    @Test
    public void textPageOpensTheEditorWithItsLinesAndTheDocShowsInHistory() throws Exception {
        MainActivity main = home();
        // A tab of -1 keeps the camera's default tab.
        Intent editor = recognise(scan(main, R.id.wordOcr, -1, "今天天气很好", "Hello OCR 2024"));
        assertEquals(EditorViewActivity.class.getName(), editor.getComponent().getClassName());
        // Type 1 marks a text result, the type EditorTest gives its editors.
        assertEquals(1, editor.getIntExtra("type", 0));
        assertEquals("[今天天气很好, Hello OCR 2024]", lines(editor).toString());
        EditorViewActivity shown = Robolectric.buildActivity(EditorViewActivity.class, editor).setup().get();
        WebView web = shown.findViewById(R.id.webDoc);
        // The load is faked with the URL the screen itself loaded, so the lines are inserted.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The script holds the lines joined, with a \n after each.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("今天天气很好\\nHello OCR 2024\\n"));

        long noteId = editor.getLongExtra("noteId", 0);
        // Recognition has set the row to type 3, and its title now shows in history.
        assertEquals(3, DaoManager.getInstance(main).getDoc(noteId).getType());
        main.findViewById(R.id.checkHistory).performClick();
        FileHistoryActivity history = Robolectric.buildActivity(FileHistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRunner.idle();
        assertTrue(AppRunner.texts(history.getWindow().getDecorView()).contains(DaoManager.getInstance(main).getDoc(noteId).getTitle()));
    }

    @Test
    public void severalTextPagesGiveTheirLinesInPageOrder() throws Exception {
        MainActivity main = CaptureTest.vipHome("r1-" + System.nanoTime());
        CameraActicity cam = camera(main, R.id.wordOcr);
        ((TabLayout) cam.findViewById(R.id.tl_main)).getTabAt(1).select();
        // Two pages are shot under tab 1 of tl_main, then finished with morePhotoFinsh.
        shoot(cam, page("第一页内容"));
        shoot(cam, page("第二页内容"));
        cam.findViewById(R.id.morePhotoFinsh).performClick();
        // Lines come back in the order the pages were shot.
        assertEquals("[第一页内容, 第二页内容]", lines(recognise(toScanEdit(main, cam))).toString());
    }

    @Test
    public void tableGivesASheetWithEachWordAtItsRowAndColumn() throws Exception {
        MainActivity main = home();
        // Three rows of three cells, the header row first.
        Bitmap table = page("姓名|电话|城市", "张三|110|北京", "李四|120|上海");
        Canvas canvas = new Canvas(table);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStrokeWidth(3);
        // Rules at y = 24, 94, 164, 234 and x = 12, 202, 392, 582 give four lines each way, a 3 by
        // 3 grid.
        for (int i = 0; i < 4; i++) { // 3 px ruled borders around every cell, their edges between pixels as in a photo
            canvas.drawLine(10, 24 + 70 * i, 583, 24 + 70 * i, line);
            canvas.drawLine(12 + 190 * i, 23, 12 + 190 * i, 236, line);
        }
        CameraActicity cam = camera(main, R.id.excel_ocr);
        shoot(cam, table);
        Intent xlsx = recognise(toScanEdit(main, cam));
        assertEquals(XlsxViewActivity.class.getName(), xlsx.getComponent().getClassName());
        List<String> cells = new ArrayList<>();
        // Each cell in the first sheet's celldata becomes r,c=v, taking the v value inside the
        // cell's v object.
        for (JsonElement cell : new Gson().fromJson(xlsx.getStringExtra("json"), JsonArray.class).get(0).getAsJsonObject().getAsJsonArray("celldata")) {
            JsonObject c = cell.getAsJsonObject();
            cells.add(c.get("r") + "," + c.get("c") + "=" + c.getAsJsonObject("v").get("v").getAsString());
        }
        // Row-major order, with row 0 as the header.
        assertEquals("[0,0=姓名, 0,1=电话, 0,2=城市, 1,0=张三, 1,1=110, 1,2=北京, 2,0=李四, 2,1=120, 2,2=上海]", cells.toString());
        assertTrue(xlsx.getLongExtra("noteId", 0) > 0);
        // Building the result screen from this intent must not throw.
        Robolectric.buildActivity(XlsxViewActivity.class, xlsx).setup();
    }

    @Test
    public void certificatesShowEachFieldWithTheValueRead() throws Exception {
        MainActivity main = home();
        // Each pair is the shown label and its value; a label may differ from the printed one,
        // e.g. 名称 is shown as 单位名称 and 法定代表人 as 法人.
        assertFields(recognise(scan(main, R.id.sfz_btn, -1, "姓名 张三", "性别 男")), "姓名=张三", "性别=男");
        assertFields(recognise(scan(main, R.id.yyzz_btn, -1, "名称 星光科技有限公司", "法定代表人 李四")), "单位名称=星光科技有限公司", "法人=李四");
        assertFields(recognise(scan(main, R.id.jsz_btn, -1, "证号 110101199001011234", "姓名 王五")), "证号=110101199001011234", "姓名=王五");
        assertFields(recognise(scan(main, R.id.xsz_btn, -1, "号牌号码 京A12345", "所有人 赵六")), "号牌号码=京A12345", "所有人=赵六");
    }

    @Test
    public void bankCardAndTheThreeInvoicesShowTheirFields() throws Exception {
        MainActivity main = home();
        assertFields(recognise(scan(main, R.id.yhk_btn, -1, "中国银行", "6222 0212 3456 7890")), "bank_name=中国银行", "bank_card_number=6222 0212 3456 7890");
        // Tab 0, the default tab and tab 2 of the invoice camera give different field keys, e.g.
        // InvoiceCode against invoice_code.
        assertFields(recognise(scan(main, R.id.tyfp_btn, 0, "发票代码 1100201130", "发票号码 12345678")), "InvoiceCode=1100201130", "InvoiceNum=12345678");
        assertFields(recognise(scan(main, R.id.tyfp_btn, -1, "发票代码 2200301140", "开票日期 2024年05月06日")), "InvoiceCode=2200301140", "InvoiceDate=2024年05月06日");
        assertFields(recognise(scan(main, R.id.tyfp_btn, 2, "发票代码 3300401150", "金额 10元")), "invoice_code=3300401150", "invoice_rate=10元");
    }

    @Test
    public void noTokenARefusedTokenOrAPageWithoutTextOpenNothing() throws Exception {
        MainActivity main = home();
        ScanEditAvtivity scan = scan(main, R.id.wordOcr, -1);
        // The token is kept so it can be restored for the last case.
        String token = UserContact.baiDuTokenInfo.getAccess_token();
        UserContact.baiDuTokenInfo = null;
        assertNull(recognise(scan));
        // With no token nothing opens and the toast asks to retry later.
        assertEquals("识别服务未就绪，请稍后重试", ShadowToast.getTextOfLatestToast());
        // A token value the service does not accept gives 未识别到内容.
        UserContact.baiDuTokenInfo = new Gson().fromJson("{\"access_token\":\"revoked\"}", com.telririx.bklib.bean.BaiDuTokenInfo.class);
        assertNull(recognise(scan));
        assertEquals("未识别到内容", ShadowToast.getTextOfLatestToast());
        UserContact.baiDuTokenInfo.setAccess_token(token);
        // With the real token back, a page with no lines still opens nothing.
        assertNull(recognise(scan));
        assertEquals("未识别到内容", ShadowToast.getTextOfLatestToast());
        // The row stays type 1, not the recognised type 3.
        assertEquals(1, DaoManager.getInstance(main).getDoc(scan.getIntent().getLongExtra("noteId", 0)).getType());
    }

    /** A home button, the camera (on another tab when tab >= 0), a page with these lines, the recognition screen. */
    private static ScanEditAvtivity scan(MainActivity main, int button, int tab, String... lines) throws Exception {
        CameraActicity cam = camera(main, button);
        // A negative tab keeps the camera's default tab.
        if (tab >= 0) ((TabLayout) cam.findViewById(R.id.tl_main)).getTabAt(tab).select();
        shoot(cam, page(lines));
        return toScanEdit(main, cam);
    }

    /** Taps recognise; the screen it opens, or null after a toast. */
    private static Intent recognise(final ScanEditAvtivity scan) throws Exception {
        while (shadowOf(scan).getNextStartedActivity() != null) ; // the host's list of earlier starts
        // The count taken before the click lets settle tell a new toast from older ones.
        final int toasts = ShadowToast.shownToastCount();
        scan.findViewById(R.id.btnRecognise).performClick();
        // Waits for either outcome, a started screen or one more toast; in the toast case the
        // start queue is empty and null is returned.
        AppRunner.settle(() -> shadowOf(scan).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(scan).getNextStartedActivity();
    }

    private static List<String> lines(Intent editor) {
        // When nothing started, the latest toast is the assertion's message.
        assertTrue(ShadowToast.getTextOfLatestToast(), editor != null);
        List<String> lines = new ArrayList<>();
        for (WordsResultBean w : (List<WordsResultBean>) editor.getSerializableExtra("results")) lines.add(w.getWords());
        return lines;
    }

    private static void assertFields(Intent editor, String... fields) {
        String html = editor.getStringExtra("HTML");
        for (String f : fields) {
            // Each label=value pair must appear as two adjacent cells, e.g. 姓名=张三 as
            // <td>姓名</td><td>张三</td>.
            assertTrue(html, html.contains("<td>" + f.replace("=", "</td><td>") + "</td>"));
        }
    }
}
