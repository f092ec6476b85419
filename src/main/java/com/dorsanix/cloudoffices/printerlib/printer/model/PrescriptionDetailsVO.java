/*
 * Holds one prescription line item as a mutable bean: the commodity, its quantity, units, dosage,
 * usage and pricing text. Annotated fields map to table pb_prescription_details through @Column,
 * and unannotated fields hold template and screen state such as classic-template flags, save
 * state, an animation state and delete and change marks. Every String getter except those for
 * hasSubjectCode, adverseReaction and contraindication turns null into "", so display and
 * string-building code needs no null checks. Several fields start with defaults ("0" for useLevel
 * and totalNumber, "" for several ids and sources, 0 for the int counters), and the getters return
 * these until they are set. getCommodityKind fills in 0 for a missing kind, clone copies the item
 * field by field, and toString renders it as a JSON-like string.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

import com.dorsanix.android.broker.component.database.dao.annotation.Column;
import com.dorsanix.android.broker.component.database.dao.annotation.TableName;

import java.io.Serializable;

/**
 * 诊疗处方详情-商品处方
 * </p>
 *
 */
@TableName("pb_prescription_details")
public class PrescriptionDetailsVO implements Serializable, Cloneable {

    /**
     * Primary key column; getId returns "" rather than null when unset.
     */
    @Column("id")
    private String id;                              //      订单ID-主键
    private String tmpId;                           //      订单ID-处方模板用
    /**
     * The category code is held as text, so comparisons must use strings such as "2" rather than
     * ints.
     */
    @Column("commodityCategory")
    private String commodityCategory;               //      药品类别 0中成药，；1中草药 ；2西药；，3医疗器械；4 护理项目；5:其它 6、中药饮片,7、中药配方，8、化验,9、成药制剂'
    @Column("diagnosisId")
    private String diagnosisId;                     //      所属诊断中西医疾病名称id ，（医嘱、流水线也记录了所属的诊断名称）
    @Column("commodityId")
    private String commodityId = "";                //      项目ID
    @Column("orderNum")
    private int orderNum = 0;                       //      排序
    @Column("groupId")
    private String groupId;                //      同组ID，用于判定组合、成套、处方集
    /**
     * Starts as "0", but after setUseLevel(null) getUseLevel returns "" rather than "0", so a test
     * for "0" treats an unset value and a nulled value differently.
     */
    @Column("useLevel")
    private String useLevel = "0";                  //      使用量，0是诊所自主添加  否则是第三方添加处方
    @Column("useLevelUnit")
    private String useLevelUnit;                    //      使用单位，0是诊所自主添加  否则是第三方添加处方
    @Column("frequency")
    private String frequency;                       //      频次
    @Column("usage")
    private String usage;                           //      用法
    @Column("batchId")
    private String batchId;                         //      诊断批次号，用于复制之后不执行删除操作
    @Column("clinicId")
    private String clinicId = "";                   //      多诊所ID
    @Column("isBlank")
    private int isBlank = 0;                        //      是否为空
    @Column("isSetMethod")
    private int isSetMethod = 0;                    //      用,删除

    private String taboo;                         //      商品禁忌
    @Column("priceUnit")
    private String priceUnit;                       //      商品计价单位 小包装、大包装

    /**
     * Quantities and prices in this class are stored as text, so any arithmetic on them must parse
     * the value first. Left unset, getTotalNumber returns "0"; after setTotalNumber(null) it
     * returns "".
     */
    @Column("totalNumber")
    private String totalNumber = "0";               //      商品数量/药材克数/草药/中成药剂数
    @Column("receivablePrice")
    private String receivablePrice;                 //      商品开单总价
    @Column("commonUnit")
    private String commonUnit;                      //     商品开单单位

    @Column("minimumUnit")
    private String minimumUnit;                     //      实际商品计量单位
    @Column("showCommodityName")
    private String showCommodityName;               //      实际商品名称
    private String saleUnitPrice = "";              //      商品单价（包含主单位的）
    @Column("dosageFormId")
    private String dosageFormId;                    //      剂型id（瓶、罐、ml 等等）
    /**
     * The Java field specs maps to the column spelled specifcations and is reached through
     * getSpecs and setSpecs.
     */
    @Column("specifcations")
    private String specs;                           //      商品规格
    @Column("dosage")
    private String dosage;                          //      剂量
    @Column("dosageUnit")
    private String dosageUnit;                      //      剂量单位
    @Column("unitType")
    private String unitType;                        //      商品计价单位 小包装、大包装（1：大包装；0小包装）
    @Column("docterOrder")
    private String docterOrder;                     //      医嘱id-第三方的，第三方显示时用
    private String prescriptionPrice1;              //      计价列表1
    private String prescriptionPrice2;              //      计价列表2

    private String categoryId;                      //  中医诊疗分类编号
    private String commonNumber;                    //  小包装数量
    private String remark;                          //  备注

    private String classicTemp = "";                //      经典模板id

    private boolean classicName = false;            //      是否是经典模板的商品名是否自定义
    private boolean classicUnit = false;            //      是否是经典模板的商品单位是否自定义

    private int isSaved = 0;                        //      经典模板是否保存 0为可保存，1为保存时更新，不允许保存
    /**
     * The accessors drop the field's prefix: the getter is isNewF() and the setter is
     * setNewF(boolean).
     */
    private boolean isNewF = false;                  //      经典模板是否在保存时更新时判定 使用频次小于1则需要更新使用频率
    private String dosageUnitId;                    //      剂量单位ID
    private String commoditySource = "";            //      商品来源
    private int showAni = 0;                        //      点击动画状态效果
    /**
     * Delete and Change keep capitalised field names, and their accessors are isDelete/setDelete
     * and isChange/setChange; isAddHint is reached through isAddHint() and setAddHint.
     */
    private boolean Delete = false;                   //      删除
    private boolean Change = false;                   //      改变
    private boolean isAddHint = false;

    /**
     * Starts as "", but getHasSubjectCode returns the field unchanged, so setHasSubjectCode(null)
     * makes the getter return null.
     */
    @Column("hasSubjectCode")
    private String hasSubjectCode = "";             //是否是主题词(如果这个字段有值代表是主题,反之则不是)
    /**
     * Boxed Integer, so a missing kind can be null until getCommodityKind replaces it with 0.
     */
    @Column("commodityKind")
    private Integer commodityKind;                  //商品种类：1 材料,0 项目
    private String adverseReaction;                 //不良反应(传入成药制品ownKindCode)
    private String contraindication;                //禁忌(传入成药制品ownKindCode)

    public String getId() { return id == null ? "" : id; }

    public void setId(String id) { this.id = id; }

    public String getCommodityCategory() { return commodityCategory == null ? "" : commodityCategory; }

    public void setCommodityCategory(String commodityCategory) { this.commodityCategory = commodityCategory; }

    public String getDiagnosisId() { return diagnosisId == null ? "" : diagnosisId; }

    public void setDiagnosisId(String diagnosisId) { this.diagnosisId = diagnosisId; }

    public String getCommodityId() { return commodityId == null ? "" : commodityId; }

    public void setCommodityId(String commodityId) { this.commodityId = commodityId; }

    public int getOrderNum() { return orderNum; }

    public void setOrderNum(int orderNum) { this.orderNum = orderNum; }

    public String getGroupId() { return groupId == null ? "" : groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public String getUseLevel() { return useLevel == null ? "" : useLevel; }

    public void setUseLevel(String useLevel) { this.useLevel = useLevel; }

    public String getUseLevelUnit() { return useLevelUnit == null ? "" : useLevelUnit; }

    public void setUseLevelUnit(String useLevelUnit) { this.useLevelUnit = useLevelUnit; }

    public String getFrequency() { return frequency == null ? "" : frequency; }

    public void setFrequency(String frequency) { this.frequency = frequency; }

    public String getUsage() { return usage == null ? "" : usage; }

    public void setUsage(String usage) { this.usage = usage; }

    public String getBatchId() { return batchId == null ? "" : batchId; }

    public void setBatchId(String batchId) { this.batchId = batchId; }

    /**
     * Starts as "", so an unset item and an item given setClinicId(null) both read back as "".
     */
    public String getClinicId() { return clinicId == null ? "" : clinicId; }

    public void setClinicId(String clinicId) { this.clinicId = clinicId; }

    public int getIsBlank() { return isBlank; }

    public void setIsBlank(int isBlank) { this.isBlank = isBlank; }

    public int getIsSetMethod() { return isSetMethod; }

    public void setIsSetMethod(int isSetMethod) { this.isSetMethod = isSetMethod; }

    public String getPriceUnit() { return priceUnit == null ? "" : priceUnit; }

    public void setPriceUnit(String priceUnit) { this.priceUnit = priceUnit; }

    public String getTotalNumber() { return totalNumber == null ? "" : totalNumber; }

    public void setTotalNumber(String totalNumber) { this.totalNumber = totalNumber; }

    public String getReceivablePrice() { return receivablePrice == null ? "" : receivablePrice; }

    public void setReceivablePrice(String receivablePrice) { this.receivablePrice = receivablePrice; }

    public String getCommonUnit() { return commonUnit == null ? "" : commonUnit; }

    public void setCommonUnit(String commonUnit) { this.commonUnit = commonUnit; }

    public String getMinimumUnit() { return minimumUnit == null ? "" : minimumUnit; }

    public void setMinimumUnit(String minimumUnit) { this.minimumUnit = minimumUnit; }

    public String getShowCommodityName() { return showCommodityName == null ? "" : showCommodityName; }

    public void setShowCommodityName(String showCommodityName) { this.showCommodityName = showCommodityName; }

    public String getDosageFormId() { return dosageFormId == null ? "" : dosageFormId; }

    public void setDosageFormId(String dosageFormId) { this.dosageFormId = dosageFormId; }

    public String getUnitType() { return unitType == null ? "" : unitType; }

    public void setUnitType(String unitType) { this.unitType = unitType; }

    public String getDocterOrder() { return docterOrder == null ? "" : docterOrder; }

    public void setDocterOrder(String docterOrder) { this.docterOrder = docterOrder; }

    public String getPrescriptionPrice1() { return prescriptionPrice1 == null ? "" : prescriptionPrice1; }

    public void setPrescriptionPrice1(String prescriptionPrice1) { this.prescriptionPrice1 = prescriptionPrice1; }

    public String getPrescriptionPrice2() { return prescriptionPrice2 == null ? "" : prescriptionPrice2; }

    public void setPrescriptionPrice2(String prescriptionPrice2) { this.prescriptionPrice2 = prescriptionPrice2; }

    public String getCategoryId() { return categoryId == null ? "" : categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getCommonNumber() { return commonNumber == null ? "" : commonNumber; }

    public void setCommonNumber(String commonNumber) { this.commonNumber = commonNumber; }

    public String getRemark() { return remark == null ? "" : remark; }

    public void setRemark(String remark) { this.remark = remark; }

    public String getTmpId() { return tmpId == null ? "" : tmpId; }

    public void setTmpId(String tmpId) { this.tmpId = tmpId; }

    public String getSaleUnitPrice() { return saleUnitPrice == null ? "" : saleUnitPrice; }

    public void setSaleUnitPrice(String saleUnitPrice) { this.saleUnitPrice = saleUnitPrice; }

    public int getIsSaved() { return isSaved; }

    public void setIsSaved(int isSaved) { this.isSaved = isSaved; }

    /**
     * Boolean accessor for isNewF; the matching setter below is setNewF.
     */
    public boolean isNewF() { return isNewF; }

    public void setNewF(boolean NewF) { isNewF = NewF; }

    public String getTaboo() { return taboo == null ? "" : taboo; }

    public void setTaboo(String taboo) { this.taboo = taboo; }

    public String getDosageUnitId() { return dosageUnitId == null ? "" : dosageUnitId; }

    public void setDosageUnitId(String dosageUnitId) { this.dosageUnitId = dosageUnitId; }

    public String getSpecs() { return specs == null ? "" : specs; }

    public void setSpecs(String specs) { this.specs = specs; }

    public String getDosage() { return dosage == null ? "" : dosage; }

    public void setDosage(String dosage) { this.dosage = dosage; }

    public String getDosageUnit() { return dosageUnit == null ? "" : dosageUnit; }

    public void setDosageUnit(String dosageUnit) { this.dosageUnit = dosageUnit; }

    public String getClassicTemp() { return classicTemp == null ? "" : classicTemp; }

    public void setClassicTemp(String classicTemp) { this.classicTemp = classicTemp; }

    public String getCommoditySource() {return commoditySource == null ? "" : commoditySource;}

    public void setCommoditySource(String commoditySource) { this.commoditySource = commoditySource;}

    public int getShowAni() { return showAni; }

    public void setShowAni(int showAni) { this.showAni = showAni; }

    public boolean isDelete() { return Delete; }

    public void setDelete(boolean delete) { Delete = delete; }

    public boolean isChange() { return Change; }

    public void setChange(boolean change) { Change = change; }

    public boolean isAddHint() { return isAddHint; }

    public void setAddHint(boolean addHint) { isAddHint = addHint; }


    public boolean isClassicName() {  return classicName; }

    public void setClassicName(boolean classicName) {  this.classicName = classicName;  }

    public boolean isClassicUnit() { return classicUnit; }

    public void setClassicUnit(boolean classicUnit) { this.classicUnit = classicUnit;  }

    /**
     * One of the few getters without a null-to-"" conversion: it returns the "" default until set,
     * and null if null is set.
     */
    public String getHasSubjectCode() {return hasSubjectCode;}

    public void setHasSubjectCode(String hasSubjectCode) {this.hasSubjectCode = hasSubjectCode;}

    /**
     * Trace for a null field: 0 is written back into commodityKind and 0 is returned. The field
     * stays 0 afterwards, so a read changes the object's state, and only setCommodityKind(null)
     * brings back null. The int return type unboxes the stored Integer.
     */
    public int getCommodityKind() { if (commodityKind == null) { commodityKind = 0; } return commodityKind;}

    public void setCommodityKind(Integer commodityKind) { this.commodityKind = commodityKind;}

    /**
     * Returns the field unchanged, unlike most getters here, so callers may receive null.
     */
    public String getAdverseReaction() { return adverseReaction; }

    public void setAdverseReaction(String adverseReaction) { this.adverseReaction = adverseReaction; }

    public String getContraindication() { return contraindication; }

    public void setContraindication(String contraindication) { this.contraindication = contraindication; }

    /**
     * super.clone makes a shallow copy. Every field is a String, int, boolean or Integer, all
     * immutable, so the copy and the original can then be changed independently. The catch branch
     * is not reached while the class implements Cloneable. If it were, it would print the stack
     * trace and return null to the caller.
     */
    @Override
    public PrescriptionDetailsVO clone(){
        PrescriptionDetailsVO o = null;
        try{
            o = (PrescriptionDetailsVO) super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Writes int and boolean fields without quotes and String fields inside quotes, using the
     * field names as keys, for example "Delete":false and "isNewF":true.
     */
    @Override
    public String toString() {
        // Reads the fields directly, so nulls print as null instead of the "" the getters give.
        // commodityKind shows null or 0 depending on whether getCommodityKind has run.
        // hasSubjectCode is not included.
        return "{\"id\":\"" + id + "\"" +
                ",\"commodityCategory\":\"" + commodityCategory + "\"" +
                ",\"diagnosisId\":\"" + diagnosisId + "\"" +
                ",\"commodityId\":\"" + commodityId + "\"" +
                ",\"orderNum\":" + orderNum +
                ",\"groupId\":\"" + groupId + "\"" +
                ",\"useLevel\":\"" + useLevel + "\"" +
                ",\"useLevelUnit\":\"" + useLevelUnit + "\"" +
                ",\"frequency\":\"" + frequency + "\"" +
                ",\"usage\":\"" + usage + "\"" +
                ",\"batchId\":\"" + batchId + "\"" +
                ",\"clinicId\":\"" + clinicId + "\"" +
                ",\"isBlank\":" + isBlank +
                ",\"isSetMethod\":" + isSetMethod +
                ",\"priceUnit\":\"" + priceUnit + "\"" +
                ",\"totalNumber\":\"" + totalNumber + "\"" +
                ",\"receivablePrice\":\"" + receivablePrice + "\"" +
                ",\"commonUnit\":\"" + commonUnit + "\"" +
                ",\"minimumUnit\":\"" + minimumUnit + "\"" +
                ",\"showCommodityName\":\"" + showCommodityName + "\"" +
                ",\"dosageFormId\":\"" + dosageFormId + "\"" +
                ",\"unitType\":\"" + unitType + "\"" +
                ",\"docterOrder\":\"" + docterOrder + "\"" +
                ",\"prescriptionPrice1\":\"" + prescriptionPrice1 + "\"" +
                ",\"prescriptionPrice2\":\"" + prescriptionPrice2 + "\"" +
                ",\"categoryId\":\"" + categoryId + "\"" +
                ",\"commonNumber\":\"" + commonNumber + "\"" +
                ",\"remark\":\"" + remark + "\"" +
                ",\"tmpId\":\"" + tmpId + "\"" +
                ",\"saleUnitPrice\":\"" + saleUnitPrice + "\"" +
                ",\"classicTemp\":\"" + classicTemp + "\"" +
                ",\"classicName\":" + classicName +
                ",\"classicUnit\":" + classicUnit +
                ",\"isSaved\":" + isSaved +
                ",\"isNewF\":" + isNewF +
                ",\"taboo\":\"" + taboo + "\"" +
                ",\"dosageUnitId\":\"" + dosageUnitId + "\"" +
                ",\"specs\":\"" + specs + "\"" +
                ",\"dosage\":\"" + dosage + "\"" +
                ",\"dosageUnit\":\"" + dosageUnit + "\"" +
                ",\"commoditySource\":\"" + commoditySource + "\"" +
                ",\"showAni\":" + showAni +
                ",\"Delete\":" + Delete +
                ",\"Change\":" + Change +
                ",\"isAddHint\":" + isAddHint +
                ",\"commodityKind\":" + commodityKind +
                ",\"adverseReaction\":\"" + adverseReaction + "\"" +
                ",\"contraindication\":\"" + contraindication + "\"" +
                "}";
    }
}
