/*
 * A property read without a receiver: it exposes its delegate and a getter that can be invoked as
 * a zero-argument function.
 */
package app.property

/**
 * 委托属性
 */
internal interface DelegatedProperty<V> : AppRuntime<V>, Function0<V> {
    val delegate: Any? // 委托
    val getter: Getter<V>

    interface Getter<V> : AppRuntime.Getter<V>, Function0<V>
}
