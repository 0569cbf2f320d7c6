package com.telririx.ocr.one.web;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Runs Debian's chromium headless on a harness page next to the built assets (target/assets) and
 * returns the DOM it dumps once the page's scripts have run.
 */
public class HeadlessChromium {

    /**
     * Copies the harness next to the built assets, starts a fresh Chromium and returns the DOM it
     * wrote to stdout.
     */
    public static String dumpDom(String harness) throws Exception {
        File page = new File("target/assets", harness);
        // The harness must sit beside the assets so its relative references resolve.
        // REPLACE_EXISTING lets a rerun overwrite the earlier copy.
        Files.copy(new File("src/test/resources/web", harness).toPath(), page.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // A new profile for each run, so no storage from an earlier run reaches the page.
        File profile = Files.createTempDirectory("chromium").toFile();
        File out = File.createTempFile("dom", ".html");
        Process p = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu",
                "--disable-quic", "--no-first-run", "--disable-background-networking",
                "--disable-component-update", "--disable-sync", "--allow-file-access-from-files",
                "--user-data-dir=" + profile, "--virtual-time-budget=20000", "--dump-dom",
                page.toURI().toString())
                .redirectOutput(out).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // After 120 s the browser is killed, and whatever reached out by then (possibly nothing)
        // is returned.
        if (!p.waitFor(120, TimeUnit.SECONDS)) p.destroyForcibly();
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }
}
