/*
 * Robolectric tests of DaoManager on its own database. They cover moving a record to the recycle
 * bin, writing sheet data to a JSON file under PathConfig.htmlPath only when the data changes, and
 * opening a version 1 database with its rows kept. Sheet files are written off the test thread, so
 * the tests poll the file or sleep before they read it.
 */
package com.telririx.ocr.one.sqlite;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.web.xlsx.data.DocData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The plain Application is used, so these tests touch only DaoManager and the static paths they
 * set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoManagerTest {
    private Application app;
    private DaoManager dm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // htmlPath is static and may not be set under test, so it is set once to a temporary
        // folder ending in a slash; the file path check below needs that slash.
        if (PathConfig.htmlPath == null) PathConfig.htmlPath = Files.createTempDirectory("html") + "/";
    }

    /** Opens the database the way MainActivity does: both folders made, root 1 and recycle bin 2. */
    private DaoManager open() {
        DaoManager m = new DaoManager(app);
        m.setFolderBasePath();
        m.setFolderDelegatePath();
        return m;
    }

    /**
     * The height is always twice the width, and the size is fixed at 1.5.
     */
    private static ImageBean image(String url, int w) {
        ImageBean b = new ImageBean();
        b.setImageUrl(url);
        b.setImageWidth(w);
        b.setImageHeight(w * 2);
        b.setImageSize(1.5f);
        return b;
    }

    private static long[] ids(List<Docs> docs) {
        long[] r = new long[docs.size()];
        for (int i = 0; i < r.length; i++) r[i] = docs.get(i).getID();
        return r;
    }

    @Test
    public void deletedRecordMovesToRecycleBin() {
        dm = open();
        // setDocsInfo returns the new row's id.
        long id = dm.setDocsInfo("单张识别1", "1", 1, 1);
        // updateDocsFolderId is given only the record id, and it moves the record from folder 1 to
        // folder 2.
        dm.updateDocsFolderId(id);
        assertEquals(0, dm.getDocLists(1).size());
        assertArrayEquals(new long[]{id}, ids(dm.getDocLists(2)));
    }

    private static String waitFor(String path, String text) throws InterruptedException {
        // The file is written asynchronously, so the test polls 100 times at 50 ms, about five
        // seconds, before failing; the return after fail is never reached, but Java still requires
        // it.
        for (int i = 0; i < 100; i++) {
            StringBuilder s = FileUtils.readFile(path, "utf8");
            if (s != null && s.toString().contains(text)) return s.toString();
            Thread.sleep(50);
        }
        fail(path + " never held " + text);
        return null;
    }

    @Test
    public void sheetDataIsWrittenUnderHtmlPathOnlyWhenChanged() throws Exception {
        dm = open();
        long id = dm.setDocsInfo("表格识别1", "1", 1, 1);
        // One sheet with two cells: the first has a value, and the second has only ht.
        String json = "{\"data\":[{\"name\":\"Sheet1\",\"celldata\":["
                + "{\"r\":0,\"c\":0,\"v\":{\"ht\":1,\"m\":\"甲\",\"v\":\"甲\",\"ct\":{\"t\":\"g\",\"fa\":\"General\"}}},"
                + "{\"r\":0,\"c\":1,\"v\":{\"ht\":1}}]}]}";
        Gson gson = new Gson();
        // XlsxViewActivity keeps the first data it gets; each later message is parsed afresh
        DaoManager.docData = gson.toJson(gson.fromJson(json, DocData.class));
        // Passing true stores the data and sets the record's status to 1.
        dm.updateDoc(id, gson.fromJson(json, DocData.class), true);
        // A new DaoManager reads the record back, which shows the file path, type and status were
        // saved to the database.
        Docs doc = new DaoManager(app).getDoc(id);
        String path = doc.getFileUrl();
        assertTrue(path, path.startsWith(PathConfig.htmlPath) && path.endsWith(".json"));
        assertEquals(".xlsx", doc.getFileType());
        assertEquals(1, doc.getStatus());
        waitFor(path, "甲");
        // the empty cell is dropped and the kept cell is marked as text
        String sheets = dm.readFileJson(new File(path));
        assertTrue(sheets, sheets.contains("\"fa\":\"@\"") && !sheets.contains("\"c\":1"));

        // The file is overwritten, so a rewrite of the same data would be visible.
        FileUtils.writeFile(path, "unchanged", false);
        dm.updateDoc(id, gson.fromJson(json, DocData.class), true);
        // No write is expected here, so the test waits a fixed 300 ms before checking that the
        // file is untouched.
        Thread.sleep(300);
        assertEquals("unchanged", FileUtils.readFile(path, "utf8").toString());

        // Changed data passed with false rewrites the file and sets the status back to 0.
        dm.updateDoc(id, gson.fromJson(json.replace("甲", "乙"), DocData.class), false);
        waitFor(path, "乙");
        assertEquals(0, new DaoManager(app).getDoc(id).getStatus());
    }

    @Test
    public void upgradeFromAnOlderVersionKeepsRows() {
        // version 1 database: DOCS without IS_TITLE, no OCR_IMAGES table
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ocrOne.db"), null);
        // This is the version 1 DOCS table, without IS_TITLE.
        old.execSQL("CREATE TABLE DOCS (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, IMG_IDS TEXT, FILE_URL TEXT,"
                + " FILE_TYPE TEXT, TYPE INTEGER NOT NULL, STATUS INTEGER NOT NULL, FOLDER_ID INTEGER NOT NULL,"
                + " CREATE_TIME INTEGER NOT NULL, UPDATE_TIME INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE FOLDER (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT)");
        // The two folders get ids 1 and 2, which the opened database must keep.
        old.execSQL("INSERT INTO FOLDER (NAME) VALUES (?), (?)", new Object[]{"根目录", "回收站"});
        old.execSQL("INSERT INTO DOCS (TITLE, FILE_TYPE, TYPE, STATUS, FOLDER_ID, CREATE_TIME, UPDATE_TIME)"
                + " VALUES (?, ?, 3, 1, 1, 5, 7)", new Object[]{"旧文档", ".pdf"});
        // Marking the file as version 1 makes open() upgrade it.
        old.setVersion(1);
        old.close();

        dm = open();
        Docs doc = dm.getDoc(1);
        assertEquals("旧文档", doc.getTitle());
        assertEquals(".pdf", doc.getFileType());
        assertEquals(7, doc.getUpdateTime());
        // The added IS_TITLE column reads 0 for the old row.
        assertEquals(0, doc.getIsTitle());
        // The recycle bin keeps id 2, so open() added no second copy of it.
        assertEquals(2, (long) dm.getFolder("回收站").getID());
        // The OCR_IMAGES table is created by the upgrade; its first row gets id 1, and the ids
        // come back as the string "1".
        assertEquals("1", dm.setOcrImagesUrl(Arrays.asList(image("/p/c.jpeg", 5))));
        // The next record gets id 2, after the kept row 1.
        assertEquals(2, dm.setDocsInfo("新", "1", 1, 1));
    }
}
