/*
 * Reads and updates TB_httprequest rows through LitePal's DataSupport, filtering every query by
 * user id and server name: it checks whether a matching row exists, fetches the newest one,
 * updates matching rows and deletes the ads rows. One shared instance is created lazily.
 */
package com.galnelor.zeroner_pro.biz.httprequest;

import com.galnelor.zeroner_pro.SQLiteTable.TB_httprequest;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HttpRequestBiz {
    private static HttpRequestBiz mHttpRequestBiz=null;
    public static HttpRequestBiz getInstance(){
        if(mHttpRequestBiz == null){
            mHttpRequestBiz = new HttpRequestBiz();
        }
        return  mHttpRequestBiz;
    }
    private HttpRequestBiz(){

    }
    public boolean queryServerExists(long uid,String server,int upload){
        // Numeric arguments are appended to an empty string because the where placeholders take
        // string values.
        List<TB_httprequest> list= DataSupport.where("uid=? and serverName=? and upload=? ",uid+"",server,upload+"").find(TB_httprequest.class);
        if(list.size()>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the row with the greatest time, or a fresh empty TB_httprequest when none matches,
     * so callers never receive null.
     */
    public TB_httprequest queryServerByDate(long uid,String server){
        TB_httprequest tb_httprequest=new TB_httprequest();
        List<TB_httprequest> list= DataSupport.where("uid=? and servername=? ",uid+"",server).order("time desc").find(TB_httprequest.class);
        if(list.size()>0){
            tb_httprequest=list.get(0);
        }

        return tb_httprequest;
    }

    public int uploadServerTime(long uid,TB_httprequest tb_httprequest){
        // setToDefault makes updateAll also write upload's default value.
        tb_httprequest.setToDefault("upload");
        return tb_httprequest.updateAll("uid=? and servername=? ",uid+"",tb_httprequest.getServerName());
    }

    public int uploadServerUrl(long uid,TB_httprequest tb_httprequest){
        return tb_httprequest.updateAll("uid=? and servername=? and detial=?",uid+"",tb_httprequest.getServerName(),tb_httprequest.getDetial());
    }

    public int deleteAdUrl(long uid){
      return  DataSupport.deleteAll(TB_httprequest.class,"uid=? and servername=?",uid+"","ads");
    }
}
