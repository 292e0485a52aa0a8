/*
 * Maps the numeric type codes 1 to 9 to fixed category names, using a static map that is filled
 * once when the class loads.
 */
package com.zaldevex.utils;

import java.util.HashMap;
import java.util.Map;

public class Messages {

	private static Map<Integer, String> datas = new HashMap<Integer, String>();
	
	static{
		/* 准备数据 */
		datas.put(1,"updated");
		datas.put(2,"mystore");
		datas.put(3,"world");
		datas.put(4,"huali");
		datas.put(5,"moshou");
		datas.put(6,"gexing");
		datas.put(7,"jiaoxiang");
		datas.put(8,"dongman");
		datas.put(9, "youxi");


	}

	// 通过key获取value
	public static String getType(int type) {
		// Returns null for any code outside 1 to 9.
		return datas.get(type);
	}

}
