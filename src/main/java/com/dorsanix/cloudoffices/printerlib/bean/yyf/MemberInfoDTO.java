/*
 * Carries a member's name, phone, two card identifiers, a money balance and three score values as
 * a serializable bean that toString prints as JSON-style text.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change stops earlier serialized forms from being read.
 */
public class MemberInfoDTO implements Serializable {

    private String name;

    private String phone;

    private String sysCardId;

    private String txtCardId;

    /**
     * The balance is a BigDecimal, so its scale is kept: 5.0 and 5.00 print differently and are
     * not equal under BigDecimal.equals.
     */
    private BigDecimal balance;

    /**
     * The three scores are boxed Long and stay null until set, which toString shows as bare null.
     */
    private  Long deductionScore;

    private Long rewardScore;

    private Long memberScore;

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

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public Long getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(Long deductionScore) {
        this.deductionScore = deductionScore;
    }

    public Long getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(Long rewardScore) {
        this.rewardScore = rewardScore;
    }

    public Long getMemberScore() {
        return memberScore;
    }

    public void setMemberScore(Long memberScore) {
        this.memberScore = memberScore;
    }

    @Override
    public String toString() {
        // Name, phone and card ids are quoted, while balance and the scores are appended bare.
        return "{" +
                "\"name\":\"" + name + '\"' +
                ",\"phone\":\"" + phone + '\"' +
                ",\"sysCardId\":\"" + sysCardId + '\"' +
                ",\"txtCardId\":\"" + txtCardId + '\"' +
                ",\"balance\":" + balance +
                ",\"deductionScore\":" + deductionScore +
                ",\"rewardScore\":" + rewardScore +
                ",\"memberScore\":" + memberScore +
                '}';
    }
}
