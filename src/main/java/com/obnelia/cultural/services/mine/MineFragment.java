/*
 * Drives the user's profile page in an MVP setup where the fragment is its own view. Layout
 * fragment_me supplies the widgets, and each getter fetches one of them by id through the view
 * finder. initData binds throttled clicks either to presenter navigation methods or to direct
 * activity starts. The presenter feeds data back through showUserInfo, which fills the header and
 * avatar and then asks the presenter for the real-name state that showRealnameState renders.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jakewharton.rxbinding2.view.RxView;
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

public class MineFragment extends BaseMvpFragment<MinePresenter.MineView, MinePresenter>
		implements MinePresenter.MineView
{

	@Override
	public TextView getUserNameView()
	{
		// Looks the view up by id on every call and casts it. Every TextView getter here follows
		// this pattern, so a layout element of another type under the same id fails the cast.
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
	protected MinePresenter.MineView createView()
	{
		// getSelf returns this fragment, so the MVP view created for the presenter is the fragment
		// itself.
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
		// throttleFirst passes a click and then drops further clicks for 500 ms. Taps at 0, 200
		// and 600 ms reach the presenter only at 0 and 600, so a quick double tap opens one
		// screen. Every binding below uses the same window.
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getOrderView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openOrderList());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getVenueOrderView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openActivityOrder());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getLikeView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openCollection());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getInfoView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openUserInfo());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getIntegralView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openScore());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getMsgView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openMessage());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getFriendsView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openInvitation());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getRealnameView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openRealName());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getMaillistView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openContact());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getFeedbackView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openFeedback());

		RxView.clicks(((MinePresenter.MineView) getMvpView()).getAboutsView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openAboutUs());

		// The avatar and the info row both lead to openUserInfo.
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getUserImageView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openUserInfo());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_anawer)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).openAnswer());
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_course)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> ((MinePresenter) getPresenter()).showCourseDialog());
		// Settings, phone editing and password recovery start their activities here directly
		// instead of going through the presenter.
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.setting)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> startActivity(new Intent(getActivity(), AppSettingActivity.class)));
		RxView.clicks(((MinePresenter.MineView) getMvpView()).getTestView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
		});

		RxView.clicks(((MinePresenter.MineView) getMvpView()).getViewFinder().getTextViewById(R.id.tv_mine_phone)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {
			Intent intent = new Intent(getActivity(), EditUserPhoneActivity.class);
			getActivity().startActivity(intent);
		});

		RxView.clicks(((MinePresenter.MineView) getMvpView()).getViewFinder().getViewById(R.id.tv_mine_finpwd)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> startActivity(new Intent(getActivity(), FindPassCodeActivity.class)));

		((MinePresenter.MineView) getMvpView()).getViewFinder().getImageViewById(R.id.imageView).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				((MinePresenter) getPresenter()).showPhotoDialog();
				// Returning false tells the framework that the long press was not consumed.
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

	/**
	 * Makes the name, type and unread-count views visible before filling them. The name falls back
	 * to the username only when the nickname is null or empty, so nickname "" with username "u1"
	 * shows "u1". A ttstatus of 0 picks the first type label, and any other value picks the
	 * second. A newscount of exactly "0" clears the unread text, while "3" shows it with 3 in the
	 * brackets. The real-name state is requested only after the avatar request is set up.
	 */
	@Override
	public void showUserInfo(UserInfoentity infoentity)
	{
		((MinePresenter.MineView) getMvpView()).getUserNameView().setVisibility(View.VISIBLE);
		((MinePresenter.MineView) getMvpView()).getUserTypeView().setVisibility(View.VISIBLE);
		((MinePresenter.MineView) getMvpView()).getMsgNumView().setVisibility(View.VISIBLE);
		((MinePresenter.MineView) getMvpView()).getUserNameView().setText(TextUtils.isEmpty(infoentity.getNickname()) ? infoentity.getUsername() : infoentity.getNickname());
		((MinePresenter.MineView) getMvpView()).getUserTypeView().setText(infoentity.getTtstatus() == 0 ? "普通用户" : "团体用户");
		((MinePresenter.MineView) getMvpView()).getMsgNumView().setText(infoentity.getNewscount().equals("0") ? "" : "您有(" + infoentity.getNewscount() + ")条消息未读");

		// The avatar URL is stored in MyApplication first, so the load below and any other reader
		// of getPhotoUrl see the same address: the base URL, then the upload path, then the photo
		// name.
		MyApplication.setPhotoUrl(UrlConfig.BASE_URL + "home/Upload/photo/" + infoentity.getPhoto());

		RequestCreator rc = Picasso.with(getActivity()).load(MyApplication.getPhotoUrl());
		// The head image serves as both placeholder and error image, so a missing photo looks the
		// same as one still loading.
		rc.placeholder(R.mipmap.img_head_on);
		rc.error(R.mipmap.img_head_on);
		rc.centerCrop();
		// centerCrop needs a target size, and fit supplies it from the ImageView's measured size,
		// deferring the request until layout if needed.
		rc.fit();
		// Picasso runs custom transformations after its own crop, so CircleTransform receives the
		// already cropped bitmap.
		rc.transform(new CircleTransform());
		rc.into(((MinePresenter.MineView) getMvpView()).getUserImageView());
		((MinePresenter) getPresenter()).loadRealnameState();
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

	/**
	 * Makes the state text visible, then branches on card_status. Values "0", "1" and "3" each set
	 * a prompt text. Value "2" instead shows the verified label, hides the state text and adds an
	 * icon to the right of the user name. Any other value leaves the state text visible with
	 * whatever it held before.
	 */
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
			drawable = getResources().getDrawable(R.mipmap.set_v);
			// setCompoundDrawables draws with the drawable's own bounds, which start empty on a
			// drawable fresh from resources. Setting them to its minimum size is what makes the
			// icon appear.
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
