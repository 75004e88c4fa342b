/*
 * Holds one navigation module's fields as strings set through setters. Only mode, Htmlurl and type
 * name have getters, and ModuleUtils reads the last two for the web page's address and title.
 */
package com.bravara.main.dating;

/*
 * 导航服务器返回的一个APP模块
 */
public class Module {
	private String mode;
	private String appIcon;
	private String htmlurl;
	private String typeName;
	private String typeNo;
	private String islogin;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getHtmlurl() {
		return htmlurl;
	}

	public void setHtmlurl(String htmlurl) {
		this.htmlurl = htmlurl;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}

	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}
}
