/*
 * Specializes DisplayConfig to UnitValue and adds no members of its own.
 */
package app.property

import app.support.UnitValue

internal interface ValueAccessor<V> : DisplayConfig<UnitValue>
