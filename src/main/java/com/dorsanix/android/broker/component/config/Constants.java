/*
 * Shared configuration constants, grouped in nested static classes: server error codes, broker
 * timing and retry limits, OSS bucket directories for each environment, local directories under
 * the app's files directory, and the database password. Most values are final. The ERROR_CODE
 * fields, reportRetryTimes and DB_ENCRYPTION_KEY are plain statics that any code can reassign, so
 * reportRetryTimes is state shared by every caller.
 */
package com.dorsanix.android.broker.component.config;

import com.dorsanix.android.broker.component.BrokerApplication;

import java.io.File;

public class Constants {
    /**
     * HTTP错误码
     */
    public static class HttpErrorCode {
        public static String ERROR_CODE_BROKER_TOKEN_EXPIRED = "SERvdc0000000003";// broker token过期
        public static String ERROR_CODE_ACCOUNT_ERROR = "SERvdc0000000008";// 帐号错误
    }

    /**
     * The timing values are bare numbers with no unit in their type.
     * LOOP_DOWNLOAD_CHANGE_DATA_INTERVAL works out to 1000 * 60 * 1 = 60000, six times the 10000
     * report interval. reportRetryTimes is the only mutable field here; it starts at 0 and pairs
     * with the MAX_RETRY_TIME cap of 3.
     */
    public static class BrokerLogic {

        // 轮询上报变更数据的间隔
        public static final int LOOP_REPORT_CHANGE_DATA_INTERVAL = 10000;

        // 定期清理指定天数以上的需要上报并已上报的数据
        public static final int RETAIN_TABLE_UPLOADED_CHANG_DATA_DAYS = 30;

        // 上报操作最大的重试次数
        public static final int MAX_RETRY_TIME = 3;
        // 上报重试次数
        public static int reportRetryTimes = 0;
        /**
         * Login retries have their own cap of 5, separate from MAX_RETRY_TIME, which caps report
         * retries at 3.
         */
        public static final int MAX_RETRY_LOGIN_REQUEST_COUNT = 5; // 重试登录请求的次数为5

        // 单次解析CSV的最大数量
        public static final int MAX_PARSE_CSV_COUNT = 50;

        // 消费变更数据的最大重试次数
        public static final int MAX_RETRY_CONSUME_DATA_CHANGE_TIMES = 1;
        /**
         * 轮询下载变更数据的间隔
         */
        public static final int LOOP_DOWNLOAD_CHANGE_DATA_INTERVAL = 1000 * 60 * 1;

        /**
         * 日志保留天数
         */
        public static final int RETAIN_LOG_DAYS = 30;

        // 线程池大小
        public static final int THREAD_POOL_SIZE = 10;
    }

    /**
     * 阿里云OSS相关远端配置
     */
    public static class OSS {

        /**
         * OSS的储存空间(Bucket)
         */
        public static final String BUCKET = "resources-dorsanix";

        /*------------------------ 库变更CSV文件所在OSS Bucket的目录 ------------------------*/

        // 测试环境
        public static final String CSV_OSS_DOWNLOAD_PATH_TEST = "vd/change-info-data/test/";

        //开发环境
        public static final String CSV_OSS_DOWNLOAD_PATH_DEV = "vd/change-info-data/dev/";

        // 生产环境
        public static final String CSV_OSS_DOWNLOAD_PATH_PRODUCT = "vd/change-info-data/prod/";

        /*------------------- 数据库备份文件所在OSS Bucket的目录 -------------------*/

        // 测试环境
        public static final String CSV_OSS_BACKUP_BROKER_DB_PATH_TEST = "vd/db-backup/test";

        // 生产环境
        public static final String CSV_OSS_BACKUP_BROKER_DB_PATH_PRODUCT = "vd/db-backup/prod";

        /**
         * OSS认证时长(ms) - 1小时
         */
        public static final long CSV_OSS_TOKEN_VALIDITY_PERIOD = 1000 * 60 * 60;
        /**
         * OSS远端域名
         */
        public static final String RESOURCE_DOWNLOAD_HOST = "https://resources-dorsanix.oss-cn-beijing.aliyuncs.com/";
    }

    /**
     * Both paths are computed once, when FilePath is first used, through
     * BrokerApplication.getApplication(), so that call must already return the application at that
     * point. Each path ends with a slash, so a file name can be appended directly.
     */
    public static class FilePath {
        /*------------------------ 文件存放本地路径 ------------------------*/
        public static final String CSV_FILE_PATH = BrokerApplication.getApplication().getFilesDir().getAbsolutePath() + File.separator + "csv/";

        /**
         * Backup copies get their own broker_db_back/ directory beside csv/, both under
         * getFilesDir().
         */
        public static final String BROKER_DB_COPY_FILE_PATH = BrokerApplication.getApplication().getFilesDir().getAbsolutePath() + File.separator + "broker_db_back/";
    }

    public static class Sqlite {
        /**
         * 数据库密码
         */
        public static String DB_ENCRYPTION_KEY = "DB_ENCRYPTION_KEY_PLACEHOLDER";
    }
}
