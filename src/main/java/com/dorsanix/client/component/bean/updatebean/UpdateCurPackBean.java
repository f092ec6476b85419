package com.dorsanix.client.component.bean.updatebean;

import lombok.AllArgsConstructor;
import lombok.Data;

/** One installed web package version, reported to the server. */
@Data
@AllArgsConstructor
public class UpdateCurPackBean {
    private String software_id;
    private String version_id;
}
