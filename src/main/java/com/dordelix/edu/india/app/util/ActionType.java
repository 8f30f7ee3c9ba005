package com.dordelix.edu.india.app.util;

/**
 * 行为记录（ActionRecordUtils.saveAction）的类型，按调用的页面：YYLY 英语练习，LZLY 练字练音，
 * QNXZ 每周难度，GRB 光荣榜，JCLT 基础训练，其余是 WebViewActivity 按 code 记录的栏目
 */
public enum ActionType {
	YYLY(1),
	QNXZ(2),
	GRB(3),
	JCLT(4),
	LZLY(5),
	MRMJ(6),
	KZXL(7),
	XXYC(8),
	QSMX(9),
	XQAH(10),
	MHTT(11),
	JTZY(12),
	XXSQ(13),
	KLYD(14),
	ZXTW(15);

	private final int type;

	ActionType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
