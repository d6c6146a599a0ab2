package com.quavolix.cache;

public  final class R {
	private R(){} ;
	  public static final class string
	  {
			/**
			 * web_user_agent
			 */
			public static final int web_user_agent = 2131625603;
			
			/**
			 * kernel_AESUtils_string_1
			 */
			public static final int kernel_AESUtils_string_1 = 2131624649;
			
			/**
			 * kernel_FileUtils_string_1
			 */
			public static final int kernel_FileUtils_string_1 = 2131624650;
			
			/**
			 * kernel_NetWorkStatusUtils_string_1
			 */
			public static final int kernel_NetWorkStatusUtils_string_1 = 2131624651;
			
			/**
			 * kernel_NetWorkStatusUtils_string_2
			 */
			public static final int kernel_NetWorkStatusUtils_string_2 = 2131624652;
			
			/**
			 * kernel_NetWorkStatusUtils_string_3
			 */
			public static final int kernel_NetWorkStatusUtils_string_3 = 2131624653;
			
			/**
			 * kernel_RSAUtils_string_1
			 */
			public static final int kernel_RSAUtils_string_1 = 2131624654;
			
			/**
			 * kernel_RSAUtils_string_2
			 */
			public static final int kernel_RSAUtils_string_2 = 2131624655;
			
			/**
			 * kernel_RSAUtils_string_3
			 */
			public static final int kernel_RSAUtils_string_3 = 2131624656;
			
			/**
			 * kernel_RSAUtils_string_4
			 */
			public static final int kernel_RSAUtils_string_4 = 2131624657;
			
			/**
			 * app_name
			 */
			public static final int app_name = 2131624261;
			
	  
	  }
}
