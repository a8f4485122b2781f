/*
 * Looks up locally stored profile rows by uid through LitePal, either for a given uid or for the
 * current user from UserConfig, to report whether a user exists, whether goals and gender are set,
 * and the birthday.
 */
package com.galnelor.zeroner_pro.biz;

import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.moldel.UserConfig;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoBiz {

    public boolean haveThisUser(long uid){
        List<TB_UserProfile> list = DataSupport.where("uid=?", "" + uid).find(TB_UserProfile.class);
        return list.size() > 0;
    }

    /**
     * Returns false only when a row exists and both targets are 0; no row counts as complete, as
     * does step 0 with weight 60.
     */
    public boolean hasCompleteGoal() {

        List<TB_UserProfile> list = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);

        if(list.size() > 0 ) {

            if(list.get(0).getTarget_step() == 0 && list.get(0).getTarget_weight() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gender 0 on the first matching row means incomplete; a missing row counts as complete.
     */
    public boolean hasCompleteSelfInfo() {
        List<TB_UserProfile> list = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if(list.size() > 0 ) {
            if(list.get(0).getGender() == 0 ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first matching row's birthday, or an empty string when no row is found.
     */
    public String getBirthdayStr() {
        List<TB_UserProfile> users = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        if (users != null && users.size() != 0) {
            return users.get(0).getBirthday();
        }
        return "";
    }
}
