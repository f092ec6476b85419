/*
 * Declares four POST endpoints as a Retrofit service. Each one takes the caller's token in the
 * ACCESS-TOKEN header and a request body built by the caller. Each returns an unstarted Call whose
 * raw ResponseBody the caller parses itself.
 */
package com.dorsanix.cloudoffices.httpservice;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the client's base URL
 * and replaces any path that base URL carries.
 */
public interface HttpPlatformService {
    //查询医生所属机构
    @POST("/yzsserver/clhi/queryStaffOrganize")
    Call<ResponseBody> queryDoctorOrganize(@Header("ACCESS-TOKEN") String accessToken,@Body RequestBody json);

    //更换机构，sid登录
    @POST("/yzsserver/clhi/changeStaffOrganize")
    Call<ResponseBody> changeDoctorOrganize(@Header("ACCESS-TOKEN") String accessToken, @Body RequestBody json);

    //查询当前登录员工信息
    @POST("/yzsserver/clhi/queryCurrentLoginHumanInfoByToken")
    Call<ResponseBody> queryCurrentLoginHumanInfoByToken(@Header("ACCESS-TOKEN") String accessToken, @Body RequestBody json);

    //失去登录态
    @POST("/mserver/user/loseLoginAllByToken")
    Call<ResponseBody> deleteUserTokenByUserIdlog(@Header("ACCESS-TOKEN") String accessToken,@Body RequestBody json);
}
