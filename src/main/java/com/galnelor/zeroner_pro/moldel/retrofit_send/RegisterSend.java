/*
 * Holds five strings, email, password, phone, language and country, each with a plain getter and
 * setter.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class RegisterSend {
    /**
     * email and phone are separate fields, and any field left unset stays null on the instance.
     */
    private String email;
    private String password;
    private String phone;
    /**
     * language and country are free strings; this class imposes no format on them.
     */
    private String language;
    private String country;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
