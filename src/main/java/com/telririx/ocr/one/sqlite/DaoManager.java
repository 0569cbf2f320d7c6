/*
 * Wraps the greenDAO session for the OCR database in one shared instance and offers record
 * operations for documents, folders and recognized images. The constructor opens the writable
 * database once. Operations that touch a table first fetch that table's DAO lazily from the
 * session, then query or write rows. Document edits mostly load a row with getDoc, change fields
 * and write it back, doing nothing when the ID is not found. Table data for a document is saved as
 * JSON under PathConfig.htmlPath on a single background thread, and readFileJson reads it back by
 * the same file name.
 */
package com.telririx.ocr.one.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.telririx.bklib.bean.DocDataBean;
import com.telririx.bklib.bean.ImageBean;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.ocr.one.config.PathConfig;
import com.telririx.ocr.one.utils.FileUtils;
import com.telririx.ocr.one.utils.StringUtils;
import com.telririx.ocr.one.web.xlsx.data.CellData;
import com.telririx.ocr.one.web.xlsx.data.DocData;
import com.telririx.ocr.one.web.xlsx.data.SheetData;
import com.telririx.ocr.one.web.xlsx.utils.SheetCellUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {

    public static final int NOTSAVE = 0;
    public static final int YESSAVE = 1;

    private DBOpenHelper mHelper;      // 数据库操作类

    private static DaoManager daoManager;   // 单例对象
    /**
     * updateDoc compares this with the JSON of incoming data to skip unchanged saves; it is public
     * and static, so its value is set outside this class.
     */
    public static  String docData = "";
    /**
     * Directory for every table JSON file written and read here; only the file name of a stored
     * path is joined to it.
     */
    private static final String docJsonPath = PathConfig.htmlPath;
    // Cache writes run one at a time, in call order, so two updates never write the same file at once.
    private static final ExecutorService xlsxWriter = Executors.newSingleThreadExecutor();
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private Context context;
    /**
     * 主数据库名称
     */
    private static final String DBNAME = "ocrOne.db";


    private DocsDao docsDao;
    private FolderDao folderDao;
    private OcrImagesDao ocrImagesDao;

    /**
     * 构造函数
     */
    public DaoManager(Context context) {
        this.context = context;
        // A null factory makes SQLiteOpenHelper use the default cursor factory.
        mHelper = new DBOpenHelper(context, DBNAME, null);
        // Opening the writable database here makes SQLiteOpenHelper create or upgrade the schema,
        // so DBOpenHelper.onUpgrade runs before the session exists.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        //打印日志
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }


    /**
     * 此函数会查看数据库是否打开，如未打开
     * 会进行对数据库的打开，并获取操作权
     */
    private SQLiteDatabase getWritableDatabase() {

        // mHelper is set in the constructor; this only rebuilds it if it has been cleared.
        if (mHelper == null) {
            mHelper = new DBOpenHelper(context, DBNAME, null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 此函数会查看是否获得对于数据库的读取权
     */
    private SQLiteDatabase getReadableDatabase() {

        if (mHelper == null) {
            mHelper = new DBOpenHelper(context, DBNAME, null);
        }
        return mHelper.getReadableDatabase();
    }


    /**
     * Only the first caller's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static DaoManager getInstance(Context context) {
        if (daoManager == null) {
            synchronized (DaoManager.class) {
                if (daoManager == null) {
                    daoManager = new DaoManager(context);
                }
            }
        }
        return daoManager;
    }

    /**
     * 根据具体表，实例相对的dao类，以下为相应方法。
     */


    private void isDocsDao() {
        // The session returns the same DAO object each time, so caching it here only saves the
        // lookup.
        if (docsDao == null) {
            docsDao = mDaoSession.getDocsDao();
        }

    }

    private void isFolderDao() {
        if (folderDao == null) {
            folderDao = mDaoSession.getFolderDao();
        }

    }
    private void isOcrImagesDao() {
        if (ocrImagesDao == null) {
            ocrImagesDao = mDaoSession.getOcrImagesDao();
        }

    }


    /**
     * 生成基础文件夹
     */
    public void setFolderBasePath() {
        isFolderDao();
        // Checked first so repeated calls do not insert a second folder with this name, which
        // would make the unique() query in getFolder fail.
        if (getFolder("根目录") == null) {
            Folder folder = new Folder();
            folder.setName("根目录");
            folderDao.insert(folder);
        }
    }

    /**
     * 生成删除文件夹
     */
    public void setFolderDelegatePath() {
        isFolderDao();
        if (getFolder("回收站") == null) {
            Folder folder = new Folder();
            folder.setName("回收站");
            folderDao.insert(folder);
        }
    }

    /**
     * 根据文件夹名称获取
     */
    public Folder getFolder(String FolderName) {
        isFolderDao();
        // unique() returns null when no folder has this name.
        return folderDao.queryBuilder().where(FolderDao.Properties.Name.eq(FolderName)).unique();
    }

    /**
     * 设置关联图片
     */
    public String setOcrImagesUrl(List<ImageBean> imageBeanList) {
        if (imageBeanList == null || imageBeanList.size() == 0) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < imageBeanList.size(); i++) {
            // Each image becomes its own row, and insert writes the generated ID back into the
            // entity, which is read right after.
            OcrImages ocrImages = addIdPhoto(imageBeanList.get(i));
            String id = ocrImages.getID() + "";
            Log.e("TAG", "setOcrImagesUrl: " + id);
            ids.add(id);
        }
        // For example, images stored with IDs 5, 6 and 7 give the list [5, 6, 7], handed to
        // StringUtils.List2String with a comma separator; setDocsInfo and updateDocsImagesId store
        // such a string as a document's image IDs.
        return StringUtils.List2String(ids, ",");
    }

    /**
     * 添加识别操作图片
     */
    public OcrImages addIdPhoto(ImageBean image) {
        if(image == null) {
            return null;
        }
        isOcrImagesDao();
        OcrImages ocrImages = new OcrImages();
        ocrImages.setImageUrl(image.getImageUrl());
        ocrImages.setImageSize(image.getImageSize());
        ocrImages.setImageWidth(image.getImageWidth());
        ocrImages.setImageHeight(image.getImageHeight());
        ocrImagesDao.insert(ocrImages);
        return ocrImages;
    }

    /**
     * 生成docs记录
     */
    public long setDocsInfo(String ocrTitle, String imagsIds, long folderId, int type) {
        isDocsDao();
        Docs doc = new Docs();
        doc.setType(type);
        // A null or empty ID string leaves the image IDs field unset.
        if (!com.telririx.bklib.utils.StringUtils.isEmpty(imagsIds)) {
            doc.setImgIds(imagsIds);
        }
        doc.setCreateTime(DateUtils.getCurrentTime(true));
        // A new document starts with equal creation and update times, so getDocLists sorts it by
        // its creation time until it is edited.
        doc.setUpdateTime(doc.getCreateTime());
        doc.setFolderId(folderId);
        doc.setTitle(ocrTitle);
        docsDao.insert(doc);
        // insert writes the generated key back into the entity, so the new row's ID can be
        // returned here.
        return doc.getID();
    }

    /**
     * 更新图片识别记录ID
     */
    public void updateDocsImagesId(String imgIds, long docId) {
        isDocsDao();
        Docs docs = getDoc(docId);
        if (docs != null) {
            docs.setImgIds(imgIds);
            docsDao.update(docs);
        }
    }

    /**
     * 删除Docs记录
     */
    public void deleteDocsInfo(long docId) {
        isDocsDao();
        // Deletes by ID in SQL without loading the row; Docs objects already cached in the
        // session's identity scope are not detached by this call.
        docsDao.queryBuilder().where(DocsDao.Properties.ID.eq(docId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 识别完成，更新识别类型
     */
    public void updateDocsType(long docId, int type) {
        isDocsDao();
        Docs docs = getDoc(docId);
        if (docs != null) {
            docs.setType(type);
            docs.setUpdateTime(DateUtils.getCurrentTime(true));
            docsDao.update(docs);
        }

    }

    /**
     * 更新识别文件路径
     */
    public void updateDocsFileUrl(long docId, String url) {
        isDocsDao();
        Docs docs = getDoc(docId);
        if (docs != null) {
            docs.setFileUrl(url);
            docs.setUpdateTime(DateUtils.getCurrentTime(true));
            docsDao.update(docs);
        }
    }

    /**
     * 更新识别文件时间
     */
    public void updateDocsUpdateTime(long docId) {
        isDocsDao();
        Docs docs = getDoc(docId);
        if (docs != null) {
            docs.setUpdateTime(DateUtils.getCurrentTime(true));
            docsDao.update(docs);
        }

    }

    /**
     * 更新识别文件title
     */
    public void updateDocsTitle(long docId, String title) {
        isDocsDao();
        Docs docs = getDoc(docId);
        if (docs != null) {
            docs.setTitle(title);
            // Flags the title as explicitly set; setDocsInfo never sets this flag.
            docs.setIsTitle(1);
            docs.setUpdateTime(DateUtils.getCurrentTime(true));
            docsDao.update(docs);
        }
    }


    // 移入回收站（文件夹ID 2）
    public void updateDocsFolderId(long docId) {
        isDocsDao();
        Docs docs = getDoc(docId);
        if (docs != null) {
            docs.setFolderId(2l);
            docsDao.update(docs);
        }
    }

    public Docs getDocByTitle(String title) {
        isDocsDao();
        // Matches only documents of type 3 with this exact title; limit(1) keeps unique() from
        // failing when several such documents share the title.
        return docsDao.queryBuilder().where(DocsDao.Properties.Title.eq(title))
                .where(DocsDao.Properties.Type.in(3)).limit(1).unique();
    }

    public Docs getDoc(long docId) {
        isDocsDao();
        // Returns null when no row has this ID, which the update methods rely on to do nothing for
        // unknown IDs.
        return docsDao.queryBuilder().where(DocsDao.Properties.ID.eq(docId)).unique();
    }

    /**
     * 识别结束，更新docs信息
     */
    public void updateDoc(long docsId, String fileType) {
        isDocsDao();
        Docs docs = getDoc(docsId);
        if (docs == null) {
            return;
        }
        // Unlike the other update methods, this one leaves the update time as it was.
        docs.setStatus(1);
        docs.setFileType(fileType);

        docsDao.update(docs);
    }

    public void updateDoc(long docsId, DocData data, boolean isUpdate) {
        isDocsDao();
        Docs docs = getDoc(docsId);
        if (docs == null) {
            return;
        }
        String oldFileUrl = null;
        if (docs.getFileUrl() != null) {
            oldFileUrl = docs.getFileUrl();
        } else {
            // A document saved for the first time gets a file name built from the current time,
            // docJsonPath + "Json" + timestamp + ".json"; later saves reuse the stored fileUrl and
            // so overwrite the same file.
            oldFileUrl = docJsonPath + "Json" + DateUtils.getCurrentTime(true) + ".json";
        }
        // The save is skipped only when all three hold: the data serializes to the same JSON as
        // docData, the document already has status 1, and its JSON file exists.
        if (docData.equals(new Gson().toJson(data)) && (docs.getStatus() == 1) && FileUtils.isFileExist(oldFileUrl)) {
            return;
        }
        // The row is updated right away, but the JSON file is written later on the writer thread,
        // so a reader may see the new fileUrl before the file exists.
        docs.setUpdateTime(DateUtils.getCurrentTime(true));
        if(isUpdate) {
            docs.setStatus(1);
        } else {
            docs.setStatus(0);
        }
        docs.setFileType(".xlsx");
        docs.setFileUrl(oldFileUrl);
        docsDao.update(docs);
        handleXlsxData(docsId, oldFileUrl, data);
    }

    /**
     * 处理相应数据，删除创建时的无效单元格，清洗单元格数据
     */
    private void handleXlsxData(long docsId, String cachesJson, DocData xlsxData) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on xlsxWriter after updateDoc has returned, and edits the cell lists of the
                // passed DocData in place.
                if (xlsxData == null) {
                    return;
                }
                List<SheetData> sheets = xlsxData.getData();
                if (sheets == null) {
                    return;
                }
                int sheetLength = sheets.size();
                String contentOcr = "";
                for (int i = 0; i < sheetLength; i++) {
                    List<CellData> celldata = sheets.get(i).getCelldata();
                    if (celldata != null) {
                        int cellLength = celldata.size();
                        for (int j = 0; j < cellLength; j++) {
                            // For each kept cell, ct.fa is set to "@" when a ct object exists, and
                            // any non-empty m text is joined with spaces into contentOcr.
                            if (SheetCellUtils.isChangeOrNotEmpty(celldata.get(j))) {
                                if (celldata.get(j).getV() != null && celldata.get(j).getV().getCt() != null) {
                                    celldata.get(j).getV().getCt().setFa("@");
                                }
                                if (!StringUtils.isEmpty(celldata.get(j).getV().getM())) {
                                    contentOcr = contentOcr + celldata.get(j).getV().getM() + " ";
                                }
                            } else {
                                // Removing a cell shifts the next one into index j, so j and
                                // cellLength both drop by one. For cells [empty, B]: at j=0 the
                                // empty cell is removed, j goes to -1 and then back to 0, and B is
                                // checked next with length 1.
                                celldata.remove(j);
                                j--;
                                cellLength--;
                            }
                        }
                    }
                }

                // Creates any folders needed for cachesJson before the write.
                if (!FileUtils.isFolderExist(cachesJson)) {
                    FileUtils.makeFolders(cachesJson);
                }

                File file = new File(cachesJson);

                DocDataBean docDataBean =new DocDataBean();
                docDataBean.setData(new Gson().toJson(sheets));

                // Only the file name of cachesJson is used, joined to docJsonPath. The sheet list
                // is serialized to JSON, stored as a string in a DocDataBean, and that bean is
                // serialized again, so a reader must parse the outer bean to reach the inner
                // string.
                FileUtils.writeFile(docJsonPath + file.getName(), new Gson().toJson(docDataBean),false);


            }
        };
        //单独线程按顺序执行耗时任务
        xlsxWriter.execute(runnable);
    }



    /**
     * 读取相应json文件中保存的表格数据
     */
    public String readFileJson(File file) {
        if (file == null) {
            return "";
        }
        String jsondata = null;
        DocDataBean docDataBean = null;
        // As in handleXlsxData, only the file's name is joined to docJsonPath, so a File from any
        // directory maps to the stored copy.
        String fileJsonPath = docJsonPath + file.getName();
        try {
            if (!StringUtils.isEmpty(fileJsonPath) && FileUtils.isFileExist(fileJsonPath)) {
                jsondata = FileUtils.readFile(fileJsonPath, "utf8").toString();
            }
            if (!StringUtils.isEmpty(jsondata)) {
                docDataBean = new Gson().fromJson(jsondata, DocDataBean.class);
            }
            if (docDataBean != null) {
                // Returns the inner JSON string of the sheet list, not the wrapper bean.
                return docDataBean.getData();
            }
        } catch (Exception e) {
        }
        // A missing file, empty content, a parse error or any other exception all lead here and
        // return an empty string.
        return "";
    }



    /**
     * 根据文件夹ID获取文件列表
     */
    public List<Docs> getDocLists(long parentId) {
        isDocsDao();
        // Orders the documents by most recently updated first.
        return docsDao.queryBuilder().where(DocsDao.Properties.FolderId.eq(parentId)).
                orderDesc(DocsDao.Properties.UpdateTime).list();
    }

    /**
     * 图片
     */
    public OcrImages getImageInfo(long imageId) {
        isOcrImagesDao();
        // Image IDs come from the comma-joined string in a document's image IDs; the query returns
        // null when no row has the ID.
        return ocrImagesDao.queryBuilder().where(OcrImagesDao.Properties.ID.eq(imageId)).unique();
    }


}
