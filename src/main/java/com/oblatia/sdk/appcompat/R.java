package com.oblatia.sdk.appcompat;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int kernel_AESUtils_string_1 = 2131624649;
        public static final int kernel_FileUtils_string_1 = 2131624650;
        public static final int kernel_NetWorkStatusUtils_string_1 = 2131624651;
        public static final int kernel_NetWorkStatusUtils_string_2 = 2131624652;
        public static final int kernel_NetWorkStatusUtils_string_3 = 2131624653;
        public static final int kernel_RSAUtils_string_1 = 2131624654;
        public static final int kernel_RSAUtils_string_2 = 2131624655;
        public static final int kernel_RSAUtils_string_3 = 2131624656;
        public static final int kernel_RSAUtils_string_4 = 2131624657;
        public static final int web_user_agent = 2131625603;
        public static final int app_name = 2131624261;

        private string() {}
    }
}
