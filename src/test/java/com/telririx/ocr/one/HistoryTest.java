/*
 * Tests the file history screen reached from the home screen's 查看历史 button, on rows made the way
 * the app's screens make them. scan writes real JPEG pages and a record, document adds an HTML
 * snapshot and an exported TXT, and sheet posts a save event to the running app and waits for its
 * snapshot file. history() builds a new history screen from the intent MainActivity started, so
 * the list shows the rows written before the call. Tests check order, titles, dates and
 * thumbnails, what each row opens, sharing through the FileProvider, and moving rows to folder 2
 * on delete.
 */
package com.telririx.ocr.one;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.ocr.one.activity.EditorPreViewActivity;
import com.telririx.ocr.one.activity.FileHistoryActivity;
import com.telririx.ocr.one.activity.ScanEditAvtivity;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.event.DocEventMsg;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.web.xlsx.XlsxPreviewWebView;
import com.telririx.ocr.one.web.xlsx.data.DocData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The file history jobs (H1-H5) from the home button 查看历史, on docs the app made. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    private Context ctx;
    private MainActivity main;
    private DaoManager dm;

    @Before
    public void setUp() throws Exception {
        ctx = AppRunner.context();
        // Set before AppRunner.start, so the home screen starts with the agreement already
        // accepted.
        SharedUtils.setAgreement(ctx, true);
        main = AppRunner.start();
        // The DAO is taken after the app has started, and all rows below go through it.
        dm = DaoManager.getInstance(ctx);
    }

    /** A capture as CameraActicity stores it: pages under the camera folder, then the record. */
    private long scan(String tab, int... colors) throws Exception {
        List<ImageBean> pages = new ArrayList<>();
        // The camera folder must exist before the first FileOutputStream; mkdirs returning false
        // for an existing folder is harmless.
        new File(BaseApplication.AppPath + "/camera/").mkdirs();
        for (int color : colors) {
            // nanoTime keeps each page's file name distinct.
            String url = BaseApplication.AppPath + "/camera/IMG_" + System.nanoTime() + ".jpeg";
            Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
            // Each page is one solid colour, so its thumbnail can later be matched by mean colour.
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(url)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Width and height are read back from the decoded file, here 60 by 90;
            // scanRecordReopensWithItsPages expects the 90.
            Bitmap src = BitmapFactory.decodeFile(url);
            ImageBean bean = new ImageBean();
            bean.setImageUrl(url);
            bean.setImageWidth(src.getWidth());
            bean.setImageHeight(src.getHeight());
            // Bytes divided by 1048576 give megabytes as a float, e.g. 524288 bytes gives 0.5.
            bean.setImageSize(FileUtils.getFileSize(url) / 1048576f);
            pages.add(bean);
        }
        // Stores the pages and returns their ids, which scanRecordReopensWithItsPages reads back
        // as a comma-separated list.
        String ids = dm.setOcrImagesUrl(pages);
        // The title is the tab name followed by the current time, e.g. 身份证 plus the time, which
        // ScanEditAvtivity later gets back as its type.
        long id = dm.setDocsInfo(tab + DateUtils.getCurrentTime(true), ids, 1, 1);
        Thread.sleep(1000); // rows are ordered by their update time in seconds
        return id;
    }

    /** A recognised page exported as TXT from EditorViewActivity. */
    private long document(String title) throws Exception {
        long id = scan("单张识别", Color.RED);
        // Type 3, the same type RecognitionTest finds on a recognised text row.
        dm.updateDocsType(id, 3);
        String snapshot = PathConfig.htmlPath + "HTMl" + DateUtils.getCurrentTime(true) + ".TXT";
        // The snapshot file holds HTML, which the preview later receives as its HTML extra.
        FileUtils.writeFile(snapshot, "<p>" + title + "正文</p>", false);
        dm.updateDocsFileUrl(id, snapshot);
        dm.updateDocsTitle(id, title);
        // The exported file is the title plus .TXT in filePath, the file that sharing reads.
        FileUtils.writeFile(PathConfig.filePath + title + ".TXT", title + "正文", false);
        // Records the type .TXT, which picks the text icon in the list.
        dm.updateDoc(id, ".TXT");
        return id;
    }

    /** A table saved from XlsxViewActivity: its data goes to MainActivity as a DocEventMsg. */
    private long sheet(String title) throws Exception {
        long id = scan("表格识别", Color.BLUE);
        dm.updateDocsType(id, 3);
        dm.updateDocsTitle(id, title);
        DocEventMsg msg = new DocEventMsg();
        // The save event carries this type, the row id and setSave(true).
        msg.setType(8001);
        msg.setDocId(id);
        msg.setSave(true);
        // One sheet named Sheet1 with a single cell at row 0, column 0 whose shown and stored
        // value are both 合计100.
        msg.setDocData(new Gson().fromJson("{\"data\":[{\"name\":\"Sheet1\",\"celldata\":"
                + "[{\"r\":0,\"c\":0,\"v\":{\"m\":\"合计100\",\"v\":\"合计100\"}}]}]}", DocData.class));
        EventBus.getDefault().post(msg);
        // The event is handled later, so settle waits until the row has a non-empty file at
        // getFileUrl.
        assertTrue(AppRunner.settle(() -> dm.getDoc(id).getFileUrl() != null && new File(dm.getDoc(id).getFileUrl()).length() > 0));
        // The .xlsx export is a short text file; sharing only checks its name and length.
        FileUtils.writeFile(PathConfig.filePath + title + ".xlsx", "PK-xlsx", false);
        return id;
    }

    /** Taps 查看历史 on the home screen and builds the screen it starts. */
    private FileHistoryActivity history() {
        main.findViewById(R.id.checkHistory).performClick();
        // The home button only queues the start, so the intent is taken from MainActivity's
        // shadow.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FileHistoryActivity.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the home screen sent, so its extras are used unchanged.
        FileHistoryActivity a = Robolectric.buildActivity(FileHistoryActivity.class, started).setup().get();
        // Idling lets the list load before tests read it.
        AppRunner.idle();
        return a;
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.myOrder_rv);
        // Measured and laid out at 1080 by 1920 on each call, so rows are bound for the adapter's
        // current data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(Activity a, int i) {
        // Throws if the row has no bound view holder, e.g. an index past the last row.
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the confirm-dialog button or popup row showing this text. */
    private static boolean tap(View v, String text) {
        // Only a shown TextView with exactly this text counts, so a hidden view with the same
        // label is skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        // False when no such view exists, which the callers assert against.
        return false;
    }

    /** Opens the row's "more" menu; returns its popup. */
    private static Dialog more(Activity a, int i) {
        // The row's file_more button; its popup is taken to be the latest dialog.
        row(a, i).findViewById(R.id.file_more).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the row's picture has the mean colour of the expected icon or page. */
    private static void assertShows(Bitmap expected, android.widget.ImageView view) throws Exception {
        int[] want = mean(expected);
        // Polls until the ImageView holds a BitmapDrawable whose mean colour is close to the
        // expected one.
        assertTrue(AppRunner.settle(() -> {
            if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return false;
            int[] got = mean(((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap());
            // The channel differences are summed and must stay under 40, e.g. want (0,255,0) and
            // got (10,240,5) differ by 10+15+5 = 30 and pass.
            return Math.abs(got[0] - want[0]) + Math.abs(got[1] - want[1]) + Math.abs(got[2] - want[2]) < 40;
        }));
    }

    private static int[] mean(Bitmap bm) {
        int[] sum = new int[3];
        // Integer mean per channel over all pixels; an int sum of at most 255 per pixel stays in
        // range for images below about 8 million pixels.
        int n = bm.getWidth() * bm.getHeight();
        for (int x = 0; x < bm.getWidth(); x++) for (int y = 0; y < bm.getHeight(); y++) {
            int p = bm.getPixel(x, y);
            sum[0] += Color.red(p); sum[1] += Color.green(p); sum[2] += Color.blue(p);
        }
        return new int[]{sum[0] / n, sum[1] / n, sum[2] / n};
    }

    /** The chooser a share started: an ACTION_SEND of the file through the app's FileProvider. */
    private void assertShares(Activity from, String file, String type) throws Exception {
        // Sharing starts a chooser that wraps the ACTION_SEND.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI on the app's provider authority, with a path ending in the
        // file name.
        assertEquals("content", uri.getScheme());
        assertEquals("com.telririx.ocr.one.file.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + file));
        // The read grant lets the receiving app open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            // Opening through the ContentResolver shows the provider serves the file; available()
            // must equal its length on disk.
            assertEquals(new File(PathConfig.filePath + file).length(), in.available());
        }
    }

    @Test
    public void listsRootFolderNewestFirst() throws Exception {
        // A record with no pages, made before the screen is opened.
        long empty = dm.setDocsInfo("多张识别" + DateUtils.getCurrentTime(true), dm.setOcrImagesUrl(new ArrayList<>()), 1, 1);
        FileHistoryActivity a = history();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, list(a).getAdapter().getItemCount());
        // Opening history has removed the page-less record from the database as well as from the
        // list.
        assertNull(dm.getDoc(empty));

        long scan = scan("身份证", Color.GREEN, Color.RED);
        long doc = document("会议纪要");
        long sheet = sheet("月度账单");
        a = history();
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
        // Three rows made a second apart list newest first: sheet, document, scan.
        assertEquals(3, list(a).getAdapter().getItemCount());
        long[] order = {sheet, doc, scan};
        String[] titles = {"月度账单", "会议纪要", dm.getDoc(scan).getTitle()};
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        Bitmap[] icons = {BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.icon_excel),
                BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.icon_txt), green};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) row(a, i).findViewById(R.id.fileTitle)).getText().toString());
            // The shown date is the record's createTime formatted by DateUtils.
            assertEquals(DateUtils.getDateToString(dm.getDoc(order[i]).getCreateTime()),
                    ((TextView) row(a, i).findViewById(R.id.fileDate)).getText().toString());
            assertShows(icons[i], row(a, i).findViewById(R.id.file_img));
        }
        // a text document whose type is stored in lower case shows the text icon too
        dm.updateDoc(doc, ".txt");
        // A fresh screen still shows icon_txt after the type is stored as .txt, so the type check
        // is not case-sensitive for it.
        assertShows(icons[1], row(history(), 1).findViewById(R.id.file_img));
    }

    @Test
    public void scanRecordReopensWithItsPages() throws Exception {
        long id = scan("身份证", Color.GREEN, Color.RED);
        FileHistoryActivity a = history();
        // Tapping a scan record starts ScanEditAvtivity with its pages.
        row(a, 0).performClick();
        // the extras cross to the new screen as a parcel, as between processes
        android.os.Parcel parcel = android.os.Parcel.obtain();
        shadowOf(a).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent started = Intent.CREATOR.createFromParcel(parcel);
        // The class loader lets the ImageBean list be read back from the parcel.
        started.setExtrasClassLoader(ImageBean.class.getClassLoader());
        assertEquals(ScanEditAvtivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getLongExtra("noteId", 0));
        // The type extra is the tab part of the title, 身份证, without the time.
        assertEquals("身份证", started.getStringExtra("type"));
        List<ImageBean> pages = (List<ImageBean>) started.getSerializableExtra("cameraPaths");
        // getImgIds lists the page ids in page order, so page i must carry the url of id i.
        String[] urls = dm.getDoc(id).getImgIds().split(",");
        assertEquals(2, pages.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(dm.getImageInfo(Long.parseLong(urls[i])).getImageUrl(), pages.get(i).getImageUrl());
            // 90 is the height scan stored for each page.
            assertEquals(90, pages.get(i).getImageHeight());
        }
    }

    @Test
    public void documentAndSheetOpenTheirPreviews() throws Exception {
        long doc = document("会议纪要");
        long sheet = sheet("月度账单");
        FileHistoryActivity a = history();
        // Row 1 is the document, since the later sheet lists first.
        row(a, 1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(EditorPreViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(doc, started.getLongExtra("noteId", 0));
        // HTML carries the snapshot file's contents, not its path.
        assertEquals("<p>会议纪要正文</p>", started.getStringExtra("HTML"));
        assertEquals("会议纪要", started.getStringExtra("fileName"));
        row(a, 0).performClick();
        started = shadowOf(a).getNextStartedActivity();
        // A table row opens XlsxPreviewWebView with HTML built from the saved data, which includes
        // the cell value.
        assertEquals(XlsxPreviewWebView.class.getName(), started.getComponent().getClassName());
        assertEquals(sheet, started.getLongExtra("noteId", 0));
        assertTrue(started.getStringExtra("HTML").contains("合计100"));
        assertEquals("月度账单", started.getStringExtra("fileName"));
    }

    @Test
    public void documentsShareThroughFileProviderScanRecordsCannot() throws Exception {
        scan("单张识别", Color.GREEN);
        document("会议纪要");
        sheet("月度账单");
        FileHistoryActivity a = history();
        // The document row's menu has shareDOC, sending the TXT as text/plain.
        more(a, 1).findViewById(R.id.shareDOC).performClick();
        assertShares(a, "会议纪要.TXT", "text/plain");
        more(a, 0).findViewById(R.id.shareDOC).performClick();
        // The xlsx goes with the spreadsheet MIME type.
        assertShares(a, "月度账单.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        Dialog menu = more(a, 2);
        // A scan record's menu has no share row, only noshare_deleteDOC.
        assertNull(menu.findViewById(R.id.shareDOC));
        assertNotNull(menu.findViewById(R.id.noshare_deleteDOC));

        // the two preview screens share the same file
        row(a, 1).performClick();
        EditorPreViewActivity p = Robolectric.buildActivity(EditorPreViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // In both previews the right title button opens a menu whose shareDOC sends the same file
        // as the history row.
        p.findViewById(R.id.tvRightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareDOC).performClick();
        assertShares(p, "会议纪要.TXT", "text/plain");
        row(a, 0).performClick();
        XlsxPreviewWebView x = Robolectric.buildActivity(XlsxPreviewWebView.class, shadowOf(a).getNextStartedActivity()).setup().get();
        x.findViewById(R.id.tvRightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareDOC).performClick();
        assertShares(x, "月度账单.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // a preview opened without a saved record has nothing to share
        x = Robolectric.buildActivity(XlsxPreviewWebView.class, new Intent(ctx, XlsxPreviewWebView.class)).setup().get();
        // Without a noteId there is no record, so share starts nothing, in both previews.
        x.findViewById(R.id.tvRightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareDOC).performClick();
        assertNull(shadowOf(x).getNextStartedActivity());
        p = Robolectric.buildActivity(EditorPreViewActivity.class, new Intent(ctx, EditorPreViewActivity.class)).setup().get();
        p.findViewById(R.id.tvRightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareDOC).performClick();
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void deleteMovesRowToRecycleBin() throws Exception {
        long scan = scan("单张识别", Color.GREEN);
        long doc = document("会议纪要");
        FileHistoryActivity a = history();
        more(a, 1).findViewById(R.id.noshare_deleteDOC).performClick();
        // 取消 leaves the scan in folder 1 and in the list.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertEquals(1, dm.getDoc(scan).getFolderId());
        more(a, 1).findViewById(R.id.noshare_deleteDOC).performClick();
        // 确定 moves it to folder 2, and the list drops it at once.
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(2, dm.getDoc(scan).getFolderId());
        assertEquals(1, list(a).getAdapter().getItemCount());
        // Document rows name their delete row deleteDOC, scan records noshare_deleteDOC.
        more(a, 0).findViewById(R.id.deleteDOC).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(2, dm.getDoc(doc).getFolderId());
        assertEquals(0, list(a).getAdapter().getItemCount());
        // A new history screen is empty too, so rows in folder 2 are not listed.
        assertEquals(View.VISIBLE, history().findViewById(R.id.emptyView).getVisibility());
    }
}
