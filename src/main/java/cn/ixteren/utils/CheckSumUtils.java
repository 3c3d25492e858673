/*
 * Builds a checksum string by Base64-encoding the UTF-8 bytes of MD5Utils.md5(value), and joins
 * any values with "&".
 */
package cn.ixteren.utils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

public class CheckSumUtils {

	public static String getCheckSumValue(String value){
		
		String rev = "";
		try {
			String md5 = MD5Utils.md5(value);
			Base64 base64=new Base64();
			byte[] encoded=base64.encode(md5.getBytes("UTF-8"));
			return new String(encoded);
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		// Reached only if UTF-8 is reported unsupported; the method then logs and returns "".
		Log.print("getCheckSumValue rev = "+rev);
		return rev;
	}

	public static String join(Object... inputs) {

		// commons-lang joins null elements as empty text, e.g. join("a", null, 1) gives "a&&1".
		return StringUtils.join(inputs, "&");
	}
}
