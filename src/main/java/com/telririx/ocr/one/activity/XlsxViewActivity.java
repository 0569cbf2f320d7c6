/*
 * Runs a spreadsheet editor whose sheets live in a web page inside XlsxWebView: toolbar, footer
 * and tab actions are forwarded as calls on webXlsx, and the page answers through
 * JsXlsxCallbackReceiver callbacks that parse JSON with Gson and update the footer, the tab list
 * and the undo/redo buttons on the main thread. A single Handler sequences delayed work and flags:
 * it re-enables adding sheets, reopens data intake, resets the pending save mode and runs the
 * timeouts for creation and saving. Saving goes naming dialog, then save(), then webXlsx.save(),
 * then setSheetXlsxSave() writing the returned Base64 bytes to an .xlsx file, then AUTOSYNCUP
 * posting a DocEventMsg on EventBus and, when closing, jumping to MainActivity. A global layout
 * listener measures the soft keyboard so the footer menu and the web view height can follow it.
 */
package com.telririx.ocr.one.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.activity.BaseApplication;
import com.telririx.bklib.bean.FormulaBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.MainActivity;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.adapter.SheetAdapter;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.engine.GlideEngine;
import com.telririx.ocr.one.event.DocEventMsg;
import com.telririx.ocr.one.listener.OnItemSheetListener;
import com.telririx.ocr.one.listener.OnRecyclerViewItemClickListener;
import com.telririx.ocr.one.listener.OnSheetListener;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.view.SheetMoreView;
import com.telririx.ocr.one.view.XlsxSheetMoreView;
import com.telririx.ocr.one.web.xlsx.XlsxWebView;
import com.telririx.ocr.one.web.xlsx.callback.JsXlsxCallbackReceiver;
import com.telririx.ocr.one.web.xlsx.callback.OnJsXlsxCallbackListener;
import com.telririx.ocr.one.web.xlsx.callback.OnXlsxListener;
import com.telririx.ocr.one.web.xlsx.data.BorderData;
import com.telririx.ocr.one.web.xlsx.data.DocData;
import com.telririx.ocr.one.web.xlsx.data.RangeWHData;
import com.telririx.ocr.one.web.xlsx.data.StylesData;
import com.telririx.ocr.one.web.xlsx.view.XlsxFooterView;
import com.telririx.ocr.one.web.xlsx.view.XlsxFormulaView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the tab list click handler, the sheet menu and sheet list listener, the
 * footer toolbar listener, the page callback listener and the formula dialog listener, so every
 * path shares the fields below.
 */
public class XlsxViewActivity extends BaseActivity implements OnRecyclerViewItemClickListener, OnSheetListener, OnItemSheetListener, OnJsXlsxCallbackListener, OnXlsxListener, XlsxFormulaView.OnFormulaListener {
    /**
     * Integer codes are Handler message `what` values, each matched by one case in handleMessage;
     * XLSXDATA and XLSXSAVED are not handled there and only travel as DocEventMsg types.
     */
    private static final int CREATEERR = 10010;
    private static final int CREATESHEET = 10001;
    private static final int CREATESHEETTIME = 10005;
    /**
     * Strings compared with the formula result text the page sends to onFormula(String).
     */
    private static final String FFORMULAERR = "formula err";
    private static final String FFORMULASUCCESS = "formula success";
    private static final int FORMULA = 10011;
    private static final String FPARAMERR = "params err";
    private static final String FRANGECOLERR = "range col over";
    private static final String FRANGEERR = "range err";
    private static final String FRANGEREPEAT = "range repeat";
    private static final String FRANGEROWERR = "range row over";
    private static final int SAVEDAOMSG = 10007;
    private static final int SAVEFAIL = 10008;
    private static final int SAVETYPEMSG = 10006;
    private static final int SELECTSHEET = 10002;
    private static final int SHEETZOOM = 10003;
    private static final int UPDATESHEET = 10004;
    private static final int UPDATESHEETTAB = 10009;
    private static final int TOASTMSG = 1001;
    private static final int AUTOSYNCUP = 1002;
    private static final int XLSXDATA = 8001;
    private static final int XLSXSAVED = 8002;
    /**
     * Bound by ButterKnife in initViews, so these views are null before that call.
     */
    @BindView(R.id.layoutWeb)
    LinearLayout layoutWeb;
    @BindView(R.id.webXlsx)
    XlsxWebView webXlsx;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.rlClose)
    RelativeLayout rlClose;
    @BindView(R.id.xlsxFooter)
    XlsxFooterView xlsxFooter;
    @BindView(R.id.recyclerSheets)
    RecyclerView recyclerSheets;
    @BindView(R.id.rlAddSheet)
    RelativeLayout rlAddSheet;
    @BindView(R.id.tvScale)
    TextView tvScale;
    @BindView(R.id.rlUndo)
    RelativeLayout rlUndo;
    @BindView(R.id.rlRedo)
    RelativeLayout rlRedo;
    @BindView(R.id.ivUndo)
    ImageView ivUndo;
    @BindView(R.id.ivRedo)
    ImageView ivRedo;
    /**
     * Horizontal layout for the sheet tab strip.
     */
    private LinearLayoutManager linearLayoutManager;
    private SheetAdapter sheetAdapter;

    /**
     * Tab labels shown by sheetAdapter, which holds this same list; it is changed on the main
     * thread and each change needs an adapter refresh or a setSelectPos call to show.
     */
    private List<String> listSheets;
    /**
     * Sheet names taken from the first DocData snapshot; it is filled only while empty, so
     * clearing it lets the next snapshot refill it.
     */
    private List<String> listSheetNames;
    private DaoManager daoManager;
    /**
     * Row id of the Docs record being edited, from the intent extra, 0 when the extra is missing.
     */
    private long noteId;
    /**
     * Workbook JSON handed to the page in setDatas; null or empty opens a blank workbook.
     */
    private String jsonString;
    public BasePopupView inputPopupView;
    private String outPath;
    /**
     * Alpha and the RGB parts below build the rgba theme string sent to the page.
     */
    private float themeA;
    private int themeR, themeG, themeB;
    private Docs doc;
    private int bottomHeight = 0;
    private BorderData borderData;
    private DocEventMsg docEventMsg;
    private XlsxSheetMoreView xlsxSheetMoreView;
    private SheetMoreView sheetMoreView;
    private XlsxFormulaView xlsxFormulaView;
    private FormulaBean formula;
    /**
     * Last cell width and height reported by the page, used as the crop aspect ratio for cell
     * pictures.
     */
    private RangeWHData rangeWHData;
    private PictureSelectorUIStyle uiStyle;
    /**
     * Style state of the selected cell from the page; drives undo/redo enabling and the background
     * toggle.
     */
    private StylesData stylesData;
    /**
     * Delay in ms before unLockHeight restores the web view height.
     */
    private int delay = 300;
    /**
     * -1 means no save pending; SAVETYPEMSG and SAVEDAOMSG put it back to -1, and AUTOSYNCUP reads
     * it to decide whether to post the saved event and leave.
     */
    private int saveType = -1;//1保存   0关闭
    /**
     * The page may replace this through setSheetMaxNum.
     */
    private int sheetMaxNum = 15;//sheet表最大数量
    /**
     * Tab that the sheet menu, rename and delete act on.
     */
    private int sheetSelectPos = 0;
    private String themeColor = "#0188fb";
    /**
     * Per-sheet visibility flags from the page, 1 shown and 0 hidden, read when the tab list is
     * rebuilt.
     */
    private List<Integer> listActives;
    /**
     * True from save() until the page answers; SAVEFAIL only reports a failure while it is still
     * set.
     */
    private boolean isSaveXlsx = false;//是否保存表格
    /**
     * Set by CREATEERR when no tab appeared in time; then close and back leave without saving.
     */
    private boolean isCreateErr = false;//是否创建失败
    private boolean isSoftStatus = false;//键盘状态
    /**
     * Border type, style and color sent together on each border change; setSelectCell resets all
     * three for every new selection.
     */
    private String borderType = "border-all";
    private int borderStyle = 1;
    private String borderColor = "#41464b";
    /**
     * Gate against repeated add-sheet taps; starts false, so adding is ignored until
     * CREATESHEETTIME arrives after a cell or sheet selection.
     */
    private boolean isSheetHandle = false;
    /**
     * While false, setXlsxData drops new payloads; UPDATESHEET sets it back 100 ms after a payload
     * is taken.
     */
    private boolean isUpdateSheet = true;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlAddSheet) {
            // The gate is closed before the add so a second tap within the re-arm window does
            // nothing.
            if (isSheetHandle && listSheets != null) {
                isSheetHandle = false;
                if (listSheets.size() < sheetMaxNum) {
                    // An index equal to the tab count names a sheet that does not exist yet; the
                    // page answers with setSelectSheet, and since that index is not below the tab
                    // count, CREATESHEET appends a tab, e.g. 3 tabs, index 3, new tab added.
                    setSheetIndex(listSheets.size());//选中最后一张sheet表
                } else {
                    ToastUtils.show(XlsxViewActivity.this, "Sheet表最多创建" + sheetMaxNum + "张");
                }
                // Re-arms the add gate after 2 s, also when the limit toast was shown.
                handler.sendEmptyMessageDelayed(CREATESHEETTIME, 2000);
            }
        } else if (view.getId() == R.id.rlSave) {
            // Nothing is saved when creation failed; the dialog below may skip straight to save()
            // for an already titled document.
            if (!isCreateErr) {
                saveType = 1;
                addEditDialog(doc.getTitle());
            }
        } else if (view.getId() == R.id.rlUndo) {
            undo();
        } else if (view.getId() == R.id.rlRedo) {
            redo();
        } else if (view.getId() == R.id.rlClose) {
            // A failed workbook is left without the naming dialog or a save.
            if (isCreateErr) {
                Jump(MainActivity.class);
            } else {
                saveType = 0;
                addEditDialog(doc.getTitle());
            }
        }
    }

    private void save() {
        // Re-read so a title changed in the dialog is the one used for the file path in
        // setSheetXlsxSave.
        doc = daoManager.getDoc(noteId);
        if (doc == null) {
            // The record is gone, so the pending save mode is cleared and nothing is exported.
            handler.sendEmptyMessage(SAVETYPEMSG);
            return;
        }
        // A saveType of 2 saves without the loading title; 0 and 1 show it.
        if (saveType != 2) {
            showLoadingTitle("保存中...");
        }
        // Asks the page to export the workbook; the bytes come back through setSheetXlsxSave.
        save("application/octet-stream");
        // Watchdog at 10 s. SAVEFAIL reports a failure while isSaveXlsx is true, that is until the
        // page answers.
        isSaveXlsx = true;
        handler.sendEmptyMessageDelayed(SAVEFAIL, 10000);
        // After 500 ms the layout delay goes back to 300 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delay = 300;
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, so holding the key does not start several saves.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isCreateErr) {
                // Back saves with close semantics at once, without the naming dialog that the
                // close button shows.
                saveType = 0;
                save();
            } else {
                Jump(MainActivity.class);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the save mode, deletes the document record and returns to the main screen, keeping no
     * file.
     */
    private void giveUp() {
        handler.sendEmptyMessage(SAVETYPEMSG);
        daoManager.deleteDocsInfo(noteId);
        Jump(MainActivity.class);
    }

    //创建、重命名
    public void addEditDialog(String text) {
        // The record is read fresh; a record whose isTitle is 1 already has a name, so it is saved
        // without asking.
        doc = daoManager.getDoc(noteId);
        if (doc.getIsTitle() == 1) {
            save();
            return;
        }
        // Back press does not close the dialog and autoDismiss is off, so only the confirm path
        // below or the cancel button closes it.
        inputPopupView = new XPopup.Builder(XlsxViewActivity.this)
                .hasStatusBarShadow(false)
                .dismissOnBackPressed(false)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm("工作表名称", null, text, "工作表名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // An empty name does nothing and the dialog stays open.
                        if (!StringUtils.isEmpty(text)) {
                            // Titles must be unique among documents; finding this same record is
                            // allowed, so keeping the current name passes.
                            Docs docs = daoManager.getDocByTitle(text);
                            if (docs != null) {
                                if (docs.getID() != noteId) {
                                    ToastUtils.show(XlsxViewActivity.this, "名称已存在");
                                    return;
                                }
                            }
                            // A name over 20 characters keeps the dialog open for another name.
                            if (text.length() > 20) {
                                ToastUtils.show(XlsxViewActivity.this, "名称太长，最多20个字符");
                                return;
                            }
                            if (inputPopupView != null) {
                                inputPopupView.dismiss();
                            }
                            // The new title is stored before save(), which re-reads the record so
                            // the file is written under this name.
                            daoManager.updateDocsTitle(noteId, text);
                            save();
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Choosing to give up deletes the document record and leaves without
                        // saving.
                        daoManager.deleteDocsInfo(noteId);
                        Jump(MainActivity.class);
                    }
                }, 0)
                .setConfirmText("保存")
                .setCancelText("放弃")
                .show();
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_xlsx);
    }

    @Override
    public void initViews() {
        // Must run before any bound view is used; initDatas and setListener rely on it.
        ButterKnife.bind(this);
        xlsxSheetMoreView = new XlsxSheetMoreView(this);
        sheetMoreView = new SheetMoreView(this);
        xlsxFormulaView = new XlsxFormulaView(this);
    }

    @Override
    public void initDatas() {
        daoManager = DaoManager.getInstance(this);
        jsonString = getIntent().getStringExtra("json");
        // Defaults to 0 when the caller passed no id.
        noteId = getIntent().getLongExtra("noteId", 0);
        Log.d("TAG", "initDatas: " + noteId);
        doc = daoManager.getDoc(noteId);
        // With no extras the theme is rgba(1, 136, 251, 0.15).
        themeA = getIntent().getFloatExtra("themeA", 0.15f);
        themeR = getIntent().getIntExtra("themeR", 1);
        themeG = getIntent().getIntExtra("themeG", 136);
        themeB = getIntent().getIntExtra("themeB", 251);
        // The web view itself does not take focus.
        webXlsx.setFocusable(false);
        uiStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
        daoManager = DaoManager.getInstance(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSheets.setLayoutManager(linearLayoutManager);
        listSheets = new ArrayList<>();
        listSheetNames = new ArrayList<>();
        // The adapter keeps a reference to listSheets, so later edits to the list show after
        // notifyDataSetChanged or setSelectPos.
        sheetAdapter = new SheetAdapter(listSheets, this, themeColor, this);
        recyclerSheets.setAdapter(sheetAdapter);
        // Starts with both buttons grey and disabled because stylesData is still null.
        setUndoAndRedo();//设置撤销和恢复按钮颜色
        xlsxFooter.setThemeColor(themeColor);
        // Sends the hex color and the rgba string built from the intent values to the page.
        setThemeColor(themeColor, "rgba(" + themeR + ", " + themeG + ", " + themeB + ", " + themeA + ")");
    }

    /**
     * Both buttons start grey and disabled, then each is enabled only if the page reported it
     * possible; with null stylesData both stay disabled.
     */
    private void setUndoAndRedo() {
        ivRedo.setImageResource(R.mipmap.icon_excel_redo_gery);
        ivUndo.setImageResource(R.mipmap.icon_excel_undo_gery);
        rlRedo.setEnabled(false);
        rlUndo.setEnabled(false);
        if (stylesData != null) {
            if (stylesData.isUndo()){
                ivUndo.setImageResource(R.mipmap.icon_excel_undo_dark);
                rlUndo.setEnabled(true);
            }
            if (stylesData.isRedo()) {
                ivRedo.setImageResource(R.mipmap.icon_excel_redo_dark);
                rlRedo.setEnabled(true);
            }
        }
    }

    @Override
    public void setDatas() {
        // Type 1 loads the passed JSON under the name Sheet1; type 0 opens an empty workbook. This
        // calls webXlsx directly, so the CREATEERR timeout in create() is not armed here.
        if (jsonString != null && jsonString.length() > 0) {
            Log.e("TAG", "setDatas:   " + jsonString);
            webXlsx.create(1, "Sheet1", jsonString);
        } else {
            Log.e("TAG", "setDatas: json为空");
            webXlsx.create(0, "", "");
        }

    }

    @Override
    public void setListener() {
        rlSave.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        xlsxFooter.setOnXlsxListener(this);
        rlAddSheet.setOnClickListener(this);
        rlRedo.setOnClickListener(this);
        rlUndo.setOnClickListener(this);
        xlsxSheetMoreView.setOnItemSheetListener(this);
        sheetMoreView.setOnSheetListener(this);
        xlsxFormulaView.setOnFormulaListener(this);
        // Tracks the keyboard through layout changes of the web container.
        layoutWeb.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);//监听键盘弹出高度
        // Registers this activity as the target of all page callbacks.
        JsXlsxCallbackReceiver.create().setOnJsCallbackListener(this);
    }

    /**
     * Gap measured on the previous layout pass, used to act only when the keyboard changes from
     * closed to open.
     */
    private int lastHeightDiff = 0;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            layoutWeb.getWindowVisibleDisplayFrame(r);
            // The gap is the root height minus the bottom of the visible frame; above 250 px it is
            // taken as an open keyboard.
            int heightDiff = layoutWeb.getRootView().getHeight() - r.bottom;
            if (heightDiff > 250) {
                // Already open on the last pass, so nothing is measured again until it closes.
                if (lastHeightDiff > 250) {
                    return;
                }
                // Stores the keyboard height without the gap seen while closed, e.g. closed gap
                // 120 and open gap 900 store 780.
                SharedUtils.setSoftHeight(XlsxViewActivity.this, heightDiff - bottomHeight);
                setSoftHeight();
            } else {
                // Keyboard closed: the footer tab line is cleared and the current gap is kept as
                // the base for the next measurement.
                try {
                    isSoftStatus = false;
                    xlsxFooter.setTabLine(-1);
                    bottomHeight = heightDiff;
                } catch (Exception e) {

                }
            }
            // Saved on both branches so the next pass can tell an opening from a still-open
            // keyboard.
            lastHeightDiff = heightDiff;
        }
    };

    private void setSoftHeight() {
        // Brings the current cell into view before the footer menu is resized to the stored
        // keyboard height.
        scrollCell();
        xlsxFooter.initSet();
        xlsxFooter.setTabLine(0);//切换工具栏类型
        xlsxFooter.setMenuHeight(SharedUtils.getSoftHeight(XlsxViewActivity.this));
        unLockHeight();
    }

    //未全屏模式，设置webview高度(延时)
    public void unLockHeight() {
        // Runs after delay ms, then gives the web view height 0 and weight 1 so it fills the space
        // the footer leaves.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webXlsx.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.weight = 1;
            }
        }, delay);
    }


    @Override
    public void onCalculate(String range) {
        // Needs a formula chosen earlier in onFormula().
        if (!StringUtils.isEmpty(range) && formula != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the chosen function tag and the range to the page from the main
                    // thread.
                    webXlsx.setFormula(formula.getTag(), range);
                }
            });
        }
    }

    //点击sheet列表某一项
    @Override
    public void OnItemClick(View view, int position) {
        sheetSelectPos = position;
        // Tapping the already selected tab opens the sheet menu instead of switching.
        if (position == selectTabSheetIndex) {
            new XPopup.Builder(this).asCustom(sheetMoreView).show();
            if (doc != null)
                sheetMoreView.setXlsxName(doc.getTitle());
            return;
        }
        // Only positions inside the tab list switch sheets.
        if (position >= 0 && position < listSheets.size()) {
            setSheetIndex(position);
        }
    }

    //长按某一项
    @Override
    public void OnItemLongClick(View view, int position) {
        sheetSelectPos = position;
        // A long press opens the menu and also selects that tab, so rename and delete act on it.
        new XPopup.Builder(this).asCustom(sheetMoreView).show();
        if (doc != null)
            sheetMoreView.setXlsxName(doc.getTitle());
        if (position != selectTabSheetIndex) {
            setSheetIndex(position);
        }
    }

    //绑定表格高度
    public void lockHeight() {
        // Fixes the web view height and sets weight 0 so the view does not resize while the
        // keyboard hides and the footer menu shows.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webXlsx.getLayoutParams();
        // With the keyboard closed the view is shortened by the stored keyboard height so the menu
        // fits below it.
        if (lastHeightDiff < 250) {
            int height = webXlsx.getHeight() - SharedUtils.getSoftHeight(XlsxViewActivity.this);
            // If the shortened height is no more than the screen height minus twice the keyboard
            // height, the current height is kept, e.g. screen 2000, keyboard 700, view 1200 gives
            // 500, 600 is at least 500, so 1200 stays; view 1500 gives 800 and 800 is used.
            if(BaseApplication.height - SharedUtils.getSoftHeight(XlsxViewActivity.this) * 2 >= height){//特殊机型满屏部件只有一个导致奇怪高度
                layoutParams.height = webXlsx.getHeight();
            }else{
                layoutParams.height = height;
            }
        } else {
            // Keyboard open: the view keeps its current height.
            layoutParams.height = webXlsx.getHeight();
        }
        layoutParams.weight = 0;
    }

    //设置键盘状态
    @Override
    public void setKeyBoard(int keyBoardStatus) {
        // Keeps the current cell visible when switching between keyboard and menu.
        scrollCell();
        // Status 1 hides the keyboard and locks the height; any other value shows the keyboard and
        // frees the height.
        if (keyBoardStatus == 1) {
            lockHeight();
            hideInput();
        } else {
            toggleInput();
            unLockHeight();
        }
    }

    //切换到某个sheet表
    @Override
    public void setSheetIndex(int index) {
        webXlsx.setSheetIndex(index);
    }

    //设置sheet名称
    @Override
    public void setSheetName(int index, String name) {
        webXlsx.setSheetName(index, name);
    }

    //删除sheet表
    @Override
    public void setSheetDelete(int index) {
        webXlsx.setSheetDelete(index);
    }

    //设置加粗
    @Override
    public void setBold() {
        webXlsx.setBold();
    }

    //设置斜体
    @Override
    public void setItalic() {
        webXlsx.setItalic();
    }

    //设置下划线
    @Override
    public void setUnderline() {
        webXlsx.setUnderline();
    }

    //设置删除线
    @Override
    public void setStrikeThrough() {
        webXlsx.setStrikeThrough();
    }

    //设置居左
    @Override
    public void setJustifyLeft() {
        webXlsx.setJustifyLeft();
    }

    //设置居中
    @Override
    public void setJustifyCenter() {
        webXlsx.setJustifyCenter();
    }

    //设置居右
    @Override
    public void setJustifyRight() {
        webXlsx.setJustifyRight();
    }

    //设置垂直居上
    @Override
    public void setVerticalTop() {
        webXlsx.setVerticalTop();
    }

    //设置垂直居中
    @Override
    public void setVerticalCenter() {
        webXlsx.setVerticalCenter();
    }

    //设置垂直居下
    @Override
    public void setVerticalBottom() {
        webXlsx.setVerticalBottom();
    }

    //设置文字大小
    @Override
    public void setFontSize(int size) {
        webXlsx.setFontSize(size);
    }

    //设置字体颜色
    @Override
    public void setFontColor(String color) {
        webXlsx.setFontColor(color);
    }

    //设置单元格边框颜色
    @Override
    public void setBorderColor(String color) {
        // The new color is stored and sent with the stored type and style, so the page always gets
        // all three.
        borderColor = color;
        webXlsx.setRangeBorder(borderType, borderStyle, borderColor);
    }

    //设置单元格边框类型
    @Override
    public void setBorderType(String border) {
        // Type changes reuse the stored style and color.
        borderType = border;
        webXlsx.setRangeBorder(borderType, borderStyle, borderColor);
    }

    //设置单元格边框样式
    @Override
    public void setBorderStyle(int style) {
        // Style changes reuse the stored type and color.
        borderStyle = style;
        webXlsx.setRangeBorder(borderType, borderStyle, borderColor);
    }

    //设置单元格背景颜色(已有背景色则清除)
    @Override
    public void setBackgroundColor() {
        // Nothing happens before the page has reported styles.
        if (stylesData != null) {
            String backgroundColor = stylesData.getBackgroundColor();
            // A cell with no color or white gets the highlight, any other color is cleared with an
            // empty string, e.g. "#ffffff " trims and upper-cases to "#FFFFFF" and is highlighted.
            if (StringUtils.isEmpty(backgroundColor) || backgroundColor.trim().toUpperCase().equals("#FFFFFF"))
                backgroundColor = "#fcf1b4";
            else
                backgroundColor = "";
            webXlsx.setBackgroundColor(backgroundColor);
        }
    }

    //选中某个sheet表后滚动到当前单元格
    @Override
    public void scrollCell() {
        webXlsx.scrollCell();
    }

    //写入数据到某个单元格
    @Override
    public void setCellValue(String text) {
        webXlsx.setCellValue(text);
    }

    //清除某个单元格数据
    @Override
    public void clearCell() {
        webXlsx.clearCell();
    }

    //创建文档
    @Override
    public void create(int type, String name, String json) {
        // This path arms the creation timeout, unlike setDatas.
        webXlsx.create(type, name, json);
        // If creation has not finished in 5 s, CREATEERR marks it failed.
        handler.sendEmptyMessageDelayed(CREATEERR, 5000);
    }

    //保存文档
    @Override
    public void save(String type) {
        webXlsx.save(type);
    }

    //导入数据到文档中
    @Override
    public void importData(String type, String path) {
        webXlsx.importData(type, path);
    }

    //添加行
    @Override
    public void insertRow(int below) {
        webXlsx.insertRow(below);
    }

    //删除行
    @Override
    public void deleteRow() {
        webXlsx.deleteRow();
    }

    //添加列
    @Override
    public void insertColumn(int right) {
        webXlsx.insertColumn(right);
    }

    //删除列
    @Override
    public void deleteColumn() {
        webXlsx.deleteColumn();
    }

    //合并单元格
    @Override
    public void setRangeMerge() {
        webXlsx.setRangeMerge();
    }

    //取消合并
    @Override
    public void cancelRangeMerge() {
        webXlsx.cancelRangeMerge();
    }

    //当前单元格自动跳到下一个单元格
    @Override
    public void setNextCell() {
        webXlsx.setNextCell();
    }

    //当前单元格自动跳到下一行第一个单元格（换行）
    @Override
    public void setEnter() {
        webXlsx.setEnter();
    }

    //撤销
    @Override
    public void undo() {
        webXlsx.undo();
    }

    //恢复
    @Override
    public void redo() {
        webXlsx.redo();
    }

    //销毁
    @Override
    public void sheetDestroy() {
        webXlsx.sheetDestroy();
    }

    //设置主题色
    @Override
    public void setThemeColor(String themeHex, String themRgba) {
        webXlsx.setThemeColor(themeHex, themRgba);
    }

    //设置单元格图片
    @Override
    public void setCellImage(String path) {
        webXlsx.setCellImage(path);
    }

    //删除单元格图片
    @Override
    public void delCellImage() {
        webXlsx.delCellImage();
    }

    //拍照、选择图片，设置单元格图片
    @Override
    public void onSelectPhoto(int type) {
        // Type 1 opens the gallery, 2 the camera, any other value does nothing.
        if (type == 1) {
            // Cell size rounded to whole numbers for the crop ratio, 0 when the page has not sent
            // a size yet.
            int widthS = rangeWHData != null ? Math.round(rangeWHData.getWidth()) : 0;
            int heightS = rangeWHData != null ? Math.round(rangeWHData.getHeight()) : 0;
            goPictureSelector(false, widthS, heightS);//打开相册,设置单元格图片
        } else if (type == 2) {//拍照
            int widthS = rangeWHData != null ? Math.round(rangeWHData.getWidth()) : 0;
            int heightS = rangeWHData != null ? Math.round(rangeWHData.getHeight()) : 0;
            goPictureSelector(true, widthS, heightS);//打开相机,设置单元格图片
        }
    }

    private void goPictureSelector(boolean isCamera, int width, int height) {
        // The picked picture comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector pictureSelector = PictureSelector.create(this);
        PictureSelectionModel selectionModel = isCamera ? pictureSelector.openCamera(PictureMimeType.ofImage()) : pictureSelector.openGallery(PictureMimeType.ofImage());//打开相机或相册
        selectionModel.imageEngine(GlideEngine.createGlideEngine())//添加图片引擎
                .setPictureUIStyle(uiStyle)//设置相册Activity风格样式
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())//设置相册动画样式
                .isUseCustomCamera(false)//是否使用自定义相机
                .isPageStrategy(true)//是否分页模式
                .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)//列表动画效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(3)
                .isReturnEmpty(false)//未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换宽高,默认为false
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .isOriginalImageControl(false)//开启原图功能(当compress为false时，此功能无效
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(true)//单选模式下是否开启直接返回(单选模式下，不显示完成按钮 开启之后，压缩，裁剪不可用 如果设置开启裁剪，压缩，视频，gif可无效)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)//动画
                .isEnableCrop(true) //单选模式下是否开启裁剪功能
                .isCompress(true)// 是否压缩
                .synOrAsy(false)
                .withAspectRatio(width, height)//裁剪比例，width，height
                .hideBottomControls(true)// 隐藏底部uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .isWebp(false)// 是否显示webp图片
                .isBmp(false)//是否显示bmp图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(60)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //删除单元格图片
    @Override
    public void onDelPhoto() {
        delCellImage();
    }

    //选中单元格后，传值下来
    @Override
    public void setSelectCell(boolean isSelect) {
        // A selected cell re-arms adding sheets after 500 ms.
        if (isSelect) {
            handler.sendEmptyMessageDelayed(CREATESHEETTIME, 500);
        }
        // Each selection resets the border settings to the defaults, which the footer then shows.
        borderType = "border-all";
        borderStyle = 1;
        borderColor = "#41464b";
        if (xlsxFooter != null) {
            borderData = new BorderData();
            borderData.setBorderColor(borderColor);
            borderData.setBorderStyle(borderStyle);
            borderData.setBorderType(borderType);
            // The page calls in off the main thread, so footer updates are posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    xlsxFooter.setSelecteCell(isSelect);
                    xlsxFooter.setBorderData(borderData);
                }
            });
        }
    }

    //回传单元格宽高
    @Override
    public void setRangeWH(String json) {
        // An empty string keeps the previous size.
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new Gson();
            rangeWHData = gson.fromJson(json, RangeWHData.class);
        }
    }

    private int selectTabSheetIndex = 0;

    @Override
    public void setSelectSheet(String index) {
        // The page reports the selected sheet index as text; an empty value is ignored.
        if (!StringUtils.isEmpty(index)) {
            selectTabSheetIndex = Integer.valueOf(index);
            // An index inside the tab list only moves the highlight; an index past its end means a
            // new sheet, which CREATESHEET appends.
            if (listSheets.size() > selectTabSheetIndex) {
                handler.sendEmptyMessageDelayed(SELECTSHEET, 100);
            } else {
                handler.sendEmptyMessageDelayed(CREATESHEET, 100);
            }
        }
    }

    @Override
    public void setStyles(String json) {
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Kept for setBackgroundColor and the undo/redo buttons as well as the footer.
            stylesData = gson.fromJson(json, StylesData.class);
            if (xlsxFooter != null && stylesData != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUndoAndRedo();//设置撤销和恢复按钮颜色
                        xlsxFooter.setStyles(stylesData);
                    }
                });
            }
        }
    }

    @Override
    public void setCellTag(String tag) {
        if (!StringUtils.isEmpty(tag) && xlsxFooter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the cell tag to the footer on the main thread; an empty tag is
                    // ignored.
                    xlsxFooter.setCellTag(tag);
                }
            });
        }
    }

    @Override
    public void setCellVal(String value) {
        if (xlsxFooter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value is passed on even when null or empty, unlike the tag above.
                    xlsxFooter.setValue(value);
                }
            });
        }
    }

    /**
     * Message slot reused for delayed toast messages from the save paths.
     */
    private Message msg;

    @Override
    public void setSheetXlsxSave(String json) {
        Log.d("TAG", "setSheetXlsxSave: 11111111111111");
        // Clearing the flag turns the pending SAVEFAIL timeout into a no-op.
        isSaveXlsx = false;
        // On a failed export, SAVETYPEMSG resets saveType first, so the AUTOSYNCUP 500 ms later
        // posts no saved event and does not leave the screen; only the toast and the end of
        // loading follow.
        if (StringUtils.isEmpty(json) || json.length() < 5) {//数据过短视为保存失败
            handler.sendEmptyMessage(SAVETYPEMSG);
            handler.sendEmptyMessageDelayed(SAVEDAOMSG, 1000);
            handler.sendEmptyMessageDelayed(AUTOSYNCUP, 500);
            msg = new Message();
            msg.what = TOASTMSG;
            msg.obj = "保存失败";
            handler.sendMessageDelayed(msg, 500);
            return;
        }
        if (!StringUtils.isEmpty(json)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The page returns the workbook file as Base64 text, decoded here on a worker
                    // thread.
                    byte[] bytes = Base64.decode(json, Base64.DEFAULT);
                    // Written under the document title, e.g. title Budget gives
                    // PathConfig.filePath + "Budget.xlsx"; a file of that name is replaced.
                    String filePath = PathConfig.filePath + doc.getTitle() + ".xlsx";
                    if (!FileUtils.isFolderExist(filePath)) {
                        FileUtils.makeFolders(filePath);
                    }
                    // The stream is closed by try-with-resources whether or not the write
                    // succeeds.
                    try (FileOutputStream outputStream = new FileOutputStream(new File(filePath))) {
                        outputStream.write(bytes);
                        Log.d("TAG", "setSheetXlsxSave: 保存成功");
                    } catch (Exception e) {
                        // A write failure resets saveType at once, so the AUTOSYNCUP below ends
                        // loading without the saved event or the jump.
                        handler.sendEmptyMessage(SAVETYPEMSG);
                        handler.sendEmptyMessageDelayed(SAVEDAOMSG, 100);
                        msg = new Message();
                        msg.what = TOASTMSG;
                        msg.obj = "保存失败";
                        handler.sendMessageDelayed(msg, 300);
                        e.printStackTrace();
                    }
                    // Scheduled on both outcomes; on success with saveType 0 it posts the saved
                    // event, shows the success toast and opens MainActivity.
                    handler.sendEmptyMessageDelayed(AUTOSYNCUP, 300);
                }
            }).start();
        }
    }

    @Override
    public void onDbclickCell() {
        if (Looper.myLooper() != Looper.getMainLooper()) {//页面回调在桥接线程,转到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDbclickCell();
                }
            });
            return;
        }
        // Opens the keyboard for editing only when the keyboard is not marked open.
        if (!isSoftStatus) {
            toggleInput();
            unLockHeight();
        }
    }

    @Override
    public void setBorderCall(String json) {
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Replaces the border state with what the page reports for the selected cell.
            borderData = gson.fromJson(json, BorderData.class);
            if (xlsxFooter != null && borderData != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xlsxFooter.setBorderData(borderData);
                    }
                });
            }
        }
    }

    @Override
    public void setXlsxData(String json) {
        Log.d("TAG", "setXlsxData: 11111111111111");
        // A payload arriving within 100 ms of the last accepted one is dropped.
        if (!isUpdateSheet) {
            return;
        }
        if (!StringUtils.isEmpty(json)) {
            // Parsing runs on a worker thread; the tab list itself is only changed later on the
            // main thread.
            isUpdateSheet = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    DocData docData = gson.fromJson(json, DocData.class);
                    sendXlsxMsg(XLSXDATA, docData);
                    Log.d("TAG", "setXlsxData: 发送event");
                }
            }).start();
            // Reopens intake 100 ms after this payload was accepted.
            handler.sendEmptyMessageDelayed(UPDATESHEET, 100);
        }
    }

    //发送sheet数据
    private void sendXlsxMsg(int type, DocData docData) {
        Log.d("TAG", "sendXlsxMsg: 11111111111111");
        // A null docData, as sent by AUTOSYNCUP, skips the tab update and only posts the event.
        if (docData != null) {
            // The shared DaoManager.docData keeps the first snapshot only; later snapshots do not
            // replace it.
            if (StringUtils.isEmpty(DaoManager.docData)) {
                Gson gson = new Gson();
                DaoManager.docData = gson.toJson(docData);
            }
            runOnUiThread(new Runnable() {//列表只在主线程改动,适配器同时在读
                @Override
                public void run() {
                    // Names are copied once from the snapshot while the list is empty.
                    if (listSheetNames.size() == 0) {
                        int size = 0;
                        if (docData.getData() != null) {
                            size = docData.getData().size();
                        }
                        for (int i = 0; i < size; i++) {
                            listSheetNames.add(docData.getData().get(i).getName());
                        }
                    }
                    // Tabs are rebuilt only when empty, as after setSheetActive clears them.
                    if (listSheets.size() == 0) {
                        if (listActives != null && listActives.size() > 0) {
                            // Tabs stop at the first hidden flag, e.g. flags 1,1,0,1 with names
                            // A,B,C,D give tabs A and B; flags 1,1,1 with names A give A, Sheet2
                            // and Sheet3.
                            for (int i = 0; i < listActives.size(); i++) {//注释：1表示显示，0表示隐藏
                                if (listActives.get(i) == 0) {
                                    break;
                                } else if (listSheetNames.size() > i) {
                                    listSheets.add(listSheetNames.get(i));
                                } else {
                                    listSheets.add("Sheet" + (i + 1));
                                }
                            }
                        }
                        // With no flags or a first flag of 0, one tab is still shown, named from
                        // the snapshot or Sheet1.
                        if (listSheets.size() == 0) {
                            listSheets.add(listSheetNames.size() > 0 ? listSheetNames.get(0) : "Sheet1");
                        }
                        sheetAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // Posted for every call; the save flag is true when a save or close is pending, and from
        // AUTOSYNCUP the data is null.
        docEventMsg = new DocEventMsg();
        docEventMsg.setType(type);
        docEventMsg.setDocId(noteId);
        docEventMsg.setSave(saveType > -1);
        docEventMsg.setDocData(docData);
        EventBus.getDefault().post(docEventMsg);
    }

    //获取表格缩放
    @Override
    public void setSheetZoom(String event) {
        if (!StringUtils.isEmpty(event)) {
            // The page sends a zoom factor, shown as a percentage.
            float zoom = Float.valueOf(event) * 100;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int zoomi = (int) Math.ceil(zoom);
                    // Values just around 100 snap to it, e.g. factor 0.985 gives 98.5, ceil 99,
                    // shown as 100%; 1.5 shows 150%.
                    if (zoomi > 97 && zoomi < 103) {
                        zoomi = 100;
                    }
                    tvScale.setText(zoomi + "%");
                    // The unrounded factor goes back to the web view.
                    webXlsx.initScale(zoom / 100);
                }
            });
        }
    }

    //缩放
    @Override
    public void setSheetScale(String scale) {
        if (!StringUtils.isEmpty(scale)) {
            // A scale start shows the label; any other event hides it 500 ms later through
            // SHEETZOOM.
            if (scale.equals("ScaleBegin")) {
                if (tvScale.getVisibility() == View.GONE) {
                    tvScale.setVisibility(View.VISIBLE);
                }
            } else if (tvScale.getVisibility() == View.VISIBLE) {
                handler.sendEmptyMessageDelayed(SHEETZOOM, 500);
            }
        }
    }

    //获取所有sheet显示
    @Override
    public void setSheetActive(String event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {//页面回调在桥接线程,转到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSheetActive(event);
                }
            });
            return;
        }
        // Clearing the tabs makes the next sheet data payload rebuild them from the new flags.
        listSheets.clear();
        if (!StringUtils.isEmpty(event)) {
            Gson gson = new Gson();
            // The page sends a JSON array of integers, one flag per sheet.
            listActives = gson.fromJson(event, new TypeToken<List<Integer>>() {
            }.getType());
        }
    }

    //获取sheet最大数量
    @Override
    public void setSheetMaxNum(String num) {
        // An empty value keeps the current limit; a non-numeric one restores 15.
        if (!StringUtils.isEmpty(num)) {
            try {
                sheetMaxNum = Integer.valueOf(num);
            } catch (Exception e) {
                sheetMaxNum = 15;
            }
        }
    }

    //Sheet改名,{index,name}
    @Override
    public void setSheetName(String json) {
        // Receives the page's rename notice as JSON, unlike setSheetName(int, String), which sends
        // a rename to the page.
        if (Looper.myLooper() != Looper.getMainLooper()) {//页面回调在桥接线程,转到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSheetName(json);
                }
            });
            return;
        }
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("index")) {
                    int index = jsonObject.getInt("index");
                    // A missing name falls back to a numbered one, e.g. index 2 gives Sheet3.
                    String name = jsonObject.has("name") ? jsonObject.getString("name") : "Sheet" + (index + 1);
                    // Negative indexes leave the tabs unchanged, but the highlight is still
                    // refreshed.
                    if (index >= 0) {
                        listSheets.set(index, name);
                    }
                    handler.sendEmptyMessageDelayed(SELECTSHEET, 100);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //删除某个sheet表
    @Override
    public void setSheetDeleteIndex(String index) {
        if (Looper.myLooper() != Looper.getMainLooper()) {//页面回调在桥接线程,转到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSheetDeleteIndex(index);
                }
            });
            return;
        }
        try {
            // position is an int, so remove(int) drops the tab at that index rather than a
            // matching string; bad or out-of-range input is swallowed by the catch.
            int position = Integer.valueOf(index);
            listSheets.remove(position);
            // The adapter is told 100 ms later that the tab list changed.
            handler.sendEmptyMessageDelayed(UPDATESHEETTAB, 100);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFormula(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {//页面回调在桥接线程,转到主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFormula(msg);
                }
            });
            return;
        }
        // Empty and success messages show no dialog.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        if (msg.equals(FFORMULASUCCESS))
            return;
        // A message not in the list below still opens the dialog, with empty text.
        String errMsg = "";
        if (msg.equals(FPARAMERR)) {//参数类型错误
            errMsg = "参数错误";
        } else if (msg.equals(FFORMULAERR)) {//函数类型错误
            errMsg = "求值函数错误";
        } else if (msg.equals(FRANGEERR)) {
            errMsg = "取值区域输入格式错误(示例A2)";
        } else if (msg.equals(FRANGEROWERR)) {
            errMsg = "取值区域行不能超出表最大行";
        } else if (msg.equals(FRANGECOLERR)) {
            errMsg = "取值区域列不能超出表最大列";
        } else if (msg.equals(FRANGEREPEAT)) {
            errMsg = "取值区域与选中单元格不能重叠";
        }
        new XPopup.Builder(this).asConfirm("", errMsg, "", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, true).show();
    }

    //返回所选单元格value值
    @Override
    public void getCellValue(int row, int col) {
        webXlsx.getCellValue(row, col);
    }

    //选择公式，再输入取值区域
    @Override
    public void onFormula() {
        // The chosen function becomes both tag and name; the formula view then collects a range,
        // which reaches onCalculate.
        final String[] tags = {"SUM", "AVERAGE", "MAX", "MIN", "COUNT"};
        new AlertDialog.Builder(this).setItems(tags, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                formula = new FormulaBean();
                formula.setTag(tags[which]);
                formula.setName(tags[which]);
                xlsxFormulaView.setName(formula.getName());
                new XPopup.Builder(XlsxViewActivity.this).asCustom(xlsxFormulaView).show();
            }
        }).show();
    }

    //选择图片结果(188)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the picker request started in goPictureSelector is handled.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias.size() > 0) {
                LocalMedia media = medias.get(0);
                // The cropped file is preferred, then the compressed one, then the original path.
                setCellImage(media.isCut() ? media.getCutPath() : media.isCompressed() ? media.getCompressPath() : media.getPath());
            }
        }
    }

    //确认删除sheet表
    @Override
    protected void onDialogConfirm() {
        // dialogType 1 is set by onSheetDelete, so confirming deletes the tab chosen in the menu.
        if (dialogType == 1) {
            setSheetDelete(sheetSelectPos);
        }
    }

    @Override
    public void onFormulaCancel() {

    }

    //列表增减
    @Override
    public void onItemSheet(int pos) {
        // Position 0 is the add row, gated like the add button; later positions map to tab pos -
        // 1, e.g. 3 selects tab 2.
        if (pos == 0) {//添加
            if (isSheetHandle && listSheets != null) {
                isSheetHandle = false;
                if (listSheets.size() < sheetMaxNum) {
                    setSheetIndex(listSheets.size());//选中最后一张sheet表
                } else {
                    ToastUtils.show(XlsxViewActivity.this, "Sheet表最多创建" + sheetMaxNum + "张");
                }
                handler.sendEmptyMessageDelayed(CREATESHEETTIME, 2000);
            }
        } else {
            recyclerSheets.scrollToPosition(pos - 1);
            setSheetIndex(pos - 1);
        }
    }

    //重命名
    @Override
    public void onSheetRename() {
        // Opens the rename dialog for the tab the menu was opened on.
        addEditSheetDialog(listSheets.get(sheetSelectPos));
    }

    //删除
    @Override
    public void onSheetDelete() {
        // At least one sheet must remain.
        if (listSheets.size() <= 1) {
            ToastUtils.show(this, "Sheet表仅一张无法删除");
            return;
        }
        if (sheetSelectPos >= 0 && sheetSelectPos < listSheets.size()) {
            // 1 marks the dialog as a sheet delete, for onDialogConfirm.
            dialogType = 1;//删除sheet表
            showDialog("删除提醒", "确定删除当前Sheet表", null, "删除", R.color.color_red);
        }
    }

    //重命名sheet表
    public void addEditSheetDialog(String text) {
        // The dialog stays open until a valid name is confirmed or cancel is pressed.
        inputPopupView = new XPopup.Builder(XlsxViewActivity.this)
                .hasStatusBarShadow(false)
                .dismissOnBackPressed(false)
                .autoDismiss(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm("Sheet名称", null, null, "Sheet名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (!StringUtils.isEmpty(text)) {
                            int size = listSheets.size();
                            // Names must be unique among tabs, ignoring the tab being renamed.
                            for (int i = 0; i < size; i++) {
                                String sheetText = listSheets.get(i);
                                if (sheetText.equals(text) && sheetSelectPos != i) {
                                    ToastUtils.show(XlsxViewActivity.this, "Sheet名称已存在");
                                    return;
                                }
                            }
                            if (inputPopupView != null) {
                                inputPopupView.dismiss();
                            }
                            // Keeping the same name closes the dialog without contacting the page.
                            if (listSheets.get(sheetSelectPos).equals(text)) {
                                return;
                            }
                            // Clearing the names lets the next sheet data payload reload them with
                            // the rename.
                            listSheetNames.clear();
                            // The page applies the rename and reports it back through
                            // setSheetName(String), which updates the tab.
                            setSheetName(sheetSelectPos, text);
                        } else {
                            ToastUtils.show(XlsxViewActivity.this, "请输入Sheet名称");
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, 0)
                .setConfirmText("保存")
                .setCancelText("放弃")
                .show();
    }

    /**
     * Created while the activity is constructed, so it uses the main looper and all cases below
     * run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case AUTOSYNCUP://保存成功后再返回到doc界面
                    // Ends loading; a pending save or close then posts the saved event, and only a
                    // close shows the toast and leaves.
                    disMissTitleLoading();
                    if (saveType >= 0) {
                        sendXlsxMsg(XLSXSAVED, null);
                    }
                    if (saveType == 0) {//关闭
                        ToastUtils.show(XlsxViewActivity.this, "保存成功");
                        Jump(MainActivity.class);
                    }
                    // Clears the save mode after the branches above have read it.
                    handler.sendEmptyMessage(SAVETYPEMSG);
                    break;
                case SHEETZOOM://sheet缩放
                    tvScale.setVisibility(View.GONE);
                    break;
                case UPDATESHEET://获取到sheet数据
                    isUpdateSheet = true;
                    break;
                case SELECTSHEET://选中更新条目
                    // Moves the highlight to the page's selected sheet, then re-arms adding sheets
                    // after 300 ms.
                    sheetAdapter.setSelectPos(selectTabSheetIndex);
                    handler.sendEmptyMessageDelayed(CREATESHEETTIME, 300);
                    break;
                case UPDATESHEETTAB://删除sheet
                    sheetAdapter.notifyDataSetChanged();
                    break;
                case SAVEFAIL:
                    // The page has not answered within 10 s of save(), so loading ends and the
                    // save mode is cleared.
                    if (isSaveXlsx) {
                        disMissTitleLoading();
                        ToastUtils.show(XlsxViewActivity.this, "保存失败");
                        handler.sendEmptyMessage(SAVEDAOMSG);
                    }
                    isSaveXlsx = false;
                    break;
                case SAVETYPEMSG:
                    saveType = -1;
                    break;
                case CREATESHEETTIME://可再添加sheet表
                    isSheetHandle = true;
                    break;
                case CREATESHEET://新建的sheet表加入列表并选中
                    // The new label skips names in use, e.g. tabs Sheet1 and Sheet3 give k 3,
                    // taken, then Sheet4.
                    int k = listSheets.size() + 1;//同页面：跳过已有的名字
                    while (listSheets.contains("Sheet" + k)) k++;
                    listSheets.add("Sheet" + k);
                    sheetAdapter.setSelectPos(selectTabSheetIndex);
                    recyclerSheets.scrollToPosition(selectTabSheetIndex);
                    break;
                case CREATEERR://创建未完成
                    // Creation counts as failed only when no tab has appeared by the timeout.
                    if (listSheets.size() == 0) {
                        isCreateErr = true;
                        ToastUtils.show(XlsxViewActivity.this, "表格创建失败");
                    }
                    break;
                case SAVEDAOMSG://保存失败，结束保存状态
                    // Ends loading and clears the pending save mode.
                    saveType = -1;
                    disMissTitleLoading();
                    break;
                case TOASTMSG://提示
                    // obj carries the toast text set by the save paths.
                    ToastUtils.show(XlsxViewActivity.this, String.valueOf(message.obj));
                    break;
            }
        }
    };

}
