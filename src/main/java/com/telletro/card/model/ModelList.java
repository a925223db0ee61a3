/*
 * Collects lists of codes in a two-level map, keyed first by a group key and then by a model key.
 */
package com.telletro.card.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModelList
{
  public Map<String, Map<String, ArrayList<String>>> modelCode = new HashMap();
  
  public void addModelList(String groupKey, String modelKey, ArrayList<String> codes)
  {
    if (this.modelCode == null) {
      this.modelCode = new HashMap();
    }
    // An existing group keeps its other models and gets this key added or replaced. A new group
    // gets a fresh inner map holding only this entry.
    if (this.modelCode.containsKey(groupKey))
    {
      this.modelCode.get(groupKey).put(modelKey, codes);
      return;
    }
    HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
    map.put(modelKey, codes);
    this.modelCode.put(groupKey, map);
  }
  
  public Map<String, Map<String, ArrayList<String>>> getModelCode()
  {
    return this.modelCode;
  }
}
