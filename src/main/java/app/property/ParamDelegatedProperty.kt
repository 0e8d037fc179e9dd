/*
 * A property read through a receiver: both the getter and the delegate lookup take that receiver
 * as their argument.
 */
package app.property

/**
 * 委托属性
 */
internal interface ParamDelegatedProperty<T, V> : AppRuntime<V>, Function1<T, V> {
    fun getDelegate(receiver: T): Any?
    val getter: ParamGetter<T, V>

    interface ParamGetter<T, V> : AppRuntime.Getter<V>, Function1<T, V>
}
