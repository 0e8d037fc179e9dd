/*
 * Holds the display fields of one HIIT record, mostly preformatted as strings. The backing local
 * entity is kept in refData, and motionId is nullable.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

import cn.pritenix.storage.greendao.HiitRecordEntityLocal

data class SportListItemHiit(
    val id: Long,
    val motionId: String?,
    val mode: String,
    val startTime: String,
    val date: String,
    val status: String,
    val duration: String,
    val trainDuration: String,
    val restDuration: String,
    val trainCnt: String,
    val imageUrl: String?,
    val refData: HiitRecordEntityLocal?
)
