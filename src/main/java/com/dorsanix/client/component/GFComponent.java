package com.dorsanix.client.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.dorsanix.client.component.bean.event.DataSynchronizingEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The client component on the CC bus ("GFComponent"). The broker calls
 * action_broker_data_synchronizing when a data sync starts (isSynchronizing true) and ends (false,
 * with its result, empty when it worked); the screens hear it as a DataSynchronizingEvent.
 */
public class GFComponent implements IComponent {
    public static final String ACTION_BROKER_DATA_SYNCHRONIZING = "action_broker_data_synchronizing";

    @Override
    public String getName() {
        return "GFComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        if (ACTION_BROKER_DATA_SYNCHRONIZING.equals(cc.getActionName())) {
            Boolean synchronizing = cc.getParamItem("isSynchronizing");
            String result = cc.getParamItem("result");
            EventBus.getDefault().post(new DataSynchronizingEvent(Boolean.TRUE.equals(synchronizing), result));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("unknown action " + cc.getActionName()));
        }
        return false;
    }
}
