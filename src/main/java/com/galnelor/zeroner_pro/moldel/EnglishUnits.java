package com.galnelor.zeroner_pro.moldel;

/**
 * Pairs an integer type with a heart flag, set through the constructor or setters and read back
 * with getType and getHeart.
 */
public class EnglishUnits {


    private int type;
    private boolean isHeart;

    public EnglishUnits(int type, boolean isHeart) {
        this.type = type;
        this.isHeart = isHeart;
    }

    public EnglishUnits() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setHeart(boolean heart) {
        isHeart = heart;
    }

    public boolean getHeart() {
        return isHeart;
    }


}
