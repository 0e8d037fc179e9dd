/*
 * Lazily creates one shared instance holding a ScaleController task whose setter is private.
 */
package cn.pritenix.protocol.scale.task

import app.scale.ScaleController

class AppleScaleController {

    var task: ScaleController = ScaleController()
        private set

    companion object Factory {
        val instance: AppleScaleController by lazy { AppleScaleController() }
    }
}
