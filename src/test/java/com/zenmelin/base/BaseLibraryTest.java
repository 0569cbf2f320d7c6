/*
 * Starts an HttpServer on a free loopback port with four handlers, then drives the library's HTTP
 * client, ranged downloader, crash logger and table store through their public calls and checks
 * the callbacks, files and rows they leave. Listener callbacks are posted to the main looper,
 * which Robolectric runs only when waitFor or waitUntilStill idles it, so every check of a Calls
 * or Progress list goes through those helpers. setUp builds a fresh server, pool and base for each
 * test and tearDown stops them. DATA is refilled from the same seed each time, so every test sees
 * the same bytes.
 */
package com.zenmelin.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenmelin.base.data.ChakesheData;
import com.zenmelin.base.data.DatafieldBean;
import com.zenmelin.base.debug.SystemCrashLog;
import com.zenmelin.base.download.DownloadDao;
import com.zenmelin.base.download.Downloader;
import com.zenmelin.base.download.Downloadinfo;
import com.zenmelin.base.http.HttpClient;
import com.zenmelin.base.http.HttpRequestParams;
import com.zenmelin.base.http.UploadServerRunnable;
import com.zenmelin.base.notice.DownloadListener;
import com.zenmelin.base.notice.HttpRequestListener;
import com.zenmelin.base.util.FileUtils;
import com.zenmelin.base.util.ManagerUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The library's four jobs through its public calls, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLibraryTest {
    /**
     * Body of the /file handler and the reference the finished download is compared with; split
     * into three 32 KiB segments, the first two end exactly at SLOW_FROM.
     */
    private static final byte[] DATA = new byte[96 * 1024];
    /**
     * Only ranged chunks from this offset on are throttled, so the third segment is still running
     * when a pause lands while the first two have already finished.
     */
    private static final int SLOW_FROM = 64 * 1024; // the last third is served slowly
    /**
     * Inputs the /echo handler received; synchronized because handler threads add to it while the
     * test thread reads it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private ExecutorService pool;
    private String base;
    private Application app;

    @Before
    public void setUp() throws IOException {
        new Random(7).nextBytes(DATA);
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool grows threads as needed, so a slow /file response does not hold up other
        // requests.
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.createContext("/echo", ex -> {
            // getQuery gives the decoded query, which is why a GET is later compared with q=中文 and
            // not a percent-encoded form.
            String in = "POST".equals(ex.getRequestMethod())
                    ? new String(readAll(ex), "UTF-8") : ex.getRequestURI().getQuery();
            seen.add(in);
            // The reply is the method and the input, e.g. "GET q=中文", which Calls records as "ok
            // echo GET q=中文".
            byte[] out = (ex.getRequestMethod() + " " + in).getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/missing", ex -> {
            byte[] out = "no such page".getBytes("UTF-8");
            ex.sendResponseHeaders(404, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/drop", ex -> ex.close()); // the connection closes with no answer
        server.createContext("/file", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = DATA.length - 1;
            // Expects both ends, as in bytes=32768-65535, which gives from 32768 and to 65535.
            String[] r = range == null ? null : range.substring("bytes=".length()).split("-");
            boolean ranged = r != null && Integer.parseInt(r[1]) >= Integer.parseInt(r[0]); // else ignored, as servers do
            if (ranged) {
                from = Integer.parseInt(r[0]);
                to = Integer.parseInt(r[1]);
            }
            // The length is to - from + 1: bytes=32768-65535 sends 32768 bytes with 206, and a
            // request with no usable range gets all 98304 with 200.
            ex.sendResponseHeaders(ranged ? 206 : 200, to - from + 1);
            try (OutputStream os = ex.getResponseBody()) {
                // Chunks of 1 KiB are flushed one by one so the client sees progress as it
                // arrives; the last chunk is cut to what is left of the range.
                for (int i = from; i <= to; i += 1024) {
                    os.write(DATA, i, Math.min(1024, to + 1 - i));
                    os.flush();
                    // An unranged full fetch is never slowed, only ranged reads past SLOW_FROM.
                    if (ranged && i >= SLOW_FROM) Thread.sleep(10);
                }
            } catch (IOException | InterruptedException gone) {
                // the client paused and closed the stream
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) does not wait for open exchanges, and shutdownNow interrupts handlers still
        // sleeping in the /file loop, which the catch there absorbs.
        server.stop(0);
        pool.shutdownNow();
    }

    @Test
    public void getAndPostThenCachedAnswerWhenServerIsGone() {
        HttpClient client = new HttpClient();
        HttpRequestParams params = new HttpRequestParams();
        params.put("q", "中文");
        Calls get = new Calls();
        // The last argument asks for the cache, and the test expects a successful GET to be stored
        // under its request name as well.
        client.get(base + "/echo", "echo", params, get, null, true);
        waitFor(() -> get.calls.size() == 3);
        assertEquals(Arrays.asList("start", "ok echo GET q=中文", "finish"), get.calls);
        // The cache file is chakeshe/<requestname>.txt on external storage, which setUp marks as
        // mounted.
        File cache = new File(Environment.getExternalStorageDirectory(), "chakeshe/echo.txt");
        // Polled, because nothing ties the file write to the moment the callbacks arrive.
        waitFor(() -> FileUtils.readFile(cache.getPath(), "UTF-8").toString().equals("GET q=中文"));

        HttpRequestParams form = new HttpRequestParams();
        form.put("a", "1");
        Calls post = new Calls();
        client.post(base + "/echo", "form", form, post, null, false);
        waitFor(() -> post.calls.size() == 3);
        assertEquals("ok form POST a=1", post.calls.get(1));

        // With the server gone, the same request with the cache asked for must still succeed with
        // the saved body.
        server.stop(0);
        Calls cached = new Calls();
        client.get(base + "/echo", "echo", params, cached, null, true);
        waitFor(() -> cached.calls.contains("ok echo GET q=中文"));
        // nothing cached under this name: an error, and no empty success before it
        Calls none = new Calls();
        client.get(base + "/echo", "never", null, none, null, true);
        waitFor(() -> none.calls.size() == 3);
        // Three calls that include start, finish and error leave no room for an extra success,
        // without fixing whether error or finish comes first.
        assertTrue(none.calls.toString(), none.calls.containsAll(Arrays.asList("start", "finish", "error")));
        Calls offline = new Calls(); // the cache is used only when asked for
        client.get(base + "/echo", "echo", null, offline, null, false);
        waitFor(() -> offline.calls.size() == 3);
        assertTrue(offline.calls.toString(), offline.calls.containsAll(Arrays.asList("start", "finish", "error")));
    }

    @Test
    public void failedAnswersEndWithErrorAndFinish() {
        HttpClient client = new HttpClient();
        for (int i = 0; i < 5; i++) { // as many as the pool's connections
            Calls missing = new Calls();
            client.get(base + "/missing", "missing", null, missing, null, false);
            waitFor(() -> missing.calls.size() == 3);
            // A 404 must give error before finish, never a success.
            assertEquals(Arrays.asList("start", "error", "finish"), missing.calls);
        }
        Calls after = new Calls(); // each one gave its connection back
        client.get(base + "/echo", "echo", null, after, null, false);
        waitFor(() -> after.calls.size() == 3);
        assertTrue(after.calls.toString(), after.calls.get(1).startsWith("ok echo"));
        Calls dropped = new Calls(); // retries run out
        client.get(base + "/drop", "drop", null, dropped, null, false);
        waitFor(() -> dropped.calls.size() == 3);
        assertEquals(Arrays.asList("start", "error", "finish"), dropped.calls);
    }

    @Test
    public void downloadPausesAndResumesFromItsSavedState() throws Exception {
        String url = base + "/file";
        File out = new File(app.getFilesDir(), "down/data.bin");
        HttpClient client = new HttpClient();
        Progress progress = new Progress();
        // Three segments; the test expects one DownloadDao row per segment for this url, each
        // holding the bytes that segment wrote.
        Downloader first = client.getDownloader(url, out.getPath(), 3, app, progress);
        client.setTitleid(first, "7", "data");
        // Waiting for 4 KiB past SLOW_FROM puts the pause inside the slow third segment.
        waitFor(() -> progress.size > SLOW_FROM + 4096);
        client.PauseFile(first);
        // Segment threads can report a few chunks after the pause, so the count is taken only once
        // it stops changing.
        int paused = waitUntilStill(progress);
        assertTrue(paused < DATA.length);
        List<Downloadinfo> rows = new DownloadDao(app).getInfos(url);
        assertEquals(3, rows.size());
        // size is the largest sum reported, so the saved rows must add up to exactly the settled
        // total.
        assertEquals(paused, rows.get(0).progess + rows.get(1).progess + rows.get(2).progess);
        assertEquals(SLOW_FROM, rows.get(0).progess + rows.get(1).progess); // two segments were done

        // Resuming the same downloader only has to make more progress before the second pause
        // falls short of the end.
        client.StartFile(first);
        waitFor(() -> progress.size > paused + 4096);
        client.PauseFile(first);
        int pausedAgain = waitUntilStill(progress);
        assertTrue(pausedAgain < DATA.length);

        // a new downloader for the same url resumes from the state in DownloadDao
        client.getDownloader(url, out.getPath(), 3, app, progress);
        waitFor(() -> progress.size == DATA.length);
        // Lets late reports drain through the looper before the final size and file are checked.
        waitUntilStill(progress);
        assertEquals(DATA.length, progress.size);
        // A byte-for-byte compare shows every resumed piece was written at its own offset.
        assertArrayEquals(DATA, Files.readAllBytes(out.toPath()));
        assertEquals(Collections.emptyList(), progress.errors);

        // with no connection the error is reported and no segments are saved
        server.stop(0);
        Progress failed = new Progress();
        // run() is called on the test thread, so the error is expected by the time it returns; the
        // ?gone query gives a url with no saved rows.
        new Downloader(new File(app.getFilesDir(), "down/gone.bin").getPath(), url + "?gone", 3, app, failed).run();
        assertEquals(1, failed.errors.size());
        assertEquals(0, new DownloadDao(app).getInfos(url + "?gone").size());
    }

    @Test
    public void crashIsLoggedAndSentThenHandedOn() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "chakeshe/" + ManagerUtils.getProgramName(app));
        List<String> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The handler records the message and how many files the log folder holds when it is
        // called, so "boom 1" shows the log was written before the crash was handed on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e.getMessage() + " " + FileUtils.getFileNumber(dir.getPath())));
        try {
            // Crash reports go to /echo, so they show up in seen.
            UploadServerRunnable.setRequest(base + "/echo", "crash");
            SystemCrashLog.init(app, true, true, false);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            // join returns only after the crashing thread has run its uncaught exception handler.
            crashing.join();
        } finally {
            // Restored even when a step fails, so this handler does not catch crashes in later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Arrays.asList("boom 1"), handedOn); // the log was there when it was handed on
        String log = FileUtils.readFile(dir.listFiles()[0].getPath(), "UTF-8").toString();
        assertTrue(log, log.contains("exception-Message;boom\n"));
        // The stack trace must name the lambda that threw.
        assertTrue(log, log.contains("lambda$crashIsLoggedAndSentThenHandedOn"));
        // Polled, because nothing here waits for the report to be sent.
        waitFor(() -> seen.toString().contains("subject=OCR识别-com.telririx.ocr.one-发生了一个崩溃")); // and sent
    }

    @Test
    public void tableFromFieldsAddSearchUpdateDelete() {
        DatafieldBean bean = new DatafieldBean();
        bean.table = "person";
        bean.listfield = Arrays.asList("name", "age");
        // The table is named by bean.table, with the columns in listfield.
        ChakesheData data = new ChakesheData(app, bean);
        data.Add(row("name", "a", "age", "1"));
        data.AddAll(Arrays.asList(row("name", "b", "age", "2"), row("name", "c")));
        List<Map<String, Object>> all = data.ReadAll();
        assertEquals(3, all.size());
        assertEquals("2", all.get(1).get("age"));
        assertNull(all.get(2).get("age")); // not the previous row's value

        assertEquals("b", data.SearchAll(row("age", "2"), "age", null, null, false).get(0).get("name"));
        // Null terms with true as the last argument are expected to give every row, newest first:
        // c, b, a.
        assertEquals(Arrays.asList("c", "b", "a"), names(data.SearchAll(null, null, null, null, true)));
        assertTrue(data.Update(row("name", "b", "age", "5"), "name"));
        // The update is keyed on name, so b's age goes from 2 to 5 and a search on both fields
        // finds it.
        assertEquals("b", data.SearchAll(row("name", "b", "age", "5"), "name", "age", null, false).get(0).get("name"));

        assertTrue(data.Delete(row("name", "a"), "name"));
        // The row is already gone, so a second delete matches nothing and returns false.
        assertFalse(data.Delete(row("name", "a"), "name"));
        // Each term names a field and its comparison, so both name and age must be equal for a row
        // to be deleted.
        List<Map<String, Object>> terms = Arrays.asList(row("field", "name", "sign", "="), row("field", "age", "sign", "="));
        // b's age is now 5, so the old value 2 matches no row.
        assertFalse(data.Delete(row("name", "b", "age", "2"), terms));
        assertTrue(data.Delete(row("name", "b", "age", "5"), terms));
        assertEquals(Arrays.asList("c"), names(data.ReadAll()));
    }

    /**
     * Pairs alternating keys and values; an odd count runs past the end of kv and throws.
     */
    private static Map<String, Object> row(String... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> names(List<Map<String, Object>> rows) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> r : rows) names.add(r.get("name"));
        return names;
    }

    /**
     * Once the 8 KiB buffer is full, read is asked for 0 bytes, returns 0 and the loop ends, so a
     * longer body would be cut at 8192 bytes.
     */
    private static byte[] readAll(HttpExchange ex) throws IOException {
        byte[] buf = new byte[8192];
        int n = 0, r;
        while ((r = ex.getRequestBody().read(buf, n, buf.length - n)) > 0) n += r;
        return Arrays.copyOf(buf, n);
    }

    /** Runs the main looper (where HttpRequestListener is called) until cond holds, at most 10 s. */
    private static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives worker threads time to post more callbacks before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Idles the looper every 300 ms and returns once two samples in a row match, giving the
     * settled byte count.
     */
    private static int waitUntilStill(Progress p) throws InterruptedException {
        int seen;
        do {
            seen = p.size;
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (p.size != seen);
        return seen;
    }

    /**
     * Records callbacks in order; OnError keeps only whether the message was empty, so tests can
     * compare fixed strings.
     */
    private static class Calls implements HttpRequestListener {
        final List<String> calls = new ArrayList<>();

        public void OnStart() { calls.add("start"); }
        public void OnFinish() { calls.add("finish"); }
        public void OnSuccess(String content, String requestname) { calls.add("ok " + requestname + " " + content); }
        public void OnError(String error) { calls.add(error.isEmpty() ? "empty error" : "error"); }
    }

    private static class Progress implements DownloadListener {
        /**
         * volatile because the test thread reads it without the lock that sendSize takes.
         */
        volatile int size;
        final List<Exception> errors = Collections.synchronizedList(new ArrayList<Exception>());

        // segment threads report concurrently, so an earlier sum may arrive late
        public synchronized void sendSize(Downloadinfo info) { size = Math.max(size, info.progess); }
        public void Error(Exception e) { errors.add(e); }
    }
}
