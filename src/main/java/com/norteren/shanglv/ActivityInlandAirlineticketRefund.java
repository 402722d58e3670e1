/*
 * Shows a domestic flight order's legs and passengers, lets the user pick which legs and
 * passengers to refund, a refund type, a remark and, for an involuntary refund, a proof photo, and
 * then submits the refund. onCreate reads the order id, wires the views and fetches the order
 * detail on a background thread. The reply is stored in orderDetailReturnJson, and handler message
 * 1 parses it into the flight and passenger lists and fills the two list adapters. On submit,
 * onClick checks the selections, and commit builds a signed JSON payload from the adapters' tag
 * lists and posts it; the reply goes through commitReturnJson and message 2. The photo path and
 * bitmap are kept in Bimp's drr and bmp lists: onActivityResult writes them, and the submit and
 * preview paths read them.
 */
package com.norteren.shanglv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.norteren.shanglv.Common.CommonFunc;
import com.norteren.shanglv.Common.CustomProgressDialog;
import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.Common.MyListView;
import com.norteren.shanglv.Enums.SPkeys;
import com.norteren.shanglv.NetAndJson.HttpUtilsOld;
import com.norteren.shanglv.adapter.TicketChangefightAdapter;
import com.norteren.shanglv.adapter.TicketChangepersonAdapter;
import com.norteren.shanglv.been.ChangeActivityInlandflights;
import com.norteren.shanglv.been.ChangeActivityInlandpsginfo;
import com.norteren.shanglv.photopic.Bimp;
import com.norteren.shanglv.photopic.PicActivity;
import com.norteren.shanglv.photopic.ViewPagerActivity;
import com.norteren.shanglv.utilTool.ImgHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityInlandAirlineticketRefund extends BaseActivity implements
		OnClickListener {
	/**
	 * Holds this activity; used for the adapters, dialogs, toasts and intents.
	 */
	private Context context;
	private SharedPreferences sp;

	private ImageButton back_imgbtn;
	private TextView change_orderId_tv;
	private MyListView ticketListView, personlistView;
	private TicketChangefightAdapter fightAdapter;
	private TicketChangepersonAdapter personAdapter;
	private TextView applychange_tv;
	private RelativeLayout changeType_rl;
	private TextView changeType_tv;
	private RelativeLayout changezhengming_rl;
	private EditText change_beizhu_edittext;
	private TextView feizhiyuan_zhengming_tv;
	private ImageView feizhiyuanzhengming_image;
	private CustomProgressDialog progressdialog;
	/**
	 * Written by the worker thread and read in handler case 1; the message is posted after the
	 * assignment, so the handler sees the reply.
	 */
	private String orderDetailReturnJson = "";
	/**
	 * Set by the xUtils callbacks just before message 2; null marks a failed request.
	 */
	private String commitReturnJson = "";
	/**
	 * Comes from the "orderid" intent extra, is shown in the header, and is sent as orderID in the
	 * detail query and as orderno in the refund.
	 */
	private String orderId = "";
	// 订单PNR
	String orderpnr = "";
	/**
	 * Index-aligned with the flight adapter's tag list; getFlightjsonstring reads both with the
	 * same index i.
	 */
	List<ChangeActivityInlandflights> chageActivityInlandflights = new ArrayList<ChangeActivityInlandflights>();
	/**
	 * Index-aligned with the passenger adapter's tag list and used the same way by
	 * getPersonJsonstring.
	 */
	List<ChangeActivityInlandpsginfo> changeActivityInlandpsginfos = new ArrayList<ChangeActivityInlandpsginfo>();
	/*
	 * 退票类型
	 */
	String reftype = "";
	/**
	 * Path of the proof photo sent with the refund; set from Bimp.drr.get(0) for involuntary
	 * refunds and reset to "" for the other types.
	 */
	private String picString = "";

	/*
	 * 弹出框按钮
	 */
	Button refundtype_choose_dialog_jinrizuofei, refundtype_choose_dialog_zhiyuan,
			refundtype_choose_dialog_feizhiyuan, refundtype_choose_dialog_cancle;
	/**
	 * The most recently opened bottom sheet, either refund type or photo source; the dismiss calls
	 * in the button cases close whichever one this holds.
	 */
	private Dialog dialog;
	private Button photo_choose_dialog_tuku, photo_choose_dialog_paizhao, photo_choose_dialog_cancle;
	
	/**
	 * These texts are written into changeType_tv and later compared against it, so the label text
	 * itself is what goes out as reftype.
	 */
	final String JinRiZuoFeiText = "当日作废";
	final String ZhiYuanTuiPiaoText = "自愿退票";
	final String FeiZhiYuanTuiPiaoText = "非自愿退票";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inland_airlineticket_refund);
		context = this;
		orderId = getIntent().getStringExtra("orderid");
		Bimp.clearData();
		initView();
		startQueryOrderDetail();
	}

	void initView() {
		// The preferences file is read later for siteid, userid and lastUsername.
		sp = getSharedPreferences(SPkeys.SPNAME.getString(), Context.MODE_PRIVATE);
		back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
		back_imgbtn.setOnClickListener(this);
		findViewById(R.id.home_imgbtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				returnMainActivity();
			}
		});
		change_orderId_tv = (TextView) findViewById(R.id.change_orderId_tv);
		change_orderId_tv.setText(orderId);
		ticketListView = (MyListView) findViewById(R.id.ticket_listview);
		personlistView = (MyListView) findViewById(R.id.person_listview);
		applychange_tv = (TextView) findViewById(R.id.applychange_tv);
		applychange_tv.setOnClickListener(this);
		ticketListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the tapped leg's tag; getFlightjsonstring treats a tag of "1" as
				// selected.
				fightAdapter.changeTagData(position);
			}
		});
		personlistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChangeActivityInlandpsginfo changeActivityInlandpsginfo = changeActivityInlandpsginfos
						.get(position);
				// Only an exact "true" from the server makes a passenger selectable; any other
				// value, including null, leaves the row untoggled.
				String can = changeActivityInlandpsginfo.getCanRef();
				if ("true".equals(can)) {
					personAdapter.changeTagData(position);
				}
			}
		});
		changeType_rl = (RelativeLayout) findViewById(R.id.changeType_rl);
		changeType_rl.setOnClickListener(this);
		changeType_tv = (TextView) findViewById(R.id.changeType_tv);
		// This proof-photo row is shown only when the involuntary type is chosen.
		changezhengming_rl = (RelativeLayout) findViewById(R.id.changezhengming_rl);
		feizhiyuan_zhengming_tv = (TextView) findViewById(R.id.feizhiyuan_zhengming_tv);
		feizhiyuan_zhengming_tv.setOnClickListener(this);
		feizhiyuanzhengming_image = (ImageView) findViewById(R.id.feizhiyuanzhengming_image);
		feizhiyuanzhengming_image.setOnClickListener(this);
		change_beizhu_edittext = (EditText) findViewById(R.id.change_beizhu_edittext);
	}

	void showFight(List<ChangeActivityInlandflights> fightList) {
		// The adapter is created on the first call and refreshed afterwards, so the list view
		// keeps a single adapter.
		if (fightAdapter == null) {
			fightAdapter = new TicketChangefightAdapter(context, fightList);
			ticketListView.setAdapter(fightAdapter);
		} else {
			fightAdapter.refreshListView(fightList);
		}
	}

	void showPsg(List<ChangeActivityInlandpsginfo> PsgList) {
		if (personAdapter == null) {
			personAdapter = new TicketChangepersonAdapter(context, PsgList,
					false);
			personlistView.setAdapter(personAdapter);
		} else {
			personAdapter.refreshListView(PsgList);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code. RESULT_PICKED means the gallery
		// picker has already filled Bimp, so only bmp.get(0) is displayed.
		switch (resultCode) {
		// 如果是直接从相册获取
		case PicActivity.RESULT_PICKED:
			int size = Bimp.bmp.size();
			if (size != 0) {
				feizhiyuanzhengming_image.setImageBitmap(Bimp.bmp.get(0));
			}
			break;
		// 如果是调用相机拍照时
		case Activity.RESULT_OK:
			// Without mounted external storage the camera result is dropped: nothing is stored and
			// the preview is unchanged.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				DateFormat dateFormat = new DateFormat();
				// The "hh" pattern gives 12-hour clock digits, and the name has the form
				// yyyyMMdd_hhmmss.jpg.
				String name = dateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA))
						+ ".jpg";
				Bundle bundle = data.getExtras();
				// This is the small bitmap the capture intent returns in its "data" extra. It is
				// saved as a JPEG at quality 100.
				Bitmap bitmap = (Bitmap) bundle.get("data");// 获取相机返回的数据，并转换为Bitmap图片格式
				FileOutputStream b = null;
				File file = new File("/sdcard/myImage/");
				file.mkdirs();// 创建文件夹
				String fileName = "/sdcard/myImage/" + name;
				try {
					b = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
					// clearData runs before both inserts at index 0, so the path and bitmap sit at
					// the same position, where submit reads drr.get(0) and the preview reads it
					// too.
					Bimp.clearData();
					Bimp.drr.add(0, fileName);
					Bimp.bmp.add(0, bitmap);
				} catch (FileNotFoundException e) {
					// If the file can't be opened, the Bimp lists keep their earlier contents, yet
					// the preview below still shows the new bitmap.
					e.printStackTrace();
				} finally {
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				feizhiyuanzhengming_image.setImageBitmap(bitmap);
			}
			break;
		}
	}

	/**
	 * 获取订单详情
	 */
	private void startQueryOrderDetail() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String action = "flightorderdetail";
					// For example, orderId "A1" with no stored siteid gives
					// {"orderID":"A1","siteid":"65"}. The sign is the MD5 of userKey + action +
					// this exact string, so any change in spacing changes the sign.
					String str = "{\"orderID\":\"" + orderId + "\""+",\"siteid\":\""+sp.getString(SPkeys.siteid.getString(), "65")+"\""+"}";

					String param = "action=" + action + "&str=" + str
							+ "&userkey=" + userKey + "&sign="
							+ CommonFunc.MD5(userKey + action + str);
					orderDetailReturnJson = HttpUtilsOld
							.getJsonContent(serverResourcesManager.getServeUrl(), param);
					// Posted only if getJsonContent returns without throwing. On an exception no
					// message is sent, and the progress dialog stays up until the user cancels it.
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// Message 1 is handled on the main thread only after this method returns, so
		// progressdialog is assigned and shown before case 1 dismisses it.
		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在加载...");
		progressdialog.setCancelable(true);
		// Cancelling only closes the dialog; the request keeps running, and its reply is still
		// handled.
		progressdialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgbtn:
			finish();
			break;
		case R.id.applychange_tv:
			// The checks run in a fixed order: a flight selected, a passenger selected, a type
			// chosen, and a photo for involuntary refunds. The first check that fails shows its
			// alert and stops the submit.
			reftype = changeType_tv.getText().toString();
			// fightAdapter stays null until the detail reply is parsed. personAdapter is created
			// in the same handler step, so it is non-null once this check passes.
			if (fightAdapter == null || fightAdapter.getFightSelectedSize() == 0) {
				final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
				cad2.setTitle("航程类型未选");
				cad2.setPositiveButton("确定", new OnClickListener() {
			
					@Override
					public void onClick(View arg0) {
						cad2.dismiss();
					}
				});
			} else if (personAdapter.getPersonSelectedSize() == 0) {
				final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
				cad2.setTitle("退票人未选");
				cad2.setPositiveButton("确定", new OnClickListener() {
			
					@Override
					public void onClick(View arg0) {
						cad2.dismiss();
					}
				});
			}  else {
				// 提交退票
				if(reftype.equals("请选择退票类型")){
					final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
					cad2.setTitle("退票类型未选");
					cad2.setPositiveButton("确定", new OnClickListener() {
				
						@Override
						public void onClick(View arg0) {
							cad2.dismiss();
						}
					});
				}else if(reftype.equals("非自愿退票")){
					if(Bimp.drr.size() == 0){
						// 如果是非自愿退票，必须上传图片
						final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
						cad2.setTitle("图片未上传");
						cad2.setPositiveButton("确定", new OnClickListener() {
					
							@Override
							public void onClick(View arg0) {
								cad2.dismiss();
							}
						});
					}else{
						// Only the first path in Bimp.drr is submitted.
						picString = Bimp.drr.get(0);
						commit();
					}
					
				}else{
					// 其他退票类型不带证明图片
					picString = "";
					commit();
				}
				
			}
			break;
		case R.id.changeType_rl:
			View view_refundType = this.getLayoutInflater().inflate(
					R.layout.ticket_refundtype_dialog, null);
			// The window is set to full width and to a y offset of the display height, which
			// places the sheet at the bottom of the screen.
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(view_refundType, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// 获取Window 对象, 这样可以让Dialog 的位置在底部
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			// 设置显示位置
			wl.width = LayoutParams.MATCH_PARENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			// 设置显示位置
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			refundtype_choose_dialog_jinrizuofei = (Button) view_refundType
					.findViewById(R.id.refundtype_choose_dialog_jinrizuofei);
			refundtype_choose_dialog_zhiyuan = (Button) view_refundType
					.findViewById(R.id.refundtype_choose_dialog_zhiyuan);
			refundtype_choose_dialog_feizhiyuan = (Button) view_refundType
					.findViewById(R.id.refundtype_choose_dialog_feizhiyuan);
			refundtype_choose_dialog_cancle = (Button) view_refundType
					.findViewById(R.id.refundtype_choose_dialog_cancle);
			refundtype_choose_dialog_jinrizuofei.setOnClickListener(this);
			refundtype_choose_dialog_zhiyuan.setOnClickListener(this);
			refundtype_choose_dialog_feizhiyuan.setOnClickListener(this);
			refundtype_choose_dialog_cancle.setOnClickListener(this);
			
			// Marks the type already in the label with size 18 and the title colour.
			String refundType = changeType_tv.getText().toString();
			if(refundType.equals(JinRiZuoFeiText)){
				refundtype_choose_dialog_jinrizuofei.setTextColor(getResources().getColor(R.color.main_title_color));
				refundtype_choose_dialog_jinrizuofei.setTextSize(18);
			}else if (refundType.equals(ZhiYuanTuiPiaoText)) {
				refundtype_choose_dialog_zhiyuan.setTextColor(getResources().getColor(R.color.main_title_color));
				refundtype_choose_dialog_zhiyuan.setTextSize(18);
			}else if (refundType.equals(FeiZhiYuanTuiPiaoText)) {
				refundtype_choose_dialog_feizhiyuan.setTextSize(18);
				refundtype_choose_dialog_feizhiyuan.setTextColor(getResources().getColor(R.color.main_title_color));
			}
			break;
		case R.id.feizhiyuan_zhengming_tv:
			// The photo-source sheet is built the same way as the type sheet, and it replaces that
			// sheet in the dialog field.
			View view = this.getLayoutInflater().inflate(
					R.layout.photo_choose_dialog, null);
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(view, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// 获取Window 对象, 这样可以让Dialog 的位置在底部
			Window windowPhoto = dialog.getWindow();
			windowPhoto.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wlPhoto = windowPhoto.getAttributes();
			wlPhoto.x = 0;
			wlPhoto.y = getWindowManager().getDefaultDisplay().getHeight();
			// 设置显示位置
			wlPhoto.width = LayoutParams.MATCH_PARENT;
			wlPhoto.height = LayoutParams.WRAP_CONTENT;
			// 设置显示位置
			dialog.onWindowAttributesChanged(wlPhoto);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			photo_choose_dialog_tuku = (Button) view
					.findViewById(R.id.photo_choose_dialog_tuku);
			photo_choose_dialog_paizhao = (Button) view
					.findViewById(R.id.photo_choose_dialog_paizhao);
			photo_choose_dialog_cancle = (Button) view
					.findViewById(R.id.photo_choose_dialog_cancle);
			photo_choose_dialog_tuku.setOnClickListener(this);
			photo_choose_dialog_paizhao.setOnClickListener(this);
			photo_choose_dialog_cancle.setOnClickListener(this);
			break;
		case R.id.feizhiyuanzhengming_image:
			ArrayList<String> imageStrings = new ArrayList<String>();
			// Hands Bimp.drr itself to the viewer, starting at index 0.
			imageStrings = (ArrayList<String>) Bimp.drr;
			Intent intent_image = new Intent(context,
					ViewPagerActivity.class);
			intent_image.putExtra("id", 0);
			intent_image.putStringArrayListExtra("data", imageStrings);
			startActivity(intent_image);
			break;
		case R.id.photo_choose_dialog_tuku:
			Intent intent2 = new Intent(this,
					PicActivity.class);
			// Request codes 1 and 2 are not checked in onActivityResult; only the result code
			// decides what happens there.
			startActivityForResult(intent2, 1);
			dialog.dismiss();
			break;
		case R.id.photo_choose_dialog_paizhao:
			Intent intent_paizhao = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent_paizhao, 2);
			dialog.dismiss();
			break;
		case R.id.photo_choose_dialog_cancle:
			dialog.dismiss();
			break;
		case R.id.refundtype_choose_dialog_jinrizuofei:
			changeType_tv.setText(JinRiZuoFeiText);
			// Hiding the proof row leaves Bimp untouched; the submit path drops the photo for this
			// type by sending an empty picString.
			changezhengming_rl.setVisibility(View.GONE);
			dialog.dismiss();
			break;
		case R.id.refundtype_choose_dialog_zhiyuan:
			changeType_tv.setText(ZhiYuanTuiPiaoText);
			changezhengming_rl.setVisibility(View.GONE);
			dialog.dismiss();
			break;
		case R.id.refundtype_choose_dialog_feizhiyuan:
			changeType_tv.setText(FeiZhiYuanTuiPiaoText);
			changezhengming_rl.setVisibility(View.VISIBLE);
			dialog.dismiss();
			break;
		case R.id.refundtype_choose_dialog_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Created during construction on the main thread, so both messages are handled on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				progressdialog.dismiss();
				JSONTokener jsonParser = new JSONTokener(orderDetailReturnJson);
				JSONObject object_order;
				try {
					object_order = (JSONObject) jsonParser.nextValue();
					// Expected shape:
					// {"c":"0000","d":{"orders":{"PNR":..},"flights":[..],"psginfo":[..]}}. Any
					// other c shows d.msg in an alert. Malformed JSON is only logged, which leaves
					// the lists empty.
					if (object_order.getString("c").equals("0000")) {
						JSONObject object_or = null;
						JSONObject object_orderDetail = object_order
								.getJSONObject("d");
						object_or = object_orderDetail.getJSONObject("orders");
						// Kept for the pnr field of the refund payload.
						orderpnr = object_or.getString("PNR");
						JSONArray arrayFlight = object_orderDetail
								.getJSONArray("flights");
						// fastjson maps each array element onto the bean class; the row order here
						// fixes the index alignment with the adapter tags.
						chageActivityInlandflights = JSON.parseArray(
								arrayFlight.toString(),
								ChangeActivityInlandflights.class);
						JSONArray arrayPsg = object_orderDetail
								.getJSONArray("psginfo");
						changeActivityInlandpsginfos = JSON.parseArray(
								arrayPsg.toString(),
								ChangeActivityInlandpsginfo.class);
						showFight(chageActivityInlandflights);
						showPsg(changeActivityInlandpsginfos);
					} else {
						JSONObject object_d = object_order
								.getJSONObject("d");
						String msgString = object_d.getString("msg");
						final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
						cad2.setTitle(msgString);
						cad2.setPositiveButton("确定", new OnClickListener() {
					
							@Override
							public void onClick(View arg0) {
								cad2.dismiss();
							}
						});
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// 提交后的返回
				progressdialog.dismiss();
				// A failed request (null reply) shows a toast. A reply that is not a JSON object
				// makes nextValue throw or the cast fail; either is only logged.
				if (commitReturnJson == null) {
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONTokener jsonParser_commit = new JSONTokener(commitReturnJson);
				JSONObject jsonObject;
				try {
					jsonObject = (JSONObject) jsonParser_commit.nextValue();
					// On success d.msg is shown as a toast and the screen stays open; otherwise
					// the same field is shown in an alert.
					if (jsonObject.getString("c").equals("0000")) {
						JSONObject object_d = jsonObject.getJSONObject("d");
						String msgString = object_d.getString("msg");
						Toast.makeText(context, msgString, Toast.LENGTH_SHORT)
								.show();
					}else{
						JSONObject object_d = jsonObject.getJSONObject("d");
						String msgString = object_d.getString("msg");
						final CustomerAlertDialog cad2 = new CustomerAlertDialog(context, true);
						cad2.setTitle(msgString);
						cad2.setPositiveButton("确定", new OnClickListener() {
					
							@Override
							public void onClick(View arg0) {
								cad2.dismiss();
							}
						});
					}
				} catch (JSONException | ClassCastException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	private void commit() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String action = "appref";
					String userid = sp.getString(SPkeys.userid.getString(), "");
					String username = sp.getString(SPkeys.lastUsername.getString(), "");
					// The remark is trimmed. The prefix "" plus the text still yields a String
					// when the text is empty.
					String remark = "" + change_beizhu_edittext.getText().toString().trim();
					// 转义备注中的特殊字符，避免破坏 JSON 结构
					String remarkJson = JSON.toJSONString(remark);
					// For example, the remark a"b becomes "a\"b" including outer quotes; the
					// substring strips those quotes and leaves a\"b for the quoted field below.
					remarkJson = remarkJson.substring(1, remarkJson.length() - 1);
					String picStream = "";
					// If encoding throws IOException, the picture field is sent empty and the
					// refund still goes out.
					if (picString != null && picString != "") {
						try {
							picStream = ImgHelper.encodeImage(picString);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// flights and psgs are inserted as raw JSON arrays, not strings. For example,
					// one leg with key F1 and one passenger P1 named N1 give
					// "flights":[{"flightkey":"F1"}],"psgs":[{"psgkey":"P1","psgname":"N1"}].
					String str = "{\"orderno\":\"" + orderId + "\""+",\"userid\":\""+userid+"\""+",\"username\":\""+username+"\""+",\"reftype\":\""+reftype+"\""+",\"remark\":\""+remarkJson+"\""+",\"pnr\":\""+orderpnr+"\""+",\"picture\":\""+picStream+"\""+",\"flights\":"+ getFlightjsonstring()+",\"psgs\":"+ getPersonJsonstring() + "}";
					// The sign uses the same recipe as the detail query: MD5 over userKey, action
					// and the exact str.
					String sign =  CommonFunc.MD5(userKey + action + str);
					// 使用 xUtils 的 HttpUtils 提交

					HttpUtils httpUtils = new HttpUtils();
					// Unlike the detail query, these values go out as POST body parameters rather
					// than an encoded string.
					RequestParams params = new RequestParams();
					params.addBodyParameter("action", action);
					params.addBodyParameter("userkey", userKey);
					params.addBodyParameter("sign", sign);
					params.addBodyParameter("str", str);
					// The request runs asynchronously. onSuccess posts message 2 with the reply,
					// onFailure with none.
					httpUtils.send(HttpRequest.HttpMethod.POST,
							serverResourcesManager.getServeUrl(), params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									arg0.printStackTrace();
									commitReturnJson = null;
									handler.sendEmptyMessage(2);
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									commitReturnJson = arg0.result;
									Message msg = new Message();
									msg.what = 2;
									handler.sendMessage(msg);
								}
							});
				} catch (Exception e) {
					// Exceptions while building the payload are only logged. No message 2 follows,
					// so the progress dialog stays up until it is cancelled.
					e.printStackTrace();
				}
			}
		}).start();
		// As in startQueryOrderDetail, the reply is handled on the main thread after this method
		// returns, so the dialog exists before case 2 dismisses it.
		progressdialog = CustomProgressDialog.createDialog(context);
		progressdialog.setMessage("正在加载...");
		progressdialog.setCancelable(true);
		progressdialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressdialog.show();
	}

	private String getFlightjsonstring() {
		// One tag per leg, in the same order as chageActivityInlandflights. For example, tags
		// ["0","1"] send only the second leg's key. With no selection the result is "[]", but
		// onClick blocks that case before commit.
		List<String> flightJson = fightAdapter.getFightTag();
		List<Flights> flightlist = new ArrayList<Flights>();
		for (int i = 0; i < flightJson.size(); i++) {
			if (flightJson.get(i).equals("1")) {
				Flights flights = new Flights();
				flights.setFlightkey(chageActivityInlandflights.get(i)
						.getFlightKey());
				flightlist.add(flights);
			}
		}
		return JSON.toJSONString(flightlist);
	}

	private String getPersonJsonstring() {
		List<String> personJson = personAdapter.getPersonTag();
		// This list holds Person entries despite its name. Each tag of "1" adds that passenger's
		// key and name at the same index.
		List<Person> flightlist = new ArrayList<Person>();
		for (int i = 0; i < personJson.size(); i++) {
			if (personJson.get(i).equals("1")) {
				Person person = new Person();
				person.setPsgkey(changeActivityInlandpsginfos.get(i)
						.getPsgKey());
				person.setPsgname(changeActivityInlandpsginfos.get(i)
						.getPsgName());
				flightlist.add(person);
			}
		}
		return JSON.toJSONString(flightlist);
	}

	/**
	 * Serialized by fastjson through its getter, which produces the key flightkey in the payload.
	 */
	private class Flights implements Serializable {

		private static final long serialVersionUID = 1L;
		String flightkey = "";

		public String getFlightkey() {
			return flightkey;
		}

		public void setFlightkey(String flightkey) {
			this.flightkey = flightkey;
		}

	}

	/**
	 * Serialized through its getters, which produce the keys psgkey and psgname in each psgs
	 * entry.
	 */
	private class Person implements Serializable {

		private static final long serialVersionUID = 1L;
		String psgkey = "";
		String psgname = "";

		public String getPsgkey() {
			return psgkey;
		}

		public void setPsgkey(String psgkey) {
			this.psgkey = psgkey;
		}

		public String getPsgname() {
			return psgname;
		}

		public void setPsgname(String psgname) {
			this.psgname = psgname;
		}
	}
}
