package com.pelmenex.device_module.contract.viewmodel

/**
 * What a contact command does on the band.
 */
enum class DB {
    ADD, DELETE
}
