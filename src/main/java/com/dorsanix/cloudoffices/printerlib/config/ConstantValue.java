/*
 * Collects the shared constants of the program in one interface, so every field is implicitly
 * public, static and final, and any class can read them by name or by implementing the interface.
 * The int fields and the string-literal fields are compile-time constants, which Java copies into
 * each class that uses them, so changing a value only takes effect in callers after they are
 * recompiled. The Long fields are boxed objects and are not copied that way. The groups are
 * activity request codes, menu labels, message and setting keys, page keys, numeric limits kept as
 * text, and numbered event codes. No member holds state or runs code; the values only work when
 * sender and receiver compare against the same field.
 */
package com.dorsanix.cloudoffices.printerlib.config;

public interface ConstantValue {
    /**
     * 请求码的起始码，如{@link #REQUEST_CODE_ISSUE_COUPON}
     */
    int BASE_REQUEST_CODE = 10000;
    /**
     * 请求码
     */
    int REQUEST_CODE_ISSUE_COUPON = BASE_REQUEST_CODE + 1;
    /**
     * These codes keep counting from BASE_REQUEST_CODE: with base 10000 this line gives 10002, and
     * the run ends at 10008 for REQUEST_MEMBER_LOGIN_FOR_RECHARGE. Changing the base shifts all
     * eight codes together, so a new one should be the base plus the next free offset, 9, to stay
     * clear of the values already taken.
     */
    int REQUEST_EXAM_PERSON = BASE_REQUEST_CODE + 2;
    int RESPONSE_EXAM_PERSON = BASE_REQUEST_CODE + 3;
    int REQUEST_SPLIT_EXAM = BASE_REQUEST_CODE + 4;
    int RESPONSE_SPLIT_EXAM = BASE_REQUEST_CODE + 5;
    int REQUEST_MEMBER_LOGIN = BASE_REQUEST_CODE + 6;
    int RESPONSE_MEMBER_LOGIN = BASE_REQUEST_CODE + 7;
    int REQUEST_MEMBER_LOGIN_FOR_RECHARGE = BASE_REQUEST_CODE + 8;

    // 视频问诊
    int REQUEST_TX_VIDEO_CODE = 1103;
    /**
     * 1103 and 1104 are also the values of EVENT_SHOW_PENDING_ORDER and EVENT_CLOSE_PENDING_ORDER
     * further down, so code that receives both request codes and event codes in one place can't
     * tell these apart by number alone.
     */
    int RESPONSE_TX_VIDEO_CODE = 1104;

    /**
     * Like most string keys in this interface, each of these markers holds its own constant name
     * as its value. Compare them with equals, since a string built at run time is a different
     * object from the literal even when the text matches.
     */
    String LOGIN_RECHARGE = "LOGIN_RECHARGE";
    String LOGIN_ALREADY = "LOGIN_ALREADY";
    String LOGIN_ARREARS = "LOGIN_ARREARS";

    /**
     * These menu constants hold Chinese text instead of identifiers, so rewording one changes the
     * value that every equals comparison against it sees, not just its wording.
     */
    String MENU_MEDICINAL_ADD_BASEINFO = "基础信息";
    String MENU_MEDICINAL_ADD_STOCK = "库存管理";
    String MENU_MEDICINAL_ADD_SPLITE = "拆零信息";
    String MENU_MEDICINAL_ADD_QUALIFICATION = "资质属性";
    String MENU_MEMBER_MANAGEMENT = "会员管理";
    String MENU_GSP_MANAGEMENT = "GSP管理";
    String MENU_FINANCE_MANAGEMENT = "财务管理";
    /**
     * This value and the qualification value two lines down are the same text as
     * MENU_MEDICINAL_ADD_BASEINFO and MENU_MEDICINAL_ADD_QUALIFICATION, so a match on the string
     * alone can't tell the supplier entry from the medicinal entry; only the field used decides.
     */
    String MENU_SUPPLIER_BASE_INFO = "基础信息";
    String MENU_SUPPLIER_QUALIFICATIONS = "资质属性";
    String MENU_MINE = "我的";
    String MENU_DRUG_PHARMACYMANAGER = "进销存管理";
    String MENU_DRUG_MANAGEMENT = "药品管理";
    String MENU_ONLINE_INQUIRY = "在线问诊";
    String MENU_BILLING_CASHIER = "开单收银";
    String MENU_MALL = "药发采";
    String MENU_PURCHASE = "采购进药";
    String MENU_ONLINECONSULTATION = "视频问诊";
    String MENU_MARKETING_MANAGEMENT = "营销管理";
    String MENU_STATISTICAL_REPORT = "统计报表";
    String PULL_MESSAGE_PERMISSION = "PULL_MESSAGE_PERMISSION";

    String IM_PHARMACIST_CALL = "IM_PHARMACIST_CALL"; // 视频问诊-邀请视频-角色：发起视频
    String IM_PHARMACIST_HANG_UP = "IM_PHARMACIST_HANG_UP";     // 视频问诊-挂断视频-角色：发起视频
    String IM_PHARMACIST_REJECT = "IM_PHARMACIST_REJECT";   // 视频问诊-拒绝视频-角色：发起视频
    String IM_CUSTOM_PUSH_MESSAGE = "IM_CUSTOM_PUSH_MESSAGE"; // 推送消息
    String IM_RECOMMEND_MEDICINE = "IM_RECOMMEND_MEDICINE"; // 线上问诊-推荐用药
    String IM_CUSTOM_HANG_UP = "IM_CUSTOM_HANG_UP";     // 在线问诊-挂断
    String IM_JZSF_HEADQUARTERS_CALL = "IM_JZSF_HEADQUARTERS_CALL"; // 视频问诊-邀请视频-角色：接收视频
    String IM_JZSF_HEADQUARTERS_REJECT = "IM_JZSF_HEADQUARTERS_REJECT";  // 视频问诊-拒绝视频-角色：接收视频
    String IM_JZSF_HEADQUARTERS_HANG_UP = "IM_JZSF_HEADQUARTERS_HANG_UP"; // 视频问诊-挂断视频-角色：接收视频


    /**
     * These three are boxed Long objects rather than long primitives, so they are not compile-time
     * constants, and == between two Long objects compares identity, not value. Use equals, or
     * unbox with longValue, before comparing. As written, ONE is smaller than TWO, which is
     * smaller than THREE.
     */
    Long REFUND_VERSION_ONE = 1608304800000L;
    Long REFUND_VERSION_TWO = 1614270600000L;
    Long REFUND_VERSION_THREE = 1639328400000L;
    String PAYMENT_DESK_FROM_ARREARS = "PAYMENT_DESK_FROM_ARREARS";      // 欠账挂单
    String PAYMENT_DESK_FROM_ORDER = "PAYMENT_DESK_FROM_ORDER";    // 普通挂单
    String PAYMENT_DESK_FROM_DYNAMIC_ORDER = "PAYMENT_DESK_FROM_DYNAMIC_ORDER";   // 动态挂单
    String PAYMENT_DESK_FROM_RECHARGE = "PAYMENT_DESK_FROM_RECHARGE";   // 会员充值跳转支付页面
    String PENDING_ORDER_ABNORMAL_TAB = "PENDING_ORDER_ABNORMAL_TAB";   // 待结算订单异常tab
    /**
     * ip地址
     */
    String OUT_NET_IP_ADDRESS = "OUT_NET_IP_ADDRESS";

    String LOGIN_PHARMACIST_CODE_KEY = "LOGIN_PHARMACIST_CODE_KEY";
    /**
     * Unlike its neighbours, whose values are English key names, this key's value is Chinese text,
     * so any lookup through it must use exactly this string.
     */
    String LOCAL_CACHE_LOG_KEY = "药品同步服务";
    /**
     * 登录人姓名
     */
    String LOGIN_PHARMACIST_NAME_KEY = "LOGIN_PHARMACIST_NAME_KEY";
    String ZHUANG_DOU = "outinkuFreight";    //装斗
    String QING_DOU = "outinkuFreightEmpty";//清斗
    /**
     * The two split-record keys carry a disassemble/ prefix with a slash, while the other page
     * keys here are single camelCase words. Code that joins or splits these keys has to allow for
     * that separator.
     */
    String SPLIT_RECORD = "disassemble/records";//拆零记录
    /**
     * 拆零销售记录
     */
    String SPLIT_SALE_RECORD = "disassemble/saleRecords";
    /**
     * 温湿度记录
     */
    String WEN_SHI_DU_JI_LU = "outinkuHumiture";
    /**
     * The outinku keys from here down to the display-check key share one prefix and differ only in
     * the suffix. This value even starts with the whole previous value, outinkuHumiture, so a
     * startsWith test on that shorter key would match both.
     */
    String WEN_SHI_DU_JIAN_CE = "outinkuHumiturercord";
    String YANG_HU_JI_LU = "outinkuConserve";
    String CAI_GOU_JI_LU = "outinkuPurchase";
    String SHOU_HUO_JI_LU = "outinkuRecive";
    String XIAO_SHOU_JI_LU = "outinkuSale";
    String YAN_SHOU_JI_LU = "outinkuCheck";
    String CHEN_LIE_JIAN_CHA = "outinkuExhibit";
    //药品价格调整记录
    String PRICECHANGESRECORD = "priceChangesRecord";
    //药品销售追回记录
    String DRUGSALESRECOVERYRECORDS = "drugSalesRecoveryRecords";
    //有效期修改
    String DURATIONREVISELIST = "durationReviseList";
    String DURATIONREVISEDETAILS = "durationReviseDetails";
    //会员余额
    String MEMBERBALANCE = "memberBalance";
    /**
     * The detail key appends Details to the list key: memberBalance becomes memberBalanceDetails.
     * The arrears and points pairs below follow the same rule, but the validity pair above does
     * not, because durationReviseList drops List in its detail form.
     */
    String MEMBERBALANCEDETAILS = "memberBalanceDetails";
    /**
     * 会员欠账
     */
    String MEMBERARREARS = "memberArrears";
    String MEMBERARREARSDETAILS = "memberArrearsDetails";

    /**
     * 会员积分
     */
    String MEMBERPOINTSINQUIRY = "memberPointsInquiry";
    String MEMBERPOINTSINQUIRYDETAILS = "memberPointsInquiryDetails";

    /**
     * 采购退货明细
     */
    String PURCHASEREFUNDORDERDETAILS = "purchaseRefundOrderDetails";
    /**
     * 采购退货列表
     */
    String PURCHASEREFUNDORDERLIST = "purchaseRefundOrderList";
    /**
     * 进货对账单
     */
    String PURCHASESTATEMENT = "purchaseStatement";
    /**
     * 供应商往来
     */
    String FINANCIALSUPPLIERCONTACTS = "financialSupplierContacts";
    /**
     * 供应商查询
     */
    String FINANCIALSUPPLIERQUERY = "financialSupplierQuery";
    /**
     * 不合格药品登记明细
     */
    String UNQUALIFIEDCOMMODITYENROLLEDDETAILS = "unqualifiedCommodityEnrolledDetails";
    /**
     * 不合格药品登记
     */
    String UNQUALIFIEDCOMMODITYENROLLED = "unqualifiedCommodityEnrolled";
    /**
     * 不合格药品销毁
     */
    String UNQUALIFIEDCOMMODITYDESTROYED = "unqualifiedCommodityDestroyed";
    /**
     * 供应商调整
     */
    String SUPPLIERADJUST = "supplierAdjust";
    /**
     * 成本调整单明细
     */
    String COSTADJUSTMENTDETAILS = "costAdjustmentDetails";
    /**
     * 成本调整单
     */
    String COSTADJUSTMENTSHEET = "costAdjustmentSheet";
    /**
     * 库存盘点明细
     */
    String INVENTORYCOUNTDETAILS = "inventoryCountDetails";

    /**
     * 盘点清单
     */
    String INVENTORYCHECKLIST = "inventoryCheckList";
    /**
     * 报损报溢清单
     */
    String REPORTEDLOSSOVERFLOWLIST = "reportedLossOverflowList";

    /**
     * 报损报溢明细
     */
    String REPORTEDLOSSOVERFLOWDETAILS = "reportedLossOverflowDetails";

    /**
     * 医保药品管理菜单
     */
    String MEDICAL_INSURANCE_DRUG_ADMINISTRATION = "medicalInsuranceMenu";
    /**
     * 价签打印
     */
    String PRICE_TAG_PRINT = "priceTagPrinting";
    /**
     * 串码打印的厂家
     */
    String PRINT_SETTING_FACTORY = "PRINT_SETTING_FACTORY";
    /**
     * 串码打印批号
     */
    String PRINT_SETTING_BATCH_NUMBER = "PRINT_SETTING_BATCH_NUMBER";
    /**
     * 串码打印有效期
     */
    String PRINT_SETTING_EXPIRATION_DATE = "PRINT_SETTING_EXPIRATION_DATE";
    /**
     * 串码打印批准文号
     */
    String PRINT_SETTING_SPRC = "PRINT_SETTING_SPRC";
    /**
     * 信息显示内容的设置key
     */
    String PRINT_SETTING_PENDING_ORDER_KEY = "PRINT_SETTING_PENDING_ORDER_KEY";

    /**
     * 打印的药店名称
     */
    String PRINT_SETTING_PHARMACYNAME = "PRINT_SETTING_PHARMACYNAME";
    /**
     * 打印的药师姓名
     */
    String PRINT_PHARMACISTNAME = "PRINT_PHARMACISTNAME";
    /**
     * 打印的药师代码
     */
    String PRINT_PHARMACISTCODE = "PRINT_PHARMACISTCODE";
    /**
     * 打印的医保机构名称
     */
    String PRINT_MEDICAL_INSURANCE_AGENCY_NAME = "PRINT_MEDICAL_INSURANCE_AGENCY_NAME";
    /**
     * 打印的医保机构代码
     */
    String PRINT_MEDICAL_INSURANCE_AGENCY_CODE = "PRINT_MEDICAL_INSURANCE_AGENCY_CODE";
    /**
     * 打印的用法
     */
    String PRINT_SETTING_USAGE = "PRINT_SETTING_USAGE";
    /**
     * 打印的国别码
     */
    String PRINT_COMMODITY_COUNTRY_CODE = "PRINT_COMMODITY_COUNTRY_CODE";
    /**
     * 串码打印的商品通用名称
     */
    String PRINT_SETTING_GOODS_COMMON_NAME = "PRINT_SETTING_GOODS_COMMON_NAME";
    /**
     * 第几条串码
     */
    String PRINT_SETTING_GOODS_NUM = "PRINT_SETTING_GOODS_NUM";
    /**
     * 打印的商品名称
     */
    String PRINT_SETTING_SHOWS_GOODS_NAME = "PRINT_SETTING_SHOWS_GOODS_NAME";

    /**
     * 打印的商品数量
     */
    String PRINT_SETTING_SHOWS_GOODS_NUN = "PRINT_SETTING_SHOWS_GOODS_NUN";

    /**
     * 打印的批准文号
     */
    String PRINT_SETTING_SHOWS_APPROVAL_NUM = "PRINT_SETTING_SHOWS_APPROVAL_NUM";

    /**
     * 打印的上市许可持有人
     */
    String PRINT_SETTING_SHOWS_LISTEDHOLDER = "PRINT_SETTING_SHOWS_LISTEDHOLDER";

    String PRINT_SETTING_SHOWS_ITEMTOTAL = "PRINT_SETTING_SHOWS_ITEMTOTAL";
    /**
     * 打印的均价
     */
    String PRINT_SETTING_SHOWS_AVERAGE_PRICE = "PRINT_SETTING_SHOWS_AVERAGE_PRICE";
    String PRINT_SETTING_SHOWS_ORIGINAL_PRICE = "PRINT_SETTING_SHOWS_ORIGINAL_PRICE";
    String PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE = "PRINT_SETTING_SHOWS_MODIFY_MEMBER_PRICE";

    /**
     * 小票打印设置
     */
    String PRINT_SETTING_ORDERNUM = "PRINT_SETTING_ORDERNUM";
    /**
     * Each receipt setting key is spelled as its own constant name, so the keys stay distinct as
     * long as the names do. A new key that follows this pattern can't collide with an existing
     * setting.
     */
    String PRINT_SETTING_ORDERTIME = "PRINT_SETTING_ORDERTIME";
    String PRINT_SETTING_SALEMAN = "PRINT_SETTING_SALEMAN";
    String PRINT_SETTING_ORDER_AMOUNT = "PRINT_SETTING_ORDER_AMOUNT";
    String PRINT_SETTING_DISCOUNT_AMOUNT = "PRINT_SETTING_DISCOUNT_AMOUNT";
    String PRINT_SETTING_REDUCED = "PRINT_SETTING_REDUCED";
    String PRINT_SETTING_PAY_NEED = "PRINT_SETTING_PAY_NEED";
    String PRINT_SETTING_PAY_REAL = "PRINT_SETTING_PAY_REAL";
    String PRINT_SETTING_PAY_DETAIL = "PRINT_SETTING_PAY_DETAIL";
    String PRINT_SETTING_CHANGE_MONEY = "PRINT_SETTING_CHANGE_MONEY";
    String PRINT_SETTING_MEMBER_INFO = "PRINT_SETTING_MEMBER_INFO";
    String PRINT_SETTING_MEMBER_NAME = "PRINT_SETTING_MEMBER_NAME";
    String PRINT_SETTING_MEMBER_PHONE = "PRINT_SETTING_MEMBER_PHONE";
    String PRINT_SETTING_MEMBER_CODE = "PRINT_SETTING_MEMBER_CODE";
    String PRINT_SETTING_MEMBER_REALNO = "PRINT_SETTING_MEMBER_REALNO";
    String PRINT_SETTING_MEMBER_SYSTEMNO = "PRINT_SETTING_MEMBER_SYSTEMNO";
    String PRINT_SETTING_MEMBER_BALANCE = "PRINT_SETTING_MEMBER_BALANCE";
    String PRINT_SETTING_MEMBER_INTEGRAL_CHANGE = "PRINT_SETTING_MEMBER_INTEGRAL_CHANGE";
    String PRINT_SETTING_MEMBER_INTEGRAL_BALANCE = "PRINT_SETTING_MEMBER_INTEGRAL_BALANCE";
    String PRINT_SETTING_VIP_GUIDE = "PRINT_SETTING_VIP_GUIDE";
    String PRINT_SETTING_GREETING = "PRINT_SETTING_GREETING";

    /**
     *  是否显示系统库存
     */
    String SHOW_SYSTEM_INVENTORY = "0";
    /**
     * The system-inventory setting is stored under the key isShowSystemInventory. Its value "0"
     * means show, paired with the label 展示, and "1" means hide, paired with 不展示.
     */
    String SHOW_SYSTEM_INVENTORY_NO = "1";
    String SHOW_SYSTEM_INVENTORY_NO_VALUE = "不展示";
    String SHOW_SYSTEM_INVENTORY_VALUE = "展示";
    String IS_SHOW_SYSTEM_INVENTORY = "isShowSystemInventory";

    /**
     *  订单退款状态是否展示
     */
    String ORDER_REFUND_STATUS_SHOW = "0";
    /**
     * The refund-status setting reuses the same "0" show and "1" hide codes as the inventory
     * setting above. The bare value therefore doesn't say which setting it belongs to; only the
     * key orderRefundStatusShowFlag does.
     */
    String ORDER_REFUND_STATUS_HIDE = "1";
    String ORDER_REFUND_STATUS_SHOW_VALUE = "展示";
    String ORDER_REFUND_STATUS_HIDE_VALUE = "不展示";
    String ORDER_REFUND_STATUS_SETTING = "orderRefundStatusShowFlag";

    String STORE_GLOBAL_SHELF_WITH_BATCH = "STORE_GLOBAL_SHELF_WITH_BATCH";

    /**
     * 订单允许销售设置 key
     */
    String ORDER_ALLOW_SALE_STATUS_SETTING = "orderAllowSaleSettingFlag";


    /**
     * 提示，但可销售   0
     */
    String ORDER_TIP_SALE = "0";

    /**
     *  提示，不可销售   1
     */
    String ORDER_TIP_NO_SALE = "1";

    /**
     *  不提示，且可销售 2
     */
    String ORDER_NO_TIP_NO_SALE = "2";
    /**
     * These labels pair with the codes above in order: "0" with prompt but allow sale, "1" with
     * prompt and block sale, and "2", held by ORDER_NO_TIP_NO_SALE, with no prompt and sale
     * allowed. Any new option needs both a code and a label.
     */
    String ORDER_TIP_SALE_SHOW = "提示，但允许销售";
    String ORDER_TIP_NO_SALE_SHOW = "提示，且不允许销售";
    String ORDER_NO_TIP_NO_SALE_SHOW = "不提示，且允许销售";


    /**
     * 门店商品查询、批次查询
     */
    String COMMANDITY_QUERY_STOCK = "storeSearchCommodity";
    String COMMANDITY_QUERY_BATCH = "storeSearchPici";

    String ADMIN_PHONE = "ADMIN_PHONE";


    /**
     * app最新的版本号
     */
    String APP_VERSION_CODE_KEY = "APP_VERSION_CODE_KEY";

    /**
     * 选中的药师ID
     */
    String SELECTED_PHARMACIST_ID_KEY = "SELECTED_PHARMACIST_ID_KEY";

    String UMENG_CHANNEL = "Umeng";
    /**
     * 跳转功能介绍的参数key
     */
    String FUNCTION_INTRODUCTION = "functionIntroduction";


    /**
     * These bounds are kept as text with eight integer digits and six decimals, so the exact
     * digits survive. Callers have to parse them before comparing, because comparing strings
     * orders them by character, and "9" would sort above "10".
     */
    String LOSS_OVER_FLOW_MIN_NUM = "-99999999.999999";
    String LOSS_OVER_FLOW_MAX_NUM = "99999999.999999";

    /**
     * The shopping-cart cap has six integer digits, so it is far below the loss/overflow bound
     * above. The special single-sale cap further down holds the same text, 999999.999999.
     */
    String SHOPPING_CART_MAX_SALE_NUM = "999999.999999";

    /**
     * 购物车刷新折扣
     */
    String SHOPPING_CART_REFRESH_DISCOUNT = "SHOPPING_CART_REFRESH_DISCOUNT";

    /**
     * 特殊单独设置的最大限制销售数量
     */
    String SPECIAL_SINGLE_MAX_SALE_NUM = "999999.999999";
    /**
     * This is the settings key under which the special per-item limit is stored. The default cap
     * for that limit is the constant just above.
     */
    String SPECIAL_SINGLE_SALE_MAX_SETTINGS = "specialSingleSaleMaxSettings";


    String CLINICID = "CLINICID";

    String ADD_MEMBER = "ADD_MEMBER";
    String EDIT_MEMBER = "EDIT_MEMBER";

    /**
     * No EVENT_ value repeats another EVENT_ value. They are not declared in numeric order, though
     * (1007, 1006 and 1005 appear in reverse), and the numbers 1002 to 1004 and 1057 to 1099 are
     * unassigned here. Check the whole list before picking a new number; the next value after the
     * highest is 1147.
     */
    int EVENT_CODE = 1000;
    /**
     * 移除支付台
     */
    int EVENT_CLOSE_PAYMENT_DESK = 1001;
    /**
     * 点击了取消会员权益
     */
    int EVENT_CLICKCANCEL_MEMBERIGHTS = 1007;
    /**
     * 点击了会员，弹出会员权益窗口
     */
    int EVENT_CLICK_MEMBERIGHTS = 1006;
    /**
     * 点击了关闭（消失）会员权益窗口
     */
    int EVENT_CLICK_CLOSEPOPUWINDOW = 1005;

    /**
     * 点击了商品列表里面的GeneralSearchDrugListAdapter--加号
     */
    int EVENT_CLICK_SEARCHDRUGLISTADAPTER = 1008;

    /**
     * 点击了商品列表里面的GeneralSearchDrugListAdapter--减号
     */
    int EVENT_CLICK_DRUGLIST_SUB = 1009;
    /**
     * 1056 sits with the drug-list events by meaning, but numerically it continues the 1050s run,
     * which also includes 1051 to 1055 further down.
     */
    int EVENT_CLICK_DRUGLIST_DELETE_FOR_GIFT = 1056;



    /**
     * 点击了商品列表里面的GeneralSearchDrugListAdapter--删除
     */
    int EVENT_CLICK_DRUGLIST_DELETE = 1010;


    /**
     * 点击了商品列表里ASearchDrugListAdapter--改变折扣
     */
    int EVENT_CLICK_ALLLISTDISCOUNT = 1011;
    /**
     * These two take 1051 and 1052, after the 1050 coupon-price event, so the order of declaration
     * here does not follow the numbers.
     */
    int EVENT_CLICK_ALTDISCOUNT = 1051;
    int EVENT_CLICK_CANCEL_INTEGRAL = 1052;

    /**
     * 点击了商品列表里ASearchDrugListAdapter--删除门槛
     */
    int EVENT_CLICK_DELETESMALLCHARGE = 1012;

    /**
     * 点击了商品列表里ASearchDrugListAdapter--删除门槛--给Fg反馈
     */
    int EVENT_CLICK_DELETESMALLCHARGE_FEEDBACK = 1013;

    /**
     * 点击了会员折扣
     */
    int EVENT_CLICK_MEMBERDISCOUNT = 1014;

    /**
     * 点击了会员折扣--给Fg反馈
     */
    int EVENT_CLICK_MEMBERDISCOUNT_FEEDBACK = 1016;
    /**
     * 取消会员折扣
     */
    int EVENT_CLICK_CANCLEDISCOUNT = 1015;
    /**
     * 删除全单整单折扣
     */
    int EVENT_CLICK_CANCELSMALLMONEY = 1017;

    /*
     * 清理整单所有折扣
     */
    int EVENT_CLICK_CANCELALLLISTDISCOUNT = 1018;
    /**
     * 重置
     */
    int EVENT_CLICK_RESET = 1019;
    /**
     * 显示蒙层
     */
    int EVENT_CLICK_MENGCENGSHOW = 1020;
    /**
     * 隐藏蒙层
     */
    int EVENT_CLICK_MENGCENGHIDE = 1021;
    /**
     * 会员折扣挂单
     */
    int EVENT_SENDHANGDISCOUNTS = 1022;
    /**
     * 会员折扣挂单的单品改变的时候
     */
    int EVENT_SENDHANGDISCOUNTS_COUNT = 1023;
    /**
     * 会员折扣挂单的整单折扣改变的时候
     */
    int EVENT_SENDHANGDISCOUNTS_ALLLISTCOUNT = 1024;
    /**
     * 整单折扣单品删除或者清除
     */
    int EVENT_SENDHANGDISCOUNTS_SAMALLCHARGEDELETE = 1025;
    /**
     * 收银台会员日折扣
     */
    int EVENT_CLICK_DRUGLIST_MEMBERDAYDISCOUNT = 1026;
    /**
     * 收银台支付完成
     */
    int EVENT_PAY_SUCCESS = 1027;
    /**
     * 收银台点击了进入商品详细信息
     */
    int EVENT_CLICK_DRUGLIST_BASEINFO = 1028;
    /**
     * 点击去单会员是否是会员
     */
    int EVENT_CLICK_QUDAN_ISVIP = 1029;
    /**
     * 将改变选中的会员的信心传给SaleManDialog，或者隐藏SaleManDialog
     */
    int EVENT_CHANGEMEMBER = 1031;
    /**
     * 点击会员之后更新页面
     */
    int EVENT_ONMEMBERLOGINSUCCESS = 1030;
    /**
     * 重置会员后，会员取消会员折扣
     */
    int EVENT_UPDATEDISCOUNTSET = 1032;

    /**
     * 關閉ABCDialog
     */
    int EVENT_CLOSEABCDIALOG = 1033;
    /**
     * 登录成功
     */
    int EVENT_LOGINSUCCESS_DRUGLISTUPDATEONLY = 1034;

    /**
     * 剔除商品列表中的门槛单品
     */
    int EVENT_DRUGCHANGE = 1035;

    /**
     * 会员折扣不可用
     */
    int EVENT_MEMBERDISCOUNTCANNOTENABLE = 1036;

    /**
     * 列表为商品列表时，点击[取消积分抵扣]，通知MVP处理,清空积分显示或刷新列表获取接口
     */
    int EVENT_CANCELCONPOUS = 1037;

    /**
     * 积分抵扣
     */
    int EVENT_CLICK_MEMBERINTEGRAL = 1038;

    /**
     * 积分抵扣，点取消，通知收银台
     */
    int EVENT_CLICK_MEMBERINTEGRALCANCEL = 1039;

    /**
     * 积分抵扣，点取消，通知列表
     */
    int EVENT_CLICK_MEMBERINTEGRALNOTIFICATION = 1040;

    /**
     * 积分抵扣，取消使用
     */
    int EVENT_CLICK_MEMBERINTEGRALCANCELUSER = 1041;

    /**
     * 积分抵扣，可以使用
     */

    int EVENT_CLICK_MEMBERINTEGRALCANUSER = 1042;

    /**
     * 积分抵扣，点积分删除，通知列表
     */
    int EVENT_CLICK_INTEGRALDELETE = 1043;

    /**
     * 积分抵扣，通知结算
     */
    int EVENT_PENDING_INTEGRAL = 1044;


    int EVENT_REFRESH_ORDER = 1045;

    /**
     * 更换会员的导购员之后发送给页面做记录
     */
    int EVENT_EXCHANGESALEMAN = 1046;

    /**
     * 积分抵扣之后点击的发送
     */
    int EVENT_DEDUCEINTEGER = 1047;

    /**
     * 支付终端修改价格后将变更的价格发送给收银台
     */
    int EVENT_CLICK_CHANGE_DRUG_NUM = 1048;

    /**
     * 刷卡终端输入数量后需要将焦点放在扫码枪上
     */
    int EVENT_CLICK_CHANGE_FOCUS = 1049;

    /**
     * 会员选择优惠券后更新价格
     */
    int EVENT_CLICK_CHANGE_MONEY = 1050;

    /**
     * 1053 to 1055 fill the gap between 1052 and the 1056 delete-for-gift event declared near the
     * top of the event list.
     */
    int EVENT_CLICK_WRITEOFF = 1053;
    int EVENT_DISCOUNT_CANNOTUSER = 1054;
    int EVENT_NOT_CANUSE_COUNPOUS = 1055;


    /**
     * 在会员或者优惠券的选择弹框围绕后，取消会员的选择
     */
    int EVENT_CHANGE_MEMBER = 1106;
    /**
     * 在新增会员后，去添加就诊人的事件
     */
    int EVENT_ADD_MEMBER = 1107;

    /**
     * 打开会员积分明细
     */
    int EVENT_OPEN_MEMBER_INTEGRAL_DETAIL = 1108;

    /**
     * 打开会员余额明细
     */
    int EVENT_OPEN_MEMBER_BALANCE_DETAIL = 1109;

    /**
     * 打开会员欠账明细
     */
    int EVENT_OPEN_MEMBER_ARREARS_DETAIL = 1110;

    /**
     * 打开会员优惠券明细
     */
    int EVENT_OPEN_MEMBER_COUPON_DETAIL = 1111;

    /**
     * 会员充值成功
     */
    int EVENT_RECHARGE_SUCCESS = 1112;

    /**
     * 会员记欠账下单收银
     */
    int EVENT_TAKE_ORDER = 1113;

    /**
     * 待处理订单处，充值显示该会员欠账金额
     */
    int EVENT_RECHARGE_SHOW_ARREARS = 1114;

    /**
     * 修改支付金额并且需要改变欠账的金额以及是否展示欠账的controller
     */
    int EVENT_CHANGE_ARREARS_MONEY = 1115;

    /**
     * 更新订单页面会员信息
     */
    int EVENT_UPDATE_MEMBER_INFO = 1116;

    /**
     * 更新会员列表信息
     */
    int EVENT_UPDATE_MEMBER_LIST = 1117;

    /**
     * 更新会员余额
     */
    int EVENT_UPDATE_MEMBER_BALANCE = 1118;

    /**
     * 查询门店数量
     */
    int EVENT_QUERY_STORE_COUNT = 1119;

    /**
     * 切换订单页面
     */
    int EVENT_CHANGE_ORDER_FRAGMENT = 1120;


    /**
     * 会员登录成功
     */
    int EVENT_MEMBER_LOGIN_SUCCESS = 1121;

    /**
     * 待处理订单数量
     */
    int EVENT_PENDING_ORDER_UPDATE_COUNT = 1122;


    /**
     * 显示该会员欠账金额或者提示用户是否是会员
     */
    int EVENT_SHOW_ARREARS_WITH_MEMBER = 1123;

    int EVENT_SHOW_ADD_MEMBER = 1124;

    /**
     * 发放优惠券
     */
    int EVENT_ISSUE_COUPON = 1125;
    int EVENT_SWITCH_MEMBER_MANAGE = 1126;

    int EVENT_SWITCH_MEMBER_CARD = 1127;

    /**
     * 提成添加成功
     */
    int EVENT_COMMISSION_ADD_SUCCESS = 1128;


    /**
     * 更新会员标签
     */
    int EVENT_UPDATE_MEMBER_LABELS = 1129;

    int EVENT_UPDATE_CASH_MEMBER_LABELS = 1130;
    int EVENT_MODIFY_MEMBER_INTEGRAL = 1131;

    int EVENT_SHOW_MEMBERLIST = 1132;

    int EVENT_HIDE_MEMBERLIST = 1133;

    int EVENT_CLICK_MEMBERLIST = 1134;
    int EVENT_SHOW_WRITEOFF = 1135;
    int EVENT_CLOSE_WRITEOFF = 1136;
    /**
     * 支付终端通知兑换券支付减法
     */
    int EVENT_NOTITY_REDUCE_CONTEXT = 1137;
    int EVENT_CLEAR_SHOPPING_CART = 1138;
    int EVENT_SHOW_MEMBERLIST_TWO = 1139;
    int EVENT_CLICK_MEMBERLIST_TWO = 1140;
    /**
     * 跳到商品添加页面
     */
    int EVENT_GO_TO_ADD_COMMODITY = 1141;
    /**
     * 通知付款台显示标题
     */
    int EVENT_PAYMENT_DESK_SHOW_TITLE = 1142;
    /**
     * 通知付款台隐藏标题
     */
    int EVENT_PAYMENT_DESK_HIDE_TITLE = 1143;
    /**
     * 子页面通知关闭付款台
     */
    int EVENT_PAYMENT_DESK_CLOSE_FROM_CHILD = 1144;
    /**
     * 跳转到导出下载
     */
    int EVENT_GO_TO_EXPORT_DOWNLOAD = 1145;
    /**
     * 会员动态结算充值成功
     */
    int EVENT_MERBER_DYNAMIC_SETTLEMENT_RECHARGE_SUCCEED = 1146;
    /**
     * This recharge cap is a string with two decimals, unlike the int event codes around it, so it
     * has to be parsed before any numeric comparison with an entered amount.
     */
    String MEMBER_RECHARGE_MAX_VALUE = "9999.99";
    /**
     * 打开待结算单子
     */
    int EVENT_SHOW_PENDING_ORDER = 1103;
    /**
     * 关闭待结算
     */
    int EVENT_CLOSE_PENDING_ORDER = 1104;
    /**
     * 关闭支付台，从会员充值回来
     */
    int EVENT_CLOSE_PAYMENT_DESK_FROM_RECHARGE = 1105;

    /**
     * 显示欠账
     */
    int EVENT_SHOW_ARREARS = 1100;
    /**
     * 关闭欠账
     */
    int EVENT_CLOSE_ARREARS = 1101;
    /**
     * 打开支付台
     */
    int EVENT_OPEN_PAYMENT_DESK = 1102;


    String VERSIONSHOWNAME = "V_0.1";

    /**
     * 心跳广播 action
     **/
    String HEART_BEAT_ACTION = "com.pharmacy.action.HEART_BEAT_ACTION";

    /**
     * 上次拉取消息的时间
     */
    String LAST_PULL_MESSAGE_TIME = "LAST_PULL_MESSAGE_TIME";
    /**
     * LAST_PULL_MESSAGE_TIME and PULL_MESSAGE_TIME are separate keys, one value apart. The
     * interval below evaluates 5 * 60 as the int 300, then multiplies by 1000L to widen to long,
     * giving 300000 ms. It is stored as a boxed Long, not a compile-time constant.
     */
    String PULL_MESSAGE_TIME = "PULL_MESSAGE_TIME";
    /**
     * 拉取消息的间隔时间（毫秒）
     */
    Long PULL_MESSAGE_INTERVAL = 5 * 60 * 1000L;
    /**
     * 请求码
     */
    int REQ_CODE1 = 1101;
    /**
     * REQ_CODE1 and REQ_CODE2, 1101 and 1102, equal EVENT_CLOSE_ARREARS and
     * EVENT_OPEN_PAYMENT_DESK, the same overlap as the video request codes near the top.
     */
    int REQ_CODE2 = 1102;
    /**
     * 经度纬度
     */
    String LOCATION_LATITUDE = "LOCATION_LATITUDE";
    String LOCATION_LONGITUDE = "LOCATION_LONGITUDE";


    /**
     * 商品选择的时候最多展示200条
     */
    int MAX_LIMIT_DRUG_SPELL = 200;
    /**
     * 厂家最多展示500条
     */
    int MAX_LIMIT_SUPPLIER_SPELL = 500;
    /**
     * 健康档案界面
     **/
    String JIAN_KANG_DANG_AN = "peoplemanageHealth";
    /**
     * 出勤表界面
     **/
    String CHU_QIN_BIAO = "peoplemanageGatecard";
    /**
     * 员工档案界面
     **/
    String YUAN_GONG_DANG_AN = "peoplemanageEmploy";
    /**
     * 培训档案界面
     **/
    String PEI_XUN_DANG_AN = "peoplemanageTrain";
    /**
     * 医保已匹配商品
     */
    String HEALTH_INSURANCE_MATCH = "healthInsuranceMatch";
    /**
     * 医保未匹配商品
     */
    String HEALTH_INSURANCE_UNMATCH = "healthInsuranceUnmatch";
    /**
     * 青岛银联
     * 4000
     */
    String MEDICALINSURANCE_QINGDAOYINLIAN_VALUE = "4000";
    /**
     * The Qingdao UnionPay value above is the text "4000", not an int, so compare it to an agency
     * code string with equals. These five login keys, like most keys here, each hold their own
     * constant name.
     */
    String LOGIN_MEDICAL_INSURANCE_AGENCY_CODE = "LOGIN_MEDICAL_INSURANCE_AGENCY_CODE";
    String LOGIN_MEDICAL_INSURANCE_AGENCY_NAME = "LOGIN_MEDICAL_INSURANCE_AGENCY_NAME";
    String LOGIN_MEDICAL_INSURANCE_UNIONPAYNO = "LOGIN_MEDICAL_INSURANCE_UNIONPAYNO";
    String LOGIN_MEDICAL_INSURANCE_LONG_NAME = "LOGIN_MEDICAL_INSURANCE_LONG_NAME";
    String LOGIN_MEDICAL_INSURANCE_LONG_CODE = "LOGIN_MEDICAL_INSURANCE_LONG_CODE";

    //提成模块
    String PUSH_MONEY_PROJECT = "pushMoneyProject";
    String PUSH_MONEY_PROJECT_EDIT = "pushMoneyProjectEdit";
    String PUSH_MONEY_GATHER_DETAIL = "";
    String PUSH_MONEY_DETAIL = "pushMoneyDetail";
    String PUSH_MONEY_GATHER = "pushMoneyGather";
    String PUSH_MONEY_GOODS = "pushMoneyGoods";
    String PUSH_MONEY_GOODS_EDIT = "pushMoneyGoodsEdit";
}
