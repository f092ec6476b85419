/*
 * Holds the result of a refund as a tree of plain mutable objects: a top-level success flag plus
 * six references to nested records for status, the original order with its item lines, the refund
 * record, member data, the payment refund with its master and per-account lines, and per-item
 * refund lines. The classes store and return values through paired getters and setters. The one
 * derived getter formats an item quantity as text, and nothing validates, links or computes across
 * the records. Each type implements Serializable, so the whole graph can go through Java
 * serialization when every value reachable from it is serializable. Unset primitives read as zero
 * or false and unset references as null, so callers must null-check before walking down the tree.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the runtime computes one from
 * each class's structure. Adding, removing or retyping a field changes that number, and instances
 * serialized before the change then fail to deserialize with InvalidClassException. The class has
 * only the implicit public no-argument constructor, so an instance starts empty and is filled
 * through the setters.
 */
public class RefundTicketResponse implements Serializable {

    private boolean success;//true 退款成功

    /**
     * Null until set. The two int codes inside it read 0 when never assigned, and a caller cannot
     * tell that apart from an explicit 0.
     */
    private RefundStatusBean refundStatus;

    /**
     * The misspelling is part of the accessor names, so code that reads bean properties by name
     * sees a property called orignalOrders. Renaming the field alone does not change that;
     * renaming the accessors does.
     */
    private OrignalOrdersBean orignalOrders;

    /**
     * Null until set. This record carries its own double refund amounts, separate from the String
     * refund amounts on the order record, and nothing here keeps the two in agreement.
     */
    private RefundRecordBean refundRecord;

    /**
     * Null until set. Every value inside it, including balance and score, is a String and must be
     * parsed before any arithmetic.
     */
    private MemberInfoBean memberInfo;

    /**
     * Reaches a second refundDetails list of a different element type (RefundDetailsBean). The
     * top-level list below holds RefundDetailsBeanX, so pick the accessor by its enclosing object,
     * not by the property name.
     */
    private RefundPaymentBean refundPayment;

    /**
     * The list reference is stored and returned as is, with no copy. Changes a caller makes
     * through the list it passed in, or through the list it got back, show up here too.
     */
    private List<RefundDetailsBeanX> refundDetails;

    /**
     * Returns false until setSuccess(true) is called, because an unset boolean field defaults to
     * false. A freshly built response therefore reads as unsuccessful.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns null when no status record was set. Dereferencing the result without a check throws
     * NullPointerException.
     */
    public RefundStatusBean getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(RefundStatusBean refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Returns the stored order object itself, so setters called on the result change this
     * response.
     */
    public OrignalOrdersBean getOrignalOrders() {
        return orignalOrders;
    }

    public void setOrignalOrders(OrignalOrdersBean orignalOrders) {
        this.orignalOrders = orignalOrders;
    }

    public RefundRecordBean getRefundRecord() {
        return refundRecord;
    }

    public void setRefundRecord(RefundRecordBean refundRecord) {
        this.refundRecord = refundRecord;
    }

    /**
     * May return null. Callers that print member data need a null check before reading any of its
     * six String fields.
     */
    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * Returns null when unset. Otherwise the returned object holds both the master record and its
     * list of lines.
     */
    public RefundPaymentBean getRefundPayment() {
        return refundPayment;
    }

    public void setRefundPayment(RefundPaymentBean refundPayment) {
        this.refundPayment = refundPayment;
    }

    /**
     * Returns null, not an empty list, when nothing was set, so iterate only after a null check.
     */
    public List<RefundDetailsBeanX> getRefundDetails() {
        return refundDetails;
    }

    /**
     * Keeps the caller's list object itself. For this response to serialize, the runtime list must
     * be Serializable. ArrayList is; the view returned by ArrayList.subList is not, and writing it
     * throws NotSerializableException.
     */
    public void setRefundDetails(List<RefundDetailsBeanX> refundDetails) {
        this.refundDetails = refundDetails;
    }

    /**
     * Pairs a string id with two int status codes. The class gives the numbers no meaning, and
     * both read 0 until set.
     */
    public static class RefundStatusBean implements Serializable {
        private String id;
        private int refundStatus;
        private int submitStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw int code with no mapping. An unset field and an explicit code 0 both
         * return 0.
         */
        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getSubmitStatus() {
            return submitStatus;
        }

        public void setSubmitStatus(int submitStatus) {
            this.submitStatus = submitStatus;
        }
    }

    /**
     * Mirrors one order record: paging and query fields, audit fields, prices, payment and refund
     * state, staff names, insurance fields, and the item lines in ordersDetailList. Similar data
     * is stored under different types: prices are double, several refund amounts are String, and
     * many optional fields are Object, so a consumer must convert field by field rather than
     * assume one numeric type. There is no equals or hashCode override, so list operations such as
     * contains or remove match by identity, not by field values.
     */
    public static class OrignalOrdersBean implements Serializable {
        /**
         * These paging and query fields sit on the order record itself. They are plain stored
         * values, and nothing in this class uses them to page or filter ordersDetailList.
         */
        private int pageNum;
        private int numPerPage;
        private int pageSize;
        private boolean isQueryPageCount;
        private boolean isQueryPageList;
        /**
         * Typed Object, so any value can be stored and a reader must check the runtime type before
         * casting. For Java serialization the stored value must itself be Serializable, or writing
         * the enclosing object throws NotSerializableException. The same holds for every Object
         * field in this tree.
         */
        private Object queryBeginTime;
        private Object queryEndTime;
        private Object orderColumn;
        private Object orderSort;
        /**
         * A long, so an absent value reads as 0 rather than null. The class does not fix the unit
         * of the number. updateTime below behaves the same way.
         */
        private long createTime;
        private Object createId;
        private Object createUser;
        private long updateTime;
        private Object updateId;
        private Object updateUser;
        /**
         * A flag kept as an int rather than a boolean. Whether a caller tests non-zero or a
         * specific code is up to that caller, and 0 is also what an unset field returns.
         */
        private int isDel;
        private Object snapshotData;
        private String id;
        private String drugstoreId;
        private Object purchaserId;
        private int orderType;
        /**
         * The four prices are binary floating point. Sums carry rounding, for example 0.1 + 0.2
         * evaluates to 0.30000000000000004. BigDecimal.valueOf(double) uses the shortest decimal
         * form, so BigDecimal.valueOf(0.1) is exactly 0.1.
         */
        private double totalPrice;
        private double actualPrice;
        private double discountPrice;
        private double basePrice;
        private String drugstoreName;
        private Object purchaserName;
        /**
         * An int code, while the item lines below store paymentType as a String. Values moved
         * between the two need Integer.parseInt or Integer.toString.
         */
        private int paymentType;
        private Object integralNum;
        private String appcode;
        private Object paymentCode;
        private Object prescriptionId;
        private int paymentStatus;
        private int orderStatus;
        private int isVip;
        private Object keepAccountId;
        private Object paymentNO;
        /**
         * Stored as text, unlike createTime and updateTime, which are longs. Comparing it with
         * them requires parsing, and the class does not define the text format.
         */
        private String paymentTime;
        private int isMemberDay;
        private Object activityDescribe;
        private Object doctorName;
        private Object doctorSN;
        private Object auditorName;
        private Object auditorSN;
        private Object askRecordId;
        private Object isShow;
        private String salesmanSn;
        private String salesmanName;
        private String cashierSn;
        private String cashierName;
        private double royaltyAmount;
        /**
         * A raw int refund code on the order record. It is independent of
         * RefundStatusBean.refundStatus and RefundMasterBean.refundStatus, and setting one does
         * not update the others.
         */
        private int refundStatus;
        private int containsPrescriptionMedicine;
        private int source;
        private Object purchaserPhone;
        private Object rewardScore;
        /**
         * Kept beside the int paymentType. Neither value is derived from the other here, so
         * setting one leaves the other unchanged.
         */
        private String paymentTypeConvert;
        private String version;
        /**
         * A money figure held as a String, so formatting is whatever was stored. new BigDecimal(s)
         * parses it and keeps its scale: "12.50" stays 12.50.
         */
        private String totalComputeMoney;
        private Object patientName;
        /**
         * refundAmount and refundTotal are Strings while refundBase is a double, and nothing
         * enforces any arithmetic relation among them. Parsing with new BigDecimal throws
         * NullPointerException on null and NumberFormatException on non-numeric text such as an
         * empty string.
         */
        private String refundAmount;
        private double refundBase;
        private String refundTotal;
        private int exceptionStatus;
        private double totalScoreMoney;
        private Object weChatMemberCardNo;
        private int exceptionCancelOrderStatus;
        private Object drugOrgId;
        private Object memberOrgId;
        private String medicineInsurePharmacistSn;
        private String medicineInsurePharmacistName;
        private String medicineInsurePharmacistId;
        private String medicineInsureOrganizationId;
        private String medicineInsureOrganizationName;
        private String medicineInsureDrugstoreOrgCode;
        private String medicineInsureDrugstoreOrgName;
        private String payMasterId;
        /**
         * A count stored as text, so string comparison does not order it numerically:
         * "10".compareTo("9") is negative. Integer.parseInt converts it and throws
         * NumberFormatException on null or blank input.
         */
        private String payDetailCount;

        /**
         * Element type is the nested OrdersDetailListBean. The list is null until set, and an
         * empty list and a null one are different states to a reader.
         */
        private List<OrdersDetailListBean> ordersDetailList;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getNumPerPage() {
            return numPerPage;
        }

        public void setNumPerPage(int numPerPage) {
            this.numPerPage = numPerPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Under JavaBeans naming, the getter isIsQueryPageCount and the setter setIsQueryPageCount
         * both resolve to the property isQueryPageCount, so introspection pairs them. Renaming
         * only one of the two breaks that pairing.
         */
        public boolean isIsQueryPageCount() {
            return isQueryPageCount;
        }

        public void setIsQueryPageCount(boolean isQueryPageCount) {
            this.isQueryPageCount = isQueryPageCount;
        }

        /**
         * Pairs with setIsQueryPageList under the property name isQueryPageList, by the same
         * JavaBeans rule as the count flag above.
         */
        public boolean isIsQueryPageList() {
            return isQueryPageList;
        }

        public void setIsQueryPageList(boolean isQueryPageList) {
            this.isQueryPageList = isQueryPageList;
        }

        public Object getQueryBeginTime() {
            return queryBeginTime;
        }

        public void setQueryBeginTime(Object queryBeginTime) {
            this.queryBeginTime = queryBeginTime;
        }

        public Object getQueryEndTime() {
            return queryEndTime;
        }

        public void setQueryEndTime(Object queryEndTime) {
            this.queryEndTime = queryEndTime;
        }

        public Object getOrderColumn() {
            return orderColumn;
        }

        public void setOrderColumn(Object orderColumn) {
            this.orderColumn = orderColumn;
        }

        public Object getOrderSort() {
            return orderSort;
        }

        public void setOrderSort(Object orderSort) {
            this.orderSort = orderSort;
        }

        /**
         * Returns 0 when never set. A reader treating it as a timestamp gets the epoch origin
         * rather than an absence.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getCreateId() {
            return createId;
        }

        public void setCreateId(Object createId) {
            this.createId = createId;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUpdateId() {
            return updateId;
        }

        public void setUpdateId(Object updateId) {
            this.updateId = updateId;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        /**
         * Returns the raw int flag; 0 covers both an unset field and an explicit 0.
         */
        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public Object getSnapshotData() {
            return snapshotData;
        }

        public void setSnapshotData(Object snapshotData) {
            this.snapshotData = snapshotData;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDrugstoreId() {
            return drugstoreId;
        }

        public void setDrugstoreId(String drugstoreId) {
            this.drugstoreId = drugstoreId;
        }

        public Object getPurchaserId() {
            return purchaserId;
        }

        public void setPurchaserId(Object purchaserId) {
            this.purchaserId = purchaserId;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        /**
         * Returns the stored double unchanged, with no rounding. Format it, for example with
         * String.format("%.2f", v), before printing a price.
         */
        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(double basePrice) {
            this.basePrice = basePrice;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public Object getPurchaserName() {
            return purchaserName;
        }

        public void setPurchaserName(Object purchaserName) {
            this.purchaserName = purchaserName;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public Object getIntegralNum() {
            return integralNum;
        }

        public void setIntegralNum(Object integralNum) {
            this.integralNum = integralNum;
        }

        public String getAppcode() {
            return appcode;
        }

        public void setAppcode(String appcode) {
            this.appcode = appcode;
        }

        public Object getPaymentCode() {
            return paymentCode;
        }

        public void setPaymentCode(Object paymentCode) {
            this.paymentCode = paymentCode;
        }

        public Object getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(Object prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public Object getKeepAccountId() {
            return keepAccountId;
        }

        public void setKeepAccountId(Object keepAccountId) {
            this.keepAccountId = keepAccountId;
        }

        public Object getPaymentNO() {
            return paymentNO;
        }

        public void setPaymentNO(Object paymentNO) {
            this.paymentNO = paymentNO;
        }

        /**
         * Returns the stored text, or null when unset.
         */
        public String getPaymentTime() {
            return paymentTime;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public int getIsMemberDay() {
            return isMemberDay;
        }

        public void setIsMemberDay(int isMemberDay) {
            this.isMemberDay = isMemberDay;
        }

        public Object getActivityDescribe() {
            return activityDescribe;
        }

        public void setActivityDescribe(Object activityDescribe) {
            this.activityDescribe = activityDescribe;
        }

        public Object getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(Object doctorName) {
            this.doctorName = doctorName;
        }

        public Object getDoctorSN() {
            return doctorSN;
        }

        public void setDoctorSN(Object doctorSN) {
            this.doctorSN = doctorSN;
        }

        public Object getAuditorName() {
            return auditorName;
        }

        public void setAuditorName(Object auditorName) {
            this.auditorName = auditorName;
        }

        public Object getAuditorSN() {
            return auditorSN;
        }

        public void setAuditorSN(Object auditorSN) {
            this.auditorSN = auditorSN;
        }

        public Object getAskRecordId() {
            return askRecordId;
        }

        public void setAskRecordId(Object askRecordId) {
            this.askRecordId = askRecordId;
        }

        public Object getIsShow() {
            return isShow;
        }

        public void setIsShow(Object isShow) {
            this.isShow = isShow;
        }

        public String getSalesmanSn() {
            return salesmanSn;
        }

        public void setSalesmanSn(String salesmanSn) {
            this.salesmanSn = salesmanSn;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }

        public String getCashierSn() {
            return cashierSn;
        }

        public void setCashierSn(String cashierSn) {
            this.cashierSn = cashierSn;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public double getRoyaltyAmount() {
            return royaltyAmount;
        }

        public void setRoyaltyAmount(double royaltyAmount) {
            this.royaltyAmount = royaltyAmount;
        }

        /**
         * Returns the order record's own refund code, which is not synchronized with the status
         * codes in the other nested records.
         */
        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getContainsPrescriptionMedicine() {
            return containsPrescriptionMedicine;
        }

        public void setContainsPrescriptionMedicine(int containsPrescriptionMedicine) {
            this.containsPrescriptionMedicine = containsPrescriptionMedicine;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public Object getPurchaserPhone() {
            return purchaserPhone;
        }

        public void setPurchaserPhone(Object purchaserPhone) {
            this.purchaserPhone = purchaserPhone;
        }

        public Object getRewardScore() {
            return rewardScore;
        }

        public void setRewardScore(Object rewardScore) {
            this.rewardScore = rewardScore;
        }

        public String getPaymentTypeConvert() {
            return paymentTypeConvert;
        }

        public void setPaymentTypeConvert(String paymentTypeConvert) {
            this.paymentTypeConvert = paymentTypeConvert;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getTotalComputeMoney() {
            return totalComputeMoney;
        }

        public void setTotalComputeMoney(String totalComputeMoney) {
            this.totalComputeMoney = totalComputeMoney;
        }

        public Object getPatientName() {
            return patientName;
        }

        public void setPatientName(Object patientName) {
            this.patientName = patientName;
        }

        /**
         * Returns text, not a number. Summing several of these needs parsing first, and a null
         * element makes new BigDecimal throw.
         */
        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        /**
         * The one refund figure on the order kept as a double. Mixing it with the String siblings
         * means converting one side, for example BigDecimal.valueOf(getRefundBase()).
         */
        public double getRefundBase() {
            return refundBase;
        }

        public void setRefundBase(double refundBase) {
            this.refundBase = refundBase;
        }

        public String getRefundTotal() {
            return refundTotal;
        }

        public void setRefundTotal(String refundTotal) {
            this.refundTotal = refundTotal;
        }

        public int getExceptionStatus() {
            return exceptionStatus;
        }

        public void setExceptionStatus(int exceptionStatus) {
            this.exceptionStatus = exceptionStatus;
        }

        public double getTotalScoreMoney() {
            return totalScoreMoney;
        }

        public void setTotalScoreMoney(double totalScoreMoney) {
            this.totalScoreMoney = totalScoreMoney;
        }

        public Object getWeChatMemberCardNo() {
            return weChatMemberCardNo;
        }

        public void setWeChatMemberCardNo(Object weChatMemberCardNo) {
            this.weChatMemberCardNo = weChatMemberCardNo;
        }

        public int getExceptionCancelOrderStatus() {
            return exceptionCancelOrderStatus;
        }

        public void setExceptionCancelOrderStatus(int exceptionCancelOrderStatus) {
            this.exceptionCancelOrderStatus = exceptionCancelOrderStatus;
        }

        public Object getDrugOrgId() {
            return drugOrgId;
        }

        public void setDrugOrgId(Object drugOrgId) {
            this.drugOrgId = drugOrgId;
        }

        public Object getMemberOrgId() {
            return memberOrgId;
        }

        public void setMemberOrgId(Object memberOrgId) {
            this.memberOrgId = memberOrgId;
        }

        public String getMedicineInsurePharmacistSn() {
            return medicineInsurePharmacistSn;
        }

        public void setMedicineInsurePharmacistSn(String medicineInsurePharmacistSn) {
            this.medicineInsurePharmacistSn = medicineInsurePharmacistSn;
        }

        public String getMedicineInsurePharmacistName() {
            return medicineInsurePharmacistName;
        }

        public void setMedicineInsurePharmacistName(String medicineInsurePharmacistName) {
            this.medicineInsurePharmacistName = medicineInsurePharmacistName;
        }

        public String getMedicineInsurePharmacistId() {
            return medicineInsurePharmacistId;
        }

        public void setMedicineInsurePharmacistId(String medicineInsurePharmacistId) {
            this.medicineInsurePharmacistId = medicineInsurePharmacistId;
        }

        public String getMedicineInsureOrganizationId() {
            return medicineInsureOrganizationId;
        }

        public void setMedicineInsureOrganizationId(String medicineInsureOrganizationId) {
            this.medicineInsureOrganizationId = medicineInsureOrganizationId;
        }

        public String getMedicineInsureOrganizationName() {
            return medicineInsureOrganizationName;
        }

        public void setMedicineInsureOrganizationName(String medicineInsureOrganizationName) {
            this.medicineInsureOrganizationName = medicineInsureOrganizationName;
        }

        public String getMedicineInsureDrugstoreOrgCode() {
            return medicineInsureDrugstoreOrgCode;
        }

        public void setMedicineInsureDrugstoreOrgCode(String medicineInsureDrugstoreOrgCode) {
            this.medicineInsureDrugstoreOrgCode = medicineInsureDrugstoreOrgCode;
        }

        public String getMedicineInsureDrugstoreOrgName() {
            return medicineInsureDrugstoreOrgName;
        }

        public void setMedicineInsureDrugstoreOrgName(String medicineInsureDrugstoreOrgName) {
            this.medicineInsureDrugstoreOrgName = medicineInsureDrugstoreOrgName;
        }

        public String getPayMasterId() {
            return payMasterId;
        }

        public void setPayMasterId(String payMasterId) {
            this.payMasterId = payMasterId;
        }

        /**
         * Returns the count as text. Integer.parseInt on it throws NumberFormatException for null,
         * empty or non-digit content.
         */
        public String getPayDetailCount() {
            return payDetailCount;
        }

        public void setPayDetailCount(String payDetailCount) {
            this.payDetailCount = payDetailCount;
        }

        /**
         * Returns the stored list itself, or null when unset. Adding to or removing from the
         * returned list changes this order's item lines directly.
         */
        public List<OrdersDetailListBean> getOrdersDetailList() {
            return ordersDetailList;
        }

        /**
         * Stores the given reference without copying. Passing null clears the item lines, and a
         * later getter call returns null.
         */
        public void setOrdersDetailList(List<OrdersDetailListBean> ordersDetailList) {
            this.ordersDetailList = ordersDetailList;
        }

        /**
         * One item line of the order. It repeats the order record's paging and audit fields and
         * adds goods, price, quantity, refund and insurance fields. The only member with logic is
         * getGoodsNumS, which renders goodsNum as text.
         */
        public static class OrdersDetailListBean implements Serializable {
            private int pageNum;
            private int numPerPage;
            private int pageSize;
            private boolean isQueryPageCount;
            private boolean isQueryPageList;
            private Object queryBeginTime;
            private Object queryEndTime;
            private Object orderColumn;
            private Object orderSort;
            private long createTime;
            private Object createId;
            private Object createUser;
            private long updateTime;
            private Object updateId;
            private Object updateUser;
            private int isDel;
            private Object snapshotData;
            private String id;
            private String ordersId;
            private String goodsId;
            private String goodsName;
            /**
             * A price held as a String next to discountPrice and basePrice, which are doubles.
             * Combining them requires converting one side.
             */
            private String originalPrice;
            private double discountPrice;
            /**
             * The only BigDecimal in the tree. Compare quantities with compareTo, not equals: new
             * BigDecimal("2.0").equals(new BigDecimal("2")) is false because the scales differ,
             * while compareTo returns 0.
             */
            private BigDecimal goodsNum;
            private Object smallUnit;
            private String spec;
            private String usages;
            private Object activityDescribe;
            private double basePrice;
            private int goodsType;
            private String factory;
            private String salesmanSn;
            private String salesmanName;
            private String settlementTime;
            private String drugstoreId;
            private double royaltyAmount;
            private int settlementStatus;
            /**
             * modifyPrice and memberPrice are Strings, while useVipPrice and useModifyPrice
             * further down are int flags. Nothing in this class picks which price applies from
             * those flags.
             */
            private String modifyPrice;
            private String memberPrice;
            private int isSplitMedicine;
            private int isPrescriptionMedicine;
            private int isBargainMedicine;
            private int useVipPrice;
            private int useModifyPrice;
            private String barCode;
            private String commoditySpell;
            private int isReward;
            private Object rewardScore;
            private String paymentTypeConvert;
            /**
             * Declared as String here, while the order record holds paymentType as int. The same
             * property name carries different types at the two levels.
             */
            private String paymentType;
            /**
             * refundNum is text while goodsNum is BigDecimal. Checking a refund quantity against
             * the bought quantity needs new BigDecimal(refundNum) first.
             */
            private String refundNum;
            private String refundPrice;
            private String refundAmount;
            private String consumption;
            private int deductionScore;
            private String frequency;
            private double totalActualPrice;
            private String commodityName;
            private String approvalNumber;
            private double originalMoney;
            private Object orgDrugCode;
            private Object drugOrgId;
            private Object refundMedicineList;
            private Object outStockBatchDetailList;
            private String insuranceCode;
            private Object insuranceLevel;
            private Object medicalForm;
            private Object itemId;
            private Object spuId;
            private String listedHolder;
            private String bigUnit;

            /**
             * bigUnit is a String, while smallUnit is typed Object. String.valueOf on an Object
             * that is null yields the four-character text "null", so a null check is needed before
             * printing.
             */
            public String getBigUnit() {
                return bigUnit;
            }

            public void setBigUnit(String bigUnit) {
                this.bigUnit = bigUnit;
            }

            public String getListedHolder() {
                return listedHolder;
            }

            public void setListedHolder(String listedHolder) {
                this.listedHolder = listedHolder;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public int getNumPerPage() {
                return numPerPage;
            }

            public void setNumPerPage(int numPerPage) {
                this.numPerPage = numPerPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public boolean isIsQueryPageCount() {
                return isQueryPageCount;
            }

            public void setIsQueryPageCount(boolean isQueryPageCount) {
                this.isQueryPageCount = isQueryPageCount;
            }

            public boolean isIsQueryPageList() {
                return isQueryPageList;
            }

            public void setIsQueryPageList(boolean isQueryPageList) {
                this.isQueryPageList = isQueryPageList;
            }

            public Object getQueryBeginTime() {
                return queryBeginTime;
            }

            public void setQueryBeginTime(Object queryBeginTime) {
                this.queryBeginTime = queryBeginTime;
            }

            public Object getQueryEndTime() {
                return queryEndTime;
            }

            public void setQueryEndTime(Object queryEndTime) {
                this.queryEndTime = queryEndTime;
            }

            public Object getOrderColumn() {
                return orderColumn;
            }

            public void setOrderColumn(Object orderColumn) {
                this.orderColumn = orderColumn;
            }

            public Object getOrderSort() {
                return orderSort;
            }

            public void setOrderSort(Object orderSort) {
                this.orderSort = orderSort;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public Object getCreateId() {
                return createId;
            }

            public void setCreateId(Object createId) {
                this.createId = createId;
            }

            public Object getCreateUser() {
                return createUser;
            }

            public void setCreateUser(Object createUser) {
                this.createUser = createUser;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public Object getUpdateId() {
                return updateId;
            }

            public void setUpdateId(Object updateId) {
                this.updateId = updateId;
            }

            public Object getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(Object updateUser) {
                this.updateUser = updateUser;
            }

            public int getIsDel() {
                return isDel;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public Object getSnapshotData() {
                return snapshotData;
            }

            public void setSnapshotData(Object snapshotData) {
                this.snapshotData = snapshotData;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrdersId() {
                return ordersId;
            }

            public void setOrdersId(String ordersId) {
                this.ordersId = ordersId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            /**
             * May return null, unlike getGoodsNumS, which substitutes zero. Callers doing
             * arithmetic must guard against the null.
             */
            public BigDecimal getGoodsNum() {
                return goodsNum;
            }

            /**
             * Stores the BigDecimal with its scale intact. Setting 2.50 later renders as "2.50"
             * through getGoodsNumS, not "2.5".
             */
            public void setGoodsNum(BigDecimal goodsNum) {
                this.goodsNum = goodsNum;
            }

            /**
             * Null gives "0" from BigDecimal.ZERO.toString(). Otherwise toPlainString writes the
             * value without an exponent and keeps its scale: new BigDecimal("1E+2") gives "100"
             * where toString would give "1E+2", and 2.50 stays "2.50". With no matching setter,
             * introspection reports goodsNumS as a read-only property.
             */
            public String getGoodsNumS() {
                return goodsNum == null ? BigDecimal.ZERO.toString() : goodsNum.toPlainString();
            }

            /**
             * Returns an Object, so the caller must check its type before casting. A mismatched
             * cast throws ClassCastException.
             */
            public Object getSmallUnit() {
                return smallUnit;
            }

            public void setSmallUnit(Object smallUnit) {
                this.smallUnit = smallUnit;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getUsages() {
                return usages;
            }

            public void setUsages(String usages) {
                this.usages = usages;
            }

            public Object getActivityDescribe() {
                return activityDescribe;
            }

            public void setActivityDescribe(Object activityDescribe) {
                this.activityDescribe = activityDescribe;
            }

            public double getBasePrice() {
                return basePrice;
            }

            public void setBasePrice(double basePrice) {
                this.basePrice = basePrice;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public String getFactory() {
                return factory;
            }

            public void setFactory(String factory) {
                this.factory = factory;
            }

            public String getSalesmanSn() {
                return salesmanSn;
            }

            public void setSalesmanSn(String salesmanSn) {
                this.salesmanSn = salesmanSn;
            }

            public String getSalesmanName() {
                return salesmanName;
            }

            public void setSalesmanName(String salesmanName) {
                this.salesmanName = salesmanName;
            }

            public String getSettlementTime() {
                return settlementTime;
            }

            public void setSettlementTime(String settlementTime) {
                this.settlementTime = settlementTime;
            }

            public String getDrugstoreId() {
                return drugstoreId;
            }

            public void setDrugstoreId(String drugstoreId) {
                this.drugstoreId = drugstoreId;
            }

            public double getRoyaltyAmount() {
                return royaltyAmount;
            }

            public void setRoyaltyAmount(double royaltyAmount) {
                this.royaltyAmount = royaltyAmount;
            }

            public int getSettlementStatus() {
                return settlementStatus;
            }

            public void setSettlementStatus(int settlementStatus) {
                this.settlementStatus = settlementStatus;
            }

            public String getModifyPrice() {
                return modifyPrice;
            }

            public void setModifyPrice(String modifyPrice) {
                this.modifyPrice = modifyPrice;
            }

            public String getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(String memberPrice) {
                this.memberPrice = memberPrice;
            }

            public int getIsSplitMedicine() {
                return isSplitMedicine;
            }

            public void setIsSplitMedicine(int isSplitMedicine) {
                this.isSplitMedicine = isSplitMedicine;
            }

            public int getIsPrescriptionMedicine() {
                return isPrescriptionMedicine;
            }

            public void setIsPrescriptionMedicine(int isPrescriptionMedicine) {
                this.isPrescriptionMedicine = isPrescriptionMedicine;
            }

            public int getIsBargainMedicine() {
                return isBargainMedicine;
            }

            public void setIsBargainMedicine(int isBargainMedicine) {
                this.isBargainMedicine = isBargainMedicine;
            }

            public int getUseVipPrice() {
                return useVipPrice;
            }

            public void setUseVipPrice(int useVipPrice) {
                this.useVipPrice = useVipPrice;
            }

            public int getUseModifyPrice() {
                return useModifyPrice;
            }

            public void setUseModifyPrice(int useModifyPrice) {
                this.useModifyPrice = useModifyPrice;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

            public String getCommoditySpell() {
                return commoditySpell;
            }

            public void setCommoditySpell(String commoditySpell) {
                this.commoditySpell = commoditySpell;
            }

            public int getIsReward() {
                return isReward;
            }

            public void setIsReward(int isReward) {
                this.isReward = isReward;
            }

            public Object getRewardScore() {
                return rewardScore;
            }

            public void setRewardScore(Object rewardScore) {
                this.rewardScore = rewardScore;
            }

            public String getPaymentTypeConvert() {
                return paymentTypeConvert;
            }

            public void setPaymentTypeConvert(String paymentTypeConvert) {
                this.paymentTypeConvert = paymentTypeConvert;
            }

            public String getPaymentType() {
                return paymentType;
            }

            public void setPaymentType(String paymentType) {
                this.paymentType = paymentType;
            }

            /**
             * Returns the refund quantity as text, or null when unset. It is not kept in step with
             * goodsNum.
             */
            public String getRefundNum() {
                return refundNum;
            }

            public void setRefundNum(String refundNum) {
                this.refundNum = refundNum;
            }

            /**
             * refundPrice and refundAmount on the line are text. Multiplying refundNum by
             * refundPrice to check refundAmount requires parsing all three.
             */
            public String getRefundPrice() {
                return refundPrice;
            }

            public void setRefundPrice(String refundPrice) {
                this.refundPrice = refundPrice;
            }

            public String getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(String refundAmount) {
                this.refundAmount = refundAmount;
            }

            public String getConsumption() {
                return consumption;
            }

            public void setConsumption(String consumption) {
                this.consumption = consumption;
            }

            /**
             * An int score, reading 0 when unset. An explicit zero deduction and a missing value
             * look the same.
             */
            public int getDeductionScore() {
                return deductionScore;
            }

            public void setDeductionScore(int deductionScore) {
                this.deductionScore = deductionScore;
            }

            public String getFrequency() {
                return frequency;
            }

            public void setFrequency(String frequency) {
                this.frequency = frequency;
            }

            /**
             * A double total per line. Summing these over ordersDetailList carries binary
             * rounding, so the result may differ from totalPrice in its last digits.
             */
            public double getTotalActualPrice() {
                return totalActualPrice;
            }

            public void setTotalActualPrice(double totalActualPrice) {
                this.totalActualPrice = totalActualPrice;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getApprovalNumber() {
                return approvalNumber;
            }

            public void setApprovalNumber(String approvalNumber) {
                this.approvalNumber = approvalNumber;
            }

            /**
             * originalMoney is a double while originalPrice is a String. The two are stored
             * separately and never reconciled here.
             */
            public double getOriginalMoney() {
                return originalMoney;
            }

            public void setOriginalMoney(double originalMoney) {
                this.originalMoney = originalMoney;
            }

            public Object getOrgDrugCode() {
                return orgDrugCode;
            }

            public void setOrgDrugCode(Object orgDrugCode) {
                this.orgDrugCode = orgDrugCode;
            }

            public Object getDrugOrgId() {
                return drugOrgId;
            }

            public void setDrugOrgId(Object drugOrgId) {
                this.drugOrgId = drugOrgId;
            }

            /**
             * Typed Object although named as a list. Iterating it requires an instanceof check and
             * a cast, and a cast to the wrong type throws ClassCastException.
             */
            public Object getRefundMedicineList() {
                return refundMedicineList;
            }

            public void setRefundMedicineList(Object refundMedicineList) {
                this.refundMedicineList = refundMedicineList;
            }

            /**
             * Also an untyped Object. For serialization its runtime value must be Serializable
             * like every other reachable value.
             */
            public Object getOutStockBatchDetailList() {
                return outStockBatchDetailList;
            }

            public void setOutStockBatchDetailList(Object outStockBatchDetailList) {
                this.outStockBatchDetailList = outStockBatchDetailList;
            }

            public String getInsuranceCode() {
                return insuranceCode;
            }

            public void setInsuranceCode(String insuranceCode) {
                this.insuranceCode = insuranceCode;
            }

            public Object getInsuranceLevel() {
                return insuranceLevel;
            }

            public void setInsuranceLevel(Object insuranceLevel) {
                this.insuranceLevel = insuranceLevel;
            }

            public Object getMedicalForm() {
                return medicalForm;
            }

            public void setMedicalForm(Object medicalForm) {
                this.medicalForm = medicalForm;
            }

            public Object getItemId() {
                return itemId;
            }

            public void setItemId(Object itemId) {
                this.itemId = itemId;
            }

            /**
             * Last accessor of the item line. spuId and itemId above are Object-typed and null
             * until set.
             */
            public Object getSpuId() {
                return spuId;
            }

            public void setSpuId(Object spuId) {
                this.spuId = spuId;
            }
        }
    }

    /**
     * A single refund record with cashier and salesman, amounts, payment type and status. Here
     * refundAmount, refundBase and refundTotal are all doubles, while the same names in
     * OrignalOrdersBean and RefundDetailsBeanX mix String and double, so copying between them
     * needs conversion.
     */
    public static class RefundRecordBean implements Serializable {
        /**
         * A score held as text, while refundScore further down is an int. The two are independent
         * fields.
         */
        private String refundDeductionScore;
        private String id;
        private String drugstoreId;
        private String ordersId;
        private String cashierSn;
        private String cashierName;
        private String salesmanSn;
        private String salesmanName;
        /**
         * A double here but a String on the order record and on the per-item lines. The same
         * refund figure has to be converted when compared across those levels.
         */
        private double refundAmount;
        private int paymentType;
        /**
         * Text, whereas the order record uses a long for createTime. The two cannot be compared
         * without parsing, and the class fixes no text format.
         */
        private String createTime;
        private Object refundWay;
        private Object refundCallBackTime;
        /**
         * A raw int status, 0 when unset. Its meaning is not defined in this class.
         */
        private int status;
        private Object paymentRecordSn;
        private int refundScore;
        private Object refundMedicineList;
        private Object refundMedicineBatchDetailList;
        private Object inspectorSn;
        private Object inspectorName;
        private double refundBase;
        private double refundTotal;
        private Object drugOrgId;
        /**
         * Carries a master id under the same name as RefundDetailsBean.refundMasterId. Nothing in
         * this class checks it against RefundMasterBean.id.
         */
        private String refundMasterId;

        public String getRefundDeductionScore() {
            return refundDeductionScore;
        }

        public void setRefundDeductionScore(String refundDeductionScore) {
            this.refundDeductionScore = refundDeductionScore;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDrugstoreId() {
            return drugstoreId;
        }

        public void setDrugstoreId(String drugstoreId) {
            this.drugstoreId = drugstoreId;
        }

        public String getOrdersId() {
            return ordersId;
        }

        public void setOrdersId(String ordersId) {
            this.ordersId = ordersId;
        }

        public String getCashierSn() {
            return cashierSn;
        }

        public void setCashierSn(String cashierSn) {
            this.cashierSn = cashierSn;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public String getSalesmanSn() {
            return salesmanSn;
        }

        public void setSalesmanSn(String salesmanSn) {
            this.salesmanSn = salesmanSn;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }

        /**
         * Returns the double refund amount, 0.0 when unset.
         */
        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        /**
         * Returns the creation time as stored text, or null.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getRefundWay() {
            return refundWay;
        }

        public void setRefundWay(Object refundWay) {
            this.refundWay = refundWay;
        }

        public Object getRefundCallBackTime() {
            return refundCallBackTime;
        }

        public void setRefundCallBackTime(Object refundCallBackTime) {
            this.refundCallBackTime = refundCallBackTime;
        }

        /**
         * Returns the raw status code with no mapping.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getPaymentRecordSn() {
            return paymentRecordSn;
        }

        public void setPaymentRecordSn(Object paymentRecordSn) {
            this.paymentRecordSn = paymentRecordSn;
        }

        public int getRefundScore() {
            return refundScore;
        }

        public void setRefundScore(int refundScore) {
            this.refundScore = refundScore;
        }

        public Object getRefundMedicineList() {
            return refundMedicineList;
        }

        public void setRefundMedicineList(Object refundMedicineList) {
            this.refundMedicineList = refundMedicineList;
        }

        public Object getRefundMedicineBatchDetailList() {
            return refundMedicineBatchDetailList;
        }

        public void setRefundMedicineBatchDetailList(Object refundMedicineBatchDetailList) {
            this.refundMedicineBatchDetailList = refundMedicineBatchDetailList;
        }

        public Object getInspectorSn() {
            return inspectorSn;
        }

        public void setInspectorSn(Object inspectorSn) {
            this.inspectorSn = inspectorSn;
        }

        public Object getInspectorName() {
            return inspectorName;
        }

        public void setInspectorName(Object inspectorName) {
            this.inspectorName = inspectorName;
        }

        public double getRefundBase() {
            return refundBase;
        }

        public void setRefundBase(double refundBase) {
            this.refundBase = refundBase;
        }

        public double getRefundTotal() {
            return refundTotal;
        }

        public void setRefundTotal(double refundTotal) {
            this.refundTotal = refundTotal;
        }

        public Object getDrugOrgId() {
            return drugOrgId;
        }

        public void setDrugOrgId(Object drugOrgId) {
            this.drugOrgId = drugOrgId;
        }

        /**
         * Returns the stored id text, or null when never set.
         */
        public String getRefundMasterId() {
            return refundMasterId;
        }

        public void setRefundMasterId(String refundMasterId) {
            this.refundMasterId = refundMasterId;
        }
    }

    /**
     * Member data with all six fields typed String, including balance and memberScore. Arithmetic
     * on those two needs parsing first.
     */
    public static class MemberInfoBean implements Serializable {
        private String name;
        private String phone;
        private String sysCardId;
        private String txtCardId;
        /**
         * A money balance stored as text. new BigDecimal("") throws NumberFormatException, so
         * check for blank before converting.
         */
        private String balance;
        private String memberScore;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSysCardId() {
            return sysCardId;
        }

        public void setSysCardId(String sysCardId) {
            this.sysCardId = sysCardId;
        }

        public String getTxtCardId() {
            return txtCardId;
        }

        public void setTxtCardId(String txtCardId) {
            this.txtCardId = txtCardId;
        }

        /**
         * Returns the stored text unchanged. Any formatting such as decimal places is whatever was
         * set.
         */
        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getMemberScore() {
            return memberScore;
        }

        public void setMemberScore(String memberScore) {
            this.memberScore = memberScore;
        }
    }

    /**
     * Groups one RefundMasterBean with a list of RefundDetailsBean lines. The class only stores
     * both references, so nothing checks that the lines' refundMasterId matches the master's id,
     * or that their refundAmount values add up to the master's.
     */
    public static class RefundPaymentBean implements Serializable {

        private RefundMasterBean refundMaster;

        /**
         * This list's elements are RefundDetailsBean, not the RefundDetailsBeanX used by the
         * top-level refundDetails. The getter and setter names are the same at both levels.
         */
        private List<RefundDetailsBean> refundDetails;

        public RefundMasterBean getRefundMaster() {
            return refundMaster;
        }

        public void setRefundMaster(RefundMasterBean refundMaster) {
            this.refundMaster = refundMaster;
        }

        /**
         * Returns the stored list itself, or null when unset. Changes through the result affect
         * this object.
         */
        public List<RefundDetailsBean> getRefundDetails() {
            return refundDetails;
        }

        public void setRefundDetails(List<RefundDetailsBean> refundDetails) {
            this.refundDetails = refundDetails;
        }

        /**
         * The master record of a payment refund: ids, a related order reference, business type,
         * amounts, status codes, context text and times. refundAmount is a double, while
         * freeAmount is an untyped Object.
         */
        public static class RefundMasterBean implements Serializable {
            private String id;
            private String drugstoreId;
            private String relationOrderSn;
            private int businessType;
            private Object refundOrderSn;
            /**
             * A double amount reading 0.0 when unset. Summing line amounts to compare with it
             * carries binary rounding, so an exact == test can fail on values such as 0.1 + 0.2.
             */
            private double refundAmount;
            /**
             * Typed Object, so its runtime type is unknown until checked. A numeric cast on it
             * throws ClassCastException if the stored value is text.
             */
            private Object freeAmount;
            private int refundStatus;
            private String refundContext;
            private int submitStatus;
            private String createTime;
            /**
             * createTime is a String but updateTime is an Object. Reading the two together needs
             * separate handling.
             */
            private Object updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDrugstoreId() {
                return drugstoreId;
            }

            public void setDrugstoreId(String drugstoreId) {
                this.drugstoreId = drugstoreId;
            }

            public String getRelationOrderSn() {
                return relationOrderSn;
            }

            public void setRelationOrderSn(String relationOrderSn) {
                this.relationOrderSn = relationOrderSn;
            }

            public int getBusinessType() {
                return businessType;
            }

            public void setBusinessType(int businessType) {
                this.businessType = businessType;
            }

            public Object getRefundOrderSn() {
                return refundOrderSn;
            }

            public void setRefundOrderSn(Object refundOrderSn) {
                this.refundOrderSn = refundOrderSn;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }

            public Object getFreeAmount() {
                return freeAmount;
            }

            public void setFreeAmount(Object freeAmount) {
                this.freeAmount = freeAmount;
            }

            /**
             * Returns the master's own refund code, unrelated to the code on the order record or
             * in RefundStatusBean.
             */
            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public String getRefundContext() {
                return refundContext;
            }

            public void setRefundContext(String refundContext) {
                this.refundContext = refundContext;
            }

            public int getSubmitStatus() {
                return submitStatus;
            }

            public void setSubmitStatus(int submitStatus) {
                this.submitStatus = submitStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * One line of a payment refund, carrying a master id, an account id and name, feedback
         * fields, an amount, a status and times.
         */
        public static class RefundDetailsBean implements Serializable {
            private String id;
            private String refundMasterId;
            private String drugstoreId;
            private String relationOrderSn;
            /**
             * Spelled keepAccoutId, so introspection sees the property keepAccoutId, which does
             * not match the keepAccountId field on the order record.
             */
            private String keepAccoutId;
            private String keepAccountName;
            /**
             * feedbackId and feedbackError are untyped Objects, null until set. A reader must
             * check their runtime type before use.
             */
            private Object feedbackId;
            private Object feedbackError;
            /**
             * A double per line. Adding these across the list is floating point and may not equal
             * the master's refundAmount exactly.
             */
            private double refundAmount;
            private int refundStatus;
            private Object payDetailId;
            private Object payDetailSn;
            private String createTime;
            private Object updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRefundMasterId() {
                return refundMasterId;
            }

            public void setRefundMasterId(String refundMasterId) {
                this.refundMasterId = refundMasterId;
            }

            public String getDrugstoreId() {
                return drugstoreId;
            }

            public void setDrugstoreId(String drugstoreId) {
                this.drugstoreId = drugstoreId;
            }

            public String getRelationOrderSn() {
                return relationOrderSn;
            }

            public void setRelationOrderSn(String relationOrderSn) {
                this.relationOrderSn = relationOrderSn;
            }

            /**
             * Returns the account id under the misspelled property name. Code that looks up
             * keepAccountId will not find it here.
             */
            public String getKeepAccoutId() {
                return keepAccoutId;
            }

            public void setKeepAccoutId(String keepAccoutId) {
                this.keepAccoutId = keepAccoutId;
            }

            public String getKeepAccountName() {
                return keepAccountName;
            }

            public void setKeepAccountName(String keepAccountName) {
                this.keepAccountName = keepAccountName;
            }

            public Object getFeedbackId() {
                return feedbackId;
            }

            public void setFeedbackId(Object feedbackId) {
                this.feedbackId = feedbackId;
            }

            public Object getFeedbackError() {
                return feedbackError;
            }

            public void setFeedbackError(Object feedbackError) {
                this.feedbackError = feedbackError;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }

            /**
             * Returns the per-line refund code. It is stored independently of the master's
             * refundStatus.
             */
            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public Object getPayDetailId() {
                return payDetailId;
            }

            public void setPayDetailId(Object payDetailId) {
                this.payDetailId = payDetailId;
            }

            public Object getPayDetailSn() {
                return payDetailSn;
            }

            public void setPayDetailSn(Object payDetailSn) {
                this.payDetailSn = payDetailSn;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns an Object, unlike the String createTime. A cast to String throws
             * ClassCastException if another type was stored.
             */
            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

    /**
     * A per-item refund line linking an order, an order item and a refund record by id strings,
     * with quantity, price and amount as text and base and total as doubles. Nothing here checks
     * that those ids match any other record in this response.
     */
    public static class RefundDetailsBeanX implements Serializable {
        private String id;
        private String drugstoreId;
        private String commodityId;
        private String commodityName;
        private String ordersId;
        private String refundRecordId;
        private String ordersDetailId;
        /**
         * refundNum, refundPrice and refundAmount are Strings, while refundBase and refundTotal
         * below are doubles. Any consistency check between them needs parsing first.
         */
        private String refundNum;
        private String refundPrice;
        /**
         * An int score, 0 when unset, while RefundRecordBean holds refundDeductionScore as text.
         */
        private int refundScore;
        private String createTime;
        private String refundAmount;
        private double refundBase;
        private double refundTotal;
        private Object orgDrugCode;
        private Object drugOrgId;
        private Object refundMedicineBatchDetailList;
        /**
         * Typed Object rather than OrdersDetailListBean, so reading item data from it needs an
         * instanceof check and a cast. A value of another type makes the cast throw
         * ClassCastException.
         */
        private Object ordersDetail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDrugstoreId() {
            return drugstoreId;
        }

        public void setDrugstoreId(String drugstoreId) {
            this.drugstoreId = drugstoreId;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getOrdersId() {
            return ordersId;
        }

        public void setOrdersId(String ordersId) {
            this.ordersId = ordersId;
        }

        public String getRefundRecordId() {
            return refundRecordId;
        }

        public void setRefundRecordId(String refundRecordId) {
            this.refundRecordId = refundRecordId;
        }

        public String getOrdersDetailId() {
            return ordersDetailId;
        }

        public void setOrdersDetailId(String ordersDetailId) {
            this.ordersDetailId = ordersDetailId;
        }

        public String getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(String refundNum) {
            this.refundNum = refundNum;
        }

        public String getRefundPrice() {
            return refundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            this.refundPrice = refundPrice;
        }

        public int getRefundScore() {
            return refundScore;
        }

        public void setRefundScore(int refundScore) {
            this.refundScore = refundScore;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        /**
         * Returns the double base, 0.0 when unset. An absent value and a true zero look the same.
         */
        public double getRefundBase() {
            return refundBase;
        }

        public void setRefundBase(double refundBase) {
            this.refundBase = refundBase;
        }

        public double getRefundTotal() {
            return refundTotal;
        }

        public void setRefundTotal(double refundTotal) {
            this.refundTotal = refundTotal;
        }

        public Object getOrgDrugCode() {
            return orgDrugCode;
        }

        public void setOrgDrugCode(Object orgDrugCode) {
            this.orgDrugCode = orgDrugCode;
        }

        public Object getDrugOrgId() {
            return drugOrgId;
        }

        public void setDrugOrgId(Object drugOrgId) {
            this.drugOrgId = drugOrgId;
        }

        public Object getRefundMedicineBatchDetailList() {
            return refundMedicineBatchDetailList;
        }

        public void setRefundMedicineBatchDetailList(Object refundMedicineBatchDetailList) {
            this.refundMedicineBatchDetailList = refundMedicineBatchDetailList;
        }

        /**
         * Returns whatever was stored, possibly null. Callers must not assume it is the same
         * object as an element of ordersDetailList.
         */
        public Object getOrdersDetail() {
            return ordersDetail;
        }

        /**
         * Stores any object without a type check. For this line to serialize, that object must be
         * Serializable.
         */
        public void setOrdersDetail(Object ordersDetail) {
            this.ordersDetail = ordersDetail;
        }
    }
}
