/*
 * Shows a fixed help list of questions and answers in the view's RecyclerView. A footer button
 * under the list copies a fixed support contact ID to the clipboard. On attach the presenter fills
 * its shared answer list and then builds an adapter over that same list. The view only has to
 * supply the RecyclerView.
 */
package com.obnelia.cultural.services.setting.help;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.AnseerBean;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.setting.answer.AnswerAdapter;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerListPresenter extends BasePresenter2<AnswerListPresenter.AnswerListView> {

    /**
     * setupList sets both the layout manager and the adapter on whatever this returns.
     */
    public interface AnswerListView extends MvpView {
        RecyclerView getRecyclerView();
    }

    /**
     * Shared by reference: loadAnswers appends to it and the adapter is handed this same list as
     * its data. Nothing here clears it.
     */
    private List<AnseerBean> answers = new ArrayList<>();

    @Override
    public void attach(MVPActivity activity, AnswerListView view) {
        super.attach(activity, view);
        // Loading must come first, because the adapter is created over the list as it stands and
        // nothing here calls notify afterwards.
        loadAnswers();
        setupList();
    }

    private void setupList() {
        BaseQuickAdapter<AnseerBean, BaseViewHolder> adapter = new AnswerAdapter(R.layout.item_answer_list, answers);
        // A vertical linear layout, so the entries stack in the order they were added.
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getRecyclerView().setAdapter(adapter);

        // 复制客服微信号的按钮
        View footView = LinearLayout.inflate(getActivity(), R.layout.item_layout_iv, null);
        // The footer is inflated with no parent, and the cast assumes the view with id btn_copy in
        // that layout is a Button.
        Button btnCopy = (Button) footView.findViewById(R.id.btn_copy);
        // Each click replaces the primary clip with a plain-text clip holding the fixed ID, then
        // shows a toast confirming the copy.
        com.jakewharton.rxbinding2.view.RxView.clicks(btnCopy).subscribe(aVoid -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", "example_helpdesk"));
            ToastUtil.createAndShow("复制成功  去微信添加客服把");
        });
        // As a footer, the button sits after all twelve answers instead of being one of the data
        // rows.
        adapter.addFooterView(footView);

    }

    /**
     * Appends twelve entries in display order. The number is part of each title string, so moving
     * or inserting an entry means renumbering the text by hand.
     */
    private void loadAnswers() {
       answers.add(new AnseerBean("1.想多报几张票该如何操作",
                "想报名多人,只需要在我的联系人添加联系人就可以了,报名几人 添加几个联系人就可以了"));
       answers.add(new AnseerBean("2.每次报名为什么都需要登录呀,明明已经微信登录了",
                "现在只有账号密码支持持久化登录  账号密码登录一次 以后就不用重复登录了"));
       answers.add(new AnseerBean("3.我已经收到报名短信了 订单二维码去哪找",
                "在我的   活动订单 未使用里面 就可以查看到"));
       answers.add(new AnseerBean("4.实名认证重复提交怎么办",
                "重复提交的不用在管了 如果提交的数据错误 只需要提交正确的身份证就可以了"));
       answers.add(new AnseerBean("5.忘记密码该如何操作",
                "忘记密码可以登录页面进行修改密码操作  也可以在设置  账号安全  文化密码  进行密码的修改"));
       answers.add(new AnseerBean("6.文化馆电话",
                "示例中心(示例路)电话：55501001、55501002、55501003\n示例中心（北区）（示例镇）电话：55501004"));
       answers.add(new AnseerBean("7.修改密码",
                "点击首页   点击右上角更多按钮      然后点击设置    点击账号安全 点击文化密码  就可以进入修改密码操作"));
       answers.add(new AnseerBean("8.修改手机号码",
                "点击我的   然后点击我的资料  点击手机  就可以进入修改手机号码操作  提交完成之后 记得点击个人资料右上角的保存按钮"));
       answers.add(new AnseerBean("9.如何获取更多积分",
                "您可以点开您想报名的活动页面  然后点击下方的评论  进入评论页面  输入您的评论   评论字数超过十个字视为有效评论  每一个有效评论可以添加十积分"));
       answers.add(new AnseerBean("10.想给孩子报名",
                "想给孩子报名，因为孩子没有身份证  添加联系人的时候 请选择户口本   户口本是我们人工审核 需要一个工作日(周一至周五) 请耐心等待 如果一个工作日没有审核完毕  请添加下方客服微信进行说明 "));
       answers.add(new AnseerBean("11.报名活动联系人是灰色的 无法勾选",
                "有些活动必须经过实名认证或者年龄 性别审核  只有具备了这些条件才能报名 您可以查看报名的要求 看看您选择的联系人是否符合该条件  "));
       answers.add(new AnseerBean("12.参加活动没有扫码怎么办",
                "请截图保存下方二维码 添加微信  给工作人员说明情况或者直接复制微信  去微信添加好友"));
    }

}
