/*
 * Base for models, sharing one HttpService that is built when the class is first initialised.
 */
package com.dorsanix.client.component.base;

import com.dorsanix.client.component.http.Http;
import com.dorsanix.client.component.http.HttpService;

public class BaseModel {

    protected static HttpService httpService = Http.getInstance().getApiService(HttpService.class);
}
