/*
 * Holds per-device settings as two-level maps with string keys: brightness scores, focus scores,
 * two sets of config parameters, integers, and a merge mode. Only the mode has a setter; callers
 * fill the maps through the getters, which return the live maps.
 */
package com.telletro.card.model;

import java.util.HashMap;
import java.util.Map;

public class DeviceProfile
{
    /**
     * The maps are built as raw HashMaps and the inner maps are not created here, so callers must
     * put one inner map for each outer key.
     */
    public Map<String, Map<String, BrightnessScore>> bList = new HashMap();
    public Map<String, Map<String, FocusScore>> fList = new HashMap();
    public Map<String, Map<String, ConfigParameter>> gList = new HashMap();
    public MergeMode mode = null;
    public Map<String, Map<String, ConfigParameter>> sList = new HashMap();
    public Map<String, Map<String, Integer>> tdList = new HashMap();

    public Map<String, Map<String, BrightnessScore>> getBList()
    {
        return this.bList;
    }

    public Map<String, Map<String, FocusScore>> getFList()
    {
        return this.fList;
    }

    public Map<String, Map<String, ConfigParameter>> getGList()
    {
        return this.gList;
    }

    public MergeMode getMode()
    {
        return this.mode;
    }

    public Map<String, Map<String, ConfigParameter>> getSList()
    {
        return this.sList;
    }

    public Map<String, Map<String, Integer>> getTdList()
    {
        return this.tdList;
    }

    public void setMode(MergeMode mode)
    {
        this.mode = mode;
    }

    public static enum MergeMode {
        append,
        overwrite;
    }
}
