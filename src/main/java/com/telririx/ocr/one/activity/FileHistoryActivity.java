/*
 * Lists the saved document history and lets the user open, share or delete entries. Rows come from
 * DaoManager.getDocLists(1L) in setDocsLists, which also purges broken rows, toggles the empty
 * view and hands the list to FileAdapter; ResumeDatas repeats this each time the screen resumes.
 * Tapping a row opens the scan editor for types 1 and 2, or a TXT/json preview for type 3. The
 * row's more-button stores newDoc and indexPath before showing a popup, and the popup's share and
 * delete callbacks read those two fields, so that handler must run first.
 */
package com.telririx.ocr.one.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.DocDataBean;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.utils.SendUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.adapter.FileAdapter;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.sqlite.DaoManager;
import com.telririx.ocr.one.sqlite.Docs;
import com.telririx.ocr.one.sqlite.OcrImages;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.view.EmptyView;
import com.telririx.ocr.one.view.FileMoreNoShareView;
import com.telririx.ocr.one.view.FileMoreView;
import com.telririx.ocr.one.web.xlsx.XlsxPreviewWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class FileHistoryActivity extends BaseActivity implements FileMoreView.OnFileMoreListener, FileMoreNoShareView.OnFileNoShareViewListener {

    @BindView(R.id.myOrder_rv)
    RecyclerView myOrder_rv;

    @BindView(R.id.tvRightBtn)
    ImageButton deleteBtn;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * Both popups are built once in initViews and reused for every row; the listeners that act on
     * them are attached in setListener.
     */
    private FileMoreView fileMoreView;
    private FileMoreNoShareView fileMoreNoShareView;
    /**
     * Holds the image record most recently fetched in the item-click loop; it is only read within
     * that loop.
     */
    private OcrImages ocrImages;
    private LinearLayoutManager linearLayoutManager;
    //适配器
    private FileAdapter fileAdapter;
    private List<Docs> listDocs;
    private DaoManager daoManager;

    /**
     * The row whose more-button was tapped last, set in onbtnItemClick and read by the popup share
     * and delete callbacks.
     */
    private Docs newDoc;
    /**
     * Adapter position of newDoc, used by the delete confirmations to remove the matching entry
     * from listDocs.
     */
    private int indexPath;

    @Override
    public void onShareDoc() {

    }

    @Override
    public void onDeleteDoc() {

    }

    @Override
    public void onCancelBtn() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; every other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ibtnBack:
                finish();
                break;
            default:
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_file);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tvTitle.setText("历史记录");
        // The right-hand title-bar button is not used on this screen, so it is removed from the
        // layout.
        deleteBtn.setVisibility(View.GONE);
        fileMoreView = new FileMoreView(this);
        fileMoreNoShareView = new FileMoreNoShareView(this);
        /**
         * 下面为竖直布局
         */
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置垂直布局
        myOrder_rv.setLayoutManager(linearLayoutManager);
        // The adapter is given the RecyclerView as well as the context, and receives its rows
        // later through setDataSource.
        fileAdapter = new FileAdapter(this, myOrder_rv);
        myOrder_rv.setAdapter(fileAdapter);
    }


    @Override
    public void initDatas() {
        listDocs = new ArrayList<>();
        daoManager = DaoManager.getInstance(this);
    }

    /**
     * 设置适配器
     */
    private void setDocsLists() {
        // The list is replaced on every load, so any entries added to the list created in
        // initDatas are discarded here.
        listDocs = daoManager.getDocLists(1L);
        Log.e("TAG", "setDocsLists: " + listDocs);
        // Rows with no image ids are deleted from the database and the list unless they are type
        // 3. The i-- keeps the index on the element that shifted into slot i. Example: in [A(null,
        // type 1), B(null, type 2), C], A is removed, i goes back to 0, and B, now at index 0, is
        // checked and removed too.
        for (int i = 0; i < listDocs.size(); i++) {
            Docs doc = listDocs.get(i);
            if (doc.getImgIds() == null && doc.getType() != 3) {
                daoManager.deleteDocsInfo(doc.getID());
                listDocs.remove(i);
                i--;
            }
        }
        // The empty view is decided after the cleanup loop, on the rows that are listed.
        if (listDocs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // This runs after the cleanup, so the adapter never receives a type 1 or 2 row whose
        // imgIds is null, and onItemClick can split those ids without a null check.
        fileAdapter.setDataSource(listDocs);
    }

    @Override
    public void setDatas() {
        setDocsLists();
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);

        // Sharing applies only to type 3 documents. The file path is built by joining filePath,
        // title and fileType with no separator, and if no file exists at that path, nothing
        // happens.
        fileMoreView.setOnFileMoreListener(new FileMoreView.OnFileMoreListener() {
            @Override
            public void onShareDoc() {
                if (newDoc.getType() == 3) {
                    String path = PathConfig.filePath + newDoc.getTitle() + newDoc.getFileType();
                    if (FileUtils.isFileExist(path))
                        SendUtils.shareMultiSingle(new File(path), FileHistoryActivity.this);
                } else {
                    ToastUtils.show(FileHistoryActivity.this, "扫描记录不能分享");
                }
            }

            @Override
            public void onDeleteDoc() {
                new XPopup.Builder(FileHistoryActivity.this).asConfirm("删除提醒", "您确定要删除该文档吗?", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                long noteId = newDoc.getID();
                                // The record is changed through updateDocsFolderId rather than
                                // deleted with deleteDocsInfo. Only the in-memory row at indexPath
                                // is removed, and the adapter is then refreshed.
                                daoManager.updateDocsFolderId(noteId);
                                listDocs.remove(indexPath);
                                fileAdapter.notifyDataSetChanged();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                        .show();
            }

            @Override
            public void onCancelBtn() {

            }
        });
        // The popup without sharing is used for scan records (types other than 3). Its delete path
        // matches the share popup's.
        fileMoreNoShareView.setOnFileNoShareViewListener(new FileMoreNoShareView.OnFileNoShareViewListener() {

            @Override
            public void onDeleteDoc() {
                new XPopup.Builder(FileHistoryActivity.this).asConfirm("删除提醒", "您确定要删除该记录吗?", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                long noteId = newDoc.getID();
                                daoManager.updateDocsFolderId(noteId);
                                listDocs.remove(indexPath);
                                fileAdapter.notifyDataSetChanged();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                        .show();
            }

            @Override
            public void onCancelBtn() {

            }
        });
        fileAdapter.setOnItemClickListener(new FileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Docs mData, int position) {
                // Types 1 and 2 are scan records. Their comma-separated imgIds, for example
                // "12,15", are turned into two image lookups in that order.
                if (mData.getType() == 1 || mData.getType() == 2) {
                    String ids = mData.getImgIds();
                    String[] idTogether = ids.split(",");
                    List<ImageBean> listImages = new ArrayList<>();
                    for (int i = 0; i < idTogether.length; i++) {
                        Log.e("TAG", "onItemClick: " + idTogether[i]);
                        // Long.parseLong requires each id to be a plain number, so the stored
                        // imgIds string must not contain spaces or empty segments.
                        ocrImages = daoManager.getImageInfo(Long.parseLong(idTogether[i]));
                        // OcrImages is converted to ImageBean through a Gson round trip, so only
                        // fields whose JSON names match carry over.
                        String jsonStr = new Gson().toJson(ocrImages);
                        ImageBean bean = new Gson().fromJson(jsonStr, ImageBean.class);
                        listImages.add(bean);
                    }
                    Intent intent = new Intent(FileHistoryActivity.this, ScanEditAvtivity.class);
                    // The raw ArrayList cast is what lets the ImageBean list pass the
                    // putIntegerArrayListExtra signature.
                    intent.putIntegerArrayListExtra("cameraPaths", (ArrayList) listImages);
                    intent.putExtra("noteId", mData.getID());
                    String title = mData.getTitle();
                    String type;
                    // When the title contains any of the four three-character card names, the type
                    // is the title's first three characters; otherwise it is the first four. For
                    // example, "身份证_01" gives "身份证". The check looks anywhere in the title, but
                    // the substring is always taken from the start.
                    if (title.indexOf("银行卡") != -1 || title.indexOf("身份证") != -1 || title.indexOf("行驶证") != -1 || title.indexOf("驾驶证") != -1) {
                        type = title.substring(0, 3);
                    } else {
                        type = title.substring(0, 4);
                    }
                    Log.e("TAG", "onItemClick: " + type);
                    intent.putExtra("type", type);
                    Jump(intent);
                } else if (mData.getType() == 3) {
                    String path = mData.getFileUrl();
                    File file = new File(path);
                    // The preview content is looked up by the stored file's name under
                    // PathConfig.htmlPath, not at fileUrl itself.
                    String htmlPath = PathConfig.htmlPath + file.getName();
                    // The extension is compared exactly against "TXT" and "json". Any other value,
                    // or a missing html file, opens nothing and shows no message.
                    String stype = FileUtils.getFileExtension(file.getName());
                    Log.e("TAG", "onItemClick: 11111" + stype);
                    try {
                        String html = "";
                        if (!StringUtils.isEmpty(htmlPath)) {
                            if (FileUtils.isFileExist(htmlPath)) {
                                // The whole html file is read as UTF-8. For TXT it is passed
                                // as-is; for json it is parsed and only its data field is
                                // forwarded.
                                html = FileUtils.readFile(htmlPath, "utf8").toString();
                                if (stype.equals("TXT")) {
                                    Intent intent = new Intent(FileHistoryActivity.this, EditorPreViewActivity.class);
                                    intent.putExtra("noteId", mData.getID());
                                    intent.putExtra("HTML", html);
                                    intent.putExtra("fileName", mData.getTitle());
                                    Log.e("TAG", "onItemClick: TXT");
                                    Jump(intent);

                                } else if (stype.equals("json")) {
                                    DocDataBean bean = null;
                                    if (!StringUtils.isEmpty(html)) {
                                        // An empty json file leaves bean null, so the next line
                                        // throws; the catch below reports it and nothing opens.
                                        bean = new Gson().fromJson(html, DocDataBean.class);
                                    }
                                    Intent intent = new Intent(FileHistoryActivity.this, XlsxPreviewWebView.class);
                                    intent.putExtra("noteId", mData.getID());
                                    intent.putExtra("HTML", bean.getData());
                                    intent.putExtra("fileName", mData.getTitle());
                                    Jump(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading, parsing or launching the preview ends here
                        // with a single toast.
                        ToastUtils.show(FileHistoryActivity.this, "文件打开失败");
                    }
                }
            }
        });
        fileAdapter.setBtnListener(new FileAdapter.OnItemBtnClickListener() {
            @Override
            public void onbtnItemClick(Docs mData, int position) {
                // These two assignments must happen before a popup is shown, because the popup
                // callbacks act on newDoc and indexPath.
                newDoc = mData;
                indexPath = position;
                // Type 3 rows get the popup with sharing; all other types get the delete-only
                // popup.
                if (mData.getType() == 3) {
                    new XPopup.Builder(FileHistoryActivity.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(fileMoreView).show();
                } else {
                    new XPopup.Builder(FileHistoryActivity.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(fileMoreNoShareView).show();
                }
            }
        });
    }


    @Override
    public void ResumeDatas() {
        super.ResumeDatas();
        // The list is reloaded on every resume, so changes made on the screens opened from here
        // appear when the user returns.
        listDocs.clear();
        setDocsLists();
    }
}
