/*
 * Lazily creates one shared instance holding a JambulScaleTask that outside code cannot replace.
 */
package cn.pritenix.protocol.scale.task

import jambulscale.JambulScaleTask

class JambulScaleController {

    var task = JambulScaleTask()
        private set

    companion object Factory {
        val instance: JambulScaleController by lazy { JambulScaleController() }
    }
}
