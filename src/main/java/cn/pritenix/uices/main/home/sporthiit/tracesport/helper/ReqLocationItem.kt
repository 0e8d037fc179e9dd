package cn.pritenix.uices.main.home.sporthiit.tracesport.helper

import java.io.Serializable

/**
 * @param section 第几段
 * @param longitude  经纬度
 * @param latitude 经纬度
 * @param time 运动到达某点的时间戳
 */
data class ReqLocationItem(
    val section: String,
    val longitude: String,
    val latitude: String,
    val time: String,
) : Serializable
