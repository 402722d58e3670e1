/*
 * Shows a form for adding or editing one passenger's name, document type, document number and
 * birthday, and saves it to the server. init reads the intent extras "trans_type", "type" and
 * "customer_data", builds the document type list and fills the form. The index currentSelected is
 * shared by the popup list, the birthday row, the request's card type and the update of the
 * caller's list. Saving runs tv_right → saveCustomerData → getCustomerData → HTTP request →
 * handler, which returns the updated "selectedCustomerList" with result code 101; leaving by back
 * or iv_left returns the list it received, with the same code.
 */
package com.norteren.shanglv;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norteren.shanglv.adapter.SelectInternationalSeatAdapter;
import com.norteren.shanglv.data.BaseData;
import com.norteren.shanglv.data.CustomerInfoSaveRequestData;
import com.norteren.shanglv.data.CustomerSaveData;
import com.norteren.shanglv.data.PsgList;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;

public class InlandEditCustomerActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_name)
    private TextView et_name;
    @ViewInject(R.id.et_credentials_number)
    private TextView et_credentials_number;
    @ViewInject(R.id.tv_passport_type)
    private TextView tv_passport_type;
    @ViewInject(R.id.tv_birthday)
    private TextView tv_birthday;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;
    @ViewInject(R.id.view_birthday)
    private View view_birthday;
    @ViewInject(R.id.ll_birthday)
    private LinearLayout ll_birthday;
    /**
     * Only set in update mode; it stays null in add mode, which is how the type picker knows
     * whether a stored number can be reloaded.
     */
    private PsgList psgList;
    /**
     * Stays null in add mode and is still sent as the request's psgId.
     */
    private String psgId;

    /**
     * Request id passed to HttpResults.getData and matched against msg.what in handler.
     */
    public final int SAVE_CUSTOMER_DATA = 0;
    /**
     * Position in this list is the value of currentSelected, so its order must match the switches
     * in getCustomerData, showCardNum and updateSelectedCustomerList.
     */
    private ArrayList<String> passportData;
    private String type;
    private CustomerInfoSaveRequestData requestData;
    private String requestJson;
    /**
     * Defaults to 0, the ID card entry, which hides the birthday row and needs no birth.
     */
    private int currentSelected;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    private ListView lv_passport;
    private SelectInternationalSeatAdapter adapter;
    /**
     * When 2, the birthday row is always hidden, no birth is sent and only the first four document
     * types are offered.
     */
    private int trans_type;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inland_edit_customer);
        ViewUtils.inject(this);
        init(); 
    }

    private void init() {
        // Defaults to 0 when the extra is absent, which gives the full six-entry list.
        trans_type = getIntent().getIntExtra("trans_type",0);
        passportData= new ArrayList<String>();
        passportData.add("身份证");
        passportData.add("护照");
        passportData.add("港澳通行证");
        passportData.add("台湾通行证");
        // With trans_type 2 the list has four entries, so indexes 4 and 5 can never be picked from
        // the popup.
        if(trans_type!=2){
            passportData.add("台胞证");
            passportData.add("回乡证");
        }else{
            showBirthView();
        }
        tv_right.setText("完成");
        type = getIntent().getStringExtra("type");
        // Update mode needs a "customer_data" extra, since getPsgId is called on it without a null
        // check.
        if(TextUtils.equals("update", type)){//修改乘客
            tv_title.setText("编辑乘客");
            psgList = (PsgList) getIntent().getSerializableExtra("customer_data");
            psgId = psgList.getPsgId();
            String name = psgList.getCName();
            // Falls back to the English name when the Chinese one is empty; the name saved later
            // is written into CName whichever one was shown.
            if(TextUtils.isEmpty(name)){
                name = psgList.getEName();
            }
            et_name.setText(name);
            tv_birthday.setText(psgList.getCusBirth());
            // The first non-empty document in this order wins. For example, a passenger with an
            // empty IDCard and a passport number gets currentSelected 1 and that number in the
            // field.
            if(!TextUtils.isEmpty(psgList.getIDCard())){//身份证
                tv_passport_type.setText("身份证 ");
                et_credentials_number.setText(psgList.getIDCard());
                currentSelected = 0;
            }else if(!TextUtils.isEmpty(psgList.getHuzhao())){//护照
                tv_passport_type.setText("护照 ");
                et_credentials_number.setText(psgList.getHuzhao());
                currentSelected = 1;
            }else if( !TextUtils.isEmpty(psgList.getGangao())){//港澳通行证
                tv_passport_type.setText("港澳通行证 ");
                et_credentials_number.setText(psgList.getGangao());
                currentSelected = 2;
            }else if( !TextUtils.isEmpty(psgList.getTwtxz())){//台湾通行证
                tv_passport_type.setText("台湾通行证 ");
                et_credentials_number.setText(psgList.getTwtxz());
                currentSelected = 3;
            }else if( trans_type!=2 && !TextUtils.isEmpty(psgList.getTaibao())){//台胞证
                tv_passport_type.setText("台胞证 ");
                et_credentials_number.setText(psgList.getTaibao());
                currentSelected = 4;
            }else if( trans_type!=2 && !TextUtils.isEmpty(psgList.getHxz())){//回乡证
                tv_passport_type.setText("回乡证 ");
                et_credentials_number.setText(psgList.getHxz());
                currentSelected = 5;
            }else{//默认
                tv_passport_type.setText("身份证 ");
                currentSelected = 0;
            }
        }else if(TextUtils.equals("add", type)){//新增乘客
            tv_title.setText("新增乘客");
        }
        // Runs after currentSelected is set, so the birthday row matches the loaded document type.
        showBirthView();
    }
    
    @OnClick({R.id.ll_birthday, R.id.iv_left, R.id.ll_passport_type, R.id.tv_right, 2131493876})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_birthday:
                showDateDialog(tv_birthday);
                break;
            case R.id.iv_left:
                // Hands back the list exactly as received, so cancelling leaves the caller's
                // selection unchanged.
                Intent data = new Intent();
                data.putExtra("selectedCustomerList",getIntent().getSerializableExtra("selectedCustomerList"));
                setResult(101,data);
                finish();
                break;
            case R.id.ll_passport_type:
                showPopWindow(view);
                break;
            case R.id.tv_right:
                // true asks HttpResults to show its loading dialog during the request.
                saveCustomerData(true);
                break;
            default:
                break;
        }
    }
    
    /**
     * This only changes the list in update mode. Add mode returns the caller's list untouched.
     * Update mode needs the caller to have passed selectedCustomerList. Only the first entry whose
     * psgId matches is changed. Birth is copied only for non-ID types, matching the fields
     * getCustomerData fills; train (trans_type 2) sends no birth, so the listed one is kept.
     */
    private ArrayList<PsgList> updateSelectedCustomerList(){
        ArrayList<PsgList> selectedCustomerList = (ArrayList<PsgList>) getIntent().getSerializableExtra("selectedCustomerList");
        if(TextUtils.equals("update",type)){
            for(int i=0;i<selectedCustomerList.size();i++){
                PsgList psgList = selectedCustomerList.get(i);
                if(TextUtils.equals(psgList.getPsgId(),requestData.getPsgId())){
                    // requestData's fields come from the form, so the listed entry now matches
                    // what was just saved.
                    psgList.setCName(requestData.getCname());
                    String birth = trans_type == 2 ? psgList.getCusBirth() : requestData.getBirth();
                    switch(currentSelected){
                        case 0://身份证
                            psgList.setIDCard(requestData.getCardno());
                            break;
                        case 1://护照
                            psgList.setCusBirth(birth);
                            psgList.setHuzhao(requestData.getCardno());
                            break;
                        case 2://港澳通行证
                            psgList.setCusBirth(birth);
                            psgList.setGangao(requestData.getCardno());
                            break;
                        case 3://台湾通行证
                            psgList.setCusBirth(birth);
                            psgList.setTwtxz(requestData.getCardno());
                            break;
                        case 4://台胞证
                            psgList.setCusBirth(birth);
                            psgList.setTaibao(requestData.getCardno());
                            break;
                        case 5://回乡证
                            psgList.setCusBirth(birth);
                            psgList.setHxz(requestData.getCardno());
                            break;
                    }
                    break;
                }
            }
        }
        return selectedCustomerList;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like iv_left; other keys go to the default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("selectedCustomerList",getIntent().getSerializableExtra("selectedCustomerList"));
            setResult(101,data);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * 保存乘客到常客的接口
     * @param isShowDialog
     */
    private void saveCustomerData(final boolean isShowDialog) {
        // getCustomerData has already shown a toast explaining the failed check, so nothing is
        // sent.
        if (!getCustomerData()) {
            return;
        }
        // The handler casts the result to CustomerSaveData, the type created here.
        BaseData baseData = new CustomerSaveData();
        HttpResults httpResults = new HttpResults(this, handler, isShowDialog, "");
        LogUtils.e("---"+requestJson);
        // The sign is computed over requestJson, which is sent URL-encoded as str, so a name with
        // '&', '#', '+' or a space reaches the server intact; both come from the one serialization.
        httpResults.getData(HttpContance.getInstance().getBaseurl("addpassenger") + "str=" + Uri.encode(requestJson)
                + "&sign=" + getUserManager().getSign("addpassenger", requestJson),
                2, baseData, null, SAVE_CUSTOMER_DATA);

    }

    /**
     * 获取保存乘客接口的数据
     */
    private boolean getCustomerData() {
        // Stays false on every early return; only a fully valid form reaches the true at the end.
        boolean flag = false;
        // A new object on each attempt keeps a birth or card type from an earlier attempt from
        // being sent again.
        requestData = new CustomerInfoSaveRequestData();
        //姓名
        String name = et_name.getText().toString();
        // Only an empty string is rejected; a name of spaces passes.
        if (TextUtils.isEmpty(name)) {
            CustomToast.createToast().showToast(this, "姓不能为空");
            return flag;
        } else {
            requestData.setCname(name);
        }
        //出生日期
        if (currentSelected != 0 && trans_type!=2) {
            String bir = tv_birthday.getText().toString();
            if (TextUtils.isEmpty(bir)) {
                CustomToast.createToast().showToast(this, "出生日期不能为空");
                return flag;
            } else {
                requestData.setBirth(bir);
            }
        }
        //证件号码
        String credentials_number = et_credentials_number.getText().toString();
        if (TextUtils.isEmpty(credentials_number)) {
            CustomToast.createToast().showToast(this, "证件号码不能为空");
            return flag;
        } else if (currentSelected == 0 &&//当身份证证件的时候要判断是否是18或19位
                (credentials_number.length() != 18 && credentials_number.length() != 19)) {
            CustomToast.createToast().showToast(this, "身份证号码格式错误");
            return flag;
        } else {
            requestData.setCardno(credentials_number);
        }
        //证件类型
        switch (currentSelected) {
            case 0:
                requestData.setCardtype("0");
                break;
            case 1:
                requestData.setCardtype("1");
                break;
            case 2:
                requestData.setCardtype("4");
                break;
            case 3:
                requestData.setCardtype("6");
                break;
            case 4:
                requestData.setCardtype("5");
                break;
            case 5:
                requestData.setCardtype("7");
                break;
        }
        requestData.setUserid(getUserManager().getUserid());
        requestData.setUsername(getUserManager().getUserName());
        requestData.setSiteid(getUserManager().getSiteid());
        // Sends the intent's "type" value ("update" or "add"), so the server operation follows the
        // mode the screen was opened in.
        requestData.setOperateType(type);
        requestData.setSystype("0");
        requestData.setPsgId(psgId);
        Gson gson = new Gson();
        // saveCustomerData reads this field for both the URL and the sign, so it must be set
        // before the request is built.
        requestJson = gson.toJson(requestData);
        flag = true;
        return flag;
    }


    /**
     * 选择出生日期弹出框
     */
    private void showDateDialog(final TextView tv_date){
        // The picker always opens on today's date, not on the birthday already shown.
        Calendar calendar=Calendar.getInstance();
        final int year=calendar.get(Calendar.YEAR);
        final int month=calendar.get(Calendar.MONTH);
        final int day=calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence +1; parts are not zero-padded, so 5 March 1990
                // becomes "1990-3-5", the exact string sent as birth.
                tv_date.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * 根据证件类型来决定是否显示生日
     */
    public void showBirthView() {
        // Visibility follows the same rule as getCustomerData: hidden in train mode or for the ID
        // card type, where no birth is asked for.
        if(trans_type==2){
            ll_birthday.setVisibility(View.GONE);
            view_birthday.setVisibility(View.GONE);
        }else{
            if (currentSelected == 0) {//身份证
                ll_birthday.setVisibility(View.GONE);
                view_birthday.setVisibility(View.GONE);
            } else {
                ll_birthday.setVisibility(View.VISIBLE);
                view_birthday.setVisibility(View.VISIBLE);
            }
        }
    }

    //证件类型选择框
    public void showPopWindow(View v) {
        // A new view and window are built on each open, and initPopWindow must run before the
        // window is shown so the list has its adapter.
        popupWindow_view = View.inflate(this,R.layout.popwindow_international_seat_select, null);
        initPopWindow();
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT, true);
        popupWindow.showAtLocation(v, Gravity.LEFT, 0, 0);
        popupWindow_view.setFocusable(true);
        popupWindow.setFocusable(true);
        popupWindow_view.setFocusableInTouchMode(true);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Dims the screen behind the popup; closePopwindow sets alpha back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopwindow();
                // Any touch that reaches the popup's root view closes it; returning false leaves
                // the event unconsumed.
                return false;
            }
        });

        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and is consumed, so the activity's onKeyDown does not
                // finish the screen.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    closePopwindow();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化PopWindow
     */
    private void initPopWindow() {
        lv_passport = (ListView) popupWindow_view.findViewById(R.id.lv_internation_seat);
        lv_passport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position becomes the selected index directly, matching passportData.
                currentSelected = position;
                tv_passport_type.setText(passportData.get(currentSelected).toString());
                closePopwindow();
                showBirthView();
                // Only in update mode does switching type reload that type's stored number, which
                // may clear the field; in add mode the typed number is kept.
                if(psgList!=null){
                    showCardNum();
                }
            }
        });
        // The adapter receives the current index each time the popup opens, so it can reflect the
        // selection.
        adapter = new SelectInternationalSeatAdapter(this, currentSelected, passportData);
        lv_passport.setAdapter(adapter);
    }


    /**
     * 编辑乘客的时候选择证件类型(回到已有的证件号码)
     */
    protected void showCardNum() {
        // Replaces the field with the stored number for the chosen type; an empty stored value
        // empties the field.
        switch(currentSelected){
            case 0:
                et_credentials_number.setText(psgList.getIDCard());
                break;
            case 1:
                et_credentials_number.setText(psgList.getHuzhao());
                break;
            case 2:
                et_credentials_number.setText(psgList.getGangao());
                break;
            case 3:
                et_credentials_number.setText(psgList.getTwtxz());
                break;
            case 4:
                et_credentials_number.setText(psgList.getTaibao());
                break;
            case 5:
                et_credentials_number.setText(psgList.getHxz());
                break;

        }
    }

    private void closePopwindow() {
        // A second close, such as a touch followed by a row click, finds popupWindow null and does
        // nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow_view.setFocusable(false);
            popupWindow_view.setFocusableInTouchMode(false);
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
            popupWindow = null;
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Receives the save result under SAVE_CUSTOMER_DATA; other message codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_CUSTOMER_DATA:
                    CustomerSaveData baseData = (CustomerSaveData) msg.obj;
                    // On success the updated list goes back with code 101; on failure the server's
                    // message is shown and the form stays open for another try.
                    if (baseData.isSuccess()) {
                        Intent data = new Intent();
                        ArrayList<PsgList> selectedCustomerList = updateSelectedCustomerList();
                        data.putExtra("selectedCustomerList",selectedCustomerList);
                        setResult(101,data);
                        // 乘客保存到常客成功，返回上一页面
                        finish();
                        // finish() does not end this method, so the toast is still shown after the
                        // screen is told to close.
                        CustomToast.createToast().showToast(InlandEditCustomerActivity.this, "保存成功");
                        return;
                    } else {
                        CustomToast.createToast().showToast(InlandEditCustomerActivity.this, baseData.getD().getMsg());
                    }
                    break;
            }
        }

    };
}
