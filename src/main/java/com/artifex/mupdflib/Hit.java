/*
 * Three hit outcomes, with Nothing meaning no match.
 */
package com.artifex.mupdflib;

public enum Hit { Nothing, Widget, Annotation };
