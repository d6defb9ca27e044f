/*
 * Returns the path of a private app directory with the given name, which getDir creates if needed.
 */
package com.EldeLor.SkiSafari;

import android.content.Context;

public class PathUtils {
    public static String getDataPath(Context context, String path) {
        return context.getDir(path, Context.MODE_PRIVATE).getPath();
    }
}
