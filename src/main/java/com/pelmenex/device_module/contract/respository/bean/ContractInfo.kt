package com.pelmenex.device_module.contract.respository.bean

/**
 * A contact stored for the band: its name and phone number.
 */
data class ContractInfo(val name: String, val phone: String)
