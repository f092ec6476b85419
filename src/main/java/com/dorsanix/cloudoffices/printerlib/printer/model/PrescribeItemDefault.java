/*
 * Extends the retail detail row with a group id, an order-line marker and an injection flag.
 * GetInjectionListUtil groups rows by getGroupId and picks groups by isInjection.
 */
package com.dorsanix.cloudoffices.printerlib.printer.model;

/**
 * 处方明细的打印行：一条药品、注射或诊疗项目，由打印 JSON 的 info_list 转换而来。
 * 字段同零售明细，另有分组、医嘱行和注射标记。
 */
public class PrescribeItemDefault extends DrugBillDetailsDTO {

    private String groupId;  // 同组ID
    private String isBlank;  // 是否为医嘱行
    /**
     * Primitive: false unless set, so a row without the flag never selects its group.
     */
    private boolean injection;  // 是否注射

    public String getGroupId() { return groupId == null ? "" : groupId; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    /**
     * The marker is text, not a boolean; null reads as "".
     */
    public String getIsBlank() { return isBlank == null ? "" : isBlank; }

    public void setIsBlank(String isBlank) { this.isBlank = isBlank; }

    public boolean isInjection() { return injection; }

    public void setInjection(boolean injection) { this.injection = injection; }
}
