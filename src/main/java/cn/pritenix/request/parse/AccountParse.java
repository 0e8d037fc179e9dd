/*
 * Turns account-related JSON responses into values callers can use. Single fields are read from a
 * fastjson JSONObject, and whole responses are bound to response classes with fastjson or Gson.
 * Every method is static and shares no state. Parse errors are swallowed and come back as null or
 * false, so callers must check what they get.
 */
package cn.pritenix.request.parse;

import cn.pritenix.request.response.IfBindResponse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.request.response.NetRetGetVerifyEmailEntity;
import cn.pritenix.request.response.NetRetQueryHadVerifyEmailEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 账号相关
 */

public class AccountParse {
	
	
	/**
	 * Returns "account_id" as text, or null for unparseable input or a missing key. A numeric id
	 * comes back in text form, so {"account_id":123} yields "123".
	 */
	public static String parseAppUserIdResponse(String response) {
		String userId = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = JSON.parseObject(response);
		} catch (Exception e) {
			jsonObject = null;
		}

		if (jsonObject != null) {
			if (jsonObject.containsKey("account_id")) {
				userId = jsonObject.getString("account_id");
			}

		}
		return userId;
	}

	/**
	 * Same flow as the account id reader, keyed on "email_id".
	 */
	public static String parseEmailIdResponse(String response) {
		String emailId = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = JSON.parseObject(response);
		} catch (Exception e) {
			jsonObject = null;
		}

		if (jsonObject != null) {
			if (jsonObject.containsKey("email_id")) {
				emailId = jsonObject.getString("email_id");
			}
		}
		return emailId;
	}

	public static boolean parseIsVerifyCodeRightResponse(String response) {
		boolean isVerifyCodeRight = false;
		JSONObject jsonObject = null;
		try {
			jsonObject = JSON.parseObject(response);
		} catch (Exception e) {
			jsonObject = null;
		}

		if (jsonObject != null) {
			// A missing key gives a null Boolean, and Boolean.TRUE.equals turns that into false
			// instead of throwing on unboxing.
			isVerifyCodeRight = Boolean.TRUE.equals(jsonObject.getBoolean("if_verify_code_right"));
		}

		return isVerifyCodeRight;
	}


	/**
	 * Bad text, an absent "if_register" key and a false value all give false, so false cannot tell
	 * "not registered" apart from "unreadable reply".
	 */
	public static boolean parseIfRegister(String response) {
		boolean ifRegister = false;
		JSONObject jsonObject = null;
		try {
			jsonObject = JSON.parseObject(response);
		} catch (Exception e) {
			jsonObject = null;
		}

		if (jsonObject != null) {

			ifRegister = Boolean.TRUE.equals(jsonObject.getBoolean("if_register"));
		}

		return ifRegister;
	}

	public static LoginResponse parseLoginResponse(String response) {
		LoginResponse loginResponse = null;
		try {
			// Any exception prints a stack trace and leaves the result null.
			loginResponse = JSON.parseObject(response, LoginResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginResponse;
	}
	public static IfBindResponse parseIfBindResponse(String response) {
		IfBindResponse ifBindResponse = null;
		try {
			ifBindResponse = JSON.parseObject(response, IfBindResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ifBindResponse;
	}

	/*verify e-mail*/
	public static NetRetQueryHadVerifyEmailEntity parseQueryHadVerifyEmail(String data) {
		// Gson catches only JsonSyntaxException here, so malformed JSON gives null while other
		// runtime exceptions reach the caller.
		NetRetQueryHadVerifyEmailEntity entity = null;
		try {
			Gson gson = new Gson();
			entity = gson.fromJson(data, NetRetQueryHadVerifyEmailEntity.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Same Gson pattern as the query reader above, bound to NetRetGetVerifyEmailEntity.
	 */
	public static NetRetGetVerifyEmailEntity parseGetVerifyEmailResponse(
			String data) {
		NetRetGetVerifyEmailEntity entity = null;
		try {
			Gson gson = new Gson();
			entity = gson.fromJson(data, NetRetGetVerifyEmailEntity.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return entity;
	}

}
