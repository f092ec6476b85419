/*
 * Serializable payload for printing a cashier order receipt. It bundles the order details, the
 * logged-in member entity, the payment ticket result, and an OtherBean that holds two names and a
 * set of on/off switches named after receipt items. Each switch stores an int and is read through
 * a boolean getter that returns true only for 1. Parts are filled by setters and read by getters,
 * and toString renders only the order, member and payment parts as JSON-like text.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import com.dorsanix.cloudoffices.printerlib.bean.yyf.CommonPaymentTicketResultDTO;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MemberLoginSuccessEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderDetailInfo;

import java.io.Serializable;

/**
 * 收银订单打印json实体对象
 */
public class YYFChargeOrderPrintJsonBean implements Serializable {

    /**
     * Each of these parts may be null and is set independently. Java serialization of this bean
     * also needs the order, member and payment types to be Serializable.
     */
    private OrderDetailInfo orderDetailInfo;
    private MemberLoginSuccessEntity memberLoginSuccessEntity;
    private CommonPaymentTicketResultDTO commonPaymentTicketResultDTO;
    private OtherBean other;

    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    public MemberLoginSuccessEntity getMemberLoginSuccessEntity() {
        return memberLoginSuccessEntity;
    }

    public void setMemberLoginSuccessEntity(MemberLoginSuccessEntity memberLoginSuccessEntity) {
        this.memberLoginSuccessEntity = memberLoginSuccessEntity;
    }

    public CommonPaymentTicketResultDTO getCommonPaymentTicketResultDTO() {
        return commonPaymentTicketResultDTO;
    }

    public void setCommonPaymentTicketResultDTO(CommonPaymentTicketResultDTO commonPaymentTicketResultDTO) {
        this.commonPaymentTicketResultDTO = commonPaymentTicketResultDTO;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // Leaves other out, so the names and switches never appear in this text. A null part is
        // written as a bare null.
        return "{" +
            "\"orderDetailInfo\":" + orderDetailInfo +
            ",\"memberLoginSuccessEntity\":" + memberLoginSuccessEntity +
            ",\"commonPaymentTicketResultDTO\":" + commonPaymentTicketResultDTO +
            '}';
    }

    /**
     * Receipt switches plus organization and doctor names. This OtherBean has no toString, so
     * printing it directly gives Object's default text.
     */
    public static class OtherBean implements Serializable{
        /**
         * The two names are plain strings with no switch and stay null until set.
         */
        private String organize_name;
        private String doctor_name;

        /**
         * The pharmacy, insurance-agency and pharmacist switches come in name and code pairs, and
         * each switch is read on its own.
         */
        private int pharmacy_name_flag;
        private int medical_insurance_agency_name_flag;
        private int medical_insurance_agency_code_flag;
        private int pharmacist_name_flag;
        private int pharmacist_code_flag;
        /**
         * The order number, time and salesperson switches are independent ints; any mix of them
         * may be 1.
         */
        private int order_num_flag;
        private int order_time_flag;
        private int sale_man_flag;
        /**
         * The goods-line switches cover the common name, quantity, original, member-modified and
         * average prices, and the line total; each one defaults to 0 and so reads false.
         */
        private int goods_common_name_flag;
        private int show_goods_num_flag;
        private int show_original_price_flag;
        private int show_modify_member_price_flag;
        private int show_average_price_flag;
        private int show_item_total_flag;
        /**
         * The totals switches cover goods count, order amount, discount, reduction, amount due,
         * amount paid, payment breakdown and change. None depends on another in this class.
         */
        private int goods_num_flag;
        private int order_amount_flag;
        private int discount_amount_flag;
        private int reduced_flag;
        private int pay_need_flag;
        private int pay_real_flag;
        private int pay_detail_flag;
        private int change_money_flag;
        /**
         * The member switches cover name, phone, system and real numbers, balance, and points
         * change and balance; they default to false like every other switch.
         */
        private int member_name_flag;
        private int member_phone_flag;
        private int member_system_no_flag;
        private int member_real_no_flag;
        private int member_balance_flag;
        private int member_integral_change_flag;
        private int member_integral_balance_flag;
        /**
         * Pending-order key switch, read through the same rule of true only for 1.
         */
        private int pending_order_key_flag;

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
         * Returns true only for a stored 1; 0, 2 and -1 all give false. Every switch getter below
         * follows this rule.
         */
        public boolean getPharmacy_name_flag() {
            return pharmacy_name_flag == 1;
        }

        /**
         * Stores the raw int with no conversion, so the getter decides later; setting 2 stores 2,
         * and the getter then reads false.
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

        /**
         * Like every switch, this reads false on a freshly built bean because the int field starts
         * at 0.
         */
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

        /**
         * Change switch; for example, a stored 1 makes this getter true, and a stored 0 or 2 makes
         * it false.
         */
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

        /**
         * The last switch follows the same rule: only 1 reads true.
         */
        public boolean getPending_order_key_flag() {
            return pending_order_key_flag == 1;
        }

        public void setPending_order_key_flag(int pending_order_key_flag) {
            this.pending_order_key_flag = pending_order_key_flag;
        }
    }

}
