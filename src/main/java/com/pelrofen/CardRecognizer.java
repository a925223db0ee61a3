/*
 * Wraps the native card recognizer behind checked Java methods. Both recognition calls validate
 * their input, call VpuMoreCardPic and pass the JSON reply through post_process. For Hong Kong
 * identity cards, post_process rewrites several fields to correct common misreads and then
 * re-serialises the result with Gson. initRecognizer runs the inherited initIDCardScan once per
 * process: the static sHasInit and mInitResult make later calls return the stored code until
 * releaseRecognizer frees native memory and clears the flag.
 */
package com.pelrofen;

import android.app.Application;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.ICCardUtil;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.RecognizeData;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

/**
 * Abstract, so callers use a subclass; the licence start-up is delegated to
 * PelrofenBaseSdk.initIDCardScan.
 */
public abstract class CardRecognizer extends PelrofenBaseSdk {
    public static final String TAG = "ISBaseSDK";
    /**
     * Static, so one successful initialisation covers every instance in the process.
     */
    public static boolean sHasInit;
    /**
     * Last code from initIDCardScan, returned unchanged by initRecognizer once sHasInit is true.
     */
    public static int mInitResult;

    public String post_process(String data) {
        LogUtils.log(data);
        // Null or empty native output yields null instead of JSON.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            RecognizeData req = null;
            Gson parser = new Gson();
            // Gson maps the reply onto RecognizeData; a parse failure, or a null result that makes
            // getItem_list throw, drops to the catch and the original text is returned.
            Object obj = parser.fromJson(data, (Type) RecognizeData.class);

            // Primitives.wrap returns a non-primitive class unchanged, so this is a plain checked
            // cast.
            req = Primitives.wrap(RecognizeData.class).cast(obj);

            List<RecognizeData.ItemListBean> itemlist = req.getItem_list();

            // Without an item list the original string is returned; with one, the result is always
            // re-serialised, even for other card types, so key order and spacing may differ from
            // the native output.
            if (itemlist != null) {
                if ("hongkong_id_card".equals(req.getType())) {
                    for (RecognizeData.ItemListBean bean : itemlist) {
                        String key = bean.getKey();
                        String value = bean.getValue();
                        if ((!TextUtils.isEmpty(value)) && value.length() > 0) {
                            // Both name fields are left as read.
                            if (("english_name".equals(key))
                                    || ("given_name".equals(key))) {
                                continue;
                            } else if ("id_number".equals(key)) {
                                // An id already ending in ")" is kept; otherwise ")" is appended
                                // and spaces removed, e.g. "A123456 (7" becomes "A123456(7)".
                                if (value.endsWith(")")) {
                                    continue;
                                } else {
                                    value = value + ")";
                                    value = value.replace(" ", "").trim();
                                }


                            } else if ("sex".equals(key)) {
                                // Default used when no hint is found, so an unreadable value such
                                // as "X" becomes "男M".
                                String result = "男M";
                                if (!TextUtils.isEmpty(value)) {
                                    // Values already in normal form are kept.
                                    if ("女F".equals(value) || "男M".equals(value)) {
                                        continue;
                                    }
                                    // Female hints are tested first, so a value containing both 女
                                    // and M becomes "女F"; "F" alone also maps to "女F".
                                    if (value.startsWith("女") || value.contains("女") || value.contains("F") || value.contains("f")) {
                                        result = "女F";
                                    } else if (value.startsWith("男") || value.contains("男") || value.contains("M") || value.contains("m")) {
                                        result = "男M";
                                    }
                                }
                                bean.setValue(result);
                                // The value is set directly, skipping the shared trim below.
                                continue;
                            } else if ("name".equals(key)) {
                                // Keeps only characters from U+4E00 to U+9FA5, so "中文 ABC" becomes
                                // "中文".
                                value = value.replaceAll("[^\\u4e00-\\u9fa5]+", "");
                                value = value.replace(" ", "");
                            } else if ("name_code".equals(key)) {
                                // Example: "12O4 5678" becomes "12045678", then grouping gives
                                // "1204 5678 ", and the trim at the end removes the trailing
                                // space.
                                value = value.replace("O", "0").replace("o", "0").replace("I", "1");
                                value = value.replace(" ", "");
                                //            四位空格一分割
                                value = value.replaceAll("(.{4})", "$1 ");
                            } else if ("symbol".equals(key)) {
                                // Maps digit-like misreads to letters, e.g. "★★★A2" becomes
                                // "***AZ".
                                value = value.replace("0", "O").replace("1", "I").replace("2", "Z").replace("★", "*").replace("<", "K");
                            } else if ("first_issue_date".equals(key)) {
                                // Digit corrections, then parentheses and no spaces: "O1 2I"
                                // becomes "01 21", then "(01 21)", then "(0121)".
                                value = value.replace("O", "0").replace("I", "1");
                                if (!value.endsWith(")")) {
                                    value = value + ")";
                                }
                                if (!value.startsWith("(")) {
                                    value = "(" + value;
                                }
                                value = value.replace(" ", "");
                            } else {
                                // Any other key is left unchanged.
                                continue;
                            }
                            // Shared finish for id_number, name, name_code, symbol and
                            // first_issue_date.
                            value = value.trim();
                            bean.setValue(value);
                        }
                    }

                }
                return parser.toJson(req);
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return data;
    }

    /**
     * 大写,中间空格后面第一个首字母
     *
     * @param value 字符串
     * @return 字符串
     */
    public static String extracted(String value) {
        LogUtils.log(TAG, "extracted() called with: value = [" + value + "]");
        // Splitting on single spaces gives empty tokens for runs of spaces; they are skipped, so
        // "chan  tai man" returns "Chan Tai Man".
        String[] array = value.split(" ");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            String str = array[i].trim();
            LogUtils.log(TAG, str);
            if (!TextUtils.isEmpty(str)) {
                // Only the first character is upper-cased; the rest of the token keeps its case.
                String replace = str.substring(0, 1).toUpperCase() + str.substring(1);
                sb.append(replace);
                sb.append(" ");
            }
        }

        String s = sb.toString();
        // Trim drops the space appended after the last token.
        return s.trim();
    }

    /**
     * 获得SDK的版本号
     *
     * @return sdk版本号
     */
    public String GetVersion() {
        return VpuMoreCardPic.GetVersion();
    }


    /**
     * 图片识别
     *
     * @param path 待识别图片的绝对路径
     * @param type 识别类型
     * @return 识别结果(json字符串)
     */
    public String RecognizeCard(String path, String type) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("picPath cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(type)) {
            throw new RuntimeException("cardType cannot be null, please specify one");
        }
        // Both arguments are required; the crop path and expansion value come from ICCardUtil on
        // every call.
        String res = VpuMoreCardPic.RecognizeCard(path, type, ICCardUtil.getCropImagePath(), ICCardUtil.getExpansionCrop());
        return post_process(res);
    }

    /**
     * 图片识别
     *
     * @param data   yuv数据
     * @param width  图片的宽度
     * @param height 图片高度
     * @param type   识别类型
     * @return 识别结果(json字符串)
     */
    public String RecognizeCardYUV(byte[] data, int width, int height, String type) {
        // Only emptiness is checked; width and height go to the native call as given.
        if (data == null || data.length == 0) {
            throw new RuntimeException("data cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(type)) {
            throw new RuntimeException("cardType cannot be null, please specify one");
        }
        String res = VpuMoreCardPic.RecognizeCardYUV(data, width, height, type, ICCardUtil.getCropImagePath(), ICCardUtil.getExpansionCrop());
        return post_process(res);
    }

    /**
     * 检测边框
     *
     * @param path 待识别图片的绝对路径
     * @return 检测结果
     */
    public int detectBorder(String path, int[] border) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path cannot be null, please specify one");
        }
        // border is passed through to the native call as is, and the native return code is
        // returned.
        return VpuMoreCardPic.detectBorder(path, border);
    }

    /**
     * 检测边框
     *
     * @param data   yuv数据
     * @param width  图片的宽度
     * @param height 图片高度
     * @return 检测结果
     */
    public int detectBorder(byte[] data, int width, int height, int[] border) {
        if (data == null || data.length == 0) {
            throw new RuntimeException("yuvImage cannot be null, please specify one");
        }
        return VpuMoreCardPic.detectBorderYUV(data, width, height, border);
    }

    /**
     * 初始化授权
     *
     * @param context   上下文
     * @param appkey    appkey
     * @param modelPath 识别字符模型path
     * @return 错误码， 0 为成功，其他为失败
     */
    public int initRecognizer(Application context, String appkey, String modelPath) {
        // A failed attempt leaves sHasInit false, so the next call validates and tries again;
        // after a success the arguments are ignored and the stored code is returned.
        if (!sHasInit) {
            if (context == null) {
                throw new RuntimeException("context cannot be null, please specify one");
            }
            if (TextUtils.isEmpty(modelPath)) {
                throw new RuntimeException("modelPath cannot be null, please specify one");
            }
            if (TextUtils.isEmpty(appkey)) {
                throw new RuntimeException("appKey cannot be null, please specify one");
            }
            int result = super.initIDCardScan(context, appkey, modelPath);
            mInitResult = result;
            if (result == 0) {
                sHasInit = true;
            }
            return result;
        } else {
            return mInitResult;
        }
    }


    /**
     * 打开原始数据捕获
     *
     * @param type 类型
     * @return 结果，出现异常时为 -1
     */
    public int openCatchRaw(int type) {
        // -1 is returned when the native call throws an Exception; an Error such as
        // UnsatisfiedLinkError is not caught here.
        int result = -1;
        try {
            result = VpuMoreCardPic.OpenCatchRaw(type);
        } catch (Exception e) {
            LogUtils.log(TAG, e);
        }
        return result;
    }

    /**
     * 释放识别器
     */
    public void releaseRecognizer() {
        try {
            // A missing native library is printed rather than thrown; after the call returns or
            // hits that error, the flag is cleared so initRecognizer will run again.
            VpuMoreCardPic.ReleaseMemory();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        sHasInit = false;
    }


    /**
     * 图片裁边
     *
     * @param path          待裁边图片的绝对路径
     * @param out_path      裁完边图片的输出路径
     * @param expansionCrop 裁边参数
     * @return 结果
     */
    public int trimImage(String path, String out_path, int expansionCrop) {
        LogUtils.log("trimImage", "trimImage() called with: path = [" + path + "], out_path = [" + out_path + "], expansionCrop = [" + expansionCrop + "]");
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(out_path)) {
            throw new RuntimeException("out_path cannot be null, please specify one");
        }
        // Only the paths are checked; expansionCrop reaches the native code unchecked.
        return VpuMoreCardPic.trimImageS(path, out_path, expansionCrop);
    }
}
