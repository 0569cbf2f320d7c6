/*
 * GreenDAO entity that holds only a folder name under an autoincrement key; GreenDAO fills the key
 * on insert when ID is null.
 */
package com.telririx.ocr.one.sqlite;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Folder {
    @Id(autoincrement = true)
    private Long ID;
    private String name;

    public Folder(Long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    /**
     * Empty constructor for making a folder and setting its name afterwards.
     */
    public Folder() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
