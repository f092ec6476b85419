/*
 * Holds the data for printing one order ticket: a nested OtherBean of print-control settings,
 * paired with the order payment details. Callers fill both parts through setters. The printing
 * side reads each switch through a getter that turns the stored int into a boolean. toString
 * renders the whole request as JSON-style text and embeds each nested object through its own
 * toString. Nothing is validated or defaulted beyond Java's field defaults, so an unset object is
 * null and an unset switch is 0, which its getter reads as false.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;

import java.io.Serializable;

//订单打印请求体
public class YYFOrderPrintJsonBean implements Serializable {

    /**
     * Null until setOther is called. toString then writes this key with a bare, unquoted null
     * value.
     */
    private OtherBean other;//打印控制
    /**
     * Its text form comes entirely from OrderPaymentTicketResultBean.toString, which this class
     * concatenates without checking.
     */
    private OrderPaymentTicketResultBean orderPaymentTicketResultBean;//订单信息

    /**
     * Returns the very instance that was set, not a copy, so a change made to it through this
     * reference also shows in this request.
     */
    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public OrderPaymentTicketResultBean getOrderPaymentTicketResultBean() {
        return orderPaymentTicketResultBean;
    }

    public void setOrderPaymentTicketResultBean(OrderPaymentTicketResultBean orderPaymentTicketResultBean) {
        this.orderPaymentTicketResultBean = orderPaymentTicketResultBean;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so each nested value appears as its own
        // toString output, or as the bare word null when unset. With both fields null the result
        // is {"other":null,"orderPaymentTicketResultBean":null}.
        return "{" +
                "\"other\":" +
                other +
                ",\"orderPaymentTicketResultBean\":" +
                orderPaymentTicketResultBean +
                "}";
    }

    /**
     * Print-control block: two strings printed as text, plus thirty int switches, each with a
     * boolean getter and an int setter. The int storage keeps the raw value for toString, while
     * the getters collapse it to yes or no.
     */
    public static class OtherBean implements Serializable {

        /**
         * Unlike the switches, these two strings are values, not on/off settings. toString wraps
         * them in quotes, so a null name comes out as the quoted text "null" rather than a JSON
         * null.
         */
        private String organize_name;//机构名称(药房名称)
        private String doctor_name;//接诊医生

        /**
         * Every switch starts at 0 as an int field default, so a switch the caller never sets
         * reads as false from its getter.
         */
        private int pharmacy_name_flag;//药房名称 0 不打印  1 需要打印
        private int medical_insurance_agency_name_flag;//医保机构名称 0 不打印  1 需要打印
        private int medical_insurance_agency_code_flag;//医保机构编码  0 不打印  1 需要打印
        private int pharmacist_name_flag;//药师姓名  0 不打印  1 需要打印
        private int pharmacist_code_flag;//药师编码  0 不打印  1 需要打印
        private int order_num_flag;//订单号 0 不打印  1 需要打印
        private int order_time_flag;//下单时间 0 不打印  1 需要打印
        private int sale_man_flag;//销售人员 0 不打印  1 需要打印
        private int goods_common_name_flag;//显示品名/通用名 0 不打印  1 需要打印
        private int show_goods_num_flag;//显示货号 0 不打印  1 需要打印
        private int show_original_price_flag;//显示原价 0 不打印  1 需要打印
        private int show_modify_member_price_flag;//显示改价/会员价 0 不打印  1 需要打印
        private int show_average_price_flag;//0 不打印  1 需要打印 （显示均价）
        private int show_item_total_flag;//0 不打印  1 需要打印 （显示小计）
        private int goods_num_flag;//合计数量 0 不打印  1 需要打印
        private int order_amount_flag;//合计金额 0 不打印  1 需要打印
        private int discount_amount_flag;//本次优惠 0 不打印  1 需要打印
        private int reduced_flag;//本次减免 0 不打印  1 需要打印
        private int pay_need_flag;//实需付款 0 不打印  1 需要打印
        private int pay_real_flag;//实收付款 0 不打印  1 需要打印


        /**
         * The payment and member switches follow the same storage rule as the ones above: only a
         * stored 1 turns a line on.
         */
        private int pay_detail_flag;//付款明细 0 不打印  1 需要打印
        private int change_money_flag;//找零 0 不打印  1 需要打印
        private int member_name_flag;//会员-姓名 0 不打印  1 需要打印
        private int member_phone_flag;//会员-电话 0 不打印  1 需要打印
        private int member_system_no_flag;//会员-系统号 0 不打印  1 需要打印
        private int member_real_no_flag;//会员-真实卡号 0 不打印  1 需要打印
        private int member_balance_flag;//会员-余额 0 不打印  1 需要打印
        private int member_integral_change_flag;//会员-本次积分变动 0 不打印  1 需要打印
        private int member_integral_balance_flag;//会员-积分余额 0 不打印  1 需要打印
        private int pending_order_key_flag;//待配代码 0 不打印  1 需要打印（中药有）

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

        /**
         * Returns true only when the stored value is exactly 1. A value of 0, 2 or -1 gives false,
         * so any value other than 1 acts as "do not print". Every other switch getter in this
         * class uses the same test.
         */
        public boolean getPharmacy_name_flag() {
            return pharmacy_name_flag == 1;
        }

        /**
         * Stores the int as given, with no range check. A caller passing 2 gets false from the
         * getter but sees 2 in toString.
         */
        public void setPharmacy_name_flag(int pharmacy_name_flag) {
            this.pharmacy_name_flag = pharmacy_name_flag;
        }

        public boolean getMedical_insurance_agency_name_flag() {
            return medical_insurance_agency_name_flag == 1;
        }

        public void setMedical_insurance_agency_name_flag(int medical_insurance_agency_name_flag) {
            this.medical_insurance_agency_name_flag = medical_insurance_agency_name_flag;
        }

        public boolean getMedical_insurance_agency_code_flag() {
            return medical_insurance_agency_code_flag == 1;
        }

        public void setMedical_insurance_agency_code_flag(int medical_insurance_agency_code_flag) {
            this.medical_insurance_agency_code_flag = medical_insurance_agency_code_flag;
        }

        public boolean getPharmacist_name_flag() {
            return pharmacist_name_flag == 1;
        }

        public void setPharmacist_name_flag(int pharmacist_name_flag) {
            this.pharmacist_name_flag = pharmacist_name_flag;
        }

        public boolean getPharmacist_code_flag() {
            return pharmacist_code_flag == 1;
        }

        public void setPharmacist_code_flag(int pharmacist_code_flag) {
            this.pharmacist_code_flag = pharmacist_code_flag;
        }

        public boolean getOrder_num_flag() {
            return order_num_flag == 1;
        }

        public void setOrder_num_flag(int order_num_flag) {
            this.order_num_flag = order_num_flag;
        }

        public boolean getOrder_time_flag() {
            return order_time_flag == 1;
        }

        public void setOrder_time_flag(int order_time_flag) {
            this.order_time_flag = order_time_flag;
        }

        public boolean getSale_man_flag() {
            return sale_man_flag == 1;
        }

        public void setSale_man_flag(int sale_man_flag) {
            this.sale_man_flag = sale_man_flag;
        }

        public boolean getGoods_common_name_flag() {
            return goods_common_name_flag == 1;
        }

        public void setGoods_common_name_flag(int goods_common_name_flag) {
            this.goods_common_name_flag = goods_common_name_flag;
        }

        public boolean getShow_goods_num_flag() {
            return show_goods_num_flag == 1;
        }

        public void setShow_goods_num_flag(int show_goods_num_flag) {
            this.show_goods_num_flag = show_goods_num_flag;
        }

        public boolean getShow_original_price_flag() {
            return show_original_price_flag == 1;
        }

        public void setShow_original_price_flag(int show_original_price_flag) {
            this.show_original_price_flag = show_original_price_flag;
        }

        /**
         * YYFRefundOrderPrintJsonBean.OtherBean has a field with this same name and the same
         * equals-1 getter, so both request types read this switch the same way.
         */
        public boolean getShow_modify_member_price_flag() {
            return show_modify_member_price_flag == 1;
        }

        public void setShow_modify_member_price_flag(int show_modify_member_price_flag) {
            this.show_modify_member_price_flag = show_modify_member_price_flag;
        }

        public boolean getShow_average_price_flag() {
            return show_average_price_flag == 1;
        }

        public void setShow_average_price_flag(int show_average_price_flag) {
            this.show_average_price_flag = show_average_price_flag;
        }

        public boolean getShow_item_total_flag() {
            return show_item_total_flag == 1;
        }

        public void setShow_item_total_flag(int show_item_total_flag) {
            this.show_item_total_flag = show_item_total_flag;
        }

        /**
         * This is a separate field from show_goods_num_flag above, with its own getter and setter.
         * Setting one of them leaves the other at its own value.
         */
        public boolean getGoods_num_flag() {
            return goods_num_flag == 1;
        }

        public void setGoods_num_flag(int goods_num_flag) {
            this.goods_num_flag = goods_num_flag;
        }

        public boolean getOrder_amount_flag() {
            return order_amount_flag == 1;
        }

        public void setOrder_amount_flag(int order_amount_flag) {
            this.order_amount_flag = order_amount_flag;
        }

        public boolean getDiscount_amount_flag() {
            return discount_amount_flag == 1;
        }

        public void setDiscount_amount_flag(int discount_amount_flag) {
            this.discount_amount_flag = discount_amount_flag;
        }

        public boolean getReduced_flag() {
            return reduced_flag == 1;
        }

        public void setReduced_flag(int reduced_flag) {
            this.reduced_flag = reduced_flag;
        }

        public boolean getPay_need_flag() {
            return pay_need_flag == 1;
        }

        public void setPay_need_flag(int pay_need_flag) {
            this.pay_need_flag = pay_need_flag;
        }

        public boolean getPay_real_flag() {
            return pay_real_flag == 1;
        }

        public void setPay_real_flag(int pay_real_flag) {
            this.pay_real_flag = pay_real_flag;
        }

        public boolean getPay_detail_flag() {
            return pay_detail_flag == 1;
        }

        public void setPay_detail_flag(int pay_detail_flag) {
            this.pay_detail_flag = pay_detail_flag;
        }

        public boolean getChange_money_flag() {
            return change_money_flag == 1;
        }

        public void setChange_money_flag(int change_money_flag) {
            this.change_money_flag = change_money_flag;
        }

        public boolean getMember_name_flag() {
            return member_name_flag == 1;
        }

        public void setMember_name_flag(int member_name_flag) {
            this.member_name_flag = member_name_flag;
        }

        public boolean getMember_phone_flag() {
            return member_phone_flag == 1;
        }

        public void setMember_phone_flag(int member_phone_flag) {
            this.member_phone_flag = member_phone_flag;
        }

        public boolean getMember_system_no_flag() {
            return member_system_no_flag == 1;
        }

        public void setMember_system_no_flag(int member_system_no_flag) {
            this.member_system_no_flag = member_system_no_flag;
        }

        public boolean getMember_real_no_flag() {
            return member_real_no_flag == 1;
        }

        public void setMember_real_no_flag(int member_real_no_flag) {
            this.member_real_no_flag = member_real_no_flag;
        }

        public boolean getMember_balance_flag() {
            return member_balance_flag == 1;
        }

        public void setMember_balance_flag(int member_balance_flag) {
            this.member_balance_flag = member_balance_flag;
        }

        public boolean getMember_integral_change_flag() {
            return member_integral_change_flag == 1;
        }

        public void setMember_integral_change_flag(int member_integral_change_flag) {
            this.member_integral_change_flag = member_integral_change_flag;
        }

        public boolean getMember_integral_balance_flag() {
            return member_integral_balance_flag == 1;
        }

        public void setMember_integral_balance_flag(int member_integral_balance_flag) {
            this.member_integral_balance_flag = member_integral_balance_flag;
        }

        public boolean getPending_order_key_flag() {
            return pending_order_key_flag == 1;
        }

        public void setPending_order_key_flag(int pending_order_key_flag) {
            this.pending_order_key_flag = pending_order_key_flag;
        }

        @Override
        public String toString() {
            // Writes the keys in field declaration order. The two names are quoted, and every
            // switch appears as its raw int rather than the boolean its getter returns; for
            // example, order_num_flag set to 1 appears as "order_num_flag":1. A newly added switch
            // needs its own line here, or it will be missing from the text.
            return "{" +
                    "\"organize_name\":\"" + organize_name + '\"' +
                    ",\"doctor_name\":\"" + doctor_name + '\"' +
                    ",\"pharmacy_name_flag\":" + pharmacy_name_flag +
                    ",\"medical_insurance_agency_name_flag\":" + medical_insurance_agency_name_flag +
                    ",\"medical_insurance_agency_code_flag\":" + medical_insurance_agency_code_flag +
                    ",\"pharmacist_name_flag\":" + pharmacist_name_flag +
                    ",\"pharmacist_code_flag\":" + pharmacist_code_flag +
                    ",\"order_num_flag\":" + order_num_flag +
                    ",\"order_time_flag\":" + order_time_flag +
                    ",\"sale_man_flag\":" + sale_man_flag +
                    ",\"goods_common_name_flag\":" + goods_common_name_flag +
                    ",\"show_goods_num_flag\":" + show_goods_num_flag +
                    ",\"show_original_price_flag\":" + show_original_price_flag +
                    ",\"show_modify_member_price_flag\":" + show_modify_member_price_flag +
                    ",\"show_average_price_flag\":" + show_average_price_flag +
                    ",\"show_item_total_flag\":" + show_item_total_flag +
                    ",\"goods_num_flag\":" + goods_num_flag +
                    ",\"order_amount_flag\":" + order_amount_flag +
                    ",\"discount_amount_flag\":" + discount_amount_flag +
                    ",\"reduced_flag\":" + reduced_flag +
                    ",\"pay_need_flag\":" + pay_need_flag +
                    ",\"pay_real_flag\":" + pay_real_flag +
                    ",\"pay_detail_flag\":" + pay_detail_flag +
                    ",\"change_money_flag\":" + change_money_flag +
                    ",\"member_name_flag\":" + member_name_flag +
                    ",\"member_phone_flag\":" + member_phone_flag +
                    ",\"member_system_no_flag\":" + member_system_no_flag +
                    ",\"member_real_no_flag\":" + member_real_no_flag +
                    ",\"member_balance_flag\":" + member_balance_flag +
                    ",\"member_integral_change_flag\":" + member_integral_change_flag +
                    ",\"member_integral_balance_flag\":" + member_integral_balance_flag +
                    ",\"pending_order_key_flag\":" + pending_order_key_flag +
                    "}";
        }
    }


}
