package com.drateno.drateno_sdk_4_attach_duoku;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837505;
    }

    public static final class string {
        public static final int app_name = 2130968576;
    }
}
