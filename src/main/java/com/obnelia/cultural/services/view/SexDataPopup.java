/*
 * Reads a three-level name tree from the sex_data.xml asset and shows it in three linked WheelView
 * columns inside a PopupWindow. loadData parses the asset with AreaXmlHandler into three lookup
 * tables: top-level names, second-tier names per top-level name, and third-tier names per
 * second-tier name. A subclass must assign the three wheel fields before calling addListeners and
 * initViews. After that, onChanged keeps the lower wheels and the selected fields in step with
 * whichever wheel moved.
 */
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
 * @Function 性别选择
 */
public class SexDataPopup extends PopupWindow implements
		OnWheelChangedListener {
	/**
	 * First-tier names in asset order; the first wheel's current row indexes this array.
	 */
	protected String[] provinceNames;

	/**
	 * First-tier name to its second-tier names; a later duplicate first-tier name replaces the
	 * earlier entry.
	 */
	protected Map<String, String[]> provinceCities = new HashMap<String, String[]>();

	/**
	 * Keyed by second-tier name alone, so equal names under different parents share one entry and
	 * the last one loaded wins.
	 */
	protected Map<String, String[]> cityDistricts = new HashMap<String, String[]>();

	/**
	 * Third-tier name to its zipcode, filled during loadData; a repeated name keeps the last
	 * zipcode seen.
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
	/** The chosen sex (the first-tier name), under the names the callers read. */
	public String selectedSex;
	/**
	 * Set together with selectedSex from selectedProvince at the end of every updateDistricts.
	 */
	public String selectedText;

	/**
	 * Source of the assets and the context for every wheel adapter.
	 */
	protected Activity activity;

	protected LinearLayout confirmLayout;
	protected WheelView provinceView;
	protected WheelView cityView;
	protected WheelView districtView;

	/**
	 * Only stores the activity; the wheels and the data are set up later by a subclass through
	 * addListeners and initViews.
	 */
	public SexDataPopup(Activity activity, View.OnClickListener listener) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * 解析XML
	 */
	protected void loadData() {
		AssetManager assets = activity.getAssets();
		try {
			InputStream input = assets
					.open("sex_data.xml");
			SAXParserFactory parserFactory = SAXParserFactory
					.newInstance();
			SAXParser parser = parserFactory.newSAXParser();
			AreaXmlHandler handler = new AreaXmlHandler();
			parser.parse(input, handler);
			input.close();
			List<ProvinceModel> provinces = handler.getProvinces();
			// Seeds the selections with the first entry at each level, going down only while that
			// level's list is non-empty. For example, a first top-level entry with no children
			// leaves selectedCity null and selectedDistrict as its initial empty string.
			if ((provinces != null) && (!provinces.isEmpty())) {
				selectedProvince = provinces.get(0)
						.getName();
				List<CityModel> firstCities = provinces.get(0)
						.getCityList();
				if ((firstCities != null) && (!firstCities.isEmpty())) {
					selectedCity = firstCities.get(0).getName();
					List<DistrictModel> firstDistricts = firstCities.get(0)
							.getDistrictList();
					if ((firstDistricts != null) && (!firstDistricts.isEmpty())) {
						selectedDistrict = firstDistricts.get(0)
								.getName();
						firstDistricts.get(0).getZipcode();
					}
				}
			}
			// Builds the lookup tables, one provinceNames slot per top-level entry; the outer loop
			// returns once i reaches the list size, which ends loadData.
			provinceNames = new String[provinces.size()];
			for (int i = 0;; i++) {
				if (i >= provinces.size()) {
					return;
				}
				provinceNames[i] = provinces.get(i).getName();
				List<CityModel> cities = provinces.get(i)
						.getCityList();
				String[] cityNames = new String[cities.size()];
				// A parent's second-tier name array goes into provinceCities only after k passes
				// the last child, so a parent whose children fail midway gets no entry.
				for (int k = 0;; k++) {
					if (k >= cities.size()) {
						provinceCities.put(
								provinces.get(i).getName(),
								cityNames);
						break;
					}
					cityNames[k] = cities.get(k)
							.getName();
					List<DistrictModel> districts = cities.get(k)
							.getDistrictList();
					String[] districtNames = new String[districts.size()];
					DistrictModel[] districtModels = new DistrictModel[districts
							.size()];
					// Copies each third-tier name and zipcode. For example, a second-tier entry
					// with children A and B yields cityDistricts[name] = {A, B} plus two zipcode
					// entries.
					for (int m = 0;; m++) {
						if (m >= districts.size()) {
							cityDistricts.put(cityNames[k],
									districtNames);
							break;
						}
						DistrictModel districtModel = new DistrictModel(
								districts.get(m).getName(),
								districts.get(m)
										.getZipcode());
						districtZipcodes
								.put(districts.get(m)
										.getName(),
										districts.get(m)
												.getZipcode());
						districtModels[m] = districtModel;
						districtNames[m] = districtModel.getName();
					}
				}
			}
		} catch (Throwable throwable) {
			// Any failure, from a missing asset to a malformed tree, is printed and swallowed, so
			// the tables keep whatever was added before it.
			System.out.println(throwable);
		}
	}

	protected void initViews() {
		// Must come first, because the adapter on the next line reads provinceNames, which
		// loadData fills.
		loadData();
		provinceView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				provinceNames));
		provinceView.setVisibleItems(7);
		cityView.setVisibleItems(7);
		districtView.setVisibleItems(7);
		// updateCities resets the second wheel to row 0 and calls updateDistricts itself, so all
		// wheels and selections start from the first entries.
		updateCities();
		updateDistricts();
	}

	protected void addListeners() {
		// Routes every scroll of any of the three wheels through onChanged.
		this.provinceView.addChangingListener(this);
		this.cityView.addChangingListener(this);
		this.districtView.addChangingListener(this);
	}

	protected void updateDistricts() {
		// The second wheel's adapter holds this same array, so its current row indexes it; with no
		// list the choice becomes an empty string.
		int i = this.cityView.getCurrentItem();
		String[] cities = provinceCities.get(selectedProvince);
		selectedCity = (cities == null || cities.length == 0) ? "" : cities[i];
		String[] districts = cityDistricts.get(selectedCity);
		if (districts == null || districts.length == 0)
			districts = new String[] { "" };
		this.districtView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				districts));
		this.districtView.setCurrentItem(0);
		selectedDistrict = districts[0];
		// Refreshed whenever the first or second wheel moves; a move of only the third wheel
		// cannot change the first-tier choice.
		selectedSex = selectedProvince;
		selectedText = selectedProvince;
	}

	protected void updateCities() {
		// For example, moving the first wheel to row 2 selects provinceNames[2], shows its
		// children from row 0 and cascades into updateDistricts.
		int index = this.provinceView.getCurrentItem();
		this.selectedProvince = this.provinceNames[index];
		String[] cities = this.provinceCities
				.get(selectedProvince);
		if (cities == null)
			cities = new String[] { "" };
		this.cityView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				cities));
		this.cityView.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * Dispatches on which wheel moved. newValue is the newly selected row index.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == this.provinceView)
			updateCities();
		else if (wheel == this.cityView)
			updateDistricts();
		else if (wheel == this.districtView) {
			String[] districts = this.cityDistricts
					.get(this.selectedCity);
			// newValue indexes the current second-tier name's third-tier list; without a list the
			// choice is an empty string.
			this.selectedDistrict = (districts == null || districts.length == 0) ? "" : districts[newValue];
		}
	}

}
