/*
 * Sealed base type whose subclasses must be declared in this package and module.
 */
package app.coroutines

import kotlinx.coroutines.i0_2
import kotlinx.coroutines.q1_2

internal sealed class MainDispatcher: q1_2(), i0_2
