/*
 * Keeps one contact list per logged-in user and device model as a single JSON row in the LitePal
 * TbContract table. On MTK devices it also mirrors adds and deletes to the watch through
 * MtkCmdAssembler. getLocalContract loads that row, or creates an empty one, and saveContract and
 * deleteContract build on its result, so each write starts from the stored list. updateContract
 * overwrites the stored JSON in one step. Rows are matched on uid and deviceModel.model, and
 * deviceModel is read once when the object initialises.
 */
package com.pelmenex.device_module.contract.respository

import com.pelmenex.ble_module.mtk_ble.cmd.MtkCmdAssembler
import com.pelmenex.data_link.TbContract
import com.galnelor.zeroner_pro.moldel.UserConfig
import com.pelmenex.device_module.common.Bluetooth.BluetoothOperation
import com.pelmenex.device_module.common.utils.JsonUtils
import com.pelmenex.device_module.contract.respository.bean.ContractInfo
import com.pelmenex.device_module.contract.viewmodel.DB
import com.pelmenex.device_module.device_setting.configure.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.litepal.LitePal

/**
 *@describe: 通讯录仓库
 **/
object ContractRepository {
    /**
     * Read on each use, so queries and saves follow the user now logged in.
     */
    private val uid: String get() = UserConfig.getInstance().newUID.toString()

    //配置表里拿到的值
    private var deviceModel = DeviceUtils.getDeviceInfo()

    fun getLocalContract(isNeedDeleteAll:Boolean = false): Flow<List<ContractInfo>> {
        return flow {
            // Only the first matching row is read; every write uses saveOrUpdate with the same
            // conditions, so it updates this row instead of adding another.
            val localContracts = LitePal.where("uid=? and deviceModel = ?", uid, deviceModel.model).find(TbContract::class.java)
            val contractList = ArrayList<ContractInfo>()
            // On first use for this uid and model, an empty JSON array is stored so later reads
            // find a row, and an empty list is emitted.
            if (localContracts.isEmpty()) {
                val contract = TbContract()
                contract.contractInfo = JsonUtils.toJson(contractList)
                contract.uid = uid
                contract.deviceModel = deviceModel.model

                contract.saveOrUpdate("uid=? and deviceModel=?", uid, deviceModel.model)
                emit(contractList)
            } else {
                val fromJson = JsonUtils.fromJsonArray(localContracts[0].contractInfo, ContractInfo::class.java)
                contractList.addAll(fromJson)
                // On MTK, passing true clears all contacts on the watch, but the stored list is
                // still emitted unchanged.
                if (BluetoothOperation.isMtk()  && isNeedDeleteAll) {
                    operaContractCmd(DB.DELETE, isNeedDeleteAll = true)
                }
                emit(contractList)
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Appends without removing duplicates, for example stored [A] plus argument [B] sends only B
     * to the watch and stores [A, B]; the flow emits the saveOrUpdate result.
     */
    fun saveContract(contractList: List<ContractInfo>): Flow<Boolean> = getLocalContract()
        .map {
            operaContractCmd(DB.ADD, contractList)
            val localList = ArrayList<ContractInfo>()
            localList.addAll(it)
            val contract = TbContract()
            localList.addAll(contractList)
            contract.contractInfo = JsonUtils.toJson(localList)
            contract.uid = uid
            contract.deviceModel = deviceModel.model
            contract.saveOrUpdate("uid=? and deviceModel=?", uid, deviceModel.model)
        }


    /**
     * Sends nothing to the device; the given list replaces the whole stored list.
     */
    fun updateContract(contractList: List<ContractInfo>): Flow<Boolean> {
        return flow {
            val contract = TbContract()
            contract.contractInfo = JsonUtils.toJson(contractList)
            contract.uid = uid
            contract.deviceModel = deviceModel.model
            emit(
                contract.saveOrUpdate(
                    "uid=? and deviceModel=?", uid, deviceModel.model
                )
            )
        }

    }


    fun deleteContract(contractInfo: ContractInfo?): Flow<Boolean> {
        return getLocalContract()
            .flatMapMerge {
                // A null argument throws here; the device delete is sent before the list is
                // checked, and removal relies on ContractInfo equality.
                operaContractCmd(DB.DELETE, deleteInfo = contractInfo!!)
                val newList = ArrayList<ContractInfo>()
                newList.addAll(it)
                if (newList.contains(contractInfo)) {
                    newList.remove(contractInfo)
                    updateContract(newList)
                } else flow {
                    emit(false)
                }
            }
    }


    /**
     * Does nothing unless the device is MTK; watch entries are keyed by each contact's hashCode(),
     * so adding and deleting a contact must produce the same hash.
     */
    private fun operaContractCmd(db: DB,addList: List<ContractInfo> = ArrayList(), deleteInfo: ContractInfo? = null,isNeedDeleteAll: Boolean = false) {

        if (BluetoothOperation.isMtk()) {
            when (db) {
                DB.ADD -> {
                    if(isNeedDeleteAll) MtkCmdAssembler.getInstance().clearContract()
                    addList.forEach {
                        MtkCmdAssembler.getInstance().addContract(it.hashCode(), it.name, it.phone)
                    }
                }

                DB.DELETE -> {
                    if(isNeedDeleteAll) MtkCmdAssembler.getInstance().clearContract()
                    deleteInfo?.run {
                        MtkCmdAssembler.getInstance().deleteContract(intArrayOf(this.hashCode()))
                    }
                }
                else -> {}
            }
        }

    }

}
