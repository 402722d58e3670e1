/*
 * Holds the reply of the prepay call. PayActivity copies each Prepay field unchanged into a WeChat
 * PayReq, so these strings reach the SDK exactly as the server sent them.
 */
package com.norteren.shanglv.data;

import com.google.gson.annotations.SerializedName;

/**
 * wxprepay 的回复：d 为微信支付请求的各项，失败时为 msg
 */
public class WxPrepayData extends BaseData {
	private Prepay d;

	public Prepay getD() {
		return d;
	}

	public static class Prepay {
		private String msg;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		/**
		 * The JSON key is package, which is a Java keyword, so Gson maps it onto this field
		 * through the annotation.
		 */
		@SerializedName("package")
		private String packageValue;
		private String sign;

		public String getMsg() {
			return msg;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public String getSign() {
			return sign;
		}
	}
}
