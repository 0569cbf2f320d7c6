/*
 * Shows a preview of HTML passed in the "HTML" intent extra inside a DocPriviewWebView, titled
 * with the "fileName" extra, and loads the matching Docs record by the "noteId" extra. The
 * header's right button opens a ShareView popup; choosing the DOC entry shares the stored file
 * whose path is built from PathConfig.filePath and the record's title and file type, but only if
 * that file exists. setListener also registers the activity as the OnDocCallbackListener of
 * JsDocCallbackReceiver. initViews must run before setListener, because it creates the shareView
 * that setListener attaches to.
 */
package com.telririx.ocr.one.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.utils.SendUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.utils.HtmlUtils;
import com.telririx.ocr.one.view.ShareView;
import com.telririx.ocr.one.web.doc.DocPriviewWebView;
import com.telririx.ocr.one.web.doc.callback.JsDocCallbackReceiver;
import com.telririx.ocr.one.web.doc.callback.OnDocCallbackListener;
import com.telririx.ocr.one.web.doc.data.ImgEditData;
import com.telririx.ocr.one.web.xlsx.data.DocData;

import java.io.File;

public class EditorPreViewActivity extends BaseActivity implements OnDocCallbackListener {

    private String resultHtml,fileTitle,outPath;
    /**
     * Read from the intent with a default of 0 when the extra is absent.
     */
    private long noteId;
    private DaoManager daoManager;
    /**
     * Fetched in initDatas and possibly null; the share handler checks for null before building a
     * path.
     */
    private Docs docs;

    @BindView(R.id.webDocPreview) DocPriviewWebView webDocPreview;

    @BindView(R.id.tvRightBtn) ImageButton deleteBtn;
    @BindView(R.id.ibtnBack) ImageButton backBtn;
    @BindView(R.id.tvTitle) TextView tvText;

    private Message msg;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };

    /**
     * Created in initViews and shown as the popup's custom content when the right header button is
     * tapped.
     */
    private ShareView shareView;



    private String  title;
    private DocData docData;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ibtnBack:
                finish();
                break;

            case R.id.tvRightBtn:
                // The popup closes on the back key or on a touch outside it.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .asCustom(shareView)
                        .show();
                break;



        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_editor_preview);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        shareView = new ShareView(this);
    }

    @Override
    public void initDatas() {
        daoManager = DaoManager.getInstance(this);

        noteId = getIntent().getLongExtra("noteId",0L);
        resultHtml = getIntent().getStringExtra("HTML");
        fileTitle = getIntent().getStringExtra("fileName");

        // The converted HTML is placed between single quotes inside the script string passed to
        // exec, so it must not contain an unescaped single quote or the script breaks.
        webDocPreview.exec("RICHEditor.setHTML('" + HtmlUtils.changeHtml(resultHtml) + "');");

        // Loads the more icon into the right header button, which opens the share popup.
        Glide.with(this)
                .load(R.mipmap.more_btn)
                .into(deleteBtn);

        docs = daoManager.getDoc(noteId);
    }

    @Override
    public void setDatas() {
        tvText.setText(fileTitle);
    }

    @Override
    public void setListener() {
        // Registers this activity on the receiver obtained from create(), so JavaScript callbacks
        // arrive at the methods below.
        JsDocCallbackReceiver.create().setOnDocCallbackListener(this);
        backBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        shareView.setOnShareClickListener(new ShareView.OnShareClickListener() {
            @Override
            public void onShareClickListener(View view) {
                switch (view.getId()){
                    case R.id.shareDOC:
                        //通过内置自己实现的文件分享
                        Log.d("TAG", "onShareClickListener: 分享");
                        // For example, a record titled "report" with file type ".docx" gives
                        // PathConfig.filePath followed by "report.docx"; when docs is null, a null
                        // path is passed to the existence check.
                        String filePath = docs == null ? null : PathConfig.filePath+docs.getTitle()+docs.getFileType();
                        // If the file is missing, nothing happens and the user sees no message.
                        if (FileUtils.isFileExist(filePath)){
                            SendUtils.shareMultiSingle(new File(filePath),EditorPreViewActivity.this);
                        }
                        break;

                }
            }
        });


    }

    @Override
    public void executeCallback(String callback) {

    }

    @Override
    public void executeDelImg(String srcUrl) {

    }

    @Override
    public void executeEditImg(ImgEditData data) {

    }

    @Override
    public void executeHtml(String html) {

    }

    @Override
    public void executeUploadImg(String srcUrl) {

    }

    @Override
    public void exportBase64(String base64, String type) {

    }

    @Override
    public void exportErr(String error) {

    }

    @Override
    public void inputHtml(String html) {

    }

    @Override
    public void setHtmlSuccess(String html) {

    }
}
