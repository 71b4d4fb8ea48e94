package com.cysatix.whtc.utils;

/**
 * Splits the string the Alipay pay call returns, of the form
 * resultStatus={9000};memo={...};result={...}, into its parts.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			if (resultParam.startsWith("result")
					&& !resultParam.startsWith("resultStatus")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/** The text between the braces after key=. */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	/** "9000" paid, "8000" waiting for confirmation, anything else not paid. */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
