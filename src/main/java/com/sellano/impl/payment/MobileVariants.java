/*
 * Holds integer codes for service state, phone binding state, binding results and mobile carriers,
 * and maps a phone number to a carrier code by its first three digits.
 */
package com.sellano.impl.payment;

public class MobileVariants {
	
	/**服务设置状态*/
	/**开通服务*/
	public static final int SERVICE_ON = 1;
	/**关闭服务*/
	public static final int SERVICE_OFF = 0;
	/**没有注册*/
	public static final int SERVICE_NOT_REGISTER = -1;
	
	
	/**手机绑定(业务设置)状态  */
	public static final int BS_HAS_BIND_ON = 1; //已绑定本业务，业务打开
	public static final int BS_HAS_BIND_OFF = 2; //已绑定本业务，业务关闭
	public static final int BS_BIND_BY_OTHERS_ON = 3; //本业务被其它合作伙伴绑定（打开状态）
	public static final int BS_BIND_BY_OTHERS_OFF = 4; //本业务被其它合作伙伴绑定（关闭状态）
	public static final int BS_BIND_OTHER_MOBILE_ON = 5; //已绑定其它手机（打开状态）
	public static final int BS_BIND_OTHER_MOBILE_OFF = 6; //已绑定其它手机且已关闭
	public static final int BS_NOT_BIND = 0; //没绑定任何手机
	
	
	/**绑定的结果类型*/
	public static final int BINDING_FALIURE = 0;  //绑定失败
	public static final int BINDING_SUCCESS = 1; //绑定成功
	
	/**运营商代号*/
	public static final int AGENT_UNKNOWN = 0; //未知
	public static final int CHINA_MOBILE = 1; //中国移动
	public static final int CHINA_UNICOM = 2; //中国联通
	
	
	/**
	 * 识别手机运营商
	 * @param mobileNum : 手机号码
	 * @return int : 返回运营商
	 */
	public static int getMobileAgent(String mobileNum){
		int agent = AGENT_UNKNOWN;
		
		// Only a non-null number that is exactly 11 characters after trimming is classified;
		// anything else stays AGENT_UNKNOWN.
		if(null != mobileNum && mobileNum.trim().length() == 11){
			String check = mobileNum.trim().substring(0, 3);
			
			// Example: " 13812345678 " trims to 11 characters with prefix 138 and gives
			// CHINA_MOBILE; prefix 134 is in neither list and stays unknown.
			if(check.equals("135") || check.equals("136") || check.equals("137") || check.equals("138") || check.equals("139")){
				agent = CHINA_MOBILE;
			}else if(check.equals("130") || check.equals("131") || check.equals("132") || check.equals("133")){
				agent = CHINA_UNICOM;
			}
		}

		return agent;
	}
}
