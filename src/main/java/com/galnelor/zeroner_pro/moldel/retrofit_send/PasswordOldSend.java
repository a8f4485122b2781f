/*
 * Holds an account together with its old and new password strings; the two passwords are separate
 * fields, so swapping the setter calls would swap their roles.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class PasswordOldSend {
    private String account;
    private String old_password;
    private String new_password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOld_password() {
        return old_password;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

}
