/*
 * Shows orders in two tabs, ordinary orders and room orders, inside one swipeable list whose rows
 * can be opened or deleted. Tab clicks, pull-to-refresh and onResume each pick a loader by
 * currentTab. The loader posts to the server through xUtils and passes the JSON array to a parser,
 * which clears and refills the shared orders list and notifies the adapter. Deletion arrives
 * through onItemDelete: it posts a delete request and, when the server answers with status "1",
 * removes the row it captured before the request. onCreate must build the views and the swipe menu
 * before the list view, and onResume issues the first load.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.OrderListAdapter;
import com.obnelia.cultural.services.bean.OrderItem;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself for every list listener it implements, but the drag, slide and long-click
 * callbacks are empty, so only item click, menu click and delete have any effect.
 */
public class OrderListActivity extends Activity implements SlideAndDragListView.OnListItemLongClickListener,
        SlideAndDragListView.OnListItemClickListener, SlideAndDragListView.OnSlideListener, SlideAndDragListView.OnMenuItemClickListener,
        SlideAndDragListView.OnItemDeleteListener, SlideAndDragListView.OnDragListener {
    private SlideAndDragListView<OrderItem> listView;
    private DialogHelper loadingDialog;
    private LinearLayout tabOrderLayout;
    private LinearLayout tabRoomLayout;
    /**
     * Made visible by the parsers when the server returns an empty array, and hidden otherwise.
     */
    private LinearLayout emptyTipLayout;
    private ImageView tabOrderIcon;
    private ImageView tabRoomIcon;
    private TextView tabOrderText;
    private TextView tabRoomText;

    /**
     * Read by the load callbacks, item click, delete, refresh and onResume to choose the endpoint,
     * parser and detail screen; only selectOrderTab and selectRoomTab change it.
     */
    private int currentTab=0;//0代表预订列表，1代表空间列表
    private OrderListAdapter adapter;
    /**
     * The onFinished of every load ends its refresh animation.
     */
    private MaterialRefreshLayout refreshLayout;
    /**
     * Shared by both tabs and handed by reference to the adapter and to listView.setOnDragListener. It is cleared
     * and refilled in place, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderItem> orders;

    private List<com.yydcdut.sdlv.Menu> swipeMenu;//侧滑菜单的配置集合
    /**
     * Builds a single menu holding one icon button, with its width taken from a dimension
     * resource. Must run before initListView, which passes swipeMenu to setMenu.
     */
    public void initSwipeMenu() {
        swipeMenu = new ArrayList<>();

        com.yydcdut.sdlv.Menu item1 = new com.yydcdut.sdlv.Menu(false, true, 0);
        item1.addItem(new com.yydcdut.sdlv.MenuItem.Builder()
                .setWidth((int) getResources().getDimension(R.dimen.slv_item_bg_btn_width_img))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.org_bg_normal)))
                .setTextColor(Color.WHITE)
                .setIcon(getResources().getDrawable(R.mipmap.dele)).build());
        swipeMenu.add(item1);
    }

    public void initListView(){
        // orders is created before the adapter and the drag listener, so both hold this same list
        // instance.
        orders=new ArrayList<>();
        adapter=new OrderListAdapter(OrderListActivity.this,orders);
        listView=(SlideAndDragListView)findViewById(R.id.lv_edit);
        listView.setMenu(swipeMenu);
        listView.setAdapter(adapter);
        listView.setOnListItemLongClickListener(this);
        listView.setOnDragListener(this, orders);
        listView.setOnListItemClickListener(this);
        listView.setOnSlideListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);//分割线
        // Raw screen coordinates keep the positions comparable across the whole press. Calling
        // requestDisallowInterceptTouchEvent on the list also reaches its ancestor views, such as
        // the refresh layout.
        listView.setOnTouchListener(new View.OnTouchListener() {
            //记录当前按下的坐标
            private int mLastX = 0;
            private int mLastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mLastX = x;
                        mLastY = y;
                        // Ancestors are blocked from the start of each press, so the first moves
                        // reach the list.
                        listView.requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The deltas are measured from the press point, because mLastX and mLastY
                        // are updated only on ACTION_DOWN. Example: 40 px right and 10 px down
                        // counts as horizontal, so parents stay blocked for the swipe. 5 px right
                        // and 30 px down lets them intercept, for example for pull-to-refresh.
                        int deltaX = x - mLastX;
                        int deltaY = y - mLastY;
                        if (Math.abs(deltaX) > Math
                                .abs(deltaY)) {
                            // 父控件不需要拦截点击事件，将点击事件交由子控件处理
                            listView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            // 父控件拦截点击事件，将事件交由自己的ontouch事件处理
                            listView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        listView.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                // Returning false leaves the event to the list's own handling; this listener only
                // steers interception.
                return false;
            }
        });
    }

    @Override
    public void onDragViewMoving(int position) {

    }

    @Override
    public void onDragViewStart(int position) {

    }

    //点击列表项，传递给详情页面相关数据
    @Override
    public void onListItemClick(View itemView, int position) {
        // Order rows open one of two detail screens depending on the shake value. parseMyOrders
        // fills it from "yao" with a default of 0, so rows without that field go to
        // OrderInfoActivity. Room rows always open OrderRoomInfoActivity. Every path passes the
        // "orderid" and "code" extras, and position is used directly as the index into orders.
        if(currentTab==0){//预订
            if(1==orders.get(position).getShake()){
                Intent itemIntent = new Intent(OrderListActivity.this,OrderShakeInfoActivity.class);
                String orderid=orders.get(position).getOrderId();
                String code=orders.get(position).getCode();
                itemIntent.putExtra("orderid", orderid);
                itemIntent.putExtra("code", code);
                startActivity(itemIntent);
            }else {
                Intent itemIntent = new Intent(OrderListActivity.this,OrderInfoActivity.class);
                String orderid=orders.get(position).getOrderId();
                String code=orders.get(position).getCode();
                itemIntent.putExtra("orderid", orderid);
                itemIntent.putExtra("code", code);
                startActivity(itemIntent);
            }
        }else{//空间
            Intent itemIntent = new Intent(OrderListActivity.this,OrderRoomInfoActivity.class);
            String orderid=orders.get(position).getOrderId();
            String code=orders.get(position).getCode();
            itemIntent.putExtra("orderid", orderid);
            itemIntent.putExtra("code", code);
            startActivity(itemIntent);
        }
    }

    //删除菜单回调函数
    @Override
    public void onItemDelete(View view, int position) {
        // Order rows are deleted by their code and room rows by their orderId. position is passed
        // on so the delete methods can capture the row object.
        if(currentTab==0){
            deleteOrder(position, orders.get(position).getCode());
        }else{
            deleteRoomOrder(position, orders.get(position).getOrderId());
        }
    }

    /**
     * 按列表项类型获取菜单按钮的操作类型
     * @param buttonPosition 菜单按钮的位置
     * @param direction 滑动的方向
     */
    @Override
    public int onMenuItemClick(View v, int position, int buttonPosition, int direction) {
        // The adapter's view type for the row selects the mapping; any type other than 0 or 1
        // gives 0.
        int action = 0;
        switch (adapter.getItemViewType(position)) {
            case 0:
                action = getOrderSwipeAction(buttonPosition, direction);
                break;
            case 1:
                action = getRoomOrderSwipeAction(buttonPosition, direction);
                break;
            default:
                action = 0;
                break;
        }
        return action;
    }

    @Override
    public void onSlideOpen(View view, View nextView, int position, int direction) {

    }

    @Override
    public void onSlideClose(View view, View nextView, int position, int direction) {

    }

    /**
     * get SwipeAction type
     */
    private int getOrderSwipeAction(int buttonPosition, int direction) {
        // Mapping for order rows. Direction -1: button 0 gives 2, button 1 gives 0, button 2 gives
        // 1. Direction 1: button 0 gives 1. Every other combination gives 0.
        int action = 0;

        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        action = 2;
                        break;
                    case 1:
                        action = 0;
                        break;
                    case 2:
                        action = 1;
                        break;
                    default:
                        action = 0;
                        break;
                }
                break;
            case 1:
                switch (buttonPosition) {
                    case 0:
                        action = 1;
                        break;
                    default:
                        action = 0;
                        break;
                }
                break;
            default:
                action = 0;
                break;
        }

        return action;
    }

    /**
     * get SwipeAction type
     */
    private int getRoomOrderSwipeAction(int buttonPosition, int direction) {
        // Same as getOrderSwipeAction, except that for direction -1 button 1 gives 1 and button 2
        // gives 0.
        int action = 0;

        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        action = 2;
                        break;
                    case 1:
                        action = 1;
                        break;
                    default:
                        action = 0;
                        break;
                }
                break;
            case 1:
                switch (buttonPosition) {
                    case 0:
                        action = 1;
                        break;
                    default:
                        action = 0;
                        break;
                }
                break;
            default:
                action = 0;
                break;
        }

        return action;
    }

    /**
     * The tab icons and texts are kept in fields so selectOrderTab and selectRoomTab can restyle
     * them later.
     */
    private void initViews() {
        ImageView backImage = (ImageView) findViewById(R.id.title_back);
        backImage.setOnClickListener(tabClickListener);
        tabOrderLayout = (LinearLayout) findViewById(R.id.top_line_1);
        tabOrderLayout.setOnClickListener(tabClickListener);
        tabRoomLayout = (LinearLayout) findViewById(R.id.top_line_2);
        tabRoomLayout.setOnClickListener(tabClickListener);
        emptyTipLayout= (LinearLayout) findViewById(R.id.line_tishi);

        tabOrderIcon = (ImageView) findViewById(R.id.top_img_1);
        tabRoomIcon = (ImageView) findViewById(R.id.top_img_2);
        tabOrderText = (TextView) findViewById(R.id.top_text_1);
        tabRoomText = (TextView) findViewById(R.id.top_text_2);

        // Used only to show the server's message when a delete is refused.
        loadingDialog = new DialogHelper(this);
    }

    /**
     * A field initializer, so the listener already exists when onCreate calls initViews.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.top_line_1:
                    selectOrderTab();
                    break;
                case R.id.top_line_2:
                    selectRoomTab();
                    break;
                default:
                    break;
            }
        }
    };

    private void initRefresh(){
        refreshLayout=(MaterialRefreshLayout)findViewById(R.id.refresh);
        // Pull-up loading is off; only pull-down refresh is used, and it reloads whichever tab is
        // current.
        refreshLayout.setLoadMore(false);//关闭上拉加载
        refreshLayout.finishRefreshLoadMore();

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if(currentTab==0){
                    loadMyOrders();
                }else{
                    loadMyRoomOrders();
                }

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onfinish() {
            }
        });
    }


    private void selectOrderTab() {
        // currentTab is set before the request starts. Any pending load for the other tab then
        // fails its currentTab check when it returns and is dropped.
        currentTab=0;
        loadMyOrders();
        tabOrderLayout.setBackgroundResource(R.drawable.rb_org_shape);
        tabRoomLayout.setBackgroundResource(R.color.org_bg_normal);
        tabOrderIcon.setImageResource(R.mipmap.order_list_top_1);
        tabRoomIcon.setImageResource(R.mipmap.order_list_top_3);
        // The selected tab's text gets the highlight color and the other tab's text turns white;
        // the icons swap the same way.
        tabOrderText.setTextColor(Color.rgb(0xed,0x69,0x42));
        tabRoomText.setTextColor(Color.WHITE);
    }


    private void selectRoomTab() {
        currentTab=1;
        loadMyRoomOrders();
        tabOrderLayout.setBackgroundResource(R.color.org_bg_normal);
        tabRoomLayout.setBackgroundResource(R.drawable.rb_org_shape);
        tabOrderIcon.setImageResource(R.mipmap.order_list_top_2);
        tabRoomIcon.setImageResource(R.mipmap.order_list_top_4);
        tabOrderText.setTextColor(Color.WHITE);
        tabRoomText.setTextColor(Color.rgb(0xed,0x69,0x42));
    }

    private void loadMyOrders() {
        // No body parameters are added to this request.
        RequestParams params =new RequestParams(UrlConfig.BASE_URL+"home/api/Order/myOrder");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A response that arrives after a switch to the room tab is dropped, so it cannot
                // overwrite the room list. Example: the user switches tabs while myOrder is
                // pending, currentTab is 1 when the response returns, and the response is ignored.
                if(!TextUtils.isEmpty(result)&&currentTab==0){
                    parseMyOrders(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request error shows this toast and leaves the current rows unchanged.
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh animation whatever the outcome of the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }
    private void parseMyOrders(String result) {
        try{
            // The array is parsed before orders is cleared. If the text is malformed, the
            // constructor throws to the catch and the previous rows stay on screen.
            JSONArray jsonArray = new JSONArray(result);
            orders.clear();
            // An empty array shows the empty tip and, after the clear, leaves the list empty.
            if(jsonArray==null||jsonArray.length()<=0){
                emptyTipLayout.setVisibility(View.VISIBLE);
            }else{
                emptyTipLayout.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject =jsonArray.optJSONObject(i);
                    String codeid=itemObject.optString("codeid");
                    String orderid=itemObject.optString("orderid");
                    String title=itemObject.optString("title");
                    String ftitle=itemObject.optString("ftitle");
                    String roomName=itemObject.optString("roomname");
                    String addTime=itemObject.optString("addtime");
                    String qrCode=itemObject.optString("two_dimension_code");
                    String status=itemObject.optString("status");
                    // optInt gives 0 when "yao" is missing.
                    int shakeStatus=itemObject.optInt("yao");
                    // Status codes 0 to 3 become display labels; any other value is shown as
                    // received.
                    if("0".equals(status)){
                        status="未使用";
                    }else if("1".equals(status)){
                        status="已使用";
                    }else if("2".equals(status)){
                        status="已退订";
                    }else if("3".equals(status)){
                        status="已过期";
                    }

                    OrderItem item=new OrderItem();
                    item.setCode(codeid);
                    item.setOrderId(orderid);//返回的订单号
                    item.setCode(qrCode);//二维码
                    item.setTitle(title);
                    item.setAddTime(addTime);
                    item.setShake(shakeStatus);
                    // The subtitle falls back to the room name when ftitle is empty or is the text
                    // "null", which optString returns for a JSON null.
                    if(!"null".equals(ftitle)&&!TextUtils.isEmpty(ftitle)){
                        item.setSubtitle(ftitle);
                    }else{
                        item.setSubtitle(roomName);
                    }
                    item.setStatus(status);
                    orders.add(item);
                }
            }
            // The adapter holds this same orders instance, so notifying it is enough to redraw.
            adapter.notifyDataSetChanged();
        }catch (JSONException e){
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void loadMyRoomOrders() {
        // Same flow as loadMyOrders but against the room endpoint. Its result is dropped unless
        // the room tab is still current.
        RequestParams params =new RequestParams(UrlConfig.BASE_URL+"home/api/Order/myRoomOrder");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)&&currentTab==1){
                    parseMyRoomOrders(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }


    /**
     * Same empty and parse-error handling as parseMyOrders. Here addtime goes through
     * DateUtils.formatTime, the subtitle is always ptitle, and no shake value is set.
     */
    private void parseMyRoomOrders(String result) {
        try{
            JSONArray jsonArray = new JSONArray(result);
            orders.clear();
            if(jsonArray==null||jsonArray.length()<=0){
                emptyTipLayout.setVisibility(View.VISIBLE);
            }else{
                emptyTipLayout.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObject =jsonArray.optJSONObject(i);
                    String id=itemObject.optString("id");
                    String title=itemObject.optString("title");
                    String addTime= DateUtils.formatTime(itemObject.optString("addtime"));
                    String ftitle=itemObject.optString("ptitle");
                    String qrCode=itemObject.optString("two_dimension_code");
                    String status=itemObject.optString("status");
                    // Room statuses use codes 0 to 4, and codes 2 and 3 carry different labels
                    // than in parseMyOrders.
                    if("0".equals(status)){
                        status="未使用";
                    }else if("1".equals(status)){
                        status="已使用";
                    }else if("2".equals(status)){
                        status="删除";
                    }else if("3".equals(status)){
                        status="已退订";
                    }else if("4".equals(status)){
                        status="已过期";
                    }
                    OrderItem item=new OrderItem();
                    item.setOrderId(id);
                    item.setCode(qrCode);
                    item.setTitle(title);
                    item.setAddTime(addTime);
                    item.setSubtitle(ftitle);
                    item.setStatus(status);
                    orders.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }catch (JSONException e){
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The item at position is captured when the request starts and located again after the response arrives.
     */
    private void deleteOrder(final int position, String orderid) {
        // The id is placed in the URL path; deleteRoomOrder sends it as a form field instead.
        RequestParams params =new RequestParams(UrlConfig.BASE_URL+"home/api/Order/delorder/orderid/"+orderid);
        // position counts header views, hence the subtraction. Keeping the object rather than the
        // index keeps the response aimed at the same row even if rows shift while the request is
        // pending.
        final OrderItem target=orders.get(position-listView.getHeaderViewsCount());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    // The index is computed again when the response arrives. If a reload has
                    // replaced the rows, indexOf can give -1, which makes the handler's index
                    // negative so nothing is removed. Example: with no headers, a missing target
                    // gives -1 + 0 = -1 and the removal is skipped.
                    handleDeleteOrderResponse(orders.indexOf(target)+listView.getHeaderViewsCount(), result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Only status "1" counts as success. Any other status, including a missing one, shows the
     * server's msg in a hint dialog and keeps the row.
     */
    private void handleDeleteOrderResponse(int position, String result) {
        try{
            JSONObject resObject=new JSONObject(result);
            String status=resObject.optString("status");
            String msg=resObject.optString("msg");
            if("1".equals(status)){
                int index=position-listView.getHeaderViewsCount();
                // A negative index means the captured row is no longer in orders; the adapter is
                // still notified.
                if(index>=0){
                    orders.remove(index);
                }
                adapter.notifyDataSetChanged();
            }else{
                loadingDialog.showHintDialog("",msg);
            }
        }catch (JSONException e){
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like deleteOrder, but sends orderid as a multipart body field and hands the reply to
     * handleDeleteRoomOrderResponse.
     */
    private void deleteRoomOrder(final int position, String orderid) {
        RequestParams params =new RequestParams(UrlConfig.BASE_URL+"home/api/Order/delRoomOrder");
        params.addBodyParameter("orderid",orderid,"multipart/form-data");
        final OrderItem target=orders.get(position-listView.getHeaderViewsCount());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    handleDeleteRoomOrderResponse(orders.indexOf(target)+listView.getHeaderViewsCount(),result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Applies the same status, index and error rules as handleDeleteOrderResponse.
     */
    private void handleDeleteRoomOrderResponse(int position, String result) {
        try{
            JSONObject resObject=new JSONObject(result);
            String status=resObject.optString("status");
            String msg=resObject.optString("msg");
            if("1".equals(status)){
                int index=position-listView.getHeaderViewsCount();
                if(index>=0){
                    orders.remove(index);
                }
                adapter.notifyDataSetChanged();
            }else{
                loadingDialog.showHintDialog("",msg);
            }
        }catch (JSONException e){
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDragViewDown(int position) {
    }

    @Override
    public void onListItemLongClick(View view, int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initViews must come before any load, because the parsers touch
        // emptyTipLayout. initSwipeMenu must precede initListView so that setMenu receives the
        // menu. initRefresh must run before a load finishes, because onFinished uses
        // refreshLayout. No data is requested here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
        initSwipeMenu();
        initListView();
        initRefresh();
    }

    /**
     * Reloads the current tab each time the screen comes to the foreground. This makes the first
     * load happen right after onCreate and refreshes the list when the user returns from a detail
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //网络请求
        if(currentTab==0){
            loadMyOrders();
        }else{
            loadMyRoomOrders();
        }
    }

}
