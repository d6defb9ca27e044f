package com.welrivel.skizgf.telecom;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int icon = 2130837506;
        public static final int tompay_pay_press = 2130837507;
        public static final int drateno_4_game_logo_anzhuo91 = 2130837508;
        public static final int yodo1_4_game_logo_replaceyodo1_test = 2130837509;
        public static final int drateno_4_game_logo_telecom3 = 2130837510;
        public static final int drateno_logo = 2130837511;
        public static final int drateno_logo_custom = 2130837512;
    }

    public static final class raw {
        public static final int drateno_4_game_basic_config_121 = 2130903040;
        public static final int drateno_4_game_basic_config_155 = 2130903041;
        public static final int drateno_4_game_basic_config_baidu = 2130903042;
        public static final int drateno_4_game_basic_config_sxsd = 2130903043;
        public static final int drateno_4_game_basic_config_telecom3 = 2130903044;
        public static final int drateno_4_game_basic_config_unicom = 2130903045;
        public static final int drateno_4_game_command_155 = 2130903046;
        public static final int drateno_4_game_common_config = 2130903047;
        public static final int drateno_4_game_community_config_baidu = 2130903048;
        public static final int yodo1_4_game_pay_config_121_cmcc = 2130903049;
        public static final int yodo1_4_game_pay_config_121_cmmm = 2130903050;
        public static final int yodo1_4_game_pay_config_121_telecom = 2130903051;
        public static final int yodo1_4_game_pay_config_121_unicom = 2130903052;
        public static final int drateno_4_game_pay_config_155 = 2130903053;
        public static final int yodo1_4_game_pay_config_155_cmcc = 2130903054;
        public static final int yodo1_4_game_pay_config_155_unicom = 2130903055;
        public static final int drateno_4_game_pay_config_baidu = 2130903056;
        public static final int drateno_4_game_pay_config_sxsd_cmcc = 2130903057;
        public static final int drateno_4_game_pay_config_sxsd_unicom = 2130903058;
        public static final int drateno_4_game_pay_config_telecom3 = 2130903059;
    }

    public static final class string {
        public static final int app_name = 2130968576;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
    }
}
