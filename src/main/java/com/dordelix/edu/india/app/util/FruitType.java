package com.dordelix.edu.india.app.util;

/**
 * 成果（小红花）的来源类型：MY_CUSCOM 自定义，JZJL 家长奖励，JZCF 家长惩罚，TIMU 错题，
 * YYLY 英语练习，LZLY 练字练音
 */
public enum FruitType {
	MY_CUSCOM(1),
	JZJL(2),
	JZCF(3),
	TIMU(4),
	YYLY(5),
	LZLY(6);

	private final int type;

	FruitType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
