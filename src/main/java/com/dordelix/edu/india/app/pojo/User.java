/*
 * Holds the logged-in account as DataUtils stores it and hands it to screens. AreamActivity reads
 * province, city and area to preselect the stored region, then saves the server's returned User in
 * its place. Only uid and the seven text fields have setters; the rest come only from server JSON.
 */
package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;

/**
 * An account (child, parent or teacher). Comes from the server as JSON and is kept by
 * DataUtils. String fields start as "" so a fresh User (nobody logged in) reads as empty text.
 * rolecode: "4" child, "2" teacher. basicDatas carries the refusal reason when registering fails.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * uid is the key the screens send with requests such as loading chat, fetching the pad time
	 * limit or updating the region; it is 0 on a fresh User.
	 */
	private long uid;
	private String username = "";
	/**
	 * AreamActivity copies this value from the stored user onto the User the server sends back
	 * before saving it, so the saved account keeps the stored password.
	 */
	private String password = "";
	private String phone = "";
	private String nickName = "";
	private String petName = "";
	private String rolecode = "";
	private int gradeid;
	private int genType;
	private int isactive;
	private int sponsor;
	private long invite_uid;
	private float flowers;
	private String happyPromise = "";
	private String app_version = "";
	/**
	 * These three stay null until the server sets them, and AreamActivity checks each for null
	 * before looking up its id in the local province, city and county tables.
	 */
	private ShengFenModel province;
	private CitisModel city;	// 所在城市、区县（AreamActivity）
	private QuXianModel area;
	private BasicData basicDatas;

	public User() {
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPetName() {
		return petName;
	}

	public void setPetName(String petName) {
		this.petName = petName;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

	public int getGradeid() {
		return gradeid;
	}

	public int getGenType() {
		return genType;
	}

	public int getIsactive() {
		return isactive;
	}

	public int getSponsor() {
		return sponsor;
	}

	public long getInvite_uid() {
		return invite_uid;
	}

	public float getFlowers() {
		return flowers;
	}

	public String getHappyPromise() {
		return happyPromise;
	}

	public String getApp_version() {
		return app_version;
	}

	public ShengFenModel getProvince() {
		return province;
	}

	public CitisModel getCity() {
		return city;
	}

	public QuXianModel getArea() {
		return area;
	}

	public BasicData getBasicDatas() {
		return basicDatas;
	}
}
