/*
 * Stand-in for the CC component bus (com.billy.cc), which no registry serves.
 * A component answers calls addressed to its name.
 */
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /**
     * @return true when the result is sent later with {@link CC#sendCCResult}, false when it was
     * sent before returning (or not at all)
     */
    boolean onCall(CC cc);
}
