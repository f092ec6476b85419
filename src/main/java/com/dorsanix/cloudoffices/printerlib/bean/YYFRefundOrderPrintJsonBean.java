/*
 * Holds the data for printing a refund ticket: an OtherBean of names and print switches, next to
 * the refund details. It follows the order bean's pattern with a smaller switch set. Setters store
 * ints, getters read them back as booleans that are true only for 1, and toString renders the
 * whole request as JSON-style text.
 */
package com.dorsanix.cloudoffices.printerlib.bean;

import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;

import java.io.Serializable;

//退款订单打印请求体
public class YYFRefundOrderPrintJsonBean implements Serializable {

    private OtherBean other;//打印控制
    /**
     * Rendered only through RefundTicketResponse.toString; when null, it becomes a bare null in
     * the output.
     */
    private RefundTicketResponse refundTicketResponse;//退款订单信息

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public RefundTicketResponse getRefundTicketResponse() {
        return refundTicketResponse;
    }

    public void setRefundTicketResponse(RefundTicketResponse refundTicketResponse) {
        this.refundTicketResponse = refundTicketResponse;
    }

    @Override
    public String toString() {
        // With only the refund details set, the output is {"other":null,"refundTicketResponse":}
        // followed by that object's own text.
        return "{" +
                "\"other\":" +
                other +
                ",\"refundTicketResponse\":" +
                refundTicketResponse +
                "}";
    }

    /**
     * Carries only three of the order bean's switches, under the same names and with the same 0/1
     * meaning. Code reading a refund request has no getter for any other switch.
     */
    public static class OtherBean implements Serializable {

        private String organize_name;//机构名称(药房名称)
        private String doctor_name;//接诊医生
        /**
         * Field defaults leave all three switches at 0, which reads as false until a caller sets
         * them to 1.
         */
        private int pending_order_key_flag;//待配代码 0 不打印  1 需要打印（中药有）
        private int show_modify_member_price_flag;//显示改价/会员价 0 不打印  1 需要打印
        private int show_average_price_flag;//0 不打印  1 需要打印 （显示均价）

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
         * A stored value other than 1, such as 2, reads as false here, while toString still shows
         * 2.
         */
        public boolean getPending_order_key_flag() {
            return pending_order_key_flag == 1;
        }

        public void setPending_order_key_flag(int pending_order_key_flag) {
            this.pending_order_key_flag = pending_order_key_flag;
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

        @Override
        public String toString() {
            // Keys follow field order, names are quoted and switches are written as raw ints. For
            // example, names "A" and "B" with only the pending key switch set give
            // {"organize_name":"A","doctor_name":"B","pending_order_key_flag":1,"show_modify_member_price_flag":0,"show_average_price_flag":0}.
            return "{" +
                    "\"organize_name\":\"" +
                    organize_name + '\"' +
                    ",\"doctor_name\":\"" +
                    doctor_name + '\"' +
                    ",\"pending_order_key_flag\":" +
                    pending_order_key_flag +
                    ",\"show_modify_member_price_flag\":" +
                    show_modify_member_price_flag +
                    ",\"show_average_price_flag\":" +
                    show_average_price_flag +
                    "}";
        }
    }


}
