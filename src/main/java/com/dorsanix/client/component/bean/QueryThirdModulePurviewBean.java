package com.dorsanix.client.component.bean;

import java.util.List;

import lombok.Data;

/** Answer of the third-party module rights query: one entry per module code. */
@Data
public class QueryThirdModulePurviewBean {
    private boolean opFlag;
    private String error;
    private List<ModuleBean> serviceResult;

    /** Whether the module with this code (e.g. "TIM", "Broadcast") is enabled for the client. */
    public boolean checkThirdModuleEnable(String code) {
        if (serviceResult == null) return false;
        for (ModuleBean module : serviceResult) {
            if (code.equals(module.getModuleCode())) return module.isEnable();
        }
        return false;
    }

    @Data
    public static class ModuleBean {
        private String moduleCode;
        private boolean enable;
    }
}
