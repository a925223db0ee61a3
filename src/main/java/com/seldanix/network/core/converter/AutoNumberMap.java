/*
 * Insertion-ordered map from String keys to arbitrary values, marked @Keep so code shrinking
 * retains it.
 */
package com.seldanix.network.core.converter;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;

@Keep
public class AutoNumberMap extends LinkedHashMap<String, Object> {
}
