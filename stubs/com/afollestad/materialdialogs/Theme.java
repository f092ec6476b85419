/* Stand-in for material-dialogs 0.9 (com.afollestad.material-dialogs), built on the unserved Android support library: dialog themes. */
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
