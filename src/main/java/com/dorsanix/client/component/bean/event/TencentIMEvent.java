package com.dorsanix.client.component.bean.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/** Posted on EventBus for IM SDK state changes (not online: 2000 init failed, 2001 kicked, 2003 init ok, 2004 sig expired; online: 200 background, else foreground). */
@Data
@AllArgsConstructor
public class TencentIMEvent {
    private boolean onLine;
    private int status;
}
