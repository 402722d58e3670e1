/*
 * Fetches text with an HTTP GET and turns server JSON into ad and flight order beans. An ad list
 * is parsed from the "d" array of a response whose "c" code is "0000". That array's text is also
 * saved in shared preferences under "adofflinejson", where getAdOffline reads it back. Order
 * tickets are built field by field from an array the caller has already parsed.
 */
package com.norteren.shanglv.utilTool;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norteren.shanglv.been.ADBeen;
import com.norteren.shanglv.been.AirlineTicketBeen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类是一些网络请求和数据解析的工具方法。
 * 
 * 
 */
public class Helper {

	public Helper() {
	}

	/**
	 * 通过 get 请求 返回一个字符串
	 * 
	 * @param url
	 *            请求链接
	 * @return String 奖返回的字符串参数
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public String getStringFromUrl(String url) throws ClientProtocolException, IOException{
		// A new client is built for every call and shut down after it. UTF-8 is used only when the
		// response declares no charset. Network errors reach the caller as IOException.
		HttpGet httpGet = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(httpGet);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
	


	/**
	 * Returns an empty list when "c" is not "0000" or a required key is missing. In that case the
	 * cached copy is left as it was.
	 */
	public List<ADBeen> adjson_util(Context context, String jsonString) {
		List<ADBeen> abeens = new ArrayList<ADBeen>();
		try {
			JSONObject object = new JSONObject(jsonString);
			String code = object.getString("c");
			if("0000".equals(code)){
				JSONArray array = object.getJSONArray("d");
				abeens = JSON.parseArray(array.toString(), ADBeen.class);
				SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
				// The raw array text is stored rather than the beans, so getAdOffline can parse it
				// with the same call later.
				sp.setString("adofflinejson", array.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return abeens;
	}
	
	/**
	 * 加在离线广告
	 * 
	 * @param context
	 * @return
	 */
	public List<ADBeen> getAdOffline(Context context) {
		SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
		String strs = sp.getString("adofflinejson");
		List<ADBeen> abeens = new ArrayList<ADBeen>();
		// getString yields "" for a missing key, so this returns an empty list until an ad
		// response with code "0000" has been cached.
		if (strs.length() > 0) {
			abeens = JSON.parseArray(strs, ADBeen.class);
		}
		return abeens;
	}
	
	public ArrayList<AirlineTicketBeen> getOrderTicket(JSONArray array){
		ArrayList<AirlineTicketBeen> airlineTicketBeens = new ArrayList<AirlineTicketBeen>();
		// Adds one bean per array element, in order, even when parsing that element fails. A
		// failure leaves the fields set before the failing key filled and the rest unset.
		for (int i = 0; i < array.length(); i++) {
			AirlineTicketBeen airlineTicketBeen = new AirlineTicketBeen();
			try {
				JSONObject obj = array.getJSONObject(i);
				airlineTicketBeen.setOrderID(obj.getString("OrderID"));
				airlineTicketBeen.setAmount(obj.getString("Amount"));
				airlineTicketBeen.setOrderTime(obj.getString("OrderTime"));
				airlineTicketBeen.setOrderStatus(obj.getString("OrderStatus"));
				airlineTicketBeen.setIsTeHui(obj.getString("IsTeHui"));
				JSONArray flightobjs = obj.getJSONArray("FlightInfo");
				// Every flight writes into the same bean, so later flights overwrite earlier ones.
				// With two legs, the bean keeps the second leg's cities, flight number and times.
				for (int j = 0; j < flightobjs.length(); j++) {
					JSONObject obj2 = flightobjs.getJSONObject(j);
					airlineTicketBeen.seteCityName(obj2.getString("eCityName"));
					airlineTicketBeen.setsT(obj2.getString("sT"));
					airlineTicketBeen.setsCityName(obj2.getString("sCityName"));
					airlineTicketBeen.setFlightNo(obj2.getString("flightNo"));
					airlineTicketBeen.setBeginDate(obj2.getString("beginDate"));
					airlineTicketBeen.setBeginTime(obj2.getString("beginTime"));
					airlineTicketBeen.setArrvTime(obj2.getString("arrvTime"));
					airlineTicketBeen.seteT(obj2.getString("eT"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			airlineTicketBeens.add(airlineTicketBeen);
		}
		return airlineTicketBeens;
	}


	
	
}
