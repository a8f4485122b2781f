/*
 * Named integer result codes grouped by range: 0 is success, 10001, 10003 and 10404 are general
 * server conditions, 3000x concern club membership, 500xx cover account and login errors, and the
 * last four are client, unknown and network errors.
 */
package com.galnelor.zeroner_pro.moldel;

public class ServerErrorCode {
    public static final int SUCCESS = 0;
    public static final int Server_error = 10001;
    public static final int BaiduServiceNotRegister = 10003;
    public static final int ServerNoData = 10404;

    public static final int Club_member_Newapply = 30007;
    public static final int Club_member = 30008;

    public static final int invalidloginaccounttype = 50001;//无效的账号类型（手机、邮箱、用户名）
    public static final int InvalidPhoneNumberformat = 50002;//无效的手机号码格式
    public static final int PasswordOrUserNameNotMatch = 50003;//密码或者用户名不匹配
    public static final int UserAlreadyExist = 50004;//用户已存在（用户名）
    public static final int SendPasswordMailFailed = 50005;//发送密码邮件失败
    public static final int InvalidPlatform = 50006;//无效的平台类型（weixin,weibo, qq）
    public static final int RelativeAlreadyExist = 50007;//平台账号已存在
    public static final int UnionIDNotFound = 50008;//未找到微信unionid
    public static final int InvalidQueryType = 50009;//无效的查询类型
    public static final int NoResultsOrResultsTooMany = 50010;//查找不到结果或有多余1个结果
    public static final int UserNoExists = 50012;//The user does not exist

    /**
     * These four share no range: NETWORK_ERROR (11000) sits beside the 10xxx server codes and
     * NETWORK_FAIL is negative, so test them by constant, not by range.
     */
    public static final int CLIENT_ERROR = 90001;
    public static final int UNKNOW_ERROR = 90000;
    public static final int NETWORK_ERROR = 11000;// 网络错误
    public static final int NETWORK_FAIL = -10000;//配置错误

}
