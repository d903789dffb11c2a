/*
 * Builds a province, city and district tree from SAX events. The three current* fields are shared
 * between the callbacks. startElement replaces the model for its level and reads its attributes.
 * endElement then adds that finished model to the list of the element one level up. After parsing
 * ends, getProvinces returns every closed province in document order.
 */
package com.obnelia.cultural.services.util;

import android.text.TextUtils;

import com.obnelia.cultural.services.bean.CityModel;
import com.obnelia.cultural.services.bean.DistrictModel;
import com.obnelia.cultural.services.bean.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省市区信息
 */
public class AreaXmlHandler extends DefaultHandler{

	/**
	 * Filled only when a closing province tag is seen, so the list is complete only after the
	 * whole document has been parsed.
	 */
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	/**
	 * 开始读取文档时调用
	 */
	public void startDocument() throws SAXException {
		
	}

	/**
	 * 读取标签内的文本时调用
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text content is not collected; all data comes from tag attributes.
		super.characters(ch, start, length);
	}

	/**
	 * Each field holds the element last started at its level; a closing tag attaches whichever
	 * object is current, so the XML nesting alone decides each parent.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict = new DistrictModel();
	/**
	 * 标签结束时,将当前对象加入上一级列表
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (qName.equals("district")) {
			// A district joins the city most recently started, and a city joins the province most
			// recently started.
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinces.add(currentProvince);
		}
	}

	/**
	 * 标签开始时,创建对应的对象
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position, not by name: index 0 is the name and index 1 the
			// numeric id; a non-numeric id makes Integer.valueOf throw NumberFormatException out
			// of the parse.
			currentProvince.setName(attributes.getValue(0));
			if(!TextUtils.isEmpty(attributes.getValue(1))){
				currentProvince.setId(Integer.valueOf(attributes.getValue(1)));
			}
            // Each province and city gets a fresh child list here because endElement adds to it
            // without a null check.
            currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            if(!TextUtils.isEmpty(attributes.getValue(1))){
				currentCity.setId(Integer.valueOf(attributes.getValue(1)));
            }
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
            // For districts attribute 1 feeds both the zipcode and the id, so "100080" gives
            // zipcode "100080" and id 100080.
            currentDistrict.setZipcode(attributes.getValue(1));
            if(!TextUtils.isEmpty(attributes.getValue(1))){
                currentDistrict.setId(Integer.valueOf(attributes.getValue(1)));
            }
		}
	}

}
