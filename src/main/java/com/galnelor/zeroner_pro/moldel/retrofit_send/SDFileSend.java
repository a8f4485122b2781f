/*
 * Holds a long uid, a date string, an int fileType and a filePath string.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class SDFileSend {
    private long uid;
    /**
     * date and filePath are strings that are neither parsed nor checked here, and fileType
     * defaults to 0 when unset.
     */
    private String date;
    private int fileType;
    private String filePath;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
