/*
 * Adds one url string to the inherited retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

public class UploadPhotoCode extends RetCode {
    private String url;

    public String getUrl() {
        return url;
    }

}
