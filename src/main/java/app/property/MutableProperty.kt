/*
 * A property read through a receiver that also has a setter, invoked with the receiver and the new
 * value and returning UnitValue.
 */
package app.property

import app.support.UnitValue

/**
 * 可变的委托属性
 */
internal interface MutableProperty<T, V> : ParamDelegatedProperty<T, V>, AppRuntime<V> {
    val setter: Setter<T, V>

    interface Setter<T, V> : ValueAccessor<V>, Function2<T, V, UnitValue>
}
