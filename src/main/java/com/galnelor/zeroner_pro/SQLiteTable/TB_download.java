/*
 * A LitePal row pairing a user and a download type with a time, with plain accessors and no logic.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * When data of one server download type was last stored.
 */
public class TB_download extends DataSupport {
    private long uid;
    /**
     * A bare int code; the class does not list which values are valid.
     */
    private int type;
    private long time;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
