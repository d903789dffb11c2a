package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jakewharton.rxbinding2.a.a_2;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.UserInfoRealnameState;
import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.base.BaseMvpFragment;
import com.obnelia.cultural.services.setting.FindPassCodeActivity;
import com.obnelia.cultural.services.view.CircleTransform;

import java.util.concurrent.TimeUnit;

public class MineFragment extends BaseMvpFragment
		implements MinePresenter.MineView
{

	@Override
	public TextView getUserNameView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_user);
	}

	@Override
	public TextView getIntegralView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_integral);
	}

	@Override
	public TextView getRealnameStateView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_realname_state);
	}

	@Override
	protected MvpView createView()
	{
		return getSelf();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_me;
	}

	@Override
	public TextView getRealnameView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_realname);
	}

	@Override
	public TextView getMaillistView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_maillist);
	}

	@Override
	public TextView getOrderView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_order);
	}

	@Override
	public TextView getUserTypeView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_user_type);
	}


	@Override
	public TextView getInfoView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_info);
	}

	@Override
	public TextView getLikeView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_like);
	}

	@Override
	public TextView getMsgNumView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_msg_num);
	}

	@Override
	public TextView getFeedbackView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_feedback);
	}

	@Override
	public TextView getTestView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.test_mine);
	}

	@Override
	public TextView getMsgView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_msg);
	}

	@Override
	protected void initData()
	{
		a_2.a(((MinePresenter.MineView) getMvpView()).getOrderView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openOrderList());
		a_2.a(((MinePresenter.MineView) getMvpView()).getVenueOrderView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openActivityOrder());
		a_2.a(((MinePresenter.MineView) getMvpView()).getLikeView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openCollection());
		a_2.a(((MinePresenter.MineView) getMvpView()).getInfoView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openUserInfo());
		a_2.a(((MinePresenter.MineView) getMvpView()).getIntegralView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openScore());
		a_2.a(((MinePresenter.MineView) getMvpView()).getMsgView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openMessage());
		a_2.a(((MinePresenter.MineView) getMvpView()).getFriendsView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openInvitation());
		a_2.a(((MinePresenter.MineView) getMvpView()).getRealnameView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openRealName());
		a_2.a(((MinePresenter.MineView) getMvpView()).getMaillistView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openContact());
		a_2.a(((MinePresenter.MineView) getMvpView()).getFeedbackView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openFeedback());

		a_2.a(((MinePresenter.MineView) getMvpView()).getAboutsView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openAboutUs());

		a_2.a(((MinePresenter.MineView) getMvpView()).getUserImageView()).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openUserInfo());
		a_2.a(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_anawer)).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).openAnswer());
		a_2.a(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_course)).a(500L, TimeUnit.MILLISECONDS).c(o -> ((MinePresenter) getPresenter()).showCourseDialog());
		a_2.a(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.setting)).a(500L, TimeUnit.MILLISECONDS).c(o -> a(new Intent(e3(), AppSettingActivity.class)));
		a_2.a(((MinePresenter.MineView) getMvpView()).getTestView()).a(500L, TimeUnit.MILLISECONDS).c(o -> {
		});

		a_2.a(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_phone)).a(500L, TimeUnit.MILLISECONDS).c(o -> {
			Intent intent = new Intent(e3(), EditUserPhoneActivity.class);
			e3().startActivity(intent);
		});

		a_2.a(((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_finpwd)).a(500L, TimeUnit.MILLISECONDS).c(o -> a(new Intent(e3(), FindPassCodeActivity.class)));

		((MinePresenter.MineView) getMvpView()).getViewFinder().getImageViewById(R.id.imageView).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				((MinePresenter) getPresenter()).showPhotoDialog();
				return false;
			}
		});
	}

	@Override
	public TextView getVenueOrderView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_venue_order);
	}

	@Override
	public TextView getFriendsView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_friends);
	}

	@Override
	public TextView getAboutsView()
	{
		return (TextView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_abouts);
	}

	@Override
	public void showUserInfo(UserInfoentity infoentity)
	{
		((MinePresenter.MineView) getMvpView()).getUserNameView().setVisibility(View.VISIBLE);
		((MinePresenter.MineView) getMvpView()).getUserTypeView().setVisibility(View.VISIBLE);
		((MinePresenter.MineView) getMvpView()).getMsgNumView().setVisibility(View.VISIBLE);
		((MinePresenter.MineView) getMvpView()).getUserNameView().setText(TextUtils.isEmpty(infoentity.getNickname()) ? infoentity.getUsername() : infoentity.getNickname());
		((MinePresenter.MineView) getMvpView()).getUserTypeView().setText(infoentity.getTtstatus() == 0 ? "普通用户" : "团体用户");
		((MinePresenter.MineView) getMvpView()).getMsgNumView().setText(infoentity.getNewscount().equals("0") ? "" : "您有(" + infoentity.getNewscount() + ")条消息未读");

		MyApplication.setPhotoUrl(UrlConfig.BASE_URL + "home/Upload/photo/" + infoentity.getPhoto());

		RequestCreator rc = Picasso.with(e3()).load(MyApplication.getPhotoUrl());
		rc.b(R.mipmap.img_head_on);
		rc.a(R.mipmap.img_head_on);
		rc.c();
		rc.a();
		rc.a(new CircleTransform());
		rc.a(((MinePresenter.MineView) getMvpView()).getUserImageView());
		((MinePresenter) getPresenter()).loadUserInfo();
	}

	@Override
	protected MinePresenter createPresenter()
	{
		return new MinePresenter();
	}

	@Override
	public ImageView getUserImageView()
	{
		return (ImageView) ((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.iv_user_img);
	}

	@Override
	public void showRealnameState(UserInfoRealnameState state)
	{
		((MinePresenter.MineView) getMvpView()).getRealnameStateView().setVisibility(View.VISIBLE);
		Drawable drawable;
		String card_status = state.getCard_status();
		if (card_status.equals("0"))
		{
			((MinePresenter.MineView) getMvpView()).getRealnameStateView().setText("您尚未实名认证，请完善实名信息！");
		} else if (card_status.equals("1"))
		{
			((MinePresenter.MineView) getMvpView()).getRealnameStateView().setText("实名认证审核中");
		} else if (card_status.equals("2"))
		{
			((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_realname_ok).setVisibility(View.VISIBLE);
			((MinePresenter.MineView) getMvpView()).getRealnameStateView().setVisibility(View.GONE);
			drawable = w3().getDrawable(R.mipmap.set_v);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((MinePresenter.MineView) getMvpView()).getUserNameView().setCompoundDrawables(null, null, drawable, null);
		} else if (card_status.equals("3"))
		{
			((MinePresenter.MineView) getMvpView()).getRealnameStateView().setText("实名认证审核未通过");
		}

	}

	protected MinePresenter.MineView getSelf()
	{
		return this;
	}

}
