/*
 * Parses the raw Alipay SDK result string into three parts, each defaulting to an empty string
 * when it is missing or malformed. The part named result is then read as &-separated name=value
 * pairs with quotes removed.
 */
package com.belritia.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：resultStatus={…};memo={…};result={…}
 */
public class Result {

	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public Result(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result because "resultStatus" also starts with
			// "result"; in the other order the status would be stored as result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	/** key={value} 中的 value */
	private static String value(String part, String key) {
		String prefix = key + "={";
		if (!part.startsWith(prefix) || !part.endsWith("}")) {
			return "";
		}
		// For example, part "memo={ok}" with key "memo" has prefix "memo={" of length 6, and
		// substring(6, 8) gives "ok".
		return part.substring(prefix.length(), part.length() - 1);
	}

	/** result 中 name="value" 的 value，没有时为空字符串 */
	private String field(String name) {
		for (String pair : result.split("&")) {
			if (pair.startsWith(name + "=")) {
				// For example, name "success" and pair success="true" give substring(8) = "true"
				// with quotes, and replace removes them to leave true.
				return pair.substring(name.length() + 1).replace("\"", "");
			}
		}
		return "";
	}

	/**
	 * 9000 支付成功，6001 用户取消，4000 支付失败……
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * result 中的 success 值（"true" 为成功）
	 */
	public String paySuccess() {
		return field("success");
	}

	/**
	 * 结果中带有订单签名（RSA）时为 true
	 */
	public boolean checkSign() {
		return "RSA".equals(field("sign_type")) && !TextUtils.isEmpty(field("sign"));
	}
}
