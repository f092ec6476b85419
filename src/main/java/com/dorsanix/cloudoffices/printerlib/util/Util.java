/*
 * Keeps one lazily created instance whose constructor fills a static map from dictionary type key
 * to a list of id/name entries, then answers lookups against that map: getDic returns a type's
 * list and getText scans it for an id and returns the matching name. Only the sex dictionary is
 * filled, with names read from string resources through PrintApplication.context, so that context
 * must be set before the first getInstance call. getPathUri is a separate static helper that turns
 * a file path into a Uri chosen by Android API level.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.model.SysDicVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {
    private static Util single = null;
    /**
     * Dictionary type keys for getDic and getText; init fills dicMap only under DIC_SEX, so any
     * other key yields an empty list and an empty text.
     */
    public final static String DIC_AGENT = "30000000";
    public final static String DIC_CHINESEUNIT = "f758c754710b11e78c61000c297e90e1";
    public final static String DIC_COMMODITYCATEGORY = "40288c8451339424015133aa8fc80008";
    public final static String DIC_COMMONDISEASES = "f794117a7f8d11e5b31128936a597r00";
    public final static String DIC_COMPLAINT_F = "gdzs";
    public final static String DIC_COMPLAINT_ = "40288c8451339424015133aa8fc80010";
    public final static String DIC_DISEASE_F = "gdzd";
    public final static String DIC_DOCTEROREDER = "40288c8451339424015133aa8fc80019";
    public final static String DIC_DOCTEROREDER_CHINESE_MEDICINE = "40288c8451339424015133aa8fc80020";
    public final static String DIC_DOCTEROREDER_Western_MEDICINE = "40288c8451339424015133aa8fc80023";
    public final static String DIC_DOSAGE = "40000000";
    public final static String DIC_FREQUENCY = "40288c8451339424015133aa8fc80004";
    public final static String DIC_LABEL_ALLERGY_HISTORY = "40288c8451339424015133aa8fc80012";
    public final static String DIC_LABEL_MEDICAL_HISTORY = "40288c8451339424015133aa8fc80011";
    public final static String DIC_MEDICINALCATAGORY = "40288c8451339424015133aa8fc80018";
    public final static String DIC_PATTIENTGROUP= "40288c8451339424015133aa8fc80007";
    public final static String DIC_PRESCRIBLETEMPLATE = "40288c8451339424015133aa8fc80009";
    public final static String DIC_PRESCRIBLETEMPLATECHINESE = "40288c8451339424015133aa8fc80021";
    public final static String DIC_SEX = "40288c8451339424015133aa8fc80744";
    public final static String DIC_SYXW = "40288c2a5103c8xuewei201803000000";
    public final static String DIC_CYXW = "67c9dcd402beb011e80a201803400000";
    public final static String DIC_CYYZ = "67c9dcd402beb011e80a201803300000";
    public final static String DIC_USAGE = "40288c8451339424015133a8d8870000";
    public final static String DIC_USELEVELUNIT = "40288c8451339424015133b0b13a0009";
    public final static String DIC_ZYDW = "ZYDW";
    public final static String DIC__F = "JLDW";
    public final static String SEXMALE = "1";
    public final static String SEXFEMALE = "2";
    public final static String PRESCRIPTIONTEMPCHINESE = "2";
    private final static String SEXOTHER = "0";
    /**
     * Static map shared across instances; init clears it before filling, so building the instance
     * again does not append duplicate entries.
     */
    private static Map<String, List<SysDicVO>> dicMap = new HashMap<String, List<SysDicVO>>();

    private Util() {
        init();
    }

    private void init() {

        dicMap.clear();
        ArrayList<SysDicVO> dic = new ArrayList<SysDicVO>();
        SysDicVO sd = new SysDicVO();
        sd.setId(SEXOTHER);
        sd.setName(PrintApplication.context.getString(R.string.other));
        dic.add(sd);

        SysDicVO sdvo = new SysDicVO();
        sdvo.setId(SEXMALE);
        sdvo.setName(PrintApplication.context.getString(R.string.nan));
        dic.add(sdvo);

        SysDicVO svo = new SysDicVO();
        svo.setId(SEXFEMALE);
        svo.setName(PrintApplication.context.getString(R.string.nv));
        dic.add(svo);
        dicMap.put(DIC_SEX, dic);

    }

    public static Util getInstance() {
        // Created on first use, and init runs only then, so the sex names are resolved in whatever
        // locale is active at that moment and kept afterwards.
        if (single == null) {
            single = new Util();
        }
        return single;
    }


    public ArrayList<SysDicVO> getDic(String type) {
        // Returns the map's own list, so a caller that edits it edits the dictionary; an unknown
        // or null type gets a fresh empty list that is not stored in the map.
        ArrayList<SysDicVO> dic = (ArrayList<SysDicVO>) dicMap.get(type);
        if (null == dic) {
            dic = new ArrayList<SysDicVO>();
        }
        return dic;
    }

    /**
     * 获取编号对应的文本值
     *
     * @param type 字典类型
     * @param key  编号
     * @return 对应文本，找不到时为空字符串
     */
    public String getText(String type, String key) {
        if (key == null || "".equals(key)) {
            return "";
        }
        // The other entry with id "0" stays in the sex list that getDic returns but reads as blank
        // here, so getText(DIC_SEX, "0") returns "" while "1" returns the male name.
        if (TextUtils.equals(type, DIC_SEX) && TextUtils.equals(SEXOTHER, key)) {
            return "";
        }
        ArrayList<SysDicVO> dic = getDic(type);
        for (SysDicVO sd : dic) {
            if (key.equals(sd.getId())) {
                return sd.getName();
            }
        }
        return "";
    }



    /**
     * 根据 Android SDK（>= 24）获取相应的 URI 路径
     */
    public static Uri getPathUri(Context context, String path) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    new File(path));
        } else {
            fileUri = Uri.fromFile(new File(path));
        }
        return fileUri;
    }
}
