/*
 * Holds a quiz submission (contact details, answer list, quiz id and two mailing-list choices)
 * captured by the constructor. getPostJsonObject turns it into the JSON body for the base post
 * request.
 */
package com.selbero.azimov.services;

import android.content.Context;

import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.model.Model;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitQuizRequest extends
		XomoApiHttpSimplePostRequest {

	private String mUserName;

	private String mEmail;

	private String mPhone;

	/**
	 * One int per question, sent as a JSON array in the same order.
	 */
	private int[] mAnswers;

	private int mQuizId;

	private boolean mSubToMailList;

	private boolean mSubToMailList2;

	public SubmitQuizRequest(Context context, String url,
			OnFinishListener onFinishListener, String userName,
			String email, String phone, int[] ans, int quizId,
			boolean subToMailList, boolean subToMailList2) {
		super(context, url, onFinishListener);
		mUserName = userName;
		mEmail = email;
		mPhone = phone;
		mAnswers = ans;
		mQuizId = quizId;
		mSubToMailList = subToMailList;
		mSubToMailList2 = subToMailList2;
	}

	@Override
	protected JSONObject getPostJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("pid", Model.getPid());
			obj.put("user_device", Util.deviceUniqueId(mContext));
			obj.put("user_name", mUserName);
			obj.put("email", mEmail);
			obj.put("phone", mPhone);
			obj.put("quiz_id", mQuizId);
			obj.put("email_subscribe", mSubToMailList ? 1 : 0);
			obj.put("email_subscribe2", mSubToMailList2 ? 1 : 0);

			JSONArray ansArray = new JSONArray();
			for (int a : mAnswers) {
				ansArray.put(a);
			}
			obj.put("answers", ansArray);

		} catch (JSONException e) {
			Log.e(this, "getPostJsonObject", e);
		}
		return obj;
	}

}
