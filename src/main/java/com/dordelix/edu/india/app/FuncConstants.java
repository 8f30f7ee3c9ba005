/*
 * Fixes a numeric id for each feature, 1 through 30 in declaration order, which getType returns;
 * renumbering or reordering constants changes the ids sent for counting.
 */
package com.dordelix.edu.india.app;

/**
 * 功能编号，UserModel.countClicks 统计点击次数时用（funcCode）
 */
public enum FuncConstants {
	BLCG(1),
	CLSS(2),
	CTJZY(3),
	GEYN(4),
	GRB(5),
	JBXX(6),
	JFJG(7),
	JTZY(8),
	KLYD(9),
	KLYD2(10),
	QJZDY(11),
	QRTGL(12),
	QSMX(13),
	SGBH(14),
	SRXB(15),
	TBSP(16),
	TZXL(17),
	WCBF(18),
	WDYD(19),
	WDZG(20),
	XGDD(21),
	XGSY(22),
	XQAH(23),
	XXCJ(24),
	XXDLB(25),
	XXGG(26),
	XXYC(27),
	YLYGL(28),
	YYSJ(29),
	ZZTW(30);

	private final int type;

	FuncConstants(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
