/*
 * Holds the data returned for a member after login as a serializable object graph: one base-info
 * record, a list of member-day records, one card record and a list of coupons, each with plain
 * get/set pairs. The card, coupon and member-day records are inner (non-static) classes, so an
 * instance of them can only be created through an enclosing entity, while the base info is a
 * static nested class that stands alone. Each class overrides toString to build JSON-shaped text
 * by string concatenation. The outer toString embeds the nested objects' own toString output, and
 * ArrayList.toString renders each list as bracketed, comma-separated elements. No method here
 * validates or converts values; amounts and dates stay exactly as set.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Getters return the stored references themselves, not copies. A caller that adds to the list from
 * getCouponList or getMemberDay therefore changes this entity directly.
 */
public class MemberLoginSuccessEntity implements Serializable {

    /**
     * Stays null until setBaseInfo is called, and toString then prints it as a bare null.
     */
    MemberBaseInfo baseInfo;
    /**
     * Unlike couponList, this starts as null. Callers iterating getMemberDay must handle null when
     * no list was set.
     */
    ArrayList<MemberdayInfo> memberDay;
    MemberCardInfo memberCardInfo;
    /**
     * Starts as an empty list, so getCouponList returns non-null on a fresh entity. After
     * setCouponList(null) that no longer holds, and toString prints null instead of [].
     */
    ArrayList<MemberCoupousInfo> couponList = new ArrayList<>();

    public MemberBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(MemberBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ArrayList<MemberdayInfo> getMemberDay() {
        return memberDay;
    }

    public void setMemberDay(ArrayList<MemberdayInfo> memberDay) {
        this.memberDay = memberDay;
    }

    public MemberCardInfo getMemberCardInfo() {
        return memberCardInfo;
    }

    public void setMemberCardInfo(MemberCardInfo memberCardInfo) {
        this.memberCardInfo = memberCardInfo;
    }

    public ArrayList<MemberCoupousInfo> getCouponList() {
        return couponList;
    }

    /**
     * Stores the passed reference rather than copying its elements, so later changes to that list
     * show through this entity.
     */
    public void setCouponList(ArrayList<MemberCoupousInfo> couponList) {
        this.couponList = couponList;
    }

    /**
     * Static nested, so it can be created with new MemberBaseInfo() without an outer entity,
     * unlike the three inner classes below. Its fields are package-private, so code in the same
     * package can read or assign them without the accessors.
     */
    public static class MemberBaseInfo implements Serializable {
       String memberNum;
       /**
        * The owed amount, usable balance and points are kept as strings. Any arithmetic needs
        * parsing by the caller, and a null or non-numeric value must be handled there.
        */
       String oweMoney;

       String phone;
       String name;
       String portrait;
       String canUseMoney;
       String memberPoint;
       String customerId;
       String gender;
       String memberEntityCard;


        private String levelName;


        private String backGround;

       public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getOweMoney() {
            return oweMoney;
        }

        public void setOweMoney(String oweMoney) {
            this.oweMoney = oweMoney;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCanUseMoney() {
            return canUseMoney;
        }

        public void setCanUseMoney(String canUseMoney) {
            this.canUseMoney = canUseMoney;
        }

        public String getMemberPoint() {
            return memberPoint;
        }

        public void setMemberPoint(String memberPoint) {
            this.memberPoint = memberPoint;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }


        public String getMemberEntityCard() {
            return memberEntityCard;
        }

        public void setMemberEntityCard(String memberEntityCard) {
            this.memberEntityCard = memberEntityCard;
        }


        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getBackGround() {
            return backGround;
        }


        public void setBackGround(String backGround) {
            this.backGround = backGround;
        }

        /**
         * All twelve fields are printed inside quotes. A null field therefore appears as quoted
         * text rather than a JSON null: a null name gives "name":"null".
         */
        @Override
        public String toString() {
            return "{" +
                    "\"memberNum\":\"" + memberNum + "\"" +
                    ",\"oweMoney\":\"" + oweMoney + "\"" +
                    ",\"phone\":\"" + phone + "\"" +
                    ",\"name\":\"" + name + "\"" +
                    ",\"portrait\":\"" + portrait + "\"" +
                    ",\"canUseMoney\":\"" + canUseMoney + "\"" +
                    ",\"memberPoint\":\"" + memberPoint + "\"" +
                    ",\"customerId\":\"" + customerId + "\"" +
                    ",\"gender\":\"" + gender + "\"" +
                    ",\"memberEntityCard\":\"" + memberEntityCard + "\"" +
                    ",\"levelName\":\"" + levelName + "\"" +
                    ",\"backGround\":\"" + backGround + "\"" +
                    "}";
        }
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing entity, as in entity.new
     * MemberCoupousInfo(). Java serialization of a coupon also writes the enclosing entity it
     * refers to. The fields mix coupon data with paging, ordering and audit fields, and no code
     * here interprets any of them.
     */
    public class MemberCoupousInfo implements Serializable {
        String name;
        /**
         * The int and long fields default to 0 when unset, so an unset type, status or date reads
         * the same as a real zero.
         */
        int type;
        /**
         * endDate and beginDate are longs while queryBeginTime and queryEndTime are strings, and
         * nothing here converts between the two forms.
         */
        long endDate;
        long beginDate;
        String discountMoney;
        int expire_date;
        String createUser;
        long createTime;
        long updateTime;
        String updateUser;
        int isDel;
        String snapshotData;
        String drugstoreId;
        String totalMoney;
        int status;
        String id;
        /**
         * Three paging values are kept side by side, and no code here relates pageSize, pageNum
         * and numPerPage to one another.
         */
        int pageSize;
        int pageNum;
        int numPerPage ;

        String number ;
        String couponId ;
        String customerId ;
        boolean isSelect ;

        String queryBeginTime;

        /**
         * Follows the JavaBeans boolean pattern, so bean introspection sees a property named
         * select while the field is named isSelect. queryPageCount and queryPageList below work
         * the same way.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getQueryBeginTime() {
            return queryBeginTime;
        }

        public void setQueryBeginTime(String queryBeginTime) {
            this.queryBeginTime = queryBeginTime;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getNumPerPage() {
            return numPerPage;
        }

        public void setNumPerPage(int numPerPage) {
            this.numPerPage = numPerPage;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public boolean isQueryPageCount() {
            return isQueryPageCount;
        }

        public void setQueryPageCount(boolean queryPageCount) {
            isQueryPageCount = queryPageCount;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }



        /**
         * These fields are declared after methods that use them. Placement in the class body does
         * not matter to Java, and they start at null or false like the earlier ones.
         */
        String queryEndTime;

        String updateId;

        public String getQueryEndTime() {
            return queryEndTime;
        }

        public void setQueryEndTime(String queryEndTime) {
            this.queryEndTime = queryEndTime;
        }

        boolean isQueryPageCount;

        public String getOrderColumn() {
            return orderColumn;
        }

        public void setOrderColumn(String orderColumn) {
            this.orderColumn = orderColumn;
        }

        public String getOrderSort() {
            return orderSort;
        }

        public void setOrderSort(String orderSort) {
            this.orderSort = orderSort;
        }

        String orderColumn;
        String orderSort;

        public String getDrugstoreId() {
            return drugstoreId;
        }

        public void setDrugstoreId(String drugstoreId) {
            this.drugstoreId = drugstoreId;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(long beginDate) {
            this.beginDate = beginDate;
        }

        /**
         * The accessor name keeps the underscore, so bean introspection reports a property named
         * expire_date, the same key toString uses.
         */
        public int getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(int expire_date) {
            this.expire_date = expire_date;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isQueryPageList() {
            return isQueryPageList;
        }

        public void setQueryPageList(boolean queryPageList) {
            isQueryPageList = queryPageList;
        }

        /**
         * Typed as Object, so any value can be stored here. toString inserts it unquoted through
         * its own toString.
         */
        public Object getLists() {
            return lists;
        }

        public void setLists(Object lists) {
            this.lists = lists;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        boolean isQueryPageList;
         Object lists ;
         String createId ;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getSnapshotData() {
            return snapshotData;
        }

        public void setSnapshotData(String snapshotData) {
            this.snapshotData = snapshotData;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Prints all 32 fields: string fields wrapped in quotes, int, long and boolean fields
         * bare. Example: a fresh coupon with only name "A" set includes "type":0, "lists":null,
         * "name":"A" and "isSelect":false. Every other string field appears as "null" in quotes.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"queryBeginTime\":\"" + queryBeginTime + "\"" +
                    ",\"endDate\":" + endDate +
                    ",\"pageSize\":" + pageSize +
                    ",\"numPerPage\":" + numPerPage +
                    ",\"type\":" + type +
                    ",\"couponId\":\"" + couponId + "\"" +
                    ",\"isQueryPageCount\":" + isQueryPageCount +
                    ",\"updateId\":\"" + updateId + "\"" +
                    ",\"number\":\"" + number + "\"" +
                    ",\"customerId\":\"" + customerId + "\"" +
                    ",\"id\":\"" + id + "\"" +
                    ",\"queryEndTime\":\"" + queryEndTime + "\"" +
                    ",\"orderColumn\":\"" + orderColumn + "\"" +
                    ",\"orderSort\":\"" + orderSort + "\"" +
                    ",\"drugstoreId\":\"" + drugstoreId + "\"" +
                    ",\"totalMoney\":\"" + totalMoney + "\"" +
                    ",\"updateUser\":\"" + updateUser + "\"" +
                    ",\"updateTime\":" + updateTime +
                    ",\"discountMoney\":\"" + discountMoney + "\"" +
                    ",\"pageNum\":" + pageNum +
                    ",\"beginDate\":" + beginDate +
                    ",\"expire_date\":" + expire_date +
                    ",\"createTime\":" + createTime +
                    ",\"isQueryPageList\":" + isQueryPageList +
                    ",\"lists\":" + lists +
                    ",\"createId\":\"" + createId + "\"" +
                    ",\"name\":\"" + name + "\"" +
                    ",\"createUser\":\"" + createUser + "\"" +
                    ",\"snapshotData\":\"" + snapshotData + "\"" +
                    ",\"isDel\":" + isDel +
                    ",\"status\":" + status +
                    ",\"isSelect\":" + isSelect +
                    "}";
        }
    }

    /**
     * Inner class like MemberCoupousInfo, so it also needs an enclosing entity to be created and
     * carries that entity when serialized. Besides memberDay and memberDayType, it holds point and
     * rebate values plus the same paging and audit fields as the coupon class.
     */
    public class MemberdayInfo implements Serializable {
        int memberDayType;
        String memberDay;

        int isInit;
        int pageNum;
        int numPerPage;
        int pageSize;
        boolean isQueryPageCount;
        boolean isQueryPageList;
        String queryBeginTime;
        String queryEndTime;
        String orderColumn;
        String orderSort;
        String id;
        long createTime;
        String createId;
        String createUser;
        long updateTime;
        String updateId;
        String updateUser;
        int isDel;
        String snapshotData;
        String drugstoreId;
        String useResource;
        String integralActivityCode;
        int status;

        /**
         * givePointTimes is an int that defaults to 0, while consumeRebate is a string left null
         * until set.
         */
        int givePointTimes;
        String consumeRebate;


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

        public boolean isQueryPageCount() {
            return isQueryPageCount;
        }

        public void setQueryPageCount(boolean queryPageCount) {
            isQueryPageCount = queryPageCount;
        }

        public boolean isQueryPageList() {
            return isQueryPageList;
        }

        public void setQueryPageList(boolean queryPageList) {
            isQueryPageList = queryPageList;
        }

        public String getQueryBeginTime() {
            return queryBeginTime;
        }

        public void setQueryBeginTime(String queryBeginTime) {
            this.queryBeginTime = queryBeginTime;
        }

        public String getQueryEndTime() {
            return queryEndTime;
        }

        public void setQueryEndTime(String queryEndTime) {
            this.queryEndTime = queryEndTime;
        }

        public String getOrderColumn() {
            return orderColumn;
        }

        public void setOrderColumn(String orderColumn) {
            this.orderColumn = orderColumn;
        }

        public String getOrderSort() {
            return orderSort;
        }

        public void setOrderSort(String orderSort) {
            this.orderSort = orderSort;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public String getSnapshotData() {
            return snapshotData;
        }

        public void setSnapshotData(String snapshotData) {
            this.snapshotData = snapshotData;
        }

        public String getDrugstoreId() {
            return drugstoreId;
        }

        public void setDrugstoreId(String drugstoreId) {
            this.drugstoreId = drugstoreId;
        }

        public String getUseResource() {
            return useResource;
        }

        public void setUseResource(String useResource) {
            this.useResource = useResource;
        }

        public String getIntegralActivityCode() {
            return integralActivityCode;
        }

        public void setIntegralActivityCode(String integralActivityCode) {
            this.integralActivityCode = integralActivityCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsInit() {
            return isInit;
        }

        public void setIsInit(int isInit) {
            this.isInit = isInit;
        }

        public int getMemberDayType() {
            return memberDayType;
        }

        public void setMemberDayType(int memberDayType) {
            this.memberDayType = memberDayType;
        }

        public String getMemberDay() {
            return memberDay;
        }

        public void setMemberDay(String memberDay) {
            this.memberDay = memberDay;
        }

        public int getGivePointTimes() {
            return givePointTimes;
        }

        public void setGivePointTimes(int givePointTimes) {
            this.givePointTimes = givePointTimes;
        }

        public String getConsumeRebate() {
            return consumeRebate;
        }

        public void setConsumeRebate(String consumeRebate) {
            this.consumeRebate = consumeRebate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }



        /**
         * Writes all 27 fields, in an order different from the declarations. String fields are
         * quoted and numeric and boolean fields are bare, so memberDayType 2 and memberDay null
         * give "memberDayType":2,"memberDay":"null".
         */
        @Override
        public String toString() {
            return "{" +
                    "\"consumeRebate\":\"" + consumeRebate + "\"" +
                    ",\"id\":\"" + id + "\"" +
                    ",\"pageNum\":" + pageNum +
                    ",\"numPerPage\":" + numPerPage +
                    ",\"pageSize\":" + pageSize +
                    ",\"isQueryPageCount\":" + isQueryPageCount +
                    ",\"isQueryPageList\":" + isQueryPageList +
                    ",\"queryBeginTime\":\"" + queryBeginTime + "\"" +
                    ",\"queryEndTime\":\"" + queryEndTime + "\"" +
                    ",\"orderColumn\":\"" + orderColumn + "\"" +
                    ",\"orderSort\":\"" + orderSort + "\"" +
                    ",\"createTime\":" + createTime +
                    ",\"createId\":\"" + createId + "\"" +
                    ",\"createUser\":\"" + createUser + "\"" +
                    ",\"updateTime\":" + updateTime +
                    ",\"updateId\":\"" + updateId + "\"" +
                    ",\"updateUser\":\"" + updateUser + "\"" +
                    ",\"isDel\":" + isDel +
                    ",\"snapshotData\":\"" + snapshotData + "\"" +
                    ",\"drugstoreId\":\"" + drugstoreId + "\"" +
                    ",\"useResource\":\"" + useResource + "\"" +
                    ",\"integralActivityCode\":\"" + integralActivityCode + "\"" +
                    ",\"status\":" + status +
                    ",\"isInit\":" + isInit +
                    ",\"memberDayType\":" + memberDayType +
                    ",\"memberDay\":\"" + memberDay + "\"" +
                    ",\"givePointTimes\":" + givePointTimes +
                    "}";
        }
    }

    /**
     * Inner class holding the member card discount, the card id and a selection flag. The discount
     * is a string, so the caller must parse it before any price calculation.
     */
    public class MemberCardInfo implements Serializable {

        //会员折扣
        String memberCardDiscount;

        String memberCardId;

        /**
         * The accessor name repeats the is prefix, so bean introspection sees the property as
         * isselected, which matches the key in toString.
         */
        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }

        /**
         * Defaults to false, and only setIsselected changes it.
         */
        boolean isselected;

        public String getMemberCardDiscount() {
            return memberCardDiscount;
        }

        public void setMemberCardDiscount(String memberCardDiscount) {
            this.memberCardDiscount = memberCardDiscount;
        }

        public String getMemberCardId() {
            return memberCardId;
        }

        public void setMemberCardId(String memberCardId) {
            this.memberCardId = memberCardId;
        }

        /**
         * Example: discount "9.5", a null id and the flag false give
         * {"memberCardDiscount":"9.5","memberCardId":"null","isselected":false}.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"memberCardDiscount\":\"" + memberCardDiscount + "\"" +
                    ",\"memberCardId\":\"" + memberCardId + "\"" +
                    ",\"isselected\":" + isselected +
                    "}";
        }
    }

    /**
     * Each nested value is concatenated through its own toString, so the result nests their
     * JSON-shaped text. A null member prints as a bare null, and each list prints through
     * ArrayList.toString. Example: a fresh entity gives
     * {"baseInfo":null,"memberDay":null,"memberCardInfo":null,"couponList":[]}, and two coupons
     * would print as [{...}, {...}] with a comma and a space between them.
     */
    @Override
    public String toString() {
        return "{" +
                "\"baseInfo\":" + baseInfo +
                ",\"memberDay\":" + memberDay +
                ",\"memberCardInfo\":" + memberCardInfo +
                ",\"couponList\":" + couponList +
                "}";
    }
}
