package com.galnelor.zeroner_pro.moldel.retrofit_gain;

/**
 * The server's reply: retCode 0 on success, else a ServerErrorCode value, and a message.
 */
public class RetCode {
    private int retCode;
    private String message;

    public int getRetCode() {
        return retCode;
    }

    public String getMessage() {
        return message;
    }
}
