package com.dorsanix.client.component.bean.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/** Posted on EventBus while the broker synchronises data; a non-empty result is an error. */
@Data
@AllArgsConstructor
public class DataSynchronizingEvent {
    private boolean synchronizing;
    private String result;
}
