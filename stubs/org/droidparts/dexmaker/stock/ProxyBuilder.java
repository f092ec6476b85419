/*
 * Stand-in for dexmaker's ProxyBuilder (org.droidparts.dexmaker), whose generated dex proxies
 * cannot load on a JVM host. It builds proxies for the two classes the code asks for, the print
 * framework's LayoutResultCallback and WriteResultCallback, each a subclass whose methods go to
 * the handler; for any other class build() fails as dexmaker does for a class it cannot proxy.
 */
package org.droidparts.dexmaker.stock;

import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyBuilder<T> {
    private final Class<T> type;
    private InvocationHandler handler;

    private ProxyBuilder(Class<T> type) {
        this.type = type;
    }

    public static <T> ProxyBuilder<T> forClass(Class<T> type) {
        return new ProxyBuilder<>(type);
    }

    /** Where dexmaker keeps generated code; nothing is generated here. */
    public ProxyBuilder<T> dexCache(File dir) {
        return this;
    }

    public ProxyBuilder<T> handler(InvocationHandler handler) {
        this.handler = handler;
        return this;
    }

    public T build() throws IOException {
        if (type == PrintDocumentAdapter.LayoutResultCallback.class) {
            return type.cast(new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    forward(this, "onLayoutFinished", new Class<?>[]{PrintDocumentInfo.class, boolean.class}, info, changed);
                }

                @Override
                public void onLayoutFailed(CharSequence error) {
                    forward(this, "onLayoutFailed", new Class<?>[]{CharSequence.class}, error);
                }

                @Override
                public void onLayoutCancelled() {
                    forward(this, "onLayoutCancelled", new Class<?>[0]);
                }
            });
        }
        if (type == PrintDocumentAdapter.WriteResultCallback.class) {
            return type.cast(new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    forward(this, "onWriteFinished", new Class<?>[]{PageRange[].class}, (Object) pages);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    forward(this, "onWriteFailed", new Class<?>[]{CharSequence.class}, error);
                }

                @Override
                public void onWriteCancelled() {
                    forward(this, "onWriteCancelled", new Class<?>[0]);
                }
            });
        }
        throw new IOException("no proxy for " + type.getName());
    }

    private void forward(Object proxy, String name, Class<?>[] types, Object... args) {
        try {
            Method method = type.getMethod(name, types);
            handler.invoke(proxy, method, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
