/*
 * Holds a record's descriptive strings plus a per-hour status grid for hours 8 through 21, each
 * hour's state kept as a string in its own timeStatus field. getHours reads those strings and
 * treats "3" as picked. It collects the picked hours into hoursFlagLists and, when one hour or two
 * adjacent hours are picked, writes a text range into appointTime. initStatus turns picked hours
 * back to "1" and clears checkDayFalg, so a caller can reset the grid between choices. appointTime
 * and hoursFlagLists reflect the statuses only as of the latest getHours call, so they go stale if
 * a status setter runs afterwards.
 */
package com.obnelia.cultural.services.bean;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentBean {

	/**
	 * Stored and returned as the same reference; no method in this class reads it.
	 */
	private JSONObject timeInfo;

	private String startTime;

	private String endTime;

	/**
	 * Status of the 8 o'clock slot; defaults to "1". getHours counts only "3" as picked, and
	 * initStatus changes only "3" back to "1", leaving any other code untouched. timeStatus9 to
	 * timeStatus21 follow the same rule for their own hours.
	 */
	private String timeStatus8 = "1";

	private String timeStatus9 = "1";

	private String timeStatus10 = "1";

	private String timeStatus11 = "1";

	private String timeStatus12 = "1";

	private String timeStatus13 = "1";

	private String timeStatus14 = "1";

	private String timeStatus15 = "1";

	private String timeStatus16 = "1";

	private String timeStatus17 = "1";

	private String timeStatus18 = "1";

	private String timeStatus19 = "1";

	private String timeStatus20 = "1";

	private String timeStatus21 = "1";

	private String cid;

	private String addTime;

	private String name;

	private String number;

	private String img;

	private String cname;

	private String device;

	private String address;

	private String isorder;

	private String area;

	private String info;

	private String persons;

	private String status;

	private String hoursInt;

	private String type;

	private String theme;

	private String weekInt;

	private String eid;

	private String id;

	private String position;

	private String dateTime;

	/**
	 * Raw list of Integer hours, rebuilt on each getHours call. It is null until getHours or
	 * setHoursFlagLists runs, and a list passed to the setter is replaced by the next getHours
	 * call.
	 */
	private ArrayList hoursFlagLists;

	private boolean checkDayFalg = false;

	/**
	 * Hour values for indexes 0 to 13 of hoursFlag, so hoursFlag[i] refers to hour hours[i]; for
	 * example, index 2 is hour 10. Both arrays must keep the same length and order.
	 */
	private int[] hours = { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
			21 };

	/**
	 * Scratch flags that each getHours call overwrites in full, so their starting values never
	 * matter.
	 */
	private boolean[] hoursFlag = { false, false, false, false, false, false,
			false, false, false, false, false, false, false, false };

	/**
	 * Empty until getHours finds a valid pick, and reset to empty at the start of each getHours
	 * call.
	 */
	private String appointTime = "";

	public String getAddTime() {
		return addTime;
	}

	/**
	 * Maps the literal text "null" to an empty string. The field must be set first, because equals
	 * is called on it directly.
	 */
	public String getAddress() {
		return address.equals("null") ? "" : address;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public String getArea() {
		return area;
	}

	public String getCId() {
		return cid;
	}

	public String getCName() {
		return cname;
	}

	public boolean getCheckDayFalg() {
		return checkDayFalg;
	}

	public String getDevice() {
		return device;
	}

	public String getEid() {
		return eid;
	}

	public String getEndTime() {
		return endTime;
	}

	// Hours with status "3" count as selected. Returns 0 if none is selected,
	// 1 if more than two are, 2 if they are not consecutive, otherwise 3 and
	// stores the selected range in appointTime.
	public int getHours() {
		// Cleared first so that a range from an earlier call cannot survive a call that returns 0,
		// 1 or 2.
		appointTime = "";
		// Each block maps one status field to the hoursFlag slot of the same hour, from
		// timeStatus8 at index 0 through timeStatus21 at index 13.
		if ("3".equals(timeStatus8)) {
			hoursFlag[0] = true;
		} else {
			hoursFlag[0] = false;
		}
		if ("3".equals(timeStatus9)) {
			hoursFlag[1] = true;
		} else {
			hoursFlag[1] = false;
		}
		if ("3".equals(timeStatus10)) {
			hoursFlag[2] = true;
		} else {
			hoursFlag[2] = false;
		}
		if ("3".equals(timeStatus11)) {
			hoursFlag[3] = true;
		} else {
			hoursFlag[3] = false;
		}
		if ("3".equals(timeStatus12)) {
			hoursFlag[4] = true;
		} else {
			hoursFlag[4] = false;
		}
		if ("3".equals(timeStatus13)) {
			hoursFlag[5] = true;
		} else {
			hoursFlag[5] = false;
		}
		if ("3".equals(timeStatus14)) {
			hoursFlag[6] = true;
		} else {
			hoursFlag[6] = false;
		}
		if ("3".equals(timeStatus15)) {
			hoursFlag[7] = true;
		} else {
			hoursFlag[7] = false;
		}
		if ("3".equals(timeStatus16)) {
			hoursFlag[8] = true;
		} else {
			hoursFlag[8] = false;
		}
		if ("3".equals(timeStatus17)) {
			hoursFlag[9] = true;
		} else {
			hoursFlag[9] = false;
		}
		if ("3".equals(timeStatus18)) {
			hoursFlag[10] = true;
		} else {
			hoursFlag[10] = false;
		}
		if ("3".equals(timeStatus19)) {
			hoursFlag[11] = true;
		} else {
			hoursFlag[11] = false;
		}
		if ("3".equals(timeStatus20)) {
			hoursFlag[12] = true;
		} else {
			hoursFlag[12] = false;
		}
		if ("3".equals(timeStatus21)) {
			hoursFlag[13] = true;
		} else {
			hoursFlag[13] = false;
		}
		// Picked hours are added in ascending order because hoursFlag is scanned from index 0.
		hoursFlagLists = new ArrayList();
		for (int i = 0; i < hoursFlag.length; i++) {
			if (hoursFlag[i]) {
				hoursFlagLists.add(hours[i]);
			}
		}
		if (hoursFlagLists.size() == 0) {
			return 0;

		}

		// The casts unbox the Integer values that the raw list holds. The list is known to be
		// non-empty here, so max and min cannot throw.
		int max = (Integer) Collections.max(hoursFlagLists);

		int min = (Integer) Collections.min(hoursFlagLists);
		// More than two picks fail before the gap test. With one or two picks, a gap exists when
		// max - min exceeds size - 1: picks 10 and 12 give 2 > 1 and return 2, while picks 10 and
		// 11 give 1, which passes.
		if (hoursFlagLists.size() > 2) {
			return 1;
		} else if ((max - min) > (hoursFlagLists.size() - 1)) {
			return 2;
		} else {
			// The end hour is one past the last pick, so picks 10 and 11 give "10:00-12:00" and a
			// single pick of 14 gives "14:00-15:00".
			appointTime = min + ":00" + "-" + (max + 1) + ":00";
		}
		return 3;

	}

	/**
	 * Reflects only the latest getHours call; it is null if neither getHours nor the setter has
	 * run.
	 */
	public ArrayList getHoursFlagLists() {
		return hoursFlagLists;
	}

	public String getHoursInt() {
		return hoursInt;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getInfo() {
		return info;
	}

	public String getIsorder() {
		return isorder;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getPersons() {
		return persons;
	}

	public String getPosition() {
		return position;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTheme() {
		return theme;
	}

	public JSONObject getTimeInfo() {
		return timeInfo;
	}

	public String getTimeStatus10() {
		return timeStatus10;
	}

	public String getTimeStatus11() {
		return timeStatus11;
	}

	public String getTimeStatus12() {
		return timeStatus12;
	}

	public String getTimeStatus13() {
		return timeStatus13;
	}

	public String getTimeStatus14() {
		return timeStatus14;
	}

	public String getTimeStatus15() {
		return timeStatus15;
	}

	public String getTimeStatus16() {
		return timeStatus16;
	}

	public String getTimeStatus17() {
		return timeStatus17;
	}

	public String getTimeStatus18() {
		return timeStatus18;
	}

	public String getTimeStatus19() {
		return timeStatus19;
	}

	public String getTimeStatus20() {
		return timeStatus20;
	}

	public String getTimeStatus21() {
		return timeStatus21;
	}

	public String getTimeStatus8() {
		return timeStatus8;
	}

	public String getTimeStatus9() {
		return timeStatus9;
	}

	private JSONArray timegroup;

	public JSONArray getTimegroup() {
		return timegroup;
	}

	public String getType() {
		return type;
	}

	public String getWeekInt() {
		return weekInt;
	}

	public String getdateTime() {
		return dateTime;
	}

	// Clears the day check and puts selected ("3") hours back to "1".
	public void initStatus() {
		checkDayFalg = false;
		// hoursFlag, hoursFlagLists and appointTime are not touched here, so they still describe
		// the picks from the last getHours call until it runs again.
		if ("3".equals(timeStatus8)) {
			timeStatus8 = "1";
		}
		if ("3".equals(timeStatus9)) {
			timeStatus9 = "1";
		}
		if ("3".equals(timeStatus10)) {
			timeStatus10 = "1";
		}
		if ("3".equals(timeStatus11)) {
			timeStatus11 = "1";
		}
		if ("3".equals(timeStatus12)) {
			timeStatus12 = "1";
		}
		if ("3".equals(timeStatus13)) {
			timeStatus13 = "1";
		}
		if ("3".equals(timeStatus14)) {
			timeStatus14 = "1";
		}
		if ("3".equals(timeStatus15)) {
			timeStatus15 = "1";
		}
		if ("3".equals(timeStatus16)) {
			timeStatus16 = "1";
		}
		if ("3".equals(timeStatus17)) {
			timeStatus17 = "1";
		}
		if ("3".equals(timeStatus18)) {
			timeStatus18 = "1";
		}
		if ("3".equals(timeStatus19)) {
			timeStatus19 = "1";
		}
		if ("3".equals(timeStatus20)) {
			timeStatus20 = "1";
		}
		if ("3".equals(timeStatus21)) {
			timeStatus21 = "1";
		}
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCId(String cid) {
		this.cid = cid;
	}

	public void setCName(String cname) {
		this.cname = cname;
	}

	public void setCheckDayFalg(boolean checkDayFalg) {
		this.checkDayFalg = checkDayFalg;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHoursFlagLists(ArrayList hoursFlagLists) {
		this.hoursFlagLists = hoursFlagLists;
	}

	public void setHoursInt(String hoursInt) {
		this.hoursInt = hoursInt;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsorder(String isorder) {
		this.isorder = isorder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setTimeInfo(JSONObject timeInfo) {
		this.timeInfo = timeInfo;
	}

	public void setTimeStatus10(String timeStatus10) {
		this.timeStatus10 = timeStatus10;
	}

	public void setTimeStatus11(String timeStatus11) {
		this.timeStatus11 = timeStatus11;
	}

	public void setTimeStatus12(String timeStatus12) {
		this.timeStatus12 = timeStatus12;
	}

	public void setTimeStatus13(String timeStatus13) {
		this.timeStatus13 = timeStatus13;
	}

	public void setTimeStatus14(String timeStatus14) {
		this.timeStatus14 = timeStatus14;
	}

	public void setTimeStatus15(String timeStatus15) {
		this.timeStatus15 = timeStatus15;
	}

	public void setTimeStatus16(String timeStatus16) {
		this.timeStatus16 = timeStatus16;
	}

	public void setTimeStatus17(String timeStatus17) {
		this.timeStatus17 = timeStatus17;
	}

	public void setTimeStatus18(String timeStatus18) {
		this.timeStatus18 = timeStatus18;
	}

	public void setTimeStatus19(String timeStatus19) {
		this.timeStatus19 = timeStatus19;
	}

	public void setTimeStatus20(String timeStatus20) {
		this.timeStatus20 = timeStatus20;
	}

	public void setTimeStatus21(String timeStatus21) {
		this.timeStatus21 = timeStatus21;
	}

	public void setTimeStatus8(String timeStatus8) {
		this.timeStatus8 = timeStatus8;
	}

	public void setTimeStatus9(String timeStatus9) {
		this.timeStatus9 = timeStatus9;
	}

	public void setTimegroup(JSONArray timegroup) {
		this.timegroup = timegroup;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWeekInt(String weekInt) {
		this.weekInt = weekInt;
	}

}
