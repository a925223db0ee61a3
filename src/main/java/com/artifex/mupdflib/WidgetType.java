package com.artifex.mupdflib;

/**
 * The types of form widget we understand
 */
public enum WidgetType {NONE, TEXT, LISTBOX, COMBOBOX, SIGNATURE};
