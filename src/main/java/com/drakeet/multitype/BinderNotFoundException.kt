/*
 * Runtime error whose message names a class that has no registered binder.
 */
package com.drakeet.multitype

internal class BinderNotFoundException(
  clazz: Class<*>
) : RuntimeException("Have you registered the $clazz type and its binder to the adapter or types?")
