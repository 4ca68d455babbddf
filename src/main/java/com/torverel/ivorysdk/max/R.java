package com.torverel.ivorysdk.max;

public final class R {
	private R() {
	}

	public static final class string {
		private string() {
		}

		public static int app_name = 2131951734;
	}

	public static final class xml {
		private xml() {
		}

		public static int network_security_config = 2132213767;
	}
}
