package com.EldeLor.SkiSafari;

import android.content.Context;

import unnamed.Guard;

public class PathUtils {
    /**
     * Mode 0 is MODE_PRIVATE, and getDir creates the directory when it does not exist.
     */
    public static String getDataPath(Context context, String path) {
        Guard.mark(Guard.isActive() ? 1 : 0);
        return context.getDir(path, 0).getPath();
    }
}
