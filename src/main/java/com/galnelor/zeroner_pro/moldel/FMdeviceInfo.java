package com.galnelor.zeroner_pro.moldel;

import com.google.gson.Gson;

/*
 * json解析实体类，采用Google的Gson方式
 */
public class FMdeviceInfo {

    /**
     * Starts as "" rather than null, so getModel() is non-null until setModel(null) is called.
     */
    private String model = "";
    private String bleAddr;
    private long intSwversion;
    private String swversion;
    private int oadmode;
    private int dispWithFont;


    public int getDispWithFont() {
        return dispWithFont;
    }

    public void setDispWithFont(int dispWithFont) {
        this.dispWithFont = dispWithFont;
    }

    /**
     * @return the bleAddr
     */
    public String getBleAddr() {
        return bleAddr;
    }

    /**
     * @param bleAddr the bleAddr to set
     */
    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    /**
     * @return the intSwversion
     */
    public long getIntSwversion() {
        return intSwversion;
    }

    /**
     * @param intSwversion the intSwversion to set
     */
    public void setIntSwversion(long intSwversion) {
        this.intSwversion = intSwversion;
    }

    /**
     * @return the swversion
     */
    public String getSwversion() {
        return swversion;
    }

    /**
     * @param swversion the swversion to set
     */
    public void setSwversion(String swversion) {
        this.swversion = swversion;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the oadmode
     */
    public int getOadmode() {
        return oadmode;
    }

    /**
     * @param oadmode the oadmode to set
     */
    public void setOadmode(int oadmode) {
        this.oadmode = oadmode;
    }

    /*
     *生成Jason字符串
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return "FMdeviceInfo [model=" + model + ", oadmode=" + oadmode
                + ", swversion=" + swversion + "]";
    }
}
