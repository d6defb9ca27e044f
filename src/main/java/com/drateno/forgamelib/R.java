package com.drateno.forgamelib;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f020001;
		public static final int yodo1_4_game_logo_replaceyodo1_test = 0x7f020005;
		public static final int drateno_logo = 0x7f020007;
		public static final int drateno_logo_custom = 0x7f020008;
	}
	public static final class raw {
		public static final int drateno_4_game_basic_config_121 = 0x7f030000;
		public static final int drateno_4_game_basic_config_155 = 0x7f030001;
		public static final int drateno_4_game_basic_config_baidu = 0x7f030002;
		public static final int drateno_4_game_basic_config_sxsd = 0x7f030003;
		public static final int drateno_4_game_basic_config_unicom = 0x7f030005;
		public static final int drateno_4_game_command_155 = 0x7f030006;
		public static final int drateno_4_game_common_config = 0x7f030007;
		public static final int drateno_4_game_community_config_baidu = 0x7f030008;
		public static final int yodo1_4_game_pay_config_121_cmcc = 0x7f030009;
		public static final int yodo1_4_game_pay_config_121_cmmm = 0x7f03000a;
		public static final int yodo1_4_game_pay_config_121_telecom = 0x7f03000b;
		public static final int yodo1_4_game_pay_config_121_unicom = 0x7f03000c;
		public static final int drateno_4_game_pay_config_155 = 0x7f03000d;
		public static final int yodo1_4_game_pay_config_155_cmcc = 0x7f03000e;
		public static final int yodo1_4_game_pay_config_155_unicom = 0x7f03000f;
		public static final int drateno_4_game_pay_config_baidu = 0x7f030010;
		public static final int drateno_4_game_pay_config_sxsd_cmcc = 0x7f030011;
		public static final int drateno_4_game_pay_config_sxsd_unicom = 0x7f030012;
	}
	public static final class string {
		public static final int app_name = 0x7f040000;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f050000;
		public static final int AppTheme = 0x7f050001;
	}
}
