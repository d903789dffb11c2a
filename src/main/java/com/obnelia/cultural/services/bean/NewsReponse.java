/*
 * Wraps a string id, two int paging values and an html list, with plain accessors and no paging
 * logic of its own.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * 列表信息
 */

public class NewsReponse {
	/**
	 * html : [{"contentid":"54","title":"坚守一个字 书写硬气派","thumb":"http://img.example/uploads/allimg/780x439.jpg","url":"http://news.example/content/31003.shtml","totalvotes":"1","votes":"1","address":"1楼临时展览","date":"1:00","end_date":"31:00"}]
	 * id : 13
	 * nextpage : 1
	 * pagecount : 1
	 */

	private String id;
	private int nextpage;
	private int pagecount;
	private List<HtmlBean> html;

	/**
	 * Sets only id, nextpage and pagecount. html stays null here and in the no-argument
	 * constructor, so getHtml needs a null check before iteration.
	 */
	public NewsReponse(String id, int nextpage, int pagecount) {
		this.id = id;
		this.nextpage = nextpage;
		this.pagecount = pagecount;
	}

	public NewsReponse() {
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<HtmlBean> getHtml() {
		return html;
	}

	public String getId() {
		return id;
	}

	public int getNextpage() {
		return nextpage;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNextpage(int nextpage) {
		this.nextpage = nextpage;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}
}
