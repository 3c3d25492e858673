package cn.ixteren.utils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

public class CheckSumUtils {

	public static String getCheckSumValue(String value){
		
		String rev = "";
		try {
			String tmp = MD5Utils.md5(value);
			Base64 base64=new Base64();
			byte[] en=base64.encode(tmp.getBytes("UTF-8"));
			String checksumValue=new String(en);
			return checksumValue;
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		Log.print("getCheckSumValue rev = "+rev);
		return rev;
	}

	public static String join(Object... inputs) {

		String string = StringUtils.join(inputs, "&");
		
		return string;
	}
}
