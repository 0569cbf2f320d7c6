/*
 * Mutable holder for one sheet-editor message sent over the event bus. type says which kind of
 * message it is, docId says which document it concerns, and save or docData carry its content. No
 * field is checked, and each keeps Java's default of zero, false or null until it is set.
 */
package com.telririx.ocr.one.event;

import com.telririx.ocr.one.web.xlsx.data.DocData;

/**
 * EventBus message from the sheet editor: 8001 data, 8002 saved.
 */
public class DocEventMsg {
    private int type;
    private long docId;
    private boolean save;
    private DocData docData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public DocData getDocData() {
        return docData;
    }

    public void setDocData(DocData docData) {
        this.docData = docData;
    }
}
