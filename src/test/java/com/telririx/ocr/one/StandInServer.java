package com.telririx.ocr.one;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts the backend stand-in (stubs/server/server.py) on a free port, once per JVM, and stops it
 * when the JVM exits.
 */
public class StandInServer {

    private static String baseUrl;

    /** Returns the server's base URL for SharedUtils.setBaseUrl, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            final Process p = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    p.destroy();
                }
            });
            String line = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (line == null || !line.startsWith("listening on ")) {
                throw new IOException("stand-in server did not start: " + line);
            }
            baseUrl = "http://127.0.0.1:" + line.substring("listening on ".length()).trim() + "/";
        }
        return baseUrl;
    }

    /** Marks an order paid through the server's test-only endpoint. */
    public static void markPaid(String no) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + "v1/testing/order/paid?no="
                + URLEncoder.encode(no, "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            if (!body.contains("\"stateCode\":0,")) {
                throw new IOException("order " + no + " not marked paid: " + body);
            }
        }
    }
}
