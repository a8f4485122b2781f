/*
 * Plain holder for one SMS message: the string fields default to empty and the integer action
 * defaults to 0, and toString prints every field.
 */
package com.galnelor.zeroner_pro.common;

public class SmsInfo {
    public String _id="";
    public String thread_id="";
    public String smsAddress="";
    public String smsBody="";
    public String read="";
    public String date="";
    public String person="";
    public int action=0;

    /**
     * Quotes the string fields but not action.
     */
    @Override
    public String toString() {
        return "SmsInfo{" +
                "_id='" + _id + '\'' +
                ", thread_id='" + thread_id + '\'' +
                ", smsAddress='" + smsAddress + '\'' +
                ", smsBody='" + smsBody + '\'' +
                ", read='" + read + '\'' +
                ", date='" + date + '\'' +
                ", person='" + person + '\'' +
                ", action=" + action +
                '}';
    }
}
