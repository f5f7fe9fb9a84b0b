/*
 * Wraps the card and consumption endpoints: each method copies its arguments into a JSON object
 * and sends it with HttpConnection.encryptedPost, which adds the common fields, encrypts and signs
 * it. Results arrive only through the listener, whose type parameter picks the model the reply is
 * parsed into. These methods return nothing, so callers never receive the Request.
 */
package com.syledex.shuabei.net.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syledex.shuabei.model.BankCardsModel;
import com.syledex.shuabei.model.BankListModel;
import com.syledex.shuabei.model.CardInfoModel;
import com.syledex.shuabei.model.CardModel;
import com.syledex.shuabei.model.CardsModel;
import com.syledex.shuabei.model.PayListModel;
import com.syledex.shuabei.model.UserCardDetailModel;
import com.syledex.shuabei.net.HttpConnection;
import com.syledex.shuabei.net.HttpObjectListener;

public class CardApi {

	private static CardApi instance;

	private CardApi() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static CardApi getInstance() {
		if (instance == null) {
			synchronized (CardApi.class) {
				instance = new CardApi();
			}
		}
		return instance;
	}

	public void deleteConsume(String txid,HttpObjectListener<Void> listener){
		// The listener is typed Void, so the caller learns only whether the call succeeded or
		// failed.
		JSONObject params = new JSONObject();
		params.put("txid",txid);
		HttpConnection.encryptedPost("http://api.example/consume/v1/delete",
				params,listener);
	}
	public void getPayList(
			String scope_dest,
			String scope_dates,
			String page_size,
			String page_index,
			HttpObjectListener<PayListModel> listener
	){
		// All four values are sent unconditionally, as strings formatted by the caller.
		JSONObject params = new JSONObject();
		params.put("scope_dest",scope_dest);
		params.put("scope_dates",scope_dates);
		params.put("page_size",page_size);
		params.put("page_index",page_index);
		HttpConnection.encryptedPost("http://api.example/consume/v1/paylist",
				params,listener);
	}
	public void appendConsume(
			String subparams,
			String txid,
			String amount,
			String bindid,
			String payment,
			String point,
			String earning,
			HttpObjectListener<Void> listener
	){
		// Every argument is put unconditionally with no emptiness check, so callers must supply
		// each value themselves.
		JSONObject params = new JSONObject();
		params.put("subparams",subparams);
		params.put("txid",txid);
		params.put("amount",amount);
		params.put("bindid",bindid);
		params.put("point",point);
		params.put("earning",earning);
		params.put("payment",payment);
		HttpConnection.encryptedPost("http://api.example/consume/v1/append",
				params,listener);
	}

	/**
	 * 解除绑定的银行卡
	 */
	public void unbindCard(String bindid,
						   String cardid,String validcode,HttpObjectListener<Void> listener) {
		JSONObject params = new JSONObject();
		params.put("bindid",bindid);
		HttpConnection.encryptedPost("http://api.example/card/v1/unbindcard",
				params,listener);
	}

	/**
	 * 用户用卡绑定
	 */
	public void bindCard(String cardcode, String cardname,
						 HttpObjectListener<CardModel> listener) {
		// Sends the card code and name; a successful reply is parsed into CardModel.
		JSONObject params = new JSONObject();
		params.put("cardcode", cardcode);
		params.put("cardname", cardname);
		HttpConnection.encryptedPost("http://api.example/card/v1/bindcard",
				params,listener);
	}

	/**
	 * 绑定卡列表
	 *
	 */
	public void getBindList(HttpObjectListener<CardsModel> listener) {
		// Takes no arguments, so the posted JSON holds only the common "p" block.
		HttpConnection.encryptedPost("http://api.example/card/v1/bindlist",
				listener);
	}

	/**
	 * 查询银行卡详情
	 */
	public void getUserCardDetail(String bindId,
								  HttpObjectListener<UserCardDetailModel> listener) {
		JSONObject params = new JSONObject();
		params.put("bindid", bindId);
		HttpConnection.encryptedPost("http://api.example/card/v1/usercarddetail",
				params, listener);
	}

	/**
	 * 修改银行卡信息
	 *
	 */
	public void updateCard(String bindid, String cardholder, String expire,
						   String billdate, String cardnick, String cardno,
						   HttpObjectListener<CardModel> listener) {
		// All six fields are put every time, whether empty or not.
		JSONObject params = new JSONObject();
		params.put("bindid", bindid);
		params.put("cardholder", cardholder);
		params.put("expire", expire);
		params.put("billdate", billdate);
		params.put("cardnick", cardnick);
		params.put("cardno", cardno);
		HttpConnection.encryptedPost("http://api.example/card/v1/updatecard",
				params,listener);
	}

	/**
	 * 银行列表
	 *
	 */
	public void getBankList(HttpObjectListener<BankListModel> listener) {
		// Takes no arguments; only the common "p" block is posted.
		HttpConnection.encryptedPost("http://api.example/card/v1/banklist",listener);
	}
	/**
	 * 卡列表
	 *
	 */
	public void getCardList(String bankid,HttpObjectListener<BankCardsModel> listener) {
		// bankid is left out entirely when it is null or empty, rather than being sent blank.
		JSONObject params = new JSONObject();
		if(!TextUtils.isEmpty(bankid)) {
			params.put("bankid", bankid);
		}
		HttpConnection.encryptedPost("http://api.example/card/v1/cardlist",
				params,listener);
	}
	/**
	 * 卡详情
	 *
	 */
	public void getCardDetail(String cardcode,
							  HttpObjectListener<CardInfoModel> listener) {
		// Looks up by cardcode, the same key bindCard sends.
		JSONObject params = new JSONObject();
		params.put("cardcode", cardcode);
		HttpConnection.encryptedPost("http://api.example/card/v1/carddetail",
				params,listener);
	}

}
