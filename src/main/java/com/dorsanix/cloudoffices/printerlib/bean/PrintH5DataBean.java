/*
 * Serializable data holder for one print request. It carries the printer size, device, brand,
 * print and content types, the template choice, several ids, an optional web URL and QR code, a
 * free-form print payload, and nested printer settings. Access is through plain getters and
 * setters. toString renders everything as JSON-like text and nests the settings through their own
 * toString. Unset int fields read as 0 and unset references as null.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import java.io.Serializable;

public class PrintH5DataBean implements Serializable {
    /**
     * These are the values of the template field; because int fields start at 0, a bean whose
     * template was never set reads as SYSTEM_TEMPLATE.
     */
    public static final int CUSTOMER_TEMPLATE = 1;
    public static final int SYSTEM_TEMPLATE = 0;

    /**
     * printerSetting : {"printerSize":2,"n":"5","size":"(9,25)","height":"8","width":"4"}
     * printerSize : 2 //纸张大小
     * printDevice : 2
     * printType : 2
     * prescriptionFlag : 2
     * caOrganizeId : 22222222
     * printerBrand : 3
     * productId : ddddddddddddddddd
     * printJson : null
     * printContentType : 3
     * manageProductId : ddddddddddddddddddddddddd
     * template : 0 //0：系统模板  1：自定义模板
     * webUrl : null
     * qrCode : null
     */

    private PrinterSettingBean printerSetting;
    /**
     * This is separate from printerSetting.printerSize, and nothing in this class keeps the two
     * values in step.
     */
    private int printerSize;
    private int printDevice;
    private int printType;
    private int prescriptionFlag;
    private String caOrganizeId;
    private int printerBrand;
    private String productId;
    /**
     * Typed Object so any payload shape fits; Java serialization of this bean succeeds only if
     * whatever it holds is itself Serializable. toString appends it through the payload's own
     * toString.
     */
    private Object printJson;
    private int printContentType;
    private String manageProductId;
    private int template;
    private String webUrl;
    private String qrCode;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getPrinterSize() {
        return printerSize;
    }

    public void setPrinterSize(int printerSize) {
        this.printerSize = printerSize;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Object getPrintJson() {
        return printJson;
    }

    public void setPrintJson(Object printJson) {
        this.printJson = printJson;
    }

    public int getPrintContentType() {
        return printContentType;
    }

    public void setPrintContentType(int printContentType) {
        this.printContentType = printContentType;
    }

    public String getManageProductId() {
        return manageProductId;
    }

    public void setManageProductId(String manageProductId) {
        this.manageProductId = manageProductId;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public PrinterSettingBean getPrinterSetting() {
        return printerSetting;
    }

    public void setPrinterSetting(PrinterSettingBean printerSetting) {
        this.printerSetting = printerSetting;
    }


    public int getPrescriptionFlag() {
        return prescriptionFlag;
    }

    public void setPrescriptionFlag(int prescriptionFlag) {
        this.prescriptionFlag = prescriptionFlag;
    }

    public String getCaOrganizeId() {
        return caOrganizeId;
    }

    public void setCaOrganizeId(String caOrganizeId) {
        this.caOrganizeId = caOrganizeId;
    }

    public int getPrinterBrand() {
        return printerBrand;
    }

    public void setPrinterBrand(int printerBrand) {
        this.printerBrand = printerBrand;
    }


    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getPrintDevice() {
        return printDevice;
    }

    public void setPrintDevice(int printDevice) {
        this.printDevice = printDevice;
    }

    /**
     * Built by concatenation: numbers and nested objects are written bare and strings are wrapped
     * in quotes. A null string field comes out as the quoted text null, so an unset webUrl gives
     * "webUrl":"null", while a null printerSetting or printJson gives a bare null.
     */
    @Override
    public String toString() {
        return "{" +
            "\"printerSetting\":" + printerSetting +
            ",\"printerSize\":" + printerSize +
            ",\"printDevice\":" + printDevice +
            ",\"printType\":" + printType +
            ",\"prescriptionFlag\":" + prescriptionFlag +
            ",\"caOrganizeId\":\"" + caOrganizeId + '\"' +
            ",\"printerBrand\":" + printerBrand +
            ",\"productId\":\"" + productId + '\"' +
            ",\"printJson\":" + printJson +
            ",\"printContentType\":" + printContentType +
            ",\"manageProductId\":\"" + manageProductId + '\"' +
            ",\"template\":" + template +
            ",\"webUrl\":\"" + webUrl + '\"' +
            ",\"qrCode\":\"" + qrCode + '\"' +
            '}';
    }

    /**
     * Nested printer settings. Apart from printerSize, every value is kept as a string, so height
     * 8 stays text and size keeps its bracketed pair unparsed; callers must parse these values
     * themselves.
     */
    public static class PrinterSettingBean implements Serializable {
        /**
         * printerSize : 2
         * n : 5
         * size : (9,25)
         * height : 8
         * width : 4
         */

        private int printerSize;
        private String n;
        private String size;
        private String height;
        private String width;

        public int getPrinterSize() {
            return printerSize;
        }

        public void setPrinterSize(int printerSize) {
            this.printerSize = printerSize;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * printerSize is written as a bare number and the four string fields in quotes.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"printerSize\":" + printerSize +
                    ",\"n\":\"" + n + '\"' +
                    ",\"size\":\"" + size + '\"' +
                    ",\"height\":\"" + height + '\"' +
                    ",\"width\":\"" + width + '\"' +
                    '}';
        }
    }
}
