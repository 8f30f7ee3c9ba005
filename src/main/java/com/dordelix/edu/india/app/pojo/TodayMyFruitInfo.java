package com.dordelix.edu.india.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Fruit (flowers, stars, red hearts) earned: the totals and the rows behind them.
 * "tatal_redheart" is the server's spelling.
 */
public class TodayMyFruitInfo<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total_flowers;
	private int total_star;
	private int tatal_redheart;
	private List<T> list;

	public TodayMyFruitInfo() {
	}

	public int getTotal_flowers() {
		return total_flowers;
	}

	public int getTotal_star() {
		return total_star;
	}

	public int getTatal_redheart() {
		return tatal_redheart;
	}

	public List<T> getList() {
		return list;
	}
}
