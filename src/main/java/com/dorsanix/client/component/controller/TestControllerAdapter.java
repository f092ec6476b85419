/*
 * Takes the exact path /test for any method and answers with the body "ok", giving no ETag and no
 * modification time, so a page can check whether the local server is up.
 */
package com.dorsanix.client.component.controller;

import com.yanzhenjie.andserver.framework.body.StringBody;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.view.BodyView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

/** GET /test answers "ok": lets a page check that the local server runs. */
public class TestControllerAdapter implements HandlerAdapter {

    @Override
    public boolean intercept(HttpRequest request) {
        // Any HTTP method matches here, unlike PageControllerAdapter, which takes only GET.
        return "/test".equals(request.getPath());
    }

    @Override
    public RequestHandler getHandler(HttpRequest request) {
        return new RequestHandler() {
            @Override
            public View handle(HttpRequest request, HttpResponse response) {
                return new BodyView(new StringBody("ok"));
            }

            @Override
            public String getETag(HttpRequest request) {
                return null;
            }

            @Override
            public long getLastModified(HttpRequest request) {
                // -1 stands for no known modification time.
                return -1;
            }
        };
    }
}
