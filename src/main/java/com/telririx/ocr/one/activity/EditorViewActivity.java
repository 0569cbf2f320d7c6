/*
 * Displays recognition results in a web-based document editor and lets the user copy the text or
 * save it as a Word, PDF or text file. initDatas fills the editor from intent extras and loads the
 * Docs row for noteId. Buttons and the export popup then ask the editor for its HTML or for an
 * export, and the replies come back through the editor callbacks executeHtml, exportBase64 and
 * exportErr. The fields isCopy, isTXT and exportType are set before each request and read when the
 * reply arrives, so they decide what that reply is used for. Files are written on background
 * threads, which report to handler with code 1001 to show a toast and hide the loading title.
 */
package com.telririx.ocr.one.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.WordsResultBean;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.MainActivity;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.utils.HtmlUtils;
import com.telririx.ocr.one.view.ExportView;
import com.telririx.ocr.one.web.doc.DocWebView;
import com.telririx.ocr.one.web.doc.callback.JsDocCallbackReceiver;
import com.telririx.ocr.one.web.doc.callback.OnDocCallbackListener;
import com.telririx.ocr.one.web.doc.callback.OnDocListener;
import com.telririx.ocr.one.web.doc.data.ImgEditData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class EditorViewActivity extends BaseActivity implements ExportView.OnExportListener, OnDocListener, OnDocCallbackListener {

    /**
     * Editor that receives the initial text or HTML and answers getHtml and export requests
     * through the callbacks below. Like every bound view here, it stays null until
     * ButterKnife.bind runs in initViews.
     */
    @BindView(R.id.webDoc)
    DocWebView webDoc;
    @BindView(R.id.tvTitle)
    TextView navTitle;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    /**
     * initDatas makes this INVISIBLE, and onClick has no case for its id, so a click on it would
     * fall to the default branch.
     */
    @BindView(R.id.tvRightBtn)
    ImageButton shareBtn;
    @BindView(R.id.copyBtn)
    TextView copyBtn;
    @BindView(R.id.createBtn)
    TextView createBtn;
    /**
     * initDatas shows this footer only when the intent carried results, and hides it for HTML
     * input.
     */
    @BindView(R.id.edit_footer)
    RelativeLayout footer;

    /**
     * Holds the name-input popup most recently built by exportBase64 or exportTxt. Because that
     * popup uses autoDismiss(false), onConfirm must dismiss it through this field once the name
     * passes its checks.
     */
    public BasePopupView inputPopupView;
    private ExportView exportView;

    private DaoManager daoManager;
    /**
     * ID of the Docs row from the "noteId" extra, 0 when absent. Every DaoManager update and
     * delete in this class targets this ID.
     */
    private long noteId;
    /**
     * Loaded in initDatas. Its status decides whether back leaves at once (status 1), and its
     * title is the default text in both name popups.
     */
    private Docs docs;
    private List<WordsResultBean> resultArray = new ArrayList<>();
    private String resultStr = "";
    private String resultHtml = "";
    private int saveType = 0;
    /**
     * isCopy is set by the copy button and cleared once executeHtml copies. isTXT is set by
     * onExportTxt and cleared by onCancelBtn or when exportTxt shows its popup.
     */
    private boolean isCopy = false,isTXT = false;
    /**
     * 0 selects .docx and 1 selects .pdf in exportBase64. onExportTxt sets 2, which exportBase64
     * does not map to any extension.
     */
    private int exportType = 0;
    /**
     * Read from the "type" extra. A value of 1 appends a separator after each recognized word in
     * initDatas.
     */
    private int scanType = 0;

    /**
     * Reassigned each time a background thread or the empty-name branch builds a message for
     * handler.
     */
    private Message msg;
    /**
     * Code 1001 shows msg.obj as a toast and hides the loading title; other codes are ignored.
     * Background save threads post here so the toast runs on the thread that created the handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001){
                ToastUtils.show(EditorViewActivity.this, msg.obj.toString());
                disMissTitleLoading();
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_editor);
    }

    @Override
    public void initViews() {
        // Binding must come before anything touches the bound fields. exportView is created here
        // so setListener can attach this activity as its listener.
        ButterKnife.bind(this);
        exportView = new ExportView(this);
    }

    @Override
    public void initDatas() {
        daoManager = DaoManager.getInstance(this);

        shareBtn.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        scanType = intent.getIntExtra("type", 0);
        // Returns null when there is no "results" extra, which sends control to the HTML branch
        // below.
        resultArray = (List<WordsResultBean>) intent.getSerializableExtra("results");
        resultHtml = intent.getStringExtra("HTML");
        if (resultArray != null) {
            // Concatenates the words of every bean. Example: with beans "ab" and "cd", scanType 1
            // gives "ab\ncd\n" and any other scanType gives "abcd".
            for (int i = 0; i < resultArray.size(); i++) {
                WordsResultBean bean = resultArray.get(i);
                if (scanType == 1){
                    // "\\n" puts a backslash followed by the letter n into the string, not a
                    // newline character.
                    resultStr += bean.getWords() + "\\n";
                }else {
                    resultStr += bean.getWords();
                }
            }
            webDoc.insertText(resultStr,1);
            footer.setVisibility(View.VISIBLE);
        } else if (resultHtml.length() > 0) {
            webDoc.setHTML(resultHtml);
            footer.setVisibility(View.GONE);
        }
        // The Docs row is read after the editor is filled; docs is needed by onClick, onKeyDown
        // and the name popups.
        noteId = intent.getLongExtra("noteId",0);
        docs = daoManager.getDoc(noteId);
    }

    @Override
    public void setDatas() {
        navTitle.setText("识别结果");
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        createBtn.setOnClickListener(this);
        exportView.setOnExportListener(this);
        // Routes editor callbacks such as executeHtml, exportBase64 and exportErr to this
        // activity.
        JsDocCallbackReceiver.create().setOnDocCallbackListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack:
                // A status of 1 leaves without asking. Otherwise a confirm dialog opens:
                // confirming deletes the Docs row for noteId and jumps to MainActivity, and
                // cancelling stays here. onKeyDown repeats this logic for the hardware back key.
                if(docs.getStatus() == 1){
                    finish();
                    return;
                }
                new XPopup.Builder(EditorViewActivity.this)
                        .asConfirm("返回提醒", "您未保存,是否确定返回?",
                                "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                daoManager.deleteDocsInfo(noteId);
                                Jump(MainActivity.class);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                        .show();
                break;
            case R.id.createBtn:
                // The export sheet's buttons call onExportDoc, onExportPdf, onExportTxt or
                // onCancelBtn.
                new XPopup.Builder(EditorViewActivity.this).
                        dismissOnBackPressed(true).
                        dismissOnTouchOutside(true).
                        asCustom(exportView).
                        show();
                break;
            case R.id.copyBtn:
                // The flag must be set before the request, because executeHtml reads it when the
                // HTML arrives. That reply also saves an HTML snapshot.
                isCopy  = true;
                getHtml("saveHtml");
                break;
            default:
                break;
        }
    }

    @Override
    public void onExportDoc() {
        showLoadingTitle("数据处理中...");
        // exportBase64 reads this when the Word export arrives and names the file .docx. The
        // getHtml call below also stores an HTML snapshot.
        exportType = 0;
        // The result arrives at exportBase64 or, on error, at exportErr.
        webDoc.export("application/msword", "", FileUtils.getJsFont(0,this));
        getHtml("saveHtml");
        exportView.dismiss();
    }

    @Override
    public void onExportPdf() {
        showLoadingTitle("数据处理中...");
        // Same flow as onExportDoc, but exportType 1 makes exportBase64 name the file .pdf.
        exportType = 1;
        webDoc.export("application/pdf", "", FileUtils.getJsFont(0,this));
        getHtml("saveHtml");
        exportView.dismiss();
    }

    @Override
    public void onExportTxt() {
        // No editor export is requested here. The text is built from the HTML reply in
        // executeHtml, which calls exportTxt because isTXT is set; clearing isCopy keeps that
        // reply from also going to the clipboard.
        exportType = 2;
        isCopy = false;
        isTXT = true;
        getHtml("saveHtml");
        exportView.dismiss();
    }

    @Override
    public void onCancelBtn() {
        // Clearing isTXT keeps a later HTML reply from starting a text export.
        isTXT = false;
        exportView.dismiss();
    }

    /**
     * Called with the base64 export. Any payload shorter than 7 characters shows "保存失败" and ends
     * the export.
     */
    @Override
    public void exportBase64(String format, String base64) {
        // When called off the main thread, the same call is re-posted to the main thread, because
        // the popup and toasts below need it.
        if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> exportBase64(format, base64)); return; }
        if (StringUtils.isEmpty(base64) || base64.length() < 7){
            ToastUtils.show(EditorViewActivity.this, "保存失败");
            disMissTitleLoading();
            return;
        }
        if (!StringUtils.isEmpty(base64)){
            // autoDismiss(false) keeps the popup open when a name is rejected, so the user can
            // correct it.
            inputPopupView = new XPopup.Builder(this)
                    .hasStatusBarShadow(false)
                    .dismissOnBackPressed(false)
                    .autoDismiss(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .asInputConfirm("文档名称", null,
                            docs.getTitle(),
                            "文档名称",
                            new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(final String text) {
                                    // An empty name sends "请输入名称" through handler, and the popup
                                    // stays open.
                                    if (!StringUtils.isEmpty(text)){

                                        // A title already used by another row is rejected. The
                                        // same row's own title is accepted, so re-saving under the
                                        // current name works.
                                        Docs mdocs = daoManager.getDocByTitle(text);
                                        if (mdocs != null){
                                            if (mdocs.getID() != noteId){
                                                ToastUtils.show(EditorViewActivity.this, "名称已存在");
                                                return;
                                            }
                                        }

                                        // Runs after the duplicate check: 21 or more characters
                                        // are rejected, and exactly 20 are accepted.
                                        if (text.length() > 20){
                                            ToastUtils.show(EditorViewActivity.this, "名称太长，最多20个字符");
                                            return;
                                        }
                                        if (inputPopupView != null){
                                            inputPopupView.dismiss();
                                        }
                                        // The title is stored before the file is written, so it
                                        // stays changed even if the write below fails.
                                        daoManager.updateDocsTitle(noteId,text);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Decoding and writing happen on this thread, off
                                                // the UI thread.
                                                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                                                String expType = "";
                                                if (exportType == 0){
                                                    expType = ".docx";
                                                }else if (exportType == 1){
                                                    expType = ".pdf";
                                                }
                                                // Example: name "report" with exportType 1 gives
                                                // PathConfig.filePath + "report.pdf".
                                                // FileOutputStream truncates an existing file at
                                                // that path.
                                                String filePath = PathConfig.filePath + text + expType;
                                                try (FileOutputStream stream = new FileOutputStream(new File(filePath))) {
                                                    stream.write(bytes);
                                                    msg = new Message();
                                                    msg.what = 1001;
                                                    msg.obj = "保存成功";
                                                    // Success is reported 500 ms later through handler,
                                                    // before the DAO records the extension.
                                                    handler.sendMessageDelayed(msg, 500);
                                                    daoManager.updateDoc(noteId,expType);

                                                    Jump(MainActivity.class);
                                                } catch (Exception e) {
                                                    // Any exception from opening, writing, the DAO
                                                    // update or Jump shows "保存失败" through handler.
                                                    handler.sendMessage(handler.obtainMessage(1001, "保存失败"));
                                                }
                                            }
                                        }).start();
                                    }else{
                                        msg = new Message();
                                        msg.what = 1001;
                                        msg.obj = "请输入名称";
                                        handler.sendMessage(msg);
                                    }
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // Hides the loading title shown by onExportDoc or onExportPdf.
                                    disMissTitleLoading();
                                }
                            }, 0)
                    .setConfirmText("保存")
                    .setCancelText("取消")
                    .show();
        }
    }

    @Override
    public void setImage(String url, String file, String id) {

    }

    @Override
    public void executeCallback(String callbackName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringUtils.isEmpty(callbackName);
            }
        });
    }

    @Override
    public void selectPhoto(int maxNum, int imgSource, String id, boolean cut) {

    }

    @Override
    public void onCamera() {

    }

    @Override
    public void onDraw() {

    }

    @Override
    public void removeEdit() {

    }

    @Override
    public void setStrikeThrough() {

    }

    @Override
    public void redo() {

    }

    @Override
    public void undo() {

    }

    @Override
    public void setBackgroundColor() {

    }

    @Override
    public void setTextColor(String res) {

    }

    @Override
    public void setHTML(String res) {

    }

    @Override
    public void setBold() {

    }

    @Override
    public void setIndent() {

    }

    @Override
    public void setItalic() {

    }

    @Override
    public void setJustifyCenter() {

    }

    @Override
    public void setJustifyLeft() {

    }

    @Override
    public void setJustifyRight() {

    }

    @Override
    public void setOutdent() {

    }

    @Override
    public void setOrderedList() {

    }

    @Override
    public void setTodo() {

    }

    @Override
    public void setUnderline() {

    }

    @Override
    public void setUnorderedList() {

    }

    @Override
    public void setFontSize(int res) {

    }

    @Override
    public void executeHtml(String res) {
        // Same re-post to the main thread as in exportBase64, because the clipboard and toasts
        // below need it.
        if (Looper.myLooper() != Looper.getMainLooper()) { runOnUiThread(() -> executeHtml(res)); return; }
        String info = res;
        // Each <br> becomes a newline before HtmlUtils.HtmlToStr runs. The converted info is what
        // gets copied, while the raw res is what gets saved below.
        if (res.indexOf("<br>") != -1){
            info = res.replace("<br>","\n");
        }
        info = HtmlUtils.HtmlToStr(info);
        Log.e("TAG", "executeHtml: " + info);
        // Copies only when the copy button asked for this reply, and clears the flag so later
        // replies are not copied.
        if (isCopy){
            // 获取系统剪贴板---使用系统服务 ClipboardManager
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建剪贴数据集---CLipData
            ClipData clipData = ClipData.newPlainText("Label", info);
            // 将 ClipData内容放到系统剪贴板中
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show(this, "复制成功");
            isCopy = false;
        }
        // Replies under 7 characters get no snapshot and no text export, although any copy above
        // has already happened. Example: "<br>" (4 characters) is skipped.
        if (!StringUtils.isEmpty(res) && res.length() >= 7){
            // The timestamp in the name gives each snapshot its own file. A repeated name (the same
            // second) replaces the earlier snapshot.
            String path = PathConfig.htmlPath + "HTMl" + DateUtils.getCurrentTime(true) + ".TXT";
            try{
                File file = new File(path);
                // Creates the parent directories and the file when they do not exist yet.
                if (!file.exists() && file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Mode "rwd" makes each write to the file content go to storage synchronously.
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                    //清空文件，新内容替换旧内容
                    raf.setLength(0);
                    raf.write(res.getBytes());
                }
                // Points the row's file URL at the newest snapshot.
                daoManager.updateDocsFileUrl(noteId, path);
            }catch (Exception e){

            }
            // isTXT is set only by onExportTxt. A failure in the snapshot block above shows
            // nothing and does not stop this call.
            if (isTXT){
                exportTxt(res);
            }

        }
    }

    /**
     * Builds plain text from the editor HTML, asks for a file name, and writes the text as a .TXT
     * file on a background thread. It uses the same 7-character minimum as executeHtml.
     */
    private void exportTxt(final String res){
        if (!StringUtils.isEmpty(res) && res.length() >= 7){
            showLoadingTitle("数据处理中...");
            String info = res;
            // Each <br> is swapped for the marker "&enter" before HtmlToStr runs and turned back
            // into "\n" afterwards. Example: "a<br>b" becomes "a&enterb", and after the marker is
            // restored, "a\nb" if nothing else changed.
            info = info.replace("<br>","&enter");
            info = HtmlUtils.HtmlToStr(info);

            Log.d("TAG", "exportTxt: 去除html标签 " + info);
            final String txt = info.replace("&enter","\n");
            inputPopupView = new XPopup.Builder(this)
                    .hasStatusBarShadow(false)
                    .dismissOnBackPressed(false)
                    .autoDismiss(false)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .asInputConfirm("文档名称", null,
                            docs.getTitle(),
                            "文档名称",
                            new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(final String text) {
                                    // The name rules match exportBase64, but here an empty name is
                                    // reported with a direct toast instead of going through
                                    // handler.
                                    if (!StringUtils.isEmpty(text)){
                                        Docs mdocs = daoManager.getDocByTitle(text);
                                        if (mdocs != null){
                                            if (mdocs.getID() != noteId){
                                                ToastUtils.show(EditorViewActivity.this, "名称已存在");
                                                return;
                                            }
                                        }

                                        if (text.length() > 20){
                                            ToastUtils.show(EditorViewActivity.this, "名称太长，最多20个字符");
                                            return;
                                        }
                                        if (inputPopupView != null){
                                            inputPopupView.dismiss();
                                        }
                                        // As in exportBase64, the title is stored before the file
                                        // is written.
                                        daoManager.updateDocsTitle(noteId,text);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Saving again under an existing name replaces the
                                                // old text.
                                                String path = PathConfig.filePath + text  + ".TXT";
                                                try{
                                                    File file = new File(path);
                                                    if (!file.exists() && file.getParentFile() != null) {
                                                        file.getParentFile().mkdirs();
                                                        file.createNewFile();
                                                    }
                                                    try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                                                        //清空文件，新内容替换旧内容
                                                        raf.setLength(0);
                                                        raf.write(txt.getBytes());
                                                    }
                                                    // Here the DAO update runs before the success
                                                    // message is sent, so a DAO failure shows only
                                                    // "保存失败".
                                                    msg = new Message();
                                                    msg.what = 1001;
                                                    msg.obj = "保存成功";
                                                    daoManager.updateDoc(noteId, ".TXT");
                                                    handler.sendMessageDelayed(msg, 500);
                                                    Jump(MainActivity.class);
                                                }catch (Exception e){
                                                    handler.sendMessage(handler.obtainMessage(1001, "保存失败"));
                                                }
                                            }
                                        }).start();

                                    }else{
                                        ToastUtils.show(EditorViewActivity.this, "请输入名称");
                                    }
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    disMissTitleLoading();
                                }
                            }, 0)
                    .setConfirmText("保存")
                    .setCancelText("取消")
                    .show();
            // Cleared as soon as the popup is shown, so cancelling it leaves no pending text
            // export.
            isTXT = false;
        }
    }

    @Override
    public void setUploadFail(String name) {

    }

    @Override
    public void setKeyBoard(int keyBoard) {

    }

    @Override
    public void loadScript(String fileUrl) {

    }

    @Override
    public void setNoteUpload(String link) {

    }

    @Override
    public void setHtmlSuccess(String html) {

    }

    @Override
    public void loadPdfFonts(String linkPrefix) {

    }

    @Override
    public void removeProgress() {

    }

    @Override
    public void setUploadProgress(String file, double progress, String id) {

    }

    @Override
    public void export(String url, String watermark, String id) {

    }

    @Override
    public void exportErr(String error) {
        // Goes through handler, so the toast and the hidden loading title work even when this is
        // called off the main thread.
        handler.sendMessage(handler.obtainMessage(1001, "保存失败"));
    }

    @Override
    public void inputHtml(String res) {

    }

    @Override
    public void insertText(String text, int inline) {

    }

    @Override
    public void executeDelImg(String url) {

    }

    @Override
    public void executeUploadImg(String url ) {

    }

    @Override
    public void executeEditImg(ImgEditData res) {

    }

    @Override
    public void insertHTML(String html) {

    }

    @Override
    public void insertImage(String url, String alt, int i) {

    }

    @Override
    public void getHtml(String path) {
        // The reply arrives at executeHtml. Every caller in this class passes "saveHtml".
        webDoc.getHtml(path);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0), in the same way as the back
        // button in onClick. Returning true consumes the press; held-key repeats and other keys go
        // to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if(docs.getStatus() == 1){
                finish();
                return true;
            }
            new XPopup.Builder(EditorViewActivity.this)
                    .asConfirm("返回提醒", "您未保存,是否确定返回?",
                            "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            daoManager.deleteDocsInfo(noteId);
                            Jump(MainActivity.class);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }, false)
                    .show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
