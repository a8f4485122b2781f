package com.pelmenex.data_link;

import org.litepal.crud.DataSupport;

/**
 * The contacts kept for one user and band model, as a JSON list of ContractInfo.
 */
public class TbContract extends DataSupport {
    private String uid;
    private String deviceModel;
    private String contractInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(String contractInfo) {
        this.contractInfo = contractInfo;
    }
}
