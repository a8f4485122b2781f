/*
 * One user's fitness goal stored as a LitePal row, keyed by uid: a goal type, a target weight and
 * the firstWeight flag. It has plain accessors and no logic.
 */
package com.galnelor.zeroner_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_Sport_Purpose extends DataSupport {
    /**
     * Links the row to a user; nothing here limits a user to one row.
     */
    private long uid;
    private int purpose_type;
    private boolean firstWeight;
    private float target_weight;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getPurpose_type() {
        return purpose_type;
    }

    public void setPurpose_type(int purpose_type) {
        this.purpose_type = purpose_type;
    }

    public boolean isFirstWeight() {
        return firstWeight;
    }

    public void setFirstWeight(boolean firstWeight) {
        this.firstWeight = firstWeight;
    }

    public float getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(float target_weight) {
        this.target_weight = target_weight;
    }

}
