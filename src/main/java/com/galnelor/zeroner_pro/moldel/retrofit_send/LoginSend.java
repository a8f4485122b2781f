/*
 * Holds an account string, a password string and an int type, each with a getter and setter.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class LoginSend {
    private String account;
    private String password;
    /**
     * type is an int whose values are not defined in this class; it defaults to 0 when unset.
     */
    private int type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
