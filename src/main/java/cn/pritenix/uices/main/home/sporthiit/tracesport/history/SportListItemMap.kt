/*
 * Serializable data for one map-track row. SportAdapter shows its image from mapPathLocalFile if
 * set, otherwise from mapPathUrl.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

import java.io.Serializable

data class SportListItemMap(val id: Long, val traceId: String,
                            val motionId: String, val week: String,
                            val status: String, val distance: String, val duration: String,
                            val cal: String, val mapPathUrl: String? = null,
                            val mapPathLocalFile: String? = null,
                            val mapPathBase64: String? = null) : Serializable
