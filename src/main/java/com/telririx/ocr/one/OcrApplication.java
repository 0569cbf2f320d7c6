/*
 * At process start, optionally turns on crash reporting, creates the app's working folders under
 * AppPath and stores their paths in PathConfig, then initialises FileDownloader. Crash reporting
 * depends on the agreement flag from SharedUtils, while folder setup and downloader init run in
 * every case.
 */
package com.telririx.ocr.one;

import com.liulishuo.filedownloader.FileDownloader;
import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.utils.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class OcrApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // While the stored agreement flag is false, this onCreate skips CrashReport initialisation
        // entirely.
        if (SharedUtils.getAgreement(this)) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
        initPath();
        FileDownloader.init(this);
    }

    private void initPath() {
        // Each path ends in a slash so callers can append a file name directly, and a folder is
        // made only when it is missing. If any step throws, the exception is swallowed and the
        // PathConfig fields after that step keep their previous values.
        try {
            PathConfig.photoPath = AppPath + "/photo/original/";
            if (!FileUtils.isFolderExist(PathConfig.photoPath)) {
                FileUtils.makeFolders(PathConfig.photoPath);
            }
            PathConfig.filePath = AppPath + "/file/";
            if (!FileUtils.isFolderExist(PathConfig.filePath)) {
                FileUtils.makeFolders(PathConfig.filePath);
            }
            PathConfig.htmlPath = AppPath + "/html/";
            if (!FileUtils.isFolderExist(PathConfig.htmlPath)) {
                FileUtils.makeFolders(PathConfig.htmlPath);
            }
            // Created as an ordinary folder under AppPath like the other three.
            PathConfig.jsPath = AppPath + "/assets/doc/js/";
            if (!FileUtils.isFolderExist(PathConfig.jsPath)) {
                FileUtils.makeFolders(PathConfig.jsPath);
            }
        } catch (Exception e) {

        }
    }
}
