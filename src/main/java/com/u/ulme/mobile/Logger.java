/*
 * Joins module names under a fixed prefix with slashes: no arguments gives the bare prefix, while
 * ("net", "http") gives prefix/net/http.
 */
package com.u.ulme.mobile;

import android.text.TextUtils;

public final class Logger {

    public static final class Companion {

        public static String buildTag(String... mods) {
            if (mods.length == 0) {
                return "Tauri";
            }
            return "Tauri/" + TextUtils.join("/", mods);
        }
    }
}
