// Stand-in for the Baidu single-player game SDK's order: it holds what the plug-in gives it.
package com.duoku.platform.single.item;

public class GamePropsInfo {
	private final String propsId;
	private final String price;
	private final String title;
	private final String userdata;
	private String thirdPay;

	public GamePropsInfo(String propsId, String price, String title, String userdata) {
		this.propsId = propsId;
		this.price = price;
		this.title = title;
		this.userdata = userdata;
	}

	public void setThirdPay(String thirdPay) {
		this.thirdPay = thirdPay;
	}

	public String getPropsId() { return propsId; }
	public String getPrice() { return price; }
	public String getTitle() { return title; }
	public String getUserdata() { return userdata; }
	public String getThirdPay() { return thirdPay; }

	@Override
	public String toString() {
		return "GamePropsInfo{propsId=" + propsId + ", price=" + price + ", title=" + title
				+ ", userdata=" + userdata + ", thirdPay=" + thirdPay + "}";
	}
}
