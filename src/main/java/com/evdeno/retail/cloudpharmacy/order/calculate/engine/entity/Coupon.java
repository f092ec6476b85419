package com.evdeno.retail.cloudpharmacy.order.calculate.engine.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class Coupon implements Serializable {
    // 优惠券 基本信息
    public String id; // 主键ID
    public String title; // 标题
    public String ownType; //所有者类型
    public String ownName; //所有者名称
    public String ownId; //所有者ID
    public String mtype; //会员类型
    public String stype; // 销售对象
    public String gtype; // 商品类型
    public String goods; // 商品信息
    public String status; // 优惠券状态
    // 优惠券 使用场景信息
    public String usePlace; // 使用平台
    public String stores; // 使用门店
    // 优惠券 领取规则信息
    public String spreadType; // 领取类型
    public String spreadRule; // 领取规则
    public Integer takeLimit; // 领取限制
    // 优惠券 优惠金额信息
    public String reduceType;  // 优惠类型
    public String reduceRule;  // 优惠规则
    public String scoreRule;  // 积分抵现规则
    public String returnRule;  // 返现规则
    public String explain; // 优惠说明
    // 优惠券 有效期相关信息
    public Integer delayDay;  // 延后天数
    public String startTime;  // 起始时间
    public String stopTime;  // 截止时间
    // 优惠券 统计相关信息
    public Integer issueTotal;  // 发行数量
    public Integer recvTotal;  // 领取总数
    public Integer usedTotal;  // 使用总数
    // 优惠券 配置相关信息
    public String style;  // 优惠券配置式样
    // 优惠券 通用相关信息
    public String createUser;  // 创建人/操作人
    public String createTime;  // 创建时间
    public String updateTime;  // 更新时间
    public Integer is_del;  // 是否逻辑删除
    public Integer version;  // 版本号
}
