/*
 * Serves unpacked web package files on the local AndServer HTTP server: intercept takes a request
 * only when it is a GET under /App/, its path holds no "..", and it names an existing file; the
 * handler then returns that file as the body and reports its modification time.
 */
package com.dorsanix.client.component.controller;

import com.dorsanix.client.component.DorsanixCloudApplication;
import com.yanzhenjie.andserver.framework.body.FileBody;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.view.BodyView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

import java.io.File;

/** GET /App/... answers with that file of the unpacked web packages (filesDir/App). */
public class PageControllerAdapter implements HandlerAdapter {
    private static final String PREFIX = "/App/";

    /**
     * Drops the leading slash, so /App/x/index.html maps to filesDir/App/x/index.html; intercept
     * and the handler each rebuild the same File from the request.
     */
    private static File file(HttpRequest request) {
        return new File(DorsanixCloudApplication.getApplicationsContext().getFilesDir(), request.getPath().substring(1));
    }

    @Override
    public boolean intercept(HttpRequest request) {
        String path = request.getPath();
        // A path with ".." is not taken, so parent steps cannot reach files above filesDir/App; a
        // directory or missing file is not taken either and is left to other handlers.
        return request.getMethod() == HttpMethod.GET && path.startsWith(PREFIX) && !path.contains("..") && file(request).isFile();
    }

    @Override
    public RequestHandler getHandler(HttpRequest request) {
        return new RequestHandler() {
            @Override
            public View handle(HttpRequest request, HttpResponse response) {
                return new BodyView(new FileBody(file(request)));
            }

            @Override
            public String getETag(HttpRequest request) {
                // No ETag is given, so caching rests on the last modified time alone.
                return null;
            }

            @Override
            public long getLastModified(HttpRequest request) {
                return file(request).lastModified();
            }
        };
    }
}
