/*
 * An activity that previews a spreadsheet in an XlsxWebView and shows the workbook's sheets as
 * tabs in a horizontal RecyclerView. initDatas reads the theme, record id, title and workbook JSON
 * from the intent and hands them to the web view. The web side reports back through the shared
 * JsXlsxCallbackReceiver once this activity is registered as its listener. setSheetActive clears
 * the tabs and stores the active flags, and setXlsxData then rebuilds the tabs from those flags
 * and the sheet names, on the UI thread. Sheet selection and zoom callbacks update the tab
 * highlight and a temporary zoom label through a main-thread Handler. Sharing rebuilds the file
 * path from the Docs record.
 */
package com.telririx.ocr.one.web.xlsx;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.utils.SendUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.adapter.SheetAdapter;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.listener.OnRecyclerViewItemClickListener;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.view.ShareView;
import com.telririx.ocr.one.web.xlsx.callback.JsXlsxCallbackReceiver;
import com.telririx.ocr.one.web.xlsx.callback.OnJsXlsxCallbackListener;
import com.telririx.ocr.one.web.xlsx.data.DocData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XlsxPreviewWebView extends BaseActivity implements OnJsXlsxCallbackListener, OnRecyclerViewItemClickListener {

    /**
     * These are Handler message codes. SELECTSHEET refreshes the highlighted tab and SHEETZOOM
     * hides the zoom label.
     */
    private static final int SELECTSHEET = 10002;
    private static final int SHEETZOOM = 1003;

    private static final int OCTET_STREAM_FAIL = 10009;

    private static final int RECOVERYDOC = 10006;

    /**
     * This accent color goes to both the tab adapter and the web view; it is the hex form of the
     * default rgb 1, 136, 251 used below.
     */
    private String themeColor = "#0188fb";
    @BindView(R.id.recyclerSheets)
    RecyclerView recyclerSheets;

    @BindView(R.id.ibtnBack)
    ImageButton backBtn;

    @BindView(R.id.webXlsx)
    XlsxWebView webXlsx;

    @BindView(R.id.tvTitle)
    TextView tvText;

    @BindView(R.id.tvRightBtn)
    ImageButton deleteBtn;

    /**
     * Holds the tab labels. The adapter is given this same list object, so the list must be
     * changed in place and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<String> listSheets;
    /**
     * Holds the workbook's sheet names in order. It is filled only once, by the first setXlsxData
     * call that parses data.
     */
    private List<String> listSheetNames;
    /**
     * Holds the flags parsed by setSheetActive. Tabs are built from the leading run of non-zero
     * entries only.
     */
    private List<Integer> listActives;
    private DocData docData;

    @BindView(R.id.tvScale)
    TextView tvScale;

    private String resultJson;
    private float themeA;
    private int themeR;
    private int themeG;
    private int themeB;
    /**
     * setSelectSheet writes this from a callback, and the SELECTSHEET handler case reads it on the
     * main thread.
     */
    private int selectTabSheetIndex = 0;
    private ShareView shareView;
    private long noteId;
    private String title;
    private Message msg;
    private DaoManager daoManager;
    private Docs docs;

    private LinearLayoutManager linearLayoutManager;
    private SheetAdapter sheetAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtnBack:
                finish();
                break;
            // The button bound as deleteBtn opens the share popup. shareView must already exist,
            // and initViews creates it.
            case R.id.tvRightBtn:
                //分享
                    new XPopup.Builder(XlsxPreviewWebView.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(shareView)
                            .show();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_xlsx_preview);
    }

    @Override
    public void initViews() {
        // Binding must happen before initDatas touches webXlsx, recyclerSheets and deleteBtn.
        // Creating shareView here lets setListener attach its click listener.
        ButterKnife.bind(this);
        shareView = new ShareView(this);
    }

    @Override
    public void initDatas() {
        daoManager = DaoManager.getInstance(this);
        // With no theme extras, these defaults make the rgba string "rgba(1, 136, 251, 0.15)"
        // passed to setThemeColor.
        themeA = getIntent().getFloatExtra("themeA",0.15f);
        themeR = getIntent().getIntExtra("themeR",1);
        themeG = getIntent().getIntExtra("themeG",136);
        themeB = getIntent().getIntExtra("themeB",251);

        noteId = getIntent().getLongExtra("noteId",0);
        title = getIntent().getStringExtra("fileName");
        // docs may be null when noteId is 0 or unknown; the share action then shares nothing.
        docs = daoManager.getDoc(noteId);

        Glide.with(this)
                .load(R.mipmap.more_btn)
                .into(deleteBtn);

        // The "HTML" extra holds the workbook JSON, which goes unchanged to webXlsx.create.
        resultJson = getIntent().getStringExtra("HTML");
        webXlsx.setFocusable(false);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSheets.setLayoutManager(linearLayoutManager);
        listSheets = new ArrayList<>();
        listSheetNames = new ArrayList<>();
        // The adapter receives listSheets itself and this activity as its item click listener, so
        // tab taps come back to OnItemClick.
        sheetAdapter = new SheetAdapter(listSheets,this,this.themeColor,this);
        recyclerSheets.setAdapter(sheetAdapter);
        webXlsx.setThemeColor(themeColor,"rgba(" + themeR + ", " + themeG + ", " + themeB + ", " + themeA + ")");
        webXlsx.create(1,title,resultJson);
    }

    @Override
    public void setDatas() {
        tvText.setText(title);
    }

    @Override
    public void setListener() {
        // This replaces whatever listener the shared receiver held, so from here on the web view's
        // callbacks reach this activity.
        JsXlsxCallbackReceiver.create().setOnJsCallbackListener(this);
        backBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        shareView.setOnShareClickListener(new ShareView.OnShareClickListener() {
            @Override
            public void onShareClickListener(View v) {
                switch (v.getId()){
                    case R.id.shareDOC:
                        Log.d("TAG", "onShareClickListener: 分享");
                        // File path is rebuilt from the stored title and type; sharing is skipped
                        // silently when the record or the file is missing.
                        String path = docs == null ? null : PathConfig.filePath + docs.getTitle() + docs.getFileType();
                        if (FileUtils.isFileExist(path)){
                            File file = new File(path);
                            SendUtils.shareMultiSingle(file,XlsxPreviewWebView.this);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Callback
     * threads post here so the UI changes happen on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 在主线程更新UI
            switch (msg.what){
                case 1001:
                    // msg.obj must be non-null for message 1001; an empty text shows no toast.
                    String message = msg.obj.toString();
                    if(message!=null&&!StringUtils.isEmpty(message)){
                        ToastUtils.show(XlsxPreviewWebView.this,message);
                    }
                    break;
                case 1002:
                    disMissTitleLoading();
                    break;
                case SELECTSHEET:
                    sheetAdapter.setSelectPos(selectTabSheetIndex);
                    break;
                // Arrives 500 ms after a pinch ends unless a new pinch removes it first, which
                // keeps the label from flickering between pinches.
                case SHEETZOOM:
                    tvScale.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void OnItemClick(View view, int position) {
        // Taps outside the current tab list are ignored. Otherwise the tab position goes straight
        // to the web view as the sheet index.
        if(position >= 0 && position < listSheets.size()){
            webXlsx.setSheetIndex(position);
        }
    }

    @Override
    public void OnItemLongClick(View view, int position) {

    }

    @Override
    public void setStyles(String styles) {

    }

    @Override
    public void getCellValue(int row, int col) {

    }

    /**
     * Called off the main thread: the data is parsed here, the tab list is built and refreshed on
     * the UI thread.
     */
    @Override
    public void setXlsxData(String xlsxJson) {
        // Parsing happens on the calling thread; the Runnable then reads the docData field on the
        // UI thread.
        docData = new Gson().fromJson(xlsxJson, DocData.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (docData != null) {
                    // Names are captured only while the name list is still empty, so later
                    // payloads do not change them.
                    if(listSheetNames.size() == 0){
                        int num = docData.getData() != null ? docData.getData().size() : 0;
                        for(int i = 0; i<num;i++){
                            listSheetNames.add(docData.getData().get(i).getName());
                        }
                    }
                    // Tabs are rebuilt only after setSheetActive has cleared them. A repeated
                    // setXlsxData with tabs already shown changes nothing.
                    if (listSheets.size() == 0) {
                        if (listActives != null && listActives.size() > 0) {
                            int i = 0;
                            // For example, flags [1, 1, 0, 1] with names [A, B, C, D] give tabs A
                            // and B, because the loop stops at the first 0. A flag with no
                            // matching name is shown as "Sheet" plus its 1-based position.
                            for (; i <  listActives.size();i++){
                                if(listActives.get(i) == 0){
                                    break;
                                }
                                listSheets.add(listSheetNames.size() > i ? listSheetNames.get(i) : "Sheet" + (i + 1));
                            }
                        }
                        // When there are no flags or the first flag is 0, a single tab is shown,
                        // named after the first sheet or "Sheet1".
                        if (listSheets.size() == 0) {
                            listSheets.add(listSheetNames.size() > 0 ? listSheetNames.get(0) : "Sheet1");
                        }
                        sheetAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void setSheetZoom(String tabSheetZoom) {
        if (!StringUtils.isEmpty(tabSheetZoom)) {
            // The value must parse as a float, or Float.valueOf throws NumberFormatException. For
            // example, "0.985" becomes 98.5, ceil gives 99, the snap below shows "100%", and
            // initScale still gets the unsnapped 0.985.
            float finalZoom = Float.valueOf(tabSheetZoom) * 100;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int zoom = (int)Math.ceil(finalZoom);
                    if (zoom > 97 && zoom < 103){
                        zoom = 100;
                    }
                    tvScale.setText(zoom + "%");
                    webXlsx.initScale(finalZoom / 100);
                }
            });
        }
    }


    @Override
    public void setSheetScale(String tabSheetScale) {
        if (!StringUtils.isEmpty(tabSheetScale)) {
            // "ScaleBegin" shows the label. Any other non-empty value schedules the hide, but only
            // if the label is showing.
            if(tabSheetScale.equals("ScaleBegin")){
                // A new pinch keeps the label: the hide pending from the last one is dropped.
                handler.removeMessages(SHEETZOOM);
                if (tvScale.getVisibility() == View.GONE) {
                    tvScale.setVisibility(View.VISIBLE);
                }
            }else{
                if (tvScale.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessageDelayed(SHEETZOOM,500);
                }
            }

        }
    }

    @Override
    public void setCellVal(String cellVal) {

    }

    @Override
    public void onDbclickCell() {

    }

    @Override
    public void setSelectCell(boolean selectCell) {

    }

    @Override
    public void setCellTag(String cellTag) {

    }

    @Override
    public void setRangeWH(String rangeWH) {

    }

    @Override
    public void onFormula(String formula) {

    }

    @Override
    public void setBorderCall(String borderCall) {

    }

    @Override
    public void setSheetName(String sheetName) {

    }

    @Override
    public void setSelectSheet(String selectSheet) {
        // selectSheet must be a decimal integer string. The index is stored first and then applied
        // to the adapter on the main thread.
        selectTabSheetIndex = Integer.valueOf(selectSheet);
        handler.sendEmptyMessage(SELECTSHEET);
    }

    @Override
    public void setSheetActive(String sheetActive) {
        // Called off the main thread: the tabs change on the UI thread, in order with setXlsxData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the tabs is what lets the next setXlsxData rebuild them. Because both
                // Runnables go through runOnUiThread, the flags set here are in place before a
                // later-posted rebuild runs.
                listSheets.clear();
                sheetAdapter.notifyDataSetChanged();
                // An empty payload leaves the previous flags in place, so the rebuild reuses them.
                if (!StringUtils.isEmpty(sheetActive)) {
                    listActives = new Gson().fromJson(sheetActive, new TypeToken<List<Integer>>(){}.getType());
                }
            }
        });
    }

    @Override
    public void setSheetMaxNum(String sheetMaxNum) {
    }

    @Override
    public void setSheetDeleteIndex(String sheetDeleteIndex) {

    }

    @Override
    public void setSheetXlsxSave(String sheetXlsxSave) {

    }
}
