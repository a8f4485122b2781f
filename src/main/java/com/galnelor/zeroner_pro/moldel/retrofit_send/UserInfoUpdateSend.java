/*
 * Plain data holder for a user profile: RetrofitUserUtil sends it as the type 5 request body and
 * reads it back as the data of a type 6 reply. It has no logic of its own, and fields are reached
 * only through the getters and setters.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_send;

public class UserInfoUpdateSend {
    private long uid;
    private String nickname;
    private int gender;
    private String birthday;
    private String portrait_url;
    private int height;
    /**
     * weight is a float while height is an int; a successful type 6 reply copies both into
     * TB_UserProfile and UserConfig.
     */
    private float weight;
    /**
     * physical and working_type travel with the object, but the type 6 store step copies neither
     * of them into the profile row or UserConfig.
     */
    private int physical;
    private int working_type;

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

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getPhysical() {
        return physical;
    }

    public void setPhysical(int physical) {
        this.physical = physical;
    }

    public int getWorking_type() {
        return working_type;
    }

    public void setWorking_type(int working_type) {
        this.working_type = working_type;
    }

}
