/*
 * Runs the volunteer sign-up form. Tapping a field asks VolunteerFormPresenter to open that
 * field's picker or editor, and the answers come back through onActivityResult, keyed by request
 * code. Request 23 returns picked photos, which are compressed into the image directory while the
 * first one is previewed. Codes 24 to 31 each copy one text extra into their field.
 * getSelectedImages exposes the compressed paths collected so far through VolunteerFormView.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.compress.CompressCallback;
import com.obnelia.cultural.services.mine.presenter.VolunteerFormPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.util.ImageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;

public class VolunteerActivity extends BaseActivity<VolunteerFormPresenter.VolunteerFormView, VolunteerFormPresenter>
		implements VolunteerFormPresenter.VolunteerFormView
{

	/**
	 * Holds the paths of compressed images from the latest pick. Each new pick replaces the list
	 * rather than clearing it. The list starts empty, so getSelectedImages never returns null
	 * before a pick.
	 */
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
	protected void initView()
	{
		// Every field is wired the same way: a 500 ms throttleFirst drops repeat taps, so a double
		// tap opens one picker.
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.image)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().pickPhoto());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.username)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectUsername());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.idcode)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectIdCode());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.date)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectDate());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.phone)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectPhone());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.volunteer_art)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectArtResume());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.resume)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectResume());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.education)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectEducation());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.country)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectCountry());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.sex)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectSex());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.Street)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectStreet());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.Political)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectPolitics());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.school)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectSchool());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.nation)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectNation());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.major)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectMajor());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.years)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectYears());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.vocation)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectVocation());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.address)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectAddress());
		RxView.clicks(getMvpView().getViewFinder().getViewById(R.id.time)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().selectTime());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 23: photos picked; compress them (skipping gifs) and show the first one
		if (requestCode == 23
				&& resultCode == RESULT_OK)
		{
			// obtainResult gives the content Uris used for the preview, while obtainPathResult
			// gives the file paths fed to Luban.
			List<Uri> paths = com.zhihu.matisse.Matisse.obtainResult(data);
			final List<String> batch = new ArrayList<>();
			// The new list becomes imagePaths before compression starts, so getSelectedImages
			// returns this batch as it fills. A callback from an earlier pick still adds to its
			// own older list, not to this one.
			imagePaths = batch;
			Luban.Builder builder = Luban.with(this);
			builder.load(com.zhihu.matisse.Matisse.obtainPathResult(data));
			// ignoreBy(100) leaves files under 100 KB uncompressed.
			builder.ignoreBy(100);
			builder.setTargetDir(ImageDirs.getImageDir());
			// The filter rejects empty paths and gif files using a case-insensitive extension
			// check, so a path like "a.GIF" also skips compression.
			builder.filter(new top.zibin.luban.CompressionPredicate()
			{
				@Override
				public boolean apply(String s)
				{
					return !(TextUtils.isEmpty(s)
							|| s.toLowerCase().endsWith(".gif"));
				}
			});
			// Each file Luban reports is appended to batch in the order the callbacks arrive.
			builder.setCompressListener(new CompressCallback()
			{
				@Override
				public void onFileReady(File file)
				{
					String path = file.getPath();
					batch.add(path);
				}
			});
			builder.launch();

			// The preview loads the first picked Uri directly rather than a compressed file, so it
			// does not depend on compression output. A result with no picks makes get(0) throw
			// IndexOutOfBoundsException.
			Uri path = paths.get(0);

			Glide.with(this).load(path).into(getMvpView().getViewFinder().getImageViewById(R.id.image));
		}
		else if (requestCode == 24 && resultCode == RESULT_OK){
			// Codes 24 to 31 share one pattern: on RESULT_OK, copy one string extra into the
			// matching TextView. For example, code 25 puts the extra "code" into idcode. A
			// cancelled result or an unlisted code changes nothing.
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
		// Returns the live list rather than a copy, so its contents can grow after the call as
		// compression callbacks arrive.
		return imagePaths;
	}
}
