/*
 * Collects static keys, codes and fixed texts shared by the printing code. Many fields are public
 * and non-final, so any class can reassign them at runtime. In PrintUtils, LASER_PRINTER serves as
 * the preference key for the chosen brand, LASER_PRINTER_DEFAULT decides the print route, and
 * SAMSUNG_PRINTER_PLUGIN_PATH builds a plugin download address. VERSIONSHOWNAME and SAVE_PRINTER
 * are computed once, when the class initialises.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import com.blankj.utilcode.util.AppUtils;
import com.dorsanix.cloudoffices.printerlib.config.ProjectIPPort;

public class PrintConstants {
    /* 需要打印--是或则否 */
    public static final int PRINTER_CLOUD_PHARMACY_PRESCRIPTION = 10;   // 处方笺--------------------有其他地方会打出来
    /**
     * The PRINTER_CLOUD_* codes run from 5 to 10 with no repeats, apart from the PRINTER_SOURCE_*
     * codes 0 to 4 below.
     */
    public static final int PRINTER_CLOUD_PHARMACY_ORDER = 5;   // 划价单--------------有固定的位置打印出来
    public static final int PRINTER_CLOUD_PHARMACY_PENDING_ORDER = 6;  //处方待充值--------------没有
    public static final int PRINTER_CLOUD_CHARGE_ORDER = 7;  //收费单
    public static final int PRINTER_CLOUD_PHARMACY_REFUND_ORDER = 8;// 退货单------------------------没有
    public static final int PRINTER_CLOUD_PHARMACY_HANDOVER = 9; //交班单-交班单----------------没有

    //打印源
    public static final int PRINTER_SOURCE_PRESCRIPTION = 0;//处方笺

    public static final int PRINTER_SOURCE_MEDICALRECORD = 4;//处方和病历

    public static final int PRINTER_SOURCE_INJECTION = 3;

    public static final int PRINTER_SOURCE_SELLDRUG = 1;//划价单

    public static final int PRINTER_SOURCE_QRCODE = 2;//二维码


    /**
     * Regex form of the separator: each pipe is escaped, so String.split with it matches three
     * literal pipes; for example "a|||b" splits into "a" and "b".
     */
    public static String split = "\\|\\|\\|";

    /**
     * Literal form of the same separator, for joining; split must keep matching this text or
     * stored values will no longer divide.
     */
    public static String splitnei = "|||";

    public static String splitTo = "  ";


	/*BEGIN------打印用到的抬头------BEGIN*/

    public static String printTemplateType = "printTemplateType";
    public static String western_printTemplateType = "westernMedicineTemplate";
    public static String chinese_printTemplateType = "chineseMedicineTemplate";

    public static String card_printTemplateType = "infusionCardTemplate";


    /**
     * These twelve keys follow one pattern, a template-kind prefix (western, chinese, infusion)
     * followed by url, clinicId, baseVersion or printHeader.
     */
    public static String westerntemplate_url = "westerntemplate_url";//url标识
    public static String westerntemplate_clinicId = "westerntemplate_clinicId";
    public static String westerntemplate_baseVersion = "westerntemplate_baseVersion";
    public static String westerntemplate_printHeader = "westerntemplate_printHeader";
    public static String chinesetemplate_url = "chinesetemplate_url";//url标识
    public static String chinesetemplate_clinicId = "chinesetemplate_clinicId";
    public static String chinesetemplate_baseVersion = "chinesetemplate_baseVersion";
    public static String chinesetemplate_printHeader = "chinesetemplate_printHeader";
    public static String infusiontemplate_url = "infusiontemplate_url";//url标识
    public static String infusiontemplate_clinicId = "infusiontemplate_clinicId";
    public static String infusiontemplate_baseVersion = "infusiontemplate_baseVersion";
    public static String infusiontemplate_printHeader = "infusiontemplate_printHeader";

    /*END------打印用到的抬头------END*/

    /********************************** 打印机品牌 ***********************************/
    public static String LASER_PRINTER = "LASER_PRINTER";
    /**
     * This is both the fallback brand when no preference is saved and the value PrintUtils
     * compares against to choose the dedicated plugin route over the system print service.
     */
    public static String LASER_PRINTER_DEFAULT = "三星";
    public static int LASER_PRINTER_DEFAULT_VALUE = 1;

    /********************************** 打印内容定制 ***********************************/
    public static String PRINT_SPLIT_FLAG = "PRINT_SPLIT_FLAG";     // 打印内容头部标记
    public static String PRINT_RECEIPT_HEADER = "PRINT_RECEIPT_HEADER";   // 小票头部

    /********************************* Intent广播action*********************************/
    public static final String ACTION_PRINT = "ACTION_PRINT";   // Intent广播Action

    public static int PRESCRIPTION_FLAG_WESTERN = 1;       //西药

    public static int PRESCRIPTION_FLAG_CHINESE = 2;       //中药

    /**
     * Prescription statuses are strings "0" to "4"; they only match string-valued status fields,
     * unlike the int codes below.
     */
    public static String PRESCRIPTION_STATUS_ACCOUNT = "0";

    public static String PRESCRIPTION_STATUS_NOACCOUNTED = "1";

    public static String PRESCRIPTION_STATUS_CHARGED = "2";

    public static String PRESCRIPTION_STATUS_CANCELLED = "3";

    public static String PRESCRIPTION_STATUS_VOID = "4";

    /**
     * These int codes 1 to 3 share their values with DRUGBILL_STATUS_NOCHARGED, HAVECHARGEDRUG and
     * CANCELLED, which are held as strings.
     */
    public static int NOCHARGEDRUG = 1;//表示新开处方 0表示未收费

    public static int HAVECHARGEDRUG = 2;//2表示已收费

    public static int DELETEDRUG = 3;//3表示取消的处方


    public static String DRUGBILL_STATUS_NOCHARGED = "1";//1:未收费

    public static String DRUGBILL_STATUS_HAVECHARGEDRUG = "2";//2:已收费

    public static String DRUGBILL_STATUS_CANCELLED = "3";//3:取消的处方

    public static String DRUGBILL_STATUS_VOID = "4";//4:作废



    /**
     * Android package name of a third-party print plugin; the next field holds its download
     * address.
     */
    public static String COMMON_PRINTER_PACKAGE = "org.mopria.printplugin";  //其他打印机插件

    public static String COMMON_PRINTER_PLUGIN_URL = "http://downloads.example/p/drive/MPS2.4.7.apk";  //其他打印机插件下载地址

    public static String SAMSUNG_PACKAGE = "com.sec.print.mobileprint";  //三星打印机插件

    /**
     * This is a relative path that PrintUtils appends directly to PrintApplication.myinfoIPPort,
     * with no separator added between them.
     */
    public static final String SAMSUNG_PRINTER_PLUGIN_PATH = "images/printer.apk";  //三星打印机插件在 PrintApplication.myinfoIPPort 下的路径

    public static int PATIENT_NAME_LENGTH = 20; // 处方转发屏蔽患者名字长度

    // 组名
    public static String OTHER = "0";

    public static String MEDICINE = "1";    //西药

    public static String INSTRUMENT = "2";  //器械

    public static String SERVES = "3";      //服务

    public static String MEDICINE_CHINESE = "4";  //中药

    public static String INJECTION_DRUG = "40288c2a5157239d015157360cc60002";//处方输注药

    public static String INJECTION_DRUG_USE = "40288c2a5157239d015157360cc60a01";//功能用途--处方输注药--常规用法

    public static String INJECTION_DRUG_USE_LIQUID = "40288c2a5157239d015157360cc60a02";//功能用途--非处方输注药--用作溶媒 英文名:Used as Medium

    public static int ISBLANK = 1;//是否空白

    public static int ISMEDICINE = 0;//默认填写过西药名无法使用新的模板

    public static int ISNEWMedicine = 2;//如果新的模板未填写过西药名，在首次性保存后如果是处方单则调用新的模板并且将该标志位写入


    public static String PRINT = "PRINT";

    public static String AUTOGRAPH = "autograph";//电子签名

    public static String SHOWPRICE = "Show";//显示药品单价

    public static String SHOWHEAD = "ShowHead";//启用顶部填写控制

    public static String INJECTIONAUTOGRAPH = "injectionAutograph";//电子签名

    public static String RETAILAUTOGRAPH = "retailAutograph";//电子签名

    public static String PRINTFONT = "PRINTFONT";//打印字号，1 为大号字体

    public static String SHOWSELLDRUG = "SHOWSELLDRUG";   // 展示售药：显示价格

    public static String offlineprint = "offlineprint";//离线打印下载文件标志


    /**
     * Built once at class initialisation; for example, a version name of 2.1 yields "V_2.1".
     */
    public static String VERSIONSHOWNAME = "V_" + AppUtils.getAppVersionName();//版本名称

    public static String cliincPrinter = "cliincPrinter";

    /**
     * Fixed when the class initialises, so later reassigning ProjectIPPort.userSystemIPPort does
     * not change this address.
     */
    public static String SAVE_PRINTER = ProjectIPPort.userSystemIPPort + "customPrint/putPrinterBrand";
    /*打印类型*/
    public static final int PRINTBLE = 80;//标签

    public static final int PRINT110 = 110;//外卖

    public static final int PRINTA5 = 148;//微创

    public static final int PRINTA6 = 105;//处方

    /**
     * An alias of PRINTA6, so it follows any change to that constant.
     */
    public static final int PRINTDefault = PRINTA6;


    /**
     * The values 0 and 1 also appear in other constant groups here, so they are only meaningful
     * when compared within this pair.
     */
    public static final int PRINTBLUE110 = 1;//外卖-蓝牙打印机
    public static final int PRINTUSB110 = 0;//外卖-USB
    /*********************Blue*********************************/


    public static final int CONNECT_DEVICE = 1;  //连接设备


    public static final int ENABLE_BT = 2;  //开启蓝牙

    public static final int CONNECT_GUN = 3; //扫描二维码

    /**
     * Not initialised, so it holds 0 until some code assigns it.
     */
    public static int PRINTTEMPLATETYPEDefault;  //如果不是三种模板 默认打印模板

    public static final String ACTION_DESTROY_SHANGMI_80_PRINT_CONNECTION =
            "ACTION_DESTROY_SHANGMI_80_PRINT_CONNECTION";

    public static final String PRINTER_SOURCE_BLUETOOTH_CHOOSE = "PRINTER_SOURCE_BLUETOOTH_CHOOSE";

    public static final String PRINTER_SOURCE_BLUETOOTH_ADDRESS = "PRINTER_SOURCE_BLUETOOTH_ADDRESS";

    /**
     * Each line of this guide ends in a newline, so concatenating CODE_TITLE through
     * CODE_CONTENT_4 in order gives the full text, with the last adding a blank spacer line.
     */
    public static String CODE_TITLE = "挂号步骤：\n";
    public static String CODE_CONTENT_1 = "1、打开微信“扫一扫”扫描医生二维码；\n";
    public static String CODE_CONTENT_2 = "2、填写患者信息；\n";
    public static String CODE_CONTENT_3 = "3、挂号成功。\n";
    public static String CODE_CONTENT_4 = "    \n";
}
