package com.telririx.ocr.one;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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

    /**
     * Null until a start succeeds, so a failed start is tried again on the next call.
     */
    private static String baseUrl;

    /** Returns the server's base URL for SharedUtils.setBaseUrl, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            // Port 0 lets the server choose a free port. Stderr is inherited and stdout is read
            // for the port.
            final Process p = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // Registered before the startup line is read, so a server that fails to start is still
            // stopped when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    p.destroy();
                }
            });
            // Blocks until the server prints its first line. It returns null if stdout closes
            // first.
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
        // A stateCode of 0 means success.
        JsonObject answer = post("v1/testing/order/paid?no=" + URLEncoder.encode(no, "UTF-8"), "", null);
        if (answer.get("stateCode").getAsInt() != 0) {
            throw new IOException("order " + no + " not marked paid: " + answer);
        }
    }

    /** The login answer's data (the user with its token) for a WeChat sign-in code, as the app receives it. */
    public static JsonObject login(String code) throws IOException {
        // Unlike the order number, the code is sent without URL-encoding.
        return post("v1/user/ocr_one/login?type=WX&code=" + code, "", null).getAsJsonObject("data");
    }

    /** Posts a form as the app does (the login token in the header "token") and returns the answer. */
    public static JsonObject post(String path, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            // The caller passes the form already encoded. An empty string sends an empty body.
            out.write(form.getBytes("UTF-8"));
        }
        // For HTTP error statuses, getInputStream throws IOException.
        try (InputStream in = c.getInputStream()) {
            // The "\A" delimiter reads the whole body as one token. An empty body makes next()
            // throw NoSuchElementException.
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
        }
    }
}
