/*
 * Lazily creates one shared instance holding a TorreScaleTask only this class can reassign.
 */
package cn.pritenix.protocol.scale.task

import torrescale.TorreScaleTask

class TorreScaleController {

    var task = TorreScaleTask()
        private set

    companion object Factory {
        val instance: TorreScaleController by lazy { TorreScaleController() }
    }
}
