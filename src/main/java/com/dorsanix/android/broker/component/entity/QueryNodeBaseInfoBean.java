/*
 * Models one node's base record with its strategy and a list of node databases, each of which
 * carries its own info list and change-table-config list. The only logic is convertVdBrokerNodeDb,
 * which walks nodeDbDTOS and calls NodeDbDTOSEntity.convert on each entry to build VdBrokerNodeDb
 * rows. That conversion copies identity, text and time fields but not releaseFlag or the nested
 * lists. Every nested type is a non-static inner class, so each instance is tied to an enclosing
 * object and is created with outer.new, as in bean.new NodeDbDTOSEntity() or dbEntity.new
 * InfosEntity(). Everything else is plain field storage with getters, setters and toString.
 */
package com.dorsanix.android.broker.component.entity;

import com.dorsanix.android.broker.component.database.dao.entity.VdBrokerNodeDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mutable holder with no constructor logic; unset int flags read as 0 and unset references as
 * null, and nothing here validates or defaults them.
 */
public class QueryNodeBaseInfoBean {

    private int isCenter;
    /**
     * Source list for convertVdBrokerNodeDb; the setter stores the caller's list reference, so
     * later changes to that list are seen by the conversion.
     */
    private List<NodeDbDTOSEntity> nodeDbDTOS;
    private String nodeName;
    private int releaseFlag;
    private String nodeNo;
    private String nodeCcAccount;
    private String nodeCcPwd;
    private String remark;
    /**
     * Timestamps at this level are java.util.Date, while StrategyDTOEntity, InfosEntity and
     * ChangeTableConfigDTOSEntity keep theirs as Strings, so values cannot move between levels
     * without conversion.
     */
    private Date updateTime;
    /**
     * Held only for reading and printing; convertVdBrokerNodeDb ignores it.
     */
    private StrategyDTOEntity strategyDTO;
    private Date createTime;
    private String id;
    private int isDel;

    public void setIsCenter(int isCenter) {
        this.isCenter = isCenter;
    }

    public void setNodeDbDTOS(List<NodeDbDTOSEntity> nodeDbDTOS) {
        this.nodeDbDTOS = nodeDbDTOS;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setReleaseFlag(int releaseFlag) {
        this.releaseFlag = releaseFlag;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public void setNodeCcAccount(String nodeCcAccount) {
        this.nodeCcAccount = nodeCcAccount;
    }

    public void setNodeCcPwd(String nodeCcPwd) {
        this.nodeCcPwd = nodeCcPwd;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStrategyDTO(StrategyDTOEntity strategyDTO) {
        this.strategyDTO = strategyDTO;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsCenter() {
        return isCenter;
    }

    public List<NodeDbDTOSEntity> getNodeDbDTOS() {
        return nodeDbDTOS;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getReleaseFlag() {
        return releaseFlag;
    }

    public String getNodeNo() {
        return nodeNo;
    }

    public String getNodeCcAccount() {
        return nodeCcAccount;
    }

    public String getNodeCcPwd() {
        return nodeCcPwd;
    }

    public String getRemark() {
        return remark;
    }

    public StrategyDTOEntity getStrategyDTO() {
        return strategyDTO;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    /**
     * Concatenates every field, and nested objects and lists print through their own toString.
     * Null fields appear as the text null, quoted for string and date fields, e.g. remark='null',
     * but unquoted for strategyDTO and nodeDbDTOS.
     */
    @Override
    public String toString() {
        return "QueryNodeBaseInfoBean{" +
                "isCenter=" + isCenter +
                ", nodeDbDTOS=" + nodeDbDTOS +
                ", nodeName='" + nodeName + '\'' +
                ", releaseFlag=" + releaseFlag +
                ", nodeNo='" + nodeNo + '\'' +
                ", nodeCcAccount='" + nodeCcAccount + '\'' +
                ", nodeCcPwd='" + nodeCcPwd + '\'' +
                ", remark='" + remark + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", strategyDTO=" + strategyDTO +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", isDel=" + isDel +
                '}';
    }

    /**
     * Maps nodeDbDTOS to database entities one-for-one and in list order, each through
     * NodeDbDTOSEntity.convert, and returns a fresh ArrayList. For three entries the result holds
     * three new VdBrokerNodeDb objects matching positions 0 to 2. The entries' releaseFlag,
     * changeTableConfigDTOS and infos are not carried over.
     */
    public List<VdBrokerNodeDb> convertVdBrokerNodeDb(){
        // Null and empty input both yield null rather than an empty list, so callers must
        // null-check the result before iterating. A null element inside a non-empty list reaches
        // entity.convert() and throws NullPointerException.
        if (nodeDbDTOS == null || nodeDbDTOS.size() == 0){
            return null;
        }
        List<VdBrokerNodeDb> list = new ArrayList<>();
        // The iteration order of nodeDbDTOS fixes the output order; the list is not sorted or
        // deduplicated, so duplicate entries produce duplicate rows.
        for (NodeDbDTOSEntity entity:nodeDbDTOS){
            list.add(entity.convert());
        }
        return list;
    }

    /**
     * Inner class, not static, so it needs an enclosing QueryNodeBaseInfoBean instance; it only
     * stores strategy fields and has no conversion method.
     */
    public class StrategyDTOEntity {
        private String node;
        /**
         * retryNum is stored as given and is 0 when never set; nothing in this class checks its
         * range.
         */
        private int retryNum;
        private String createTime;
        private String remark;
        private String updateTime;
        private String id;
        private int isDel;

        public void setNode(String node) {
            this.node = node;
        }

        public void setRetryNum(int retryNum) {
            this.retryNum = retryNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public String getNode() {
            return node;
        }

        public int getRetryNum() {
            return retryNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        @Override
        public String toString() {
            return "StrategyDTOEntity{" +
                    "node='" + node + '\'' +
                    ", retryNum=" + retryNum +
                    ", createTime='" + createTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    '}';
        }
    }

    /**
     * One node database, which convert turns into a VdBrokerNodeDb. Its two nested list types are
     * inner classes of this class, so each of their instances belongs to a NodeDbDTOSEntity, which
     * in turn belongs to a QueryNodeBaseInfoBean.
     */
    public class NodeDbDTOSEntity {
        private int releaseFlag;
        /**
         * Neither this list nor infos is read by convert; they are reachable only through their
         * getters and toString.
         */
        private List<ChangeTableConfigDTOSEntity> changeTableConfigDTOS;
        /**
         * createTime and updateTime have no setter or getter in this class. convert reads the
         * fields directly, so a converted row gets null times unless these fields were assigned
         * without accessors.
         */
        private Date createTime;
        private String dataOwnerOrg;
        private String name;
        private String remark;
        private Date updateTime;
        private String id;
        private int isDel;
        private List<InfosEntity> infos;

        public void setReleaseFlag(int releaseFlag) {
            this.releaseFlag = releaseFlag;
        }

        public void setChangeTableConfigDTOS(List<ChangeTableConfigDTOSEntity> changeTableConfigDTOS) {
            this.changeTableConfigDTOS = changeTableConfigDTOS;
        }

        public void setDataOwnerOrg(String dataOwnerOrg) {
            this.dataOwnerOrg = dataOwnerOrg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setInfos(List<InfosEntity> infos) {
            this.infos = infos;
        }

        public int getReleaseFlag() {
            return releaseFlag;
        }

        public List<ChangeTableConfigDTOSEntity> getChangeTableConfigDTOS() {
            return changeTableConfigDTOS;
        }

        public String getDataOwnerOrg() {
            return dataOwnerOrg;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        public List<InfosEntity> getInfos() {
            return infos;
        }

        /**
         * Prints createTime and updateTime even though they have no accessors, so this is the only
         * method here that exposes whether they were filled.
         */
        @Override
        public String toString() {
            return "NodeDbDTOSEntity{" +
                    "releaseFlag=" + releaseFlag +
                    ", changeTableConfigDTOS=" + changeTableConfigDTOS +
                    ", createTime='" + createTime + '\'' +
                    ", dataOwnerOrg='" + dataOwnerOrg + '\'' +
                    ", name='" + name + '\'' +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", id='" + id + '\'' +
                    ", isDel=" + isDel +
                    ", infos=" + infos +
                    '}';
        }

        /**
         * Builds a new VdBrokerNodeDb on each call and copies seven fields: name, remark,
         * dataOwnerOrg, createTime, updateTime, id and isDel. The Date values are handed over
         * without being copied in this method.
         */
        public VdBrokerNodeDb convert(){
            VdBrokerNodeDb vdBrokerNodeDb = new VdBrokerNodeDb();
            vdBrokerNodeDb.setName(name);
            vdBrokerNodeDb.setRemark(remark);
            vdBrokerNodeDb.setDataOwnerOrg(dataOwnerOrg);
            vdBrokerNodeDb.setCreateTime(createTime);
            vdBrokerNodeDb.setUpdateTime(updateTime);
            vdBrokerNodeDb.setId(id);
            vdBrokerNodeDb.setIsDel(isDel);
            return vdBrokerNodeDb;
        }

        /**
         * Per-database info record. createTime and updateTime are Strings here, and isSyncDb and
         * isDel are int flags left at 0 when unset; nothing here interprets their values.
         */
        public class InfosEntity {
            private String nodeDb;
            private String node;
            private String createTime;
            private int isSyncDb;
            private String dbName;
            private String remark;
            private String updateTime;
            private String id;
            private int isDel;

            public void setNodeDb(String nodeDb) {
                this.nodeDb = nodeDb;
            }

            public void setNode(String node) {
                this.node = node;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIsSyncDb(int isSyncDb) {
                this.isSyncDb = isSyncDb;
            }

            public void setDbName(String dbName) {
                this.dbName = dbName;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public String getNodeDb() {
                return nodeDb;
            }

            public String getNode() {
                return node;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsSyncDb() {
                return isSyncDb;
            }

            public String getDbName() {
                return dbName;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public int getIsDel() {
                return isDel;
            }

            @Override
            public String toString() {
                return "InfosEntity{" +
                        "nodeDb='" + nodeDb + '\'' +
                        ", node='" + node + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", isSyncDb=" + isSyncDb +
                        ", dbName='" + dbName + '\'' +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", id='" + id + '\'' +
                        ", isDel=" + isDel +
                        '}';
            }
        }
        /**
         * Change-table configuration entry that pairs matchingStr with the int codes type and
         * matchingType; this class only stores them, and no matching is performed anywhere in this
         * file.
         */
        public class ChangeTableConfigDTOSEntity {
            private String nodeDb;
            private String createTime;
            private String matchingStr;
            private String remark;
            private String updateTime;
            private String id;
            private int type;
            private int isDel;
            private int matchingType;

            public void setNodeDb(String nodeDb) {
                this.nodeDb = nodeDb;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setMatchingStr(String matchingStr) {
                this.matchingStr = matchingStr;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public void setMatchingType(int matchingType) {
                this.matchingType = matchingType;
            }

            public String getNodeDb() {
                return nodeDb;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMatchingStr() {
                return matchingStr;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getIsDel() {
                return isDel;
            }

            public int getMatchingType() {
                return matchingType;
            }

            @Override
            public String toString() {
                return "ChangeTableConfigDTOSEntity{" +
                        "nodeDb='" + nodeDb + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", matchingStr='" + matchingStr + '\'' +
                        ", remark='" + remark + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", id='" + id + '\'' +
                        ", type=" + type +
                        ", isDel=" + isDel +
                        ", matchingType=" + matchingType +
                        '}';
            }
        }
    }
}
