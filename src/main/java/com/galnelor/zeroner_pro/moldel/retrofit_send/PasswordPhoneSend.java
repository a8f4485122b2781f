/*
 * Holds an account, a code string and a new password; unlike PasswordOldSend it carries a code in
 * place of the old password.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class PasswordPhoneSend {
    private String account;
    private String code;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
