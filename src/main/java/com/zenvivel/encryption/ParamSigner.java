/*
 * Builds a request signature in three steps: toSortedMap orders parameters by key, toQueryString
 * joins them, and sign hashes the result with an app-derived prefix.
 */
package com.zenvivel.encryption;

import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名
 */
public class ParamSigner {

	/**
	 * Map 转 QueryString
	 * 
	 * @param values
	 * @return
	 */
	public String toQueryString(Map<String, Object> values) {
		StringBuilder queryBuff = new StringBuilder();
		// Example: {a=1, appSign=z, b=[x, y]} gives "a=1&b=x,y". At least one entry must be kept,
		// or deleteCharAt(-1) throws.
		for (String k : values.keySet()) {
			if ("appSign".equalsIgnoreCase(k)) {
				continue;
			}
			// 如果只存在Key,则不进行url拼装
			else if (values.get(k) == null)
				continue;
			queryBuff.append(k).append("=");
			if (!values.get(k).getClass().isArray()) {
				queryBuff.append(values.get(k));
			} else {
				// Array values must be object arrays; a primitive array fails this cast.
				Object[] ids = (Object[]) values.get(k);
				StringBuilder sb = new StringBuilder();
				for (int i = 0, len = ids.length; i < len; i++) {
					sb.append(ids[i]).append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				queryBuff.append(sb);
			}
			queryBuff.append("&");
		}
		queryBuff.deleteCharAt(queryBuff.length() - 1);
		return queryBuff.toString();
	}

	/**
	 * Key排序
	 * 
	 * @param params
	 * @return
	 */
	public Map<String, Object> toSortedMap(Map params) {
		if (null == params || params.isEmpty())
			return null;
		Map<String, Object> sortedParams = new TreeMap<String, Object>();
		sortedParams.putAll(params);
		return sortedParams;
	}

	/**
	 * 签名
	 * 
	 * @param prestr
	 * @param appid
	 * @param appkey
	 * @return
	 */
	public String sign(String prestr, String appid, String appkey) {
		// With appid "A" and appkey "K", this hashes "AKA" with SHA-1, then applies MD5 to that
		// hex string followed by prestr.
		String appSign = DigestUtils.sha1Hex(appid + appkey + appid);
		return DigestUtils.md5Hex(appSign + prestr);
	}
}
