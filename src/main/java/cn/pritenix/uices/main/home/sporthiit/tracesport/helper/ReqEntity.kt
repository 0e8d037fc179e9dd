/*
 * A serializable record of one workout, with every field a string; image is the only field that
 * can be reassigned.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper

import java.io.Serializable

data class ReqEntity(
    val mode: String,
    var image: String,
    val start_time: String,
    val end_time: String,
    val distance: String,
    val speed: String,
    val calorie: String,
    val total_duration: String,
    val location_list: String,
) : Serializable
