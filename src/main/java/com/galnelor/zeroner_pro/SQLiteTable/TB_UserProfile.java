/*
 * One user's profile stored as a LitePal row: identity, body data and targets, each with a plain
 * getter and setter. No value is checked, so ranges such as the gender codes are kept only by the
 * callers.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

/**
 * The user's profile; gender 0 means not filled in, 1 male, 2 female.
 */
public class TB_UserProfile extends DataSupport {
    private long uid;
    private String nickname;
    private int gender;
    /**
     * Kept as a String, so its format is whatever the writer uses; nothing here parses it.
     */
    private String birthday;
    private float height;
    /**
     * Weight is held twice, as a float here and as an int in weight_lbs. Nothing keeps the two in
     * step, so code that changes one has to update the other.
     */
    private float weight;
    private int weight_lbs;
    /**
     * Stored as an int rather than a boolean; the class puts no limit on its values.
     */
    private int is_kg;
    private int target_step;
    private float target_weight;
    private String portrait_url;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getWeight_lbs() {
        return weight_lbs;
    }

    public void setWeight_lbs(int weight_lbs) {
        this.weight_lbs = weight_lbs;
    }

    public int getIs_kg() {
        return is_kg;
    }

    public void setIs_kg(int is_kg) {
        this.is_kg = is_kg;
    }

    public int getTarget_step() {
        return target_step;
    }

    public void setTarget_step(int target_step) {
        this.target_step = target_step;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

}
