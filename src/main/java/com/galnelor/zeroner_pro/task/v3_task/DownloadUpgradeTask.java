/*
 * Sends one GET request to the upgrade-download endpoint with the user id as its only parameter.
 * It then passes the raw response text, or a fixed error string if anything throws, to the
 * optional callback.
 */
package com.galnelor.zeroner_pro.task.v3_task;

import com.galnelor.zeroner_pro.network.Caller;
import com.galnelor.zeroner_pro.task.ITask;
import com.galnelor.zeroner_pro.util.Constants;
import com.galnelor.zeroner_pro.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DownloadUpgradeTask implements ITask {
    /**
     * User id sent as the "uid" query parameter. It is set once in the constructor.
     */
    String uid;

    public DownloadUpgradeTask(String uid) {
        this.uid = uid;
    }

    public Callback getCallBack() {
        return callBack;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    /**
     * Optional receiver of the result. When it is null the result is only logged.
     */
    Callback callBack;


    public interface Callback{
        void sendMessage(String str);
    }


    @Override
    public void task() {
        try {
            String serviceurl = Constants.UPGRADE_DOWNLOAD;
            Map<String, Object> map = new HashMap<>();
            map.put("uid", uid);
            LogUtil.i("uid" + uid);
            // This call runs on the calling thread, so task() blocks until the response arrives or
            // an exception is thrown.
            String text = Caller.sendGetRequest(serviceurl, map, "utf-8");
            LogUtil.i("responseText",text);
            if (callBack != null)
                callBack.sendMessage(text);
        } catch (Exception e) {
            // A network or parsing exception is reported to the callback as the literal text
            // "DownloadUpgradeTask Error" instead of being rethrown.
            e.printStackTrace();
            if (callBack != null)
                callBack.sendMessage("DownloadUpgradeTask Error");
        }
    }
}
