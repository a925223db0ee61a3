/*
 * Generic insertion-ordered map that adds no behavior to LinkedHashMap, marked @Keep so code
 * shrinking retains it.
 */
package com.seldanix.network.core.converter;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;

@Keep
public class MaybeStringMap<K, V> extends LinkedHashMap<K, V> {
}
