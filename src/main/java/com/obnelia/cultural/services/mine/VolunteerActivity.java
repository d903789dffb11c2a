package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.a.a_2;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.compress.CompressCallback;
import com.obnelia.cultural.services.mine.presenter.VolunteerFormPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.ImageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.e_2;

public class VolunteerActivity extends BaseActivity<VolunteerFormPresenter.VolunteerFormView, VolunteerFormPresenter>
		implements VolunteerFormPresenter.VolunteerFormView
{

	List<String> imagePaths = new ArrayList<>();

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_volunteer;
	}

	@Override
	protected VolunteerFormPresenter.VolunteerFormView getView()
	{
		return this;
	}

	@Override
	protected VolunteerFormPresenter createPresenter()
	{
		return new VolunteerFormPresenter();
	}

	@Override
	protected void bindClicks()
	{
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.image)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().pickPhoto());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.username)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectUsername());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.idcode)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectIdCode());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.date)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectDate());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.phone)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectPhone());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.volunteer_art)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectArtResume());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.resume)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectResume());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.education)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectEducation());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.country)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectCountry());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.sex)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectSex());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.Street)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectStreet());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.Political)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectPolitics());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.school)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectSchool());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.nation)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectNation());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.major)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectMajor());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.years)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectYears());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.vocation)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectVocation());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.address)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectAddress());
		a_2.a(getMvpView().getViewFinder().getViewById(R.id.time)).a(500L, TimeUnit.MILLISECONDS).c(o -> getPresenter().selectTime());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 23: photos picked; compress them (skipping gifs) and show the first one
		if (requestCode == 23
				&& resultCode == RESULT_OK)
		{
			List<Uri> paths = com.zhihu.matisse.a_2.b(data);
			e_2.b_2 builder = e_2.c(this);
			builder.a(com.zhihu.matisse.a_2.a(data));
			builder.a(100);
			builder.b(ImageDirs.getImageDir());
			builder.a(new top.zibin.luban.b_2()
			{
				@Override
				public boolean apply(String s)
				{
					return !(TextUtils.isEmpty(s)
							|| s.toLowerCase().endsWith(".gif"));
				}
			});
			builder.a(new CompressCallback()
			{
				@Override
				public void onFileReady(File file)
				{
					String path = file.getPath();
					imagePaths.add(path);
				}
			});
			builder.a();

			Uri path = paths.get(0);

			Glide.with(this).a(path).a(getMvpView().getViewFinder().getImageViewById(R.id.image));
		}
		else if (requestCode == 24 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.username).setText(data.getStringExtra("username"));
		}
		else if (requestCode == 25 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.idcode).setText(data.getStringExtra("code"));

		}
		else if (requestCode == 26 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.phone).setText(data.getStringExtra("phone"));

		}
		else if (requestCode == 27 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.volunteer_art).setText(data.getStringExtra("art"));

		}
		else if (requestCode == 28 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.resume).setText(data.getStringExtra("resume"));
		}
		else if (requestCode == 29 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.school).setText(data.getStringExtra("school"));
		}
		else if (requestCode == 30 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.vocation).setText(data.getStringExtra("vocation"));
		}
		else if (requestCode == 31 && resultCode == RESULT_OK){
			getMvpView().getViewFinder().getTextViewById(R.id.address).setText(data.getStringExtra("address"));
		}
	}

	@Override
	public List<String> getSelectedImages()
	{
		return imagePaths;
	}
}
