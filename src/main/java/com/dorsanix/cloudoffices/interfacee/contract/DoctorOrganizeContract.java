/*
 * Groups four listener interfaces, one per request in DoctorOrganizeModel. Each gets a parsed bean
 * on success or a plain message string on failure, so a view implements only the pair for the
 * request it makes.
 */
package com.dorsanix.cloudoffices.interfacee.contract;

import com.dorsanix.client.component.bean.ChangeDoctorOrganizeBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.cloudoffices.bean.LoseLoginToken;
import com.dorsanix.cloudoffices.bean.QueryCurrentLoginHumanInfoByToken;

/**
 * 描述 : 医生机构数据
 */
public class DoctorOrganizeContract {

    //查询医生所属机构
    public interface QueryDoctorOrganizeListDataView {
        /**
         * Called with the parsed bean whenever the HTTP status is 2xx and parsing works, even if
         * the bean itself reports an error.
         */
        void onQueryDoctorOrganizeListDataResponseSuccess(QueryDoctorOrganizeBean baseResponse);

        /**
         * failedStr can be null, because the model passes on exception messages, which may be
         * absent.
         */
        void onQueryDoctorOrganizeListDataFailed(String failedStr);
    }

    //切换机构，sid登录
    public interface ChangeDoctorOrganizeDataView {
        void onChangeDoctorOrganizeDataResponseSuccess(ChangeDoctorOrganizeBean baseResponse);

        void onChangeDoctorOrganizeDataFailed(String failedStr);
    }

    //查询当前登录员工信息
    public interface QueryCurrentLoginHumanInfoByTokenView {
        void onQueryCurrentLoginHumanInfoByTokenResponseSuccess(QueryCurrentLoginHumanInfoByToken baseResponse);

        void onQueryCurrentLoginHumanInfoByTokenFailed(String failedStr);
    }

    //失去登录态，用于退出登录前的请求
    public interface DeleteUserTokenByUserIdlog {
        /**
         * The bean's contents decide whether the logout really took effect; only the transport
         * outcome is checked before this call.
         */
        void onDeleteUserTokenByUserIdlogResponseSuccess(LoseLoginToken baseResponse);

        void onDeleteUserTokenByUserIdlogFailed(String failedStr);

    }
}
