package app.util.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a non-null value and fails when it is read before being set.
 */
internal class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A null here only means "never assigned", since the setter accepts only non-null values;
        // kotlin.error throws IllegalStateException naming the property.
        return value ?: kotlin.error("Property ${property.name} should be initialized before get.")
    }
}
