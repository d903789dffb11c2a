/*
 * Shows the confirmation page for an activity order and submits it. onCreate reads the order id,
 * user string and optional seat ids from the intent, and parseSeats turns the seat ids into
 * row-and-seat labels. After the views are bound, loadOrderDetail fetches the order and
 * showOrderDetail fills in the activity details and one line per ticket holder, pairing holders
 * with seat labels by index. Tapping submit posts the confirmation, one request at a time under
 * the submitting flag. handleSubmitResult then shows the server's message and, on success, opens
 * the order list.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.mine.activityorder.OrderListActivity;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.LoadingController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 活动订单
 */
public class CulturalOrderActivity extends Activity {

    private String orderId;
    private String userStr;
    private String seatIds;
    private ImageView thumbImage;
    private TextView titleText;
    private TextView dateText;
    private TextView roomText;
    private TextView remarkText;
    private TextView schoolNameText;
    private TextView personalText;
    private DialogHelper messageDialog;
    private LoadingController loadingDialog;
    /**
     * True while a submit is in flight; set before posting and cleared in onSuccess and onError so
     * submit works again.
     */
    private boolean submitting = false; //防止重复提交
    /**
     * Labels in the same order as the seat ids; showOrderDetail pairs label i with ticket holder
     * i.
     */
    private List<String> seatLabels=new ArrayList<>();

    //初始化控件
    private void initViews(){
        ImageView backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(clickListener);
        TextView cancelText = (TextView) findViewById(R.id.text_back);
        cancelText.setOnClickListener(clickListener);
        thumbImage = (ImageView) findViewById(R.id.img);
        personalText=(TextView)findViewById(R.id.text_personal);
        titleText = (TextView) findViewById(R.id.text_title);
        dateText = (TextView) findViewById(R.id.text_date);
        roomText = (TextView) findViewById(R.id.text_room);
        schoolNameText=(TextView)findViewById(R.id.text_sname);
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(clickListener);
        TextView timeText=(TextView)findViewById(R.id.time);
        remarkText = (TextView) findViewById(R.id.text_remark);
        // Created once here and reused by submitOrder and handleSubmitResult.
        messageDialog = new DialogHelper(this);
        loadingDialog = new LoadingController(this);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // A tap while a request is pending returns without posting again.
        if(submitting){return;}
        submitting = true;
        int versionCode= getVersionCode(this);    //获取应用程序版本号
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Activity/ordersub");
        params.addBodyParameter("orderid", orderId,"multipart/form-data");
        params.addBodyParameter("perid", userStr,"multipart/form-data");
        // Sends the installed version code, or 0 when the package lookup fails.
        params.addBodyParameter("version",versionCode,"multipart/form-data");
        // seatsid is added only when the intent supplied seats; otherwise just order, user and
        // version are posted.
        if(seatIds!=null){
            params.addBodyParameter("seatsid",seatIds,"multipart/form-data");
        }
        loadingDialog.showLoading("数据提交中.....");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is ignored and only the flag is reset.
                if (!TextUtils.isEmpty(result)){ handleSubmitResult(result);}
                submitting = false;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                submitting = false;
                Toast.makeText(x.app(),"网络请求超时！",Toast.LENGTH_LONG).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {
                // Closes the loading dialog once the request ends, whether it succeeded or failed.
                loadingDialog.dismissLoading();
            }
        });
    }
    private View.OnClickListener  clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title back arrow and the cancel text both just close the page; only btn_submit
            // posts.
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_submit:
                    submitOrder();
                    break;
                case R.id.text_back:
                    finish();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultural_order);
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderid");
        userStr = bundle.getString("ustr");
        seatIds=bundle.getString("seatsid");
        // Seats are parsed before the detail request starts, so the labels are ready when
        // showOrderDetail pairs them with ticket holders.
        parseSeats();
        initViews();
        loadOrderDetail();
    }
    /*
该方法主要功能是 解析服务端返回的选座id   8-7|8-9
            如果该服务端返回的seatIds="3-3" 则转换 3排3座
             如果该服务端返回的seatIds="3-3|8-9" 则转换 3排3座|8排9座
   */
    private void parseSeats(){

        // With no seat ids, seatLabels stays empty and holders are later listed without seats.
        if(seatIds==null||TextUtils.isEmpty(seatIds)){
            return;
        }else{
            if(seatIds.contains("|")==false){
                //解析seatIds
                String [] strseats=seatIds.split("-");
                String selectStr= String.format("%s排%s座",strseats[0],strseats[1]);
                seatLabels.add(selectStr);
            }else{

                System.out.println(seatIds);
                // split takes a regular expression, so the pipe is escaped; unescaped it would
                // match the empty string and split between every character.
                String[] strListSeats=seatIds.split("\\|");
                System.out.println(strListSeats[0]);
                System.out.println(strListSeats[1]);
                for(int i=0;i<strListSeats.length;i++){

                    // Each entry is row, dash, seat; "12-5" gives parts 12 and 5 and the label
                    // 12排5座.
                    String [] strseats=strListSeats[i].split("-");
                    String selectStr= String.format("%s排%s座",strseats[0],strseats[1]);
                    seatLabels.add(selectStr);
                }
            }
        }
    }
    /**
     * 从服务器端获取订单详情的数据
     */
    private void loadOrderDetail(){
        // The order id and user string are sent as URL path segments, /orderid/<id>/ustr/<ustr>,
        // not as form fields, even though the request is a POST.
        StringBuilder builder = new StringBuilder(UrlConfig.baseUrl);
        builder.append("home/Api/Activity/order");
        builder.append("/orderid/").append(orderId);
        builder.append("/ustr/").append(userStr);
        RequestParams params = new RequestParams(builder.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                // An empty body is skipped, leaving the page unfilled.
                if(!TextUtils.isEmpty(result)){ showOrderDetail(result);}
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！",Toast.LENGTH_LONG).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }
    /*
    根据服务端数据更新UI以及数据类信息
     */
    private void showOrderDetail(String orderDetail){
        try {
            JSONObject order = new JSONObject(orderDetail);
            //活动描述信息部分可能是从服务端获取包含\r \n信息，要替换下
            String text=order.optString("remark");
            // The search strings are the two characters backslash-r and backslash-n, so escaped
            // line breaks in the remark become real ones.
            text=text.replace("\\r","\r").replace("\\n","\n");
            // info and srow are required: getJSONObject throws if either is missing, which jumps
            // to the toast and leaves the text views after it unset.
            JSONObject info = order.getJSONObject("info");
            String thumb = info.optString("thumb");
            // The thumbnail path is relative to baseUrl; fit and centerCrop scale the image to the
            // view's measured size.
            RequestCreator requestCreator = Picasso.with(this).load(UrlConfig.baseUrl+ thumb);
            requestCreator.centerCrop();
            requestCreator.fit();
            requestCreator.into(thumbImage);
            String title = info.optString("title");
            String roomTitle = info.optString("ftitle");
            JSONObject srow = order.getJSONObject("srow");
            String date = srow.optString("date");
            String endTime = srow.optString("end_time");
            String startTime = srow.optString("start_time");
            String schoolName=srow.optString("name");

            titleText.setText(title);
            // Shown as the date, two spaces, then start-end, for example "<date>  09:00-11:00".
            dateText.setText(date + "  " + startTime + "-" + endTime);
            roomText.setText(roomTitle);
            schoolNameText.setText(schoolName);
            remarkText.setText(text);
            //票务人数据
            JSONArray personList = order.optJSONArray("personalList");
            if (personList != null && personList.length() > 0) {

                // With seat labels, holder i gets label i and the loop stops when the labels run
                // out, so three holders with two labels give two lines.
                if(seatLabels.size()>0){
                    for (int i = 0; i < personList.length(); i++) {
                        if(i<seatLabels.size()){
                            JSONObject perosn = personList.optJSONObject(i);
                            String name = perosn.optString("username");
                            String mobile = perosn.optString("tel");
                            // Each line is appended to the view's current text, the first without
                            // a separator and later ones after \r\n.
                            String orgPersonal=personalText.getText().toString();
                            if(TextUtils.isEmpty(orgPersonal)){
                                personalText.setText(name + "    票1    "+seatLabels.get(i) + "    " + mobile);
                            }else{
                                personalText.setText(orgPersonal+"\r\n"+name + "    票1    "+seatLabels.get(i) + "    " + mobile);
                            }
                        }else{
                            break;
                        }
                    }
                }else{
                    // Without seat labels, every holder is listed with name and phone only.
                    for (int i = 0; i < personList.length(); i++) {
                            JSONObject perosn = personList.optJSONObject(i);
                            String name = perosn.optString("username");
                            String mobile = perosn.optString("tel");
                            String orgPersonal=personalText.getText().toString();
                            if(TextUtils.isEmpty(orgPersonal)){
                                personalText.setText(name + "    票1    " + mobile);
                            }else{
                                personalText.setText(orgPersonal+"\r\n"+name + "    票1    " + mobile);
                            }
                    }
                }
                // The title gets the holder count, for example "title  3张". This counts every
                // holder in the list, including any left out for lack of a seat label.
                titleText.setText(title+"  "+personList.length() + "张");
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 提交订单的响应数据处理
     * @param resultData 服务端返回的数据(json格式)
     */
    private void handleSubmitResult(String resultData){
        Logger.debug("确认订单返回================="+resultData);
        try{
            JSONObject json = new JSONObject(resultData);
            String  status = json.optString("status");
            String msg = json.optString("msg");
            // Status "1" is success: the dialog gets code "1" and the order list opens; any other
            // status shows the message with an empty code.
            if("1".equals(status)){
                messageDialog.showHintDialog("1",msg);
                startActivity(new Intent(this,OrderListActivity.class));
            }else{
                messageDialog.showHintDialog("",msg);
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
//获取应用程序版本号
    private int getVersionCode(Context context)
    {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(getApplication().getPackageName(),  PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }

        return versionCode;
    }

}
