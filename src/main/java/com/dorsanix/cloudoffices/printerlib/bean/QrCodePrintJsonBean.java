/*
 * Serializable holder for the extra options sent with a QR-code print: an organization name, a
 * doctor name and four switches. Each switch is stored as an int but read through a boolean getter
 * that is true only for the value 1.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import java.io.Serializable;

public class QrCodePrintJsonBean implements Serializable {

    /**
     * Null until set. The outer class has no toString of its own, so printing it gives Object's
     * default text rather than the nested values.
     */
    private OtherBean other;

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    /**
     * The switch getters compare with 1, so 0, 2 or a field never set (default 0) all read false;
     * the setters keep the raw int unchanged.
     */
    public static class OtherBean implements Serializable{

        private String organize_name;
        private String doctor_name;
        private int autograph_flag;
        private int injection_autograph;
        private int print_paging_type;
        private int show_prescription_priceType;

        public String getOrganize_name() {
            return organize_name;
        }

        public void setOrganize_name(String organize_name) {
            this.organize_name = organize_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public boolean getAutograph_flag() {
            return autograph_flag == 1;
        }

        public void setAutograph_flag(int autograph_flag) {
            this.autograph_flag = autograph_flag;
        }

        public boolean getInjection_autograph() {
            return injection_autograph == 1;
        }

        public void setInjection_autograph(int injection_autograph) {
            this.injection_autograph = injection_autograph;
        }

        public boolean getShow_prescription_priceType() {
            return show_prescription_priceType == 1;
        }

        public void setShow_prescription_priceType(int show_prescription_priceType) {
            this.show_prescription_priceType = show_prescription_priceType;
        }

        public boolean getPrint_paging_type() {
            return print_paging_type == 1;
        }

        public void setPrint_paging_type(int print_paging_type) {
            this.print_paging_type = print_paging_type;
        }

        /**
         * Writes the raw ints rather than the booleans the getters return, so a stored 2 prints as
         * 2 even though its getter reads false.
         */
        @Override
        public String toString() {
            return "{" +
                "\"organize_name\":\"" + organize_name + '\"' +
                ",\"doctor_name\":\"" + doctor_name + '\"' +
                ",\"autograph_flag\":" + autograph_flag +
                ",\"injection_autograph\":" + injection_autograph +
                ",\"show_prescription_priceType\":" + show_prescription_priceType +
                ",\"print_paging_type\":" + print_paging_type +
                '}';
        }
    }
}
