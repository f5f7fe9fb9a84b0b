/*
 * Wraps the home, scene, smart-compute, activity and message endpoints. Each method fills a JSON
 * object from its arguments and posts it with HttpConnection.encryptedPost. Optional values are
 * added only when TextUtils.isEmpty is false, the destlat and destlnt pair only when both are
 * present, and filter lists only when non-empty. The listener's type parameter decides the model
 * the decrypted reply becomes. getCityList uses HttpListListener because its reply is an array.
 * getMessageList is the only method that returns the Request, and markMessagesRead passes a plain
 * HttpListener.
 */
package com.syledex.shuabei.net.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cn.melvono.http.HttpListener;
import com.syledex.shuabei.model.ActiveDetailModel;
import com.syledex.shuabei.model.ActiveModel;
import com.syledex.shuabei.model.ActiveShopModel;
import com.syledex.shuabei.model.AppVersionBean;
import com.syledex.shuabei.model.CardReportModel;
import com.syledex.shuabei.model.CataListModel;
import com.syledex.shuabei.model.CityBean;
import com.syledex.shuabei.model.CityGroupBean;
import com.syledex.shuabei.model.DistModel;
import com.syledex.shuabei.model.FilterBean;
import com.syledex.shuabei.model.HomePageModel;
import com.syledex.shuabei.model.HomePageNewModel;
import com.syledex.shuabei.model.MessageModel;
import com.syledex.shuabei.model.ReportModel;
import com.syledex.shuabei.model.SceneGroupModel;
import com.syledex.shuabei.model.SceneHotModel;
import com.syledex.shuabei.model.SceneOtherShopModel;
import com.syledex.shuabei.model.ShopModel;
import com.syledex.shuabei.net.HttpConnection;
import com.syledex.shuabei.net.HttpListListener;
import com.syledex.shuabei.net.HttpObjectListener;
import com.squareup.okhttp.Request;

import java.util.List;

public class HomeApi {

	private static HomeApi instance;

	private HomeApi() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static HomeApi getInstance() {
		if (instance == null) {
			synchronized (HomeApi.class) {
				instance = new HomeApi();
			}
		}
		return instance;
	}


	/**
	 * Takes no input from the caller; a successful reply is parsed into AppVersionBean.
	 */
	public void checkVersion(HttpObjectListener<AppVersionBean> listener) {
		JSONObject params = new JSONObject();
		params.put("check_mode", "1");
		HttpConnection.encryptedPost("http://api.example/system/v1/checkversion", params, listener);
	}

	/**
	 * 查询最相关的城市
	 */
	public void queryCity(String lat, String lnt, HttpObjectListener<CityBean> listener) {
		// lat and lnt are checked separately, unlike the dest pairs elsewhere, so one can be sent
		// without the other; with neither, only the "p" block is posted.
		JSONObject params = new JSONObject();
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		if (!TextUtils.isEmpty(lnt)) {
			params.put("lnt", lnt);
		}
		HttpConnection.encryptedPost("http://api.example/main/v1/querycity", params, listener);
	}

	/**
	 * 获取主页数据
	 *
	 * @param cityid   城市id
	 */
	public void getHomePage(String cityid, String destlat, String destlnt, HttpObjectListener<HomePageModel> listener) {
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		// Coordinates go out only as a pair: if destlat is "31.2" but destlnt is empty, neither
		// key is sent and cityid is the only field left.
		if (!TextUtils.isEmpty(destlat) && !TextUtils.isEmpty(destlnt)){
			params.put("destlat", destlat);
			params.put("destlnt", destlnt);
		}
		HttpConnection.encryptedPost("http://api.example/main/v1/homepage", params, listener);
	}

	/**
	 * 获取主页数据
	 *
	 * @param cityid   城市id
	 */
	public void getHomePageNew(String cityid, String destlat, String destlnt, HttpObjectListener<HomePageNewModel> listener) {
		// Same endpoint and same body as getHomePage; the only difference is that the reply is
		// parsed into HomePageNewModel.
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		if (!TextUtils.isEmpty(destlat) && !TextUtils.isEmpty(destlnt)){
			params.put("destlat", destlat);
			params.put("destlnt", destlnt);
		}
		HttpConnection.encryptedPost("http://api.example/main/v1/homepage", params, listener);
	}

	/**
	 * 场景获取
	 */
	public void getSceneList(HttpObjectListener<SceneGroupModel> listener) {
		// Takes no arguments, so only the common "p" block is posted.
		HttpConnection.encryptedPost("http://api.example/base/v1/scenelist", listener);
	}
	public void getOtherShopList(
			String scene,
			String subparams,
			HttpObjectListener<SceneOtherShopModel> listener) {
		// scene is always sent; subparams only when it is non-empty.
		JSONObject params = new JSONObject();
		params.put("scene", scene);
		if(!TextUtils.isEmpty(subparams)) {
			params.put("subparams", subparams);
		}
		HttpConnection.encryptedPost("http://api.example/scene/v1/othershoplist", params, listener);
	}

	/**
	 * 智能计算详情
	 */
	public void computeSmartAmount(
			String date,
			String scene,
			String mcc,
			String cityid,
			String amount,
			String currency,
			String cardcode,
			HttpObjectListener<CardReportModel> listener) {
		// scene and amount are always present, and the five optional fields are each dropped when
		// empty; a call that gives only scene and amount posts just those two keys plus "p".
		JSONObject params = new JSONObject();
		params.put("scene", scene);
		params.put("amount", amount);
		if(!TextUtils.isEmpty(date)) {
			params.put("date",date);
		}
		if(!TextUtils.isEmpty(mcc)) {
			params.put("mcc",mcc);
		}
		if(!TextUtils.isEmpty(cityid)) {
			params.put("cityid",cityid);
		}
		if(!TextUtils.isEmpty(currency)) {
			params.put("currency",currency);
		}
		if(!TextUtils.isEmpty(cardcode)) {
			params.put("cardcode",cardcode);
		}
		HttpConnection.encryptedPost("http://api.example/smart/v1/acompute", params, listener);
	}

	/**
	 * 商户列表
	 *
	 */
	public void getShopList(
			String scene,
			String cityid,
			String destlat,
			String destlnt,
			String range,
			String offset,
			String limit,
			List<FilterBean> filters,
			HttpObjectListener<ShopModel> listener) {
		// scene, cityid, offset and limit always go out; range is optional, and the coordinates
		// are sent both or neither.
		JSONObject params = new JSONObject();
		params.put("scene", scene);
		params.put("cityid", cityid);
		if (!TextUtils.isEmpty(destlat) && !TextUtils.isEmpty(destlnt)){
			params.put("destlat", destlat);
			params.put("destlnt", destlnt);
		}
		if(!TextUtils.isEmpty(range)) {
			params.put("range",range);
		}
		params.put("offset", offset);
		params.put("limit", limit);
		// The FilterBean list is stored as it is and serialized to a JSON array when encryptedPost
		// calls toJSONString; a null or empty list leaves the key out.
		if (filters != null && filters.size() > 0) {
			params.put("filters", filters);
		}
		HttpConnection.encryptedPost("http://api.example/scene/v1/shoplist", params, listener);
	}

	/**
	 * 场景分类
	 *
	 */
	public void getCataList(String cityid, String cityname, String catalog,
							HttpObjectListener<CataListModel> listener) {
		// All three values are sent unconditionally.
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		params.put("cityname", cityname);
		params.put("catalog", catalog);
		HttpConnection.encryptedPost("http://api.example/scene/v1/catalist", params, listener);
	}

	/**
	 * 获取城市列表
	 *
	 */
	public void getCityList(HttpListListener<CityGroupBean> listener) {
		// The reply's result is a JSON array, so the listener is an HttpListListener and the rows
		// arrive through onListSuccess instead of onSuccess.
		HttpConnection.encryptedPost("http://api.example/base/v1/citylist", listener);
	}

	/**
	 * 获取城市商区列表
	 *
	 */
	public void getDistList(String cityid, HttpObjectListener<DistModel> listener) {
		// Only cityid is sent, alongside the common "p" block.
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		HttpConnection.encryptedPost("http://api.example/base/v1/distlist", params, listener);
	}

	/**
	 * 获取热门场景
	 *
	 */
	public void getHotSceneList(HttpObjectListener<SceneHotModel> listener) {
		// Takes no arguments, so only the common "p" block is posted.
		HttpConnection.encryptedPost("http://api.example/base/v1/hotscenelist", listener);
	}

	/**
	 * 差旅报告
	 */
	public void computeTrip(
			String cityid,
			String destlat,
			String destlnt,
			String level,
			String amount,
			String currency,
			String cardcode,
			HttpObjectListener<ReportModel> listener) {
		JSONObject params = new JSONObject();
		HttpConnection.encryptedPost("http://api.example/smart/v1/computetrip", params, listener);
	}
	/**
	 * 海淘报告
	 *
	 */
	public void computeHaitao(
			String cityid,
			String destlat,
			String destlnt,
			String level,
			String amount,
			String currency,
			String cardcode,
			HttpObjectListener<ReportModel> listener) {
		JSONObject params = new JSONObject();
		HttpConnection.encryptedPost("http://api.example/smart/v1/computehaitao", params, listener);
	}

	/**
	 * 在线消费报告
	 *
	 */
	public void getOnlineShop(
			String cityid,
			String destlat,
			String destlnt,
			String level,
			String amount,
			String currency,
			String cardcode,
			HttpObjectListener<ReportModel> listener) {
		JSONObject params = new JSONObject();
		HttpConnection.encryptedPost("http://api.example/smart/v1/onlineshop", params, listener);
	}


	/**
	 * 餐饮报告
	 */
	public void computeCatering(
			String scene,
			String shopid,
			String mcc,
			String amount,
			HttpObjectListener<ReportModel> listener) {
		// scene and mcc are optional; shopid and amount are put on every call.
		JSONObject params = new JSONObject();
		if(!TextUtils.isEmpty(scene)) {
			params.put("scene", scene);
		}
		if(!TextUtils.isEmpty(mcc)) {
			params.put("mcc",mcc);
		}
		params.put("shopid",shopid);
		params.put("amount",amount);
		HttpConnection.encryptedPost("http://api.example/smart/v1/catering", params, listener);
	}

	/**
	 * 商品可花费
	 */
	public void computeCost(
			String amount,
			String txid,
			String subparams,
			HttpObjectListener<ReportModel> listener) {
		// amount and txid are dropped when empty, but subparams is put on every call.
		JSONObject params = new JSONObject();
		if(!TextUtils.isEmpty(amount)) {
			params.put("amount", amount);
		}
		if(!TextUtils.isEmpty(txid)) {
			params.put("txid", txid);
		}
		params.put("subparams", subparams);
		HttpConnection.encryptedPost("http://api.example/smart/v1/compute", params, listener);
	}

	/**
	 * 限时活动归类
	 *
	 */
	public void getLimitCataList(
			String cityid,
			String cityname,
			HttpObjectListener<CataListModel> listener) {
		JSONObject params = new JSONObject();
		// The city is sent both as an id and as a name.
		params.put("cityid", cityid);
		params.put("cityname", cityname);
		HttpConnection.encryptedPost("http://api.example/activity/v1/limitcatalist", params, listener);
	}
	/**
	 * 限时活动列表
	 *
	 */
	public void getLimitList(
			String cityid,
			String cityname,
			String cataname,
			String offset,
			String limit,
			HttpObjectListener<ActiveModel> listener) {
		// The category name, offset and limit are sent unconditionally with the city id and name.
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		params.put("cityname", cityname);
		params.put("cataname", cataname);
		params.put("offset", offset);
		params.put("limit", limit);
		HttpConnection.encryptedPost("http://api.example/activity/v1/limitlist", params, listener);
	}
	/**
	 * 限时热门列表
	 *
	 */
	public void getHotList(
			String cityid,
			String cityname,
			String offset,
			String limit,
			List<FilterBean> filters,
			HttpObjectListener<ActiveModel> listener) {
		// Like getLimitList without cataname, plus an optional filter list that follows the same
		// non-empty rule as getShopList.
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		params.put("cityname", cityname);
		params.put("offset", offset);
		params.put("limit", limit);
		if (filters != null && filters.size() > 0) {
			params.put("filters", filters);
		}
		HttpConnection.encryptedPost("http://api.example/activity/v1/hotlist", params, listener);
	}
	/**
	 * 活动列表
	 *
	 */
	public void getActList(
			String cityid,
			String cityname,
			String cataname,
			String offset,
			String limit,
			List<FilterBean> filters,
			HttpObjectListener<ActiveModel> listener) {
		JSONObject params = new JSONObject();
		params.put("cityid", cityid);
		params.put("cityname", cityname);
		// The cataname argument is sent under the key subparams, not cataname as in getLimitList.
		params.put("subparams", cataname);
		params.put("offset", offset);
		params.put("limit", limit);
		if (filters != null && filters.size() > 0) {
			params.put("filters", filters);
		}
		HttpConnection.encryptedPost("http://api.example/activity/v1/actlist", params, listener);
	}

	/**
	 * 活动详情
	 *
	 */
	public void getActDetail(
			String cityid,
			String cityname,
			String destlat,
			String destlnt,
			String subparams,
			HttpObjectListener<ActiveDetailModel> listener) {
		JSONObject params = new JSONObject();
		// cityid, cityname and subparams always go out; the coordinates are sent both or neither.
		params.put("cityid", cityid);
		params.put("cityname", cityname);
		if (!TextUtils.isEmpty(destlat) && !TextUtils.isEmpty(destlnt)){
			params.put("destlat", destlat);
			params.put("destlnt", destlnt);
		}
		params.put("subparams", subparams);
		HttpConnection.encryptedPost("http://api.example/activity/v1/actdetail", params, listener);
	}

	/**
	 * 品牌定制优惠
	 *
	 */
	public void getActBrandShops(
			String cityid,
			String destlat,
			String destlnt,
			String subparams,
			HttpObjectListener<ActiveShopModel> listener) {
		JSONObject params = new JSONObject();
		// Same rules as getActDetail, but without cityname.
		params.put("cityid", cityid);
		if (!TextUtils.isEmpty(destlat) && !TextUtils.isEmpty(destlnt)){
			params.put("destlat", destlat);
			params.put("destlnt", destlnt);
		}
		params.put("subparams", subparams);
		HttpConnection.encryptedPost("http://api.example/activity/v1/act_brandshops", params, listener);
	}

	/**
	 * 消息列表
	 *
	 */
	public Request getMessageList(String timeline, HttpObjectListener<MessageModel> listener) {
		// timeline is left out when empty, and the OkHttp Request that HttpUtils built is handed
		// back to the caller.
		JSONObject params = new JSONObject();
		if(!TextUtils.isEmpty(timeline)) {
			params.put("timeline", timeline);
		}
		return HttpConnection.encryptedPost("http://api.example/msgbox/v1/msglist", params, listener);
	}

	/**
	 * 标记消息已读
	 *
	 */
	public void markMessagesRead(String msgids) {
		JSONObject params = new JSONObject();
		params.put("msgids", msgids);
		// Uses a plain HttpListener rather than HttpObjectListener, so the reply is neither
		// decrypted nor parsed here; the onSuccess override only defers to the base class.
		HttpConnection.encryptedPost("http://api.example/msgbox/v1/readed", params, new HttpListener() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
			}
		});
	}
}
