/*
 * Lets the user pick seats for a show and submit an order for them. onCreate reads the seat limit
 * and ids from the intent extras, sets up the selected-seat list, then fetches the show's seat
 * layout as a JSON array. Only after that array parses is the SeatTable configured, so every
 * checker callback reads a loaded seatJson. The checker callbacks add and remove SeatBean entries
 * in selectedSeats, which SeatListAdapter displays. Submitting posts the chosen seats with their
 * status values, and a reply status of "1" opens the order screen with the returned order data.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qfdqc.views.seattable.SeatTable;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.SeatListAdapter;
import com.obnelia.cultural.services.bean.SeatBean;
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

public class CulturalSeatActivity extends Activity {
    private static final int ROW_COUNT = 17;
    private static final int COLUMN_COUNT = 24;

    private SeatTable seatTable;
    private JSONArray seatJson;
    private RecyclerView seatList;
    /**
     * Shared by three parts: the checker callbacks change it, the adapter displays it, and
     * submitOrder encodes it.
     */
    private List<SeatBean> selectedSeats = new ArrayList<>();
    private SeatListAdapter seatAdapter;
    private TextView seatInfo;
    /**
     * The exact number of seats submitOrder requires. It comes from the "maxselected" extra and is
     * also passed to the table as its selection limit.
     */
    private int maxSelected=0;
    private String activityId="";
    private String showId="";
    private String personId="";
    /**
     * Built by submitOrder and reused by handleOrderResult as the "seatsid" extra, so it must
     * still hold the submitted value when the reply arrives.
     */
    private String selectedSeatIds="";
    private DialogHelper messageDialog;
    private LoadingController progressDialog;
    /**
     * Set while an order request is in flight, so repeated taps on submit send only one request.
     */
    private boolean submitting=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cultural_seat);
        Bundle bundle=getIntent().getExtras();
        maxSelected=bundle.getInt("maxselected");
        activityId=bundle.getString("aid");
        showId=bundle.getString("sid");
        personId=bundle.getString("perid");
        initViews();
        // The adapter must exist before the seat table can report selections, because the add and
        // remove callbacks call notifyDataSetChanged on it.
        initRecyclerView();
        getSeatData();
    }

    private void initViews() {
        seatInfo = (TextView) findViewById(R.id.seat_info);
        ImageView imgBack = (ImageView) findViewById(R.id.title_back);
        imgBack.setOnClickListener(clickListener);
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(clickListener);
        messageDialog = new DialogHelper(this);
        progressDialog = new LoadingController(this);
    }

    private void initSeatTable() {
        seatTable = (SeatTable) findViewById(R.id.seatView);
        seatTable.setScreenName("银幕");
        seatTable.setMaxSelected(maxSelected);

        seatTable.setSeatChecker(new SeatTable.SeatChecker() {

            // Returns false only when the matching JSON row has a non-empty "select" value other
            // than "select". An empty value, or no entry whose rownum equals the mapped row,
            // yields true. For example, table row 2, column 4 becomes row 3, column 5 and reads
            // seat["5"].select from the entry with rownum 3.
            @Override
            public boolean c(int row, int column) {
                // map table indices to seat numbers: columns start at 1, rows before the aisle row 8 shift by one
                ++column;
                row=row<8?row+1:row;
                if (row-1 <= seatJson.length()) {
                    for (int i = 0; i < seatJson.length(); i++) {
                        JSONObject object = seatJson.optJSONObject(i);
                        if (row == object.optInt("rownum")) {
                            String state = object.optJSONObject("seat").optJSONObject("" + column).optString("select");
                            if (!TextUtils.isEmpty(state) ) {
                                if("select".equals(state)) {
                                  return true;
                                }else {
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        }
                    }

                }

                return true;
            }

            // True for every row up to 8 and false for the rows after it.
            @Override
            public boolean b(int row) {
                if (row > 8) {
                    return false;
                } else {
                    return true;
                }
            }

            // Records a seat in the mapped numbering, then refreshes the list and the label. For
            // example, table cell (9, 0) is stored as row 9, column 1.
            @Override
            public void d(int row, int column) {
                ++column;
                row=row<8?row+1:row;
                SeatBean bean = new SeatBean();
                bean.setRow(row);
                bean.setColumn(column);
                selectedSeats.add(bean);
                seatAdapter.notifyDataSetChanged();
                if(selectedSeats.size()>0) {
                    seatInfo.setText("已选座位");
                }else  {
                    seatInfo.setText("");
                }

                Log.d("checked row/column:", row + "/" + column);
            }

            // Removes the first SeatBean with the same mapped row and column. If nothing matches,
            // the list is left unchanged.
            @Override
            public void b(int row, int column) {
                ++column;
                row=row<8?row+1:row;
                for(SeatBean bean:selectedSeats) {
                    if(row==bean.getRow()&&column==bean.getColumn()) {
                        selectedSeats.remove(bean);
                        seatAdapter.notifyDataSetChanged();
                        // Leaving the loop right after remove is required, because continuing a
                        // for-each over the modified ArrayList would throw
                        // ConcurrentModificationException.
                        break;
                    }
                    seatAdapter.notifyDataSetChanged();
                }
                if(selectedSeats.size()>0) {
                    seatInfo.setText("已选座位");
                }else {
                    seatInfo.setText("");
                }
                Log.d("unCheck row/column:", row + "/" + column);

            }

            // Gives the seat count for each row: 23 for rows 1, 3, 5, 6, 10, 12, 14 and 16, 22 for
            // row 7, and 24 for every other row.
            @Override
            public int a(int row) {
                int type = COLUMN_COUNT - 1;

                if (row == 1 || row == 3 || row == 5 || row == 6 || row == 10 || row == 12 || row == 14 || row == 16) {
                    type = COLUMN_COUNT - 1;
                } else {
                    type = COLUMN_COUNT;
                }
                if (row == 7) {
                    type = 22;
                }
                return type;
            }

            @Override
            public String[] e(int row, int column) {
                return null;
            }

            // Returns false for any length on row 8, for length 23 on the listed rows (which here
            // include row 7), and for length 22 on row 7. For example, (7, 23) and (7, 22) give
            // false, while (2, 23) gives true.
            @Override
            public boolean a(int row, int length) {
                if (row == 8) return false;
                if (length == COLUMN_COUNT - 1 && (row == 1 || row == 3 || row == 5 || row == 6 || row == 7
                        || row == 10 || row == 12 || row == 14 || row == 16)) {
                    return false;
                }
                if (length == 22 && row == 7) return false;
                return true;
            }
        });
        seatTable.a(ROW_COUNT, COLUMN_COUNT);
    }

    private void  getSeatData() {
        // The show id is the last path segment. The reply body must parse as a JSON array of row
        // objects carrying rownum and seat fields.
        RequestParams params=new RequestParams(UrlConfig.baseUrl+"home/Api/SelectSeat/getSeat/scid/"+showId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result:",result);
               loadSeatData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure initSeatTable is never reached, so the seat table stays unconfigured.
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void loadSeatData(String data) {
        try {
            seatJson = new JSONArray(data);
            // Called only here, after seatJson is assigned, because the checker reads seatJson. A
            // parse failure shows the exception message and leaves the table unconfigured.
            initSeatTable();
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void initRecyclerView() {
        seatList = (RecyclerView)findViewById(R.id.list_seat);
        seatList.setNestedScrollingEnabled(false);
        // Selected seats are shown four per row.
        seatList.setLayoutManager(new GridLayoutManager(this,4));
        seatAdapter=new SeatListAdapter(selectedSeats);
        seatList.setAdapter(seatAdapter);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_submit:
                    submitOrder();
                    break;
            }
        }
    };
    private void submitOrder() {
        // Any count other than exactly maxSelected, whether fewer or more, only shows a hint
        // dialog with the required number.
        if(selectedSeats.size()!=maxSelected) {

            messageDialog.showHintDialog("",String.format("请选择%d个座位!",maxSelected));
        }else {
            if(submitting) {
                return;
            }
            submitting=true;
           // Cleared before rebuilding, so a retried submission does not append to the previous
           // string.
           selectedSeatIds="";

            // Encodes each seat as row-column-status, joined with '|', where status is that seat's
            // select value from the matching JSON row. For example, seats (3, 5) and (3, 6) with
            // values x and y give "3-5-x|3-6-y".
            for(SeatBean seatBean : selectedSeats) {
                for(int i=0;i<seatJson.length();i++) {
                    JSONObject object=seatJson.optJSONObject(i);
                   int r=object.optInt("rownum");
                    if(seatBean.getRow()==r) {
                       String status=object.optJSONObject("seat").optJSONObject(""+seatBean.getColumn()).optString("select");
                        if(TextUtils.isEmpty(selectedSeatIds)) {
                            selectedSeatIds=String.format("%d-%d-%s",seatBean.getRow(),seatBean.getColumn(),status);
                        }else {
                            selectedSeatIds+=String.format("|%d-%d-%s",seatBean.getRow(),seatBean.getColumn(),status);
                        }
                    }

                }

            }
            // Sent with the order; it is 0 when the package lookup fails.
            int version=getVersionCode(this);
            RequestParams params=new RequestParams(UrlConfig.baseUrl+"home/Api/Activity/orderAdd");
            params.addBodyParameter("aid",activityId,"multipart/form-data");
            params.addBodyParameter("orderid","","multipart/form-data");
            params.addBodyParameter("sid",showId,"multipart/form-data");
            params.addBodyParameter("username","","multipart/form-data");
            params.addBodyParameter("perid[]",personId,"multipart/form-data");
            params.addBodyParameter("seatsid",selectedSeatIds,"multipart/form-data");
            params.addBodyParameter("version",version,"multipart/form-data");
            progressDialog.showLoading("数据提交中.....");
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty body clears the flag without showing anything, so the user stays on
                    // this screen.
                    if(!TextUtils.isEmpty(result)) {
                        handleOrderResult(result);
                    }
                    submitting=false;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    submitting=false;
                    Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after both success and error, so the loading indicator is dismissed
                    // either way.
                    progressDialog.dismissLoading();
                }
            });
        }
    }
    /**
     * Only status "1" counts as success. It opens CulturalOrderActivity with the returned orderid
     * and ustr plus the submitted seat string, then closes this screen. Any other status shows the
     * server's msg in a dialog.
     */
    public void handleOrderResult(String result){
        try {
           JSONObject jsonObject=new JSONObject(result);
            String status=jsonObject.optString("status");
            String orderid=jsonObject.optString("orderid");
            String ustr=jsonObject.optString("ustr");
            String msg=jsonObject.optString("msg");
            if("1".equals(status)) {
                Intent intent=new Intent(this,CulturalOrderActivity.class);
                intent.putExtra("orderid",orderid);
                intent.putExtra("ustr",ustr);
                intent.putExtra("seatsid",selectedSeatIds);
                startActivity(intent);
                finish();
            }else {
                messageDialog.showHintDialog("",msg);
            }

        }catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads this app's versionCode from the package manager. If the package is not found, the
     * exception is printed and 0 is returned.
     */
    private int getVersionCode(Context context) {//获取版本号
        int versionCode=0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(getApplication().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return versionCode;
    }
}
