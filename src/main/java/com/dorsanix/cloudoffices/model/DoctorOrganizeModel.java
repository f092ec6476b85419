/*
 * Sends four token-authenticated requests through one shared Retrofit service and turns each reply
 * into a listener callback. The constructor stores one listener per request. Each method builds a
 * body and enqueues the call. When the call completes, the method reads the raw body, parses it
 * with Gson into the matching bean and hands it to its listener, or sends a failure message
 * instead. Callbacks are asynchronous, so each method returns before its listener hears anything.
 */
package com.dorsanix.cloudoffices.model;

import com.dorsanix.client.component.bean.ChangeDoctorOrganizeBean;
import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.http.Http;
import com.dorsanix.client.component.utils.GsonUtils;
import com.dorsanix.cloudoffices.bean.LoseLoginToken;
import com.dorsanix.cloudoffices.bean.QueryCurrentLoginHumanInfoByToken;
import com.dorsanix.cloudoffices.httpservice.HttpPlatformService;
import com.dorsanix.cloudoffices.interfacee.contract.DoctorOrganizeContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述 : 医生机构数据
 */
public class DoctorOrganizeModel {

    /**
     * Any listener may be null, since every callback checks its own listener first. A caller that
     * needs only some requests can pass null for the rest.
     */
    DoctorOrganizeContract.QueryDoctorOrganizeListDataView queryDoctorOrganizeListDataView;
    DoctorOrganizeContract.ChangeDoctorOrganizeDataView changeDoctorOrganizeDataView;
    DoctorOrganizeContract.QueryCurrentLoginHumanInfoByTokenView queryCurrentLoginHumanInfoByTokenView;
    DoctorOrganizeContract.DeleteUserTokenByUserIdlog deleteUserTokenByUserIdlog;
    /**
     * Built once when the class loads and shared by all instances, so every model sends through
     * the same service object.
     */
    protected static HttpPlatformService httpService = Http.getInstance().getApiService(HttpPlatformService.class);

    public DoctorOrganizeModel(DoctorOrganizeContract.QueryDoctorOrganizeListDataView queryDoctorOrganizeListDataView, DoctorOrganizeContract.ChangeDoctorOrganizeDataView changeDoctorOrganizeDataView, DoctorOrganizeContract.QueryCurrentLoginHumanInfoByTokenView queryCurrentLoginHumanInfoByTokenView, DoctorOrganizeContract.DeleteUserTokenByUserIdlog deleteUserTokenByUserIdlog) {
        this.queryDoctorOrganizeListDataView = queryDoctorOrganizeListDataView;
        this.changeDoctorOrganizeDataView = changeDoctorOrganizeDataView;
        this.queryCurrentLoginHumanInfoByTokenView = queryCurrentLoginHumanInfoByTokenView;
        this.deleteUserTokenByUserIdlog = deleteUserTokenByUserIdlog;
    }

    /**
     * 查询医生所属列表数据
     *
     * @param token
     */
    public void queryDoctorOrganize(String token) {
        // MediaType.parse("") yields null, so the body is the UTF-8 text {} with no Content-Type
        // header. The query sends no parameters of its own; the token travels in the header.
        RequestBody body = RequestBody.create(MediaType.parse(""), "{}");
        // enqueue returns at once, and the callback below runs later, after the HTTP exchange
        // ends.
        httpService.queryDoctorOrganize(token, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (queryDoctorOrganizeListDataView != null) {
                    // isSuccessful means a status from 200 to 299. A 401 or 500 skips parsing and
                    // reports the reason phrase, such as "Unauthorized", which can be an empty
                    // string.
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                // string() reads the whole body and closes it, so it can run only
                                // once per response.
                                String result = response.body().string();
                                QueryDoctorOrganizeBean baseResponse = GsonUtils.getInstance().fromJson(result, QueryDoctorOrganizeBean.class);
                                // This call sits inside the try, so an exception thrown by the
                                // listener's own success handler is caught here and is also
                                // reported through the failure method.
                                queryDoctorOrganizeListDataView.onQueryDoctorOrganizeListDataResponseSuccess(baseResponse);
                            } else {
                                queryDoctorOrganizeListDataView.onQueryDoctorOrganizeListDataFailed("response body is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers both I/O errors while reading the body and Gson parsing
                            // errors; the message passed on may be null.
                            queryDoctorOrganizeListDataView.onQueryDoctorOrganizeListDataFailed(e.getMessage());
                        }
                    } else {
                        queryDoctorOrganizeListDataView.onQueryDoctorOrganizeListDataFailed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure means no HTTP response arrived at all, for example after a network
                // error, a timeout or a cancellation.
                if (queryDoctorOrganizeListDataView != null) {
                    queryDoctorOrganizeListDataView.onQueryDoctorOrganizeListDataFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * 切换机构sid登录
     *
     * @param token
     * @param requestJson
     */
    public void changeDoctorOrganize(String token, String requestJson) {
        // requestJson must be non-null; it is sent unchanged as a UTF-8 body with no Content-Type.
        RequestBody body = RequestBody.create(MediaType.parse(""), requestJson);
        httpService.changeDoctorOrganize(token, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same order of checks as the organization query: listener present, status 2xx,
                // body present, then Gson parsing into ChangeDoctorOrganizeBean.
                if (changeDoctorOrganizeDataView != null) {
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                String result = response.body().string();
                                ChangeDoctorOrganizeBean baseResponse = GsonUtils.getInstance().fromJson(result, ChangeDoctorOrganizeBean.class);
                                changeDoctorOrganizeDataView.onChangeDoctorOrganizeDataResponseSuccess(baseResponse);
                            } else {
                                changeDoctorOrganizeDataView.onChangeDoctorOrganizeDataFailed("response body is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            changeDoctorOrganizeDataView.onChangeDoctorOrganizeDataFailed(e.getMessage());
                        }
                    } else {
                        changeDoctorOrganizeDataView.onChangeDoctorOrganizeDataFailed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (changeDoctorOrganizeDataView != null) {
                    changeDoctorOrganizeDataView.onChangeDoctorOrganizeDataFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * 查询当前登录员工信息
     *
     * @param token
     */
    public void queryCurrentLoginHumanInfoByToken(String token) {
        // As in the organization query, the body is just {}, and the server reads the identity
        // from the token header.
        RequestBody body = RequestBody.create(MediaType.parse(""), "{}");
        httpService.queryCurrentLoginHumanInfoByToken(token, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (queryCurrentLoginHumanInfoByTokenView != null) {
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                String result = response.body().string();
                                // A 2xx reply whose text does not fit the bean's shape ends in the
                                // catch below and reaches the failure method.
                                QueryCurrentLoginHumanInfoByToken baseResponse = GsonUtils.getInstance().fromJson(result, QueryCurrentLoginHumanInfoByToken.class);
                                queryCurrentLoginHumanInfoByTokenView.onQueryCurrentLoginHumanInfoByTokenResponseSuccess(baseResponse);
                            } else {
                                queryCurrentLoginHumanInfoByTokenView.onQueryCurrentLoginHumanInfoByTokenFailed("response body is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            queryCurrentLoginHumanInfoByTokenView.onQueryCurrentLoginHumanInfoByTokenFailed(e.getMessage());
                        }
                    } else {
                        queryCurrentLoginHumanInfoByTokenView.onQueryCurrentLoginHumanInfoByTokenFailed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (queryCurrentLoginHumanInfoByTokenView != null) {
                    queryCurrentLoginHumanInfoByTokenView.onQueryCurrentLoginHumanInfoByTokenFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * 失去登录态，用于退出登录前的请求
     *
     * @param token
     */
    public void deleteUserTokenByUserIdlog(String token) {
        // The token is sent twice, in the ACCESS-TOKEN header and as the jwtToken field. For
        // example, token "abc" gives the body {"jwtToken":"abc"}.
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null token leaves the body
            // as {}.
            json.put("jwtToken", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
        // The header and the body carry the same token value, so changing one without the other
        // sends mismatched credentials.
        httpService.deleteUserTokenByUserIdlog(token, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (deleteUserTokenByUserIdlog != null) {
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                String result = response.body().string();
                                LoseLoginToken baseResponse = GsonUtils.getInstance().fromJson(result, LoseLoginToken.class);
                                // Success here means only that the exchange returned 2xx and the
                                // body parsed into LoseLoginToken; the listener must read the
                                // outcome from the bean.
                                deleteUserTokenByUserIdlog.onDeleteUserTokenByUserIdlogResponseSuccess(baseResponse);
                            } else {
                                deleteUserTokenByUserIdlog.onDeleteUserTokenByUserIdlogFailed("response body is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            deleteUserTokenByUserIdlog.onDeleteUserTokenByUserIdlogFailed(e.getMessage());
                        }
                    } else {
                        deleteUserTokenByUserIdlog.onDeleteUserTokenByUserIdlogFailed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reports transport failures only. The logout request is not retried, so the
                // caller decides whether to go on signing out.
                if (deleteUserTokenByUserIdlog != null) {
                    deleteUserTokenByUserIdlog.onDeleteUserTokenByUserIdlogFailed(t.getMessage());
                }
            }
        });
    }
}
