/*
 * Supplies AndServer handler adapters per component: the constructor stores the test and page
 * controller adapters under the "default" key, and onRegister passes to the given Register the
 * component's own adapters followed by the default ones.
 */
package com.dorsanix.client.component.andserver.processor.generator;

import android.content.Context;

import com.dorsanix.client.component.controller.PageControllerAdapter;
import com.dorsanix.client.component.controller.TestControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class AdapterRegister implements OnRegister {

    // Keyed by component name; only "default" is filled, so any other name starts from an empty
    // list.
    private Map<String, List<HandlerAdapter>> mMap = new HashMap<>();

    public AdapterRegister() {
        List<HandlerAdapter> handlerAdapterList = new ArrayList<>();
        handlerAdapterList.add(new TestControllerAdapter());
        handlerAdapterList.add(new PageControllerAdapter());

        mMap.put("default", handlerAdapterList);

    }

    @Override
    public void onRegister(Context context, String component, Register register) {
        List<HandlerAdapter> list = mMap.get(component);
        if (list == null) {
            list = new ArrayList<>();
        } else {
            // Copying keeps the addAll below from growing the stored list on every call.
            list = new ArrayList<>(list);
        }

        List<HandlerAdapter> commonList = mMap.get("default");
        // Skipped when the component is "default" itself, which would otherwise register each
        // shared adapter twice.
        if (!"default".equals(component) && commonList != null && !commonList.isEmpty()) {
            list.addAll(commonList);
        }

        if (list != null && !list.isEmpty()) {
            Iterator<HandlerAdapter> iterator = list.iterator();
            while (iterator.hasNext()) {
                HandlerAdapter adapter = iterator.next();
                register.addAdapter(adapter);
            }
        }
    }
}
