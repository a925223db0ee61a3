/*
 * Loads device tuning values from two JSON assets (a core file, then a framework file), merges the
 * framework data into the core data, and answers lookups keyed by the phone's brand and model. The
 * constructor fills the shared static deviceProfile and modelList, so getInstance or the
 * constructor must run before retrieveDeviceModel or any getter reads them. Each getter walks a
 * two-level map: first the lower-cased Build.BRAND, then the model name from retrieveDeviceModel,
 * falling back to "default" keys. If any step meets a null, the getter catches the
 * NullPointerException and returns a fixed fallback value.
 */
package com.telletro.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import professionQueryPopupWindow.DeviceIdHasher;

import com.telletro.card.model.BrightnessScore;
import com.telletro.card.model.ConfigParameter;
import com.telletro.card.model.DeviceProfile;
import com.telletro.card.model.FocusScore;
import com.telletro.card.model.ModelList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import vendor.json.mapping.JsonMapper;

public class DeviceProfileHelper {

    /**
     * Set lazily by the first getInstance call and reused afterwards.
     */
    public static DeviceProfileHelper instance;
    /**
     * These two statics are shared by every instance, and each constructor call replaces them.
     * Creating a second instance therefore reloads and re-merges both assets.
     */
    public static DeviceProfile deviceProfile;
    public static ModelList modelList;

    /**
     * Chooses which FocusScore field getFValue returns.
     */
    public enum CType {
        degA,
        degB,
        degC,
        front,
        back
    }

    /**
     * The core profile is read first and the framework profile second, so the framework file is
     * always the p2 argument whose mode drives mergeProfiles.
     */
    public DeviceProfileHelper(Context context) {
        deviceProfile = mergeProfiles(
                readProfile(context, "tlk_core_device_profile.json"),
                readProfile(context, "tlk_framework_device_profile.json"));
        modelList = getModelList(context);
    }

    /**
     * Once an instance exists, the Context passed to later calls is ignored.
     */
    public static DeviceProfileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProfileHelper(context);
        }
        return instance;
    }

    /**
     * Changes p1 in place and returns it, working through five brand-to-model maps (B, Td, S, G,
     * F) with the same rules for each. When p2 is null or has no mode, p1 comes back untouched.
     * Example: if p1 B = {samsung:{a:X}} and p2 B = {samsung:{a:Y,b:Z}, lg:{...}}, overwrite
     * yields {samsung:{a:Y}} and append yields {samsung:{a:Y,b:Z}, lg:{...}}.
     */
    public static DeviceProfile mergeProfiles(DeviceProfile p1, DeviceProfile p2){
        if(p2!=null && p2.getMode()!=null){
            switch (p2.getMode()){
                // Overwrite only replaces values whose brand key and model key both already exist
                // in p1. Brands or models found only in p2 are dropped.
                case overwrite:
                    for(Map.Entry<String,Map<String,BrightnessScore>> entry : p2.getBList().entrySet()){
                        if(p1.getBList().containsKey(entry.getKey())){
                            for(Map.Entry<String,BrightnessScore> entry1 : entry.getValue().entrySet()){
                                if(p1.getBList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    // The remove followed by put leaves p2's value under the same
                                    // key in place of p1's.
                                    p1.getBList().get(entry.getKey()).remove(entry1.getKey());
                                    p1.getBList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                                }
                            }
                        }
                    }
                    for(Map.Entry<String,Map<String,Integer>> entry : p2.getTdList().entrySet()){
                        if(p1.getTdList().containsKey(entry.getKey())){
                            for(Map.Entry<String,Integer> entry1 : entry.getValue().entrySet()){
                                if(p1.getTdList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getTdList().get(entry.getKey()).remove(entry1.getKey());
                                    p1.getTdList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                                }
                            }
                        }
                    }
                    for(Map.Entry<String,Map<String,ConfigParameter>> entry : p2.getSList().entrySet()){
                        if(p1.getSList().containsKey(entry.getKey())){
                            for(Map.Entry<String, ConfigParameter> entry1 : entry.getValue().entrySet()){
                                if(p1.getSList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getSList().get(entry.getKey()).remove(entry1.getKey());
                                    p1.getSList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                                }
                            }
                        }
                    }
                    for(Map.Entry<String,Map<String,ConfigParameter>> entry : p2.getGList().entrySet()){
                        if(p1.getGList().containsKey(entry.getKey())){
                            for(Map.Entry<String, ConfigParameter> entry1 : entry.getValue().entrySet()){
                                if(p1.getGList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getGList().get(entry.getKey()).remove(entry1.getKey());
                                    p1.getGList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                                }
                            }
                        }
                    }
                    for(Map.Entry<String,Map<String,FocusScore>> entry : p2.getFList().entrySet()){
                        if(p1.getFList().containsKey(entry.getKey())){
                            for(Map.Entry<String, FocusScore> entry1 : entry.getValue().entrySet()){
                                if(p1.getFList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getFList().get(entry.getKey()).remove(entry1.getKey());
                                    p1.getFList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                                }
                            }
                        }
                    }
                    break;
                // Append adds brands missing from p1 and puts every model entry of a known brand,
                // replacing values that already exist. A brand missing from p1 receives p2's inner
                // map object itself, so p1 and p2 then share that map.
                case append:
                    for(Map.Entry<String,Map<String,BrightnessScore>> entry : p2.getBList().entrySet()){
                            if(!p1.getBList().containsKey(entry.getKey())){
                                p1.getBList().put(entry.getKey(),entry.getValue());
                            }
                            else{
                                for(Map.Entry<String,BrightnessScore> entry1 : entry.getValue().entrySet()){
                                    if(p1.getBList().get(entry.getKey()).containsKey(entry1.getKey())){
                                        p1.getBList().get(entry.getKey()).remove(entry1.getKey());
                                    }
                                    p1.getBList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                                }
                            }
                    }
                    for(Map.Entry<String,Map<String,Integer>> entry : p2.getTdList().entrySet()){
                        if(!p1.getTdList().containsKey(entry.getKey())){
                            p1.getTdList().put(entry.getKey(),entry.getValue());
                        }
                        else{
                            for(Map.Entry<String,Integer> entry1 : entry.getValue().entrySet()){
                                if(p1.getTdList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getTdList().get(entry.getKey()).remove(entry1.getKey());
                                }
                                p1.getTdList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                            }

                        }
                    }
                    for(Map.Entry<String,Map<String,ConfigParameter>> entry : p2.getSList().entrySet()){
                        if(!p1.getSList().containsKey(entry.getKey())){
                            p1.getSList().put(entry.getKey(),entry.getValue());
                        }
                        else{
                            for(Map.Entry<String, ConfigParameter> entry1 : entry.getValue().entrySet()){
                                if(p1.getSList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getSList().get(entry.getKey()).remove(entry1.getKey());
                                }
                                p1.getSList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                            }

                        }
                    }
                    for(Map.Entry<String,Map<String,ConfigParameter>> entry : p2.getGList().entrySet()){
                        if(!p1.getGList().containsKey(entry.getKey())){
                            p1.getGList().put(entry.getKey(),entry.getValue());
                        }
                        else{
                            for(Map.Entry<String, ConfigParameter> entry1 : entry.getValue().entrySet()){
                                if(p1.getGList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getGList().get(entry.getKey()).remove(entry1.getKey());
                                }
                                p1.getGList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                            }

                        }
                    }
                    for(Map.Entry<String,Map<String,FocusScore>> entry : p2.getFList().entrySet()){
                        if(!p1.getFList().containsKey(entry.getKey())){
                            p1.getFList().put(entry.getKey(),entry.getValue());
                        }
                        else{
                            for(Map.Entry<String, FocusScore> entry1 : entry.getValue().entrySet()){
                                if(p1.getFList().get(entry.getKey()).containsKey(entry1.getKey())){
                                    p1.getFList().get(entry.getKey()).remove(entry1.getKey());
                                }
                                p1.getFList().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                            }

                        }
                    }
                    break;
                    // Any other mode leaves p1 as it is.
                    default:
                        break;
            }
        }
        return p1;
    }

    /**
     * Uses the same core-then-framework order as the profile, with the framework list merged into
     * the core list.
     */
    public static ModelList getModelList(Context context) {
        return mergeModelList(
                readDeviceList(context, "tlk_core_model_list.json"),
                readDeviceList(context, "tlk_framework_model_list.json")
        );
    }

    /**
     * Unions the code lists stored as brand -> model name -> list of device codes, changing p1 in
     * place. Brands and model names that p1 lacks are copied over whole. For a model name p1
     * already has, each code not yet in its list is appended, so no duplicates are added. Example:
     * p1 {x:{M1:[a]}} plus p2 {x:{M1:[a,b], M2:[c]}} gives {x:{M1:[a,b], M2:[c]}}.
     */
    public static ModelList mergeModelList(ModelList p1, ModelList p2){
        if(p2 == null) return p1;
        for (Map.Entry<String, Map<String, ArrayList<String>>> entry : p2.getModelCode().entrySet()) {
            if (p1.getModelCode().containsKey(entry.getKey())) {
                for (Map.Entry <String, ArrayList<String>> entry1 : entry.getValue().entrySet()){
                    if (p1.getModelCode().get(entry.getKey()).containsKey(entry1.getKey())){
                        for(String s:entry1.getValue()){
                            if (!(p1.getModelCode().get(entry.getKey()).get(entry1.getKey()).contains(s))){
                                p1.getModelCode().get(entry.getKey()).get(entry1.getKey()).add(s);
                            }
                        }
                    }else{
                        p1.getModelCode().get(entry.getKey()).put(entry1.getKey(),entry1.getValue());
                    }
                }
            } else {
                p1.getModelCode().put(entry.getKey(), entry.getValue());
            }

        }
        return p1;
    }

    /**
     * Turns the raw Build.MODEL into the model key used by the profile maps. It looks under the
     * lower-cased brand in modelList and returns the model name whose code list contains
     * Build.MODEL, compared case-insensitively. The first match in the map's iteration order wins.
     * If the brand is absent or no code matches, it returns the lower-cased Build.MODEL, so
     * profile entries can also be keyed by the model string directly.
     */
    public static String retrieveDeviceModel() {
        String deviceName = Build.MODEL.toLowerCase();
        String deviceBrandName = Build.BRAND.toLowerCase();
        if (modelList.getModelCode().containsKey(deviceBrandName)) {
            Map<String, ArrayList<String>> deviceModels = modelList.getModelCode().get(deviceBrandName);

            if (deviceModels != null) {
                for (Map.Entry<String, ArrayList<String>> entry : deviceModels.entrySet()) {
                    ArrayList<String> deviceCodes = entry.getValue();
                    for (int k = 0; k < deviceCodes.size(); k++) {
                        if (deviceName.equalsIgnoreCase(deviceCodes.get(k))) {
                            return entry.getKey();
                        }
                    }
                }
            }

        }

        return deviceName;
    }

    /**
     * Returns null when the asset is missing, unreadable or empty. Otherwise the text goes through
     * DeviceIdHasher.decode before being mapped to a DeviceProfile.
     */
    private DeviceProfile readProfile(Context context, String fname) {
        String jsonStr = readJsonFromAssets(context, fname);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new JsonMapper().toObject(DeviceIdHasher.decode(jsonStr), DeviceProfile.class);
    }

    /**
     * Returns null for an empty file name or on any IOException. The buffer is sized from
     * available(), filled by a single read, and decoded as UTF-8.
     */
    public static String readJsonFromAssets(Context context, String fname) {
        String json;
        if (TextUtils.isEmpty(fname)) {
            return null;
        }
        try {
            InputStream is = context.getAssets().open(fname);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            return null;
        }
        return json;
    }

    /**
     * Same flow as readProfile, but it maps the decoded text to a ModelList.
     */
    public static ModelList readDeviceList(Context context, String fname) {
        String jsonStr = readJsonFromAssets(context, fname);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return new JsonMapper().toObject(DeviceIdHasher.decode(jsonStr), ModelList.class);
    }

    /**
     * The lookup order is: the brand map's entry for the resolved model, else that brand's
     * "default", and, when the brand is absent, the global default.default entry. A missing
     * profile, missing default or null score raises a NullPointerException, which is caught here,
     * and the method returns 0.
     */
    public float getCardBrightnessValue() {
        try {
            BrightnessScore information = null;
            Map<String, Map<String, BrightnessScore>> deviceU = deviceProfile.getBList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, BrightnessScore> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceM.get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            return information.getCardBrightness();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * A value other than -1 from IntegrateHKIDApi takes precedence. On -1 the method falls through
     * to the same brand/model lookup as getCardBrightnessValue.
     */
    public float getBackgroundBrightness2018Value() {
        if (IntegrateHKIDApi.getBackgroundBrightness2018() != -1) {
            return IntegrateHKIDApi.getBackgroundBrightness2018();
        }
        try {
            BrightnessScore information = null;
            Map<String, Map<String, BrightnessScore>> deviceU = deviceProfile.getBList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, BrightnessScore> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceM.get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            return information.getBackgroundBrightness2018();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * Same override-then-lookup flow as getBackgroundBrightness2018Value, but it reads the Eep
     * field.
     */
    public float getBackgroundBrightnessEepValue() {
        if (IntegrateHKIDApi.getBackgroundBrightnessEep() != -1) {
            return IntegrateHKIDApi.getBackgroundBrightnessEep();
        }
        try {
            BrightnessScore information = null;
            Map<String, Map<String, BrightnessScore>> deviceU = deviceProfile.getBList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, BrightnessScore> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceM.get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            return information.getBackgroundBrightnessEep();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * Same override-then-lookup flow, but it reads the 2003Fv field.
     */
    public float getBackgroundBrightness03FvValue() {
        if (IntegrateHKIDApi.getBackgroundBrightness2003fv() != -1) {
            return IntegrateHKIDApi.getBackgroundBrightness2003fv();
        }
        try {
            BrightnessScore information = null;
            Map<String, Map<String, BrightnessScore>> deviceU = deviceProfile.getBList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, BrightnessScore> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceM.get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            return information.getBackgroundBrightness2003Fv();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * Same override-then-lookup flow, but it reads the Cnid field.
     */
    public float getBackgroundBrightnessCnidValue() {
        if (IntegrateHKIDApi.getBackgroundBrightnessCnid() != -1) {
            return IntegrateHKIDApi.getBackgroundBrightnessCnid();
        }
        try {
            BrightnessScore information = null;
            Map<String, Map<String, BrightnessScore>> deviceU = deviceProfile.getBList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, BrightnessScore> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceM.get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            return information.getBackGroundBrightnessCnid();
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0.0F;
        }
    }

    /**
     * Unlike the brightness getters, when a known brand has no entry for this model, it tries the
     * brand's "default" and then the global default.default.
     */
    public int getTDValue() {
        try {
            Integer information = null;
            Map<String, Map<String, Integer>> deviceU = deviceProfile.getTdList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, Integer> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    if (deviceM.containsKey("default")) {
                        information = deviceM.get("default");
                    } else {
                        information = deviceU.get("default").get("default");
                    }

                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            // The Integer is auto-unboxed here, so a null value throws inside the try and the
            // method returns 0.
            return information;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Resolves a FocusScore with the same lookup as the brightness getters, then returns the field
     * selected by params. A null params makes the switch throw a NullPointerException, which is
     * caught like a failed lookup.
     */
    public float getFValue(CType params) {
        try {
            FocusScore information = null;
            Map<String, Map<String, FocusScore>> deviceU = deviceProfile.getFList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, FocusScore> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceM.get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            switch (params) {
                case front:
                    return information.getFront();
                case back:
                    return information.getBack();
                case degC:
                    return information.getDegC();
                case degB:
                    return information.getDegB();
                case degA:
                    return information.getDegA();
                default:
                    break;
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Every CType constant returns above, so this value of 6 is reached only after a caught
        // exception.
        return 6;
    }

    /**
     * When a known brand has no entry for this model, the lookup skips that brand's own "default"
     * and goes straight to default.default. After a NullPointerException it returns a new
     * ConfigParameter built with the no-arg constructor.
     */
    public ConfigParameter getGValue() {

        try {
            ConfigParameter information = null;
            Map<String, Map<String, ConfigParameter>> deviceU = deviceProfile.getGList();
            String deviceName = Build.BRAND;
            if (deviceU.containsKey(deviceName.toLowerCase())) {
                Map<String, ConfigParameter> deviceM = deviceU.get(deviceName.toLowerCase());
                if (deviceM == null || !deviceM.containsKey(retrieveDeviceModel())) {
                    information = deviceU.get("default").get("default");
                } else {
                    information = deviceM.get(retrieveDeviceModel());
                }

            } else {
                information = deviceU.get("default").get("default");
            }

            return information;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return new ConfigParameter();

    }

}
