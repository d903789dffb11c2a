package com.obnelia.cultural.services.view;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obnelia.cultural.services.bean.CityModel;
import com.obnelia.cultural.services.bean.DistrictModel;
import com.obnelia.cultural.services.bean.ProvinceModel;
import com.obnelia.cultural.services.util.AreaXmlHandler;
import com.obnelia.cultural.services.wheel.OnWheelChangedListener;
import com.obnelia.cultural.services.wheel.WheelView;
import com.obnelia.cultural.services.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * @Function 类型选择
 */
public class TypeDataPopup extends PopupWindow implements
		OnWheelChangedListener {
	/**
	 * Province-tier names in file order, so index i matches row i of provinceView. This stays null
	 * until loadData reaches it.
	 */
	protected String[] provinceNames;

	/**
	 * Maps a province name to its city names. Because the key is the name, a repeated province
	 * name keeps only the last list parsed.
	 */
	protected Map<String, String[]> provinceCities = new HashMap<String, String[]>();

	/**
	 * Maps a city name to its district names. The key is the city name alone, so equal city names
	 * under different provinces share one entry: the last one parsed.
	 */
	protected Map<String, String[]> cityDistricts = new HashMap<String, String[]>();

	/**
	 * Maps a district name to its zipcode. On duplicate names the last one parsed wins.
	 */
	protected Map<String, String> districtZipcodes = new HashMap<String, String>();

	/**
	 * 当前省的名称
	 */
	public String selectedProvince;
	/**
	 * 当前市的名称
	 */
	public String selectedCity;

	/**
	 * 当前区的名称
	 */
	public String selectedDistrict = "";
	/** The chosen type (the first-tier name), under the name the callers read. */
	public String selectedType;

	protected Activity activity;

	protected LinearLayout confirmLayout;
	protected WheelView provinceView;
	protected WheelView cityView;
	protected WheelView districtView;

	/**
	 * Only the activity is kept here. The listener is attached to the confirm layout by
	 * subclasses.
	 */
	public TypeDataPopup(Activity paramActivity, View.OnClickListener listener) {
		super(paramActivity);
		activity = paramActivity;
	}

	/**
	 * 解析XML
	 */
	protected void loadData() {
		AssetManager localAssetManager = activity.getAssets();
		try {
			InputStream localInputStream = localAssetManager.open("type_data.xml");
			SAXParserFactory localSAXParserFactory = SAXParserFactory.newInstance();
			SAXParser localSAXParser = localSAXParserFactory.newSAXParser();
			// AreaXmlHandler reads the tiers of type_data.xml as province, city and district.
			AreaXmlHandler localAreaXmlHandler = new AreaXmlHandler();
			localSAXParser.parse(localInputStream, localAreaXmlHandler);
			localInputStream.close();
			List<ProvinceModel> localList1 = localAreaXmlHandler.getProvinces();
			// Preselects the first entry of each tier.
			if ((localList1 != null) && (!localList1.isEmpty())) {
				selectedProvince = localList1.get(0).getName();
				List<CityModel> localList2 = localList1.get(0)
						.getCityList();
				if ((localList2 != null) && (!localList2.isEmpty())) {
					selectedCity = localList2.get(0).getName();
					List<DistrictModel> localList3 = localList2.get(0)
							.getDistrictList();
					if ((localList3 != null) && (!localList3.isEmpty())) {
						selectedDistrict = localList3.get(0)
								.getName();
						localList3.get(0).getZipcode();
					}
				}
			}
			// Builds every lookup table in one pass. The outer loop exits through the return once
			// all provinces are copied.
			provinceNames = new String[localList1.size()];
			for (int i = 0;; i++) {
				if (i >= localList1.size()) {
					return;
				}
				provinceNames[i] = (localList1.get(i).getName());
				List<CityModel> localList4 = localList1.get(i)
						.getCityList();
				String[] arrayOfString1 = new String[localList4.size()];
				for (int k = 0;; k++) {
					if (k >= localList4.size()) {
						// A province's city array is stored only after all of its cities have been
						// named.
						provinceCities.put(
								(localList1.get(i).getName()),
								arrayOfString1);
						break;
					}
					arrayOfString1[k] = (localList4.get(k)
							.getName());
					List<DistrictModel> localList5 = localList4.get(k)
							.getDistrictList();
					String[] arrayOfString2 = new String[localList5.size()];
					DistrictModel[] arrayOfDistrictModel = new DistrictModel[localList5
							.size()];
					for (int m = 0;; m++) {
						if (m >= localList5.size()) {
							cityDistricts.put(arrayOfString1[k],
									arrayOfString2);
							break;
						}
						DistrictModel localDistrictModel = new DistrictModel(
								localList5.get(m).getName(),
								localList5.get(m)
										.getZipcode());
						districtZipcodes
								.put(localList5.get(m)
										.getName(),
										localList5.get(m)
												.getZipcode());
						arrayOfDistrictModel[m] = localDistrictModel;
						arrayOfString2[m] = localDistrictModel.getName();
					}
				}
			}
		} catch (Throwable localThrowable) {
			System.out.println(localThrowable);
		}
	}

	/**
	 * The wheel fields must be assigned before this runs. loadData comes first because the
	 * province adapter needs provinceNames.
	 */
	protected void initViews() {
		loadData();
		provinceView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				provinceNames));
		provinceView.setVisibleItems(7);
		cityView.setVisibleItems(7);
		districtView.setVisibleItems(7);
		updateCities();
		updateDistricts();
	}

	protected void addListeners() {
		this.provinceView.addChangingListener(this);
		this.cityView.addChangingListener(this);
		this.districtView.addChangingListener(this);
	}

	/**
	 * Resolves the city wheel index against the current province's cities, then resets the
	 * district wheel to its first row. A city with no district entry gets one blank row.
	 */
	protected void updateDistricts() {
		int i = this.cityView.getCurrentItem();
		String[] cities = provinceCities.get(selectedProvince);
		selectedCity = (cities == null || cities.length == 0) ? "" : cities[i];
		String[] arrayOfString1 = cityDistricts.get(selectedCity);
		if (arrayOfString1 == null || arrayOfString1.length == 0)
			arrayOfString1 = new String[] { "" };
		String[] arrayOfString2 = arrayOfString1;
		this.districtView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				arrayOfString2));
		this.districtView.setCurrentItem(0);
		selectedDistrict = arrayOfString2[0];
		String str = districtZipcodes.get(selectedDistrict);
		selectedType = selectedProvince;
	}

	/**
	 * A province change resets the city wheel to row 0 and then cascades into the districts.
	 */
	protected void updateCities() {
		int paramInt = this.provinceView.getCurrentItem();
		this.selectedProvince = (this.provinceNames[paramInt]);
		String[] arrayOfString1 = this.provinceCities
				.get(selectedProvince);
		if (arrayOfString1 == null)
			arrayOfString1 = new String[] { "" };
		String[] arrayOfString2 = arrayOfString1;
		this.cityView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				arrayOfString2));
		this.cityView.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * Dispatches on which wheel moved. paramInt2 is used as the newly selected row index.
	 */
	@Override
	public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
		if (paramWheelView == this.provinceView)
			updateCities();
		else if (paramWheelView == this.cityView)
			updateDistricts();
		else if (paramWheelView == this.districtView) {
			// Relies on the selectedCity set by the last updateDistricts call.
			String[] arrayOfString = this.cityDistricts
					.get(this.selectedCity);
			this.selectedDistrict = (arrayOfString == null || arrayOfString.length == 0) ? "" : arrayOfString[paramInt2];
			String str = this.districtZipcodes.get(this.selectedDistrict);
		}
	}

}
