/*
 * GreenDAO entity for one stored record, either a scan record or a document depending on type. It
 * holds the record's file, the image IDs it came from, its folder and its times. GreenDAO builds
 * the table and DAO from these annotated fields and rebuilds rows through the full constructor, so
 * the fields and that constructor must stay in step.
 */
package com.telririx.ocr.one.sqlite;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Docs {
    /**
     * The key is a boxed Long so a new record can hold null until GreenDAO gives it the next
     * autoincrement value on insert.
     */
    @Id(autoincrement = true)
    private Long ID;
    private String title;
    /**
     * Kept as one comma-joined string, the form StringUtils.List2String builds with ","; split on
     * ',' to get the list back.
     */
    private String imgIds;//识别图片ID，如 "5,6"
    private String fileUrl;
    private String fileType;//.docx .pdf .TXT .xlsx
    /**
     * A new Docs() starts with type, status and isTitle at 0, which matches none of the listed
     * codes, so set them before inserting.
     */
    private int type;//1、2 扫描记录，3 文档
    private int status;//1 已保存
    private int isTitle;//1 已命名
    private long folderId;//1 根目录，2 回收站
    private long createTime;
    private long updateTime;

    public Docs(Long ID, String title, String imgIds, String fileUrl, String fileType, int type, int status, int isTitle, long folderId, long createTime, long updateTime) {
        this.ID = ID;
        this.title = title;
        this.imgIds = imgIds;
        this.fileUrl = fileUrl;
        this.fileType = fileType;
        this.type = type;
        this.status = status;
        this.isTitle = isTitle;
        this.folderId = folderId;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves ID null and every number at 0, so fill it through the setters before an insert.
     */
    public Docs() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgIds() {
        return this.imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsTitle() {
        return this.isTitle;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public long getFolderId() {
        return this.folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
