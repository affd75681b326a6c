/*
 * Collects a type and a data value and turns them into one JSON object. build can be called
 * repeatedly and returns a new object each time.
 */
package com.testin.agent.json;

import org.json.JSONException;
import org.json.JSONObject;

/** 上报数组中的一个元素: {"type":..,"data":..} */
public class JsonBuilder {
	private String type;

	private Object data;

	public void setType(String type) {
		this.type = type;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public JSONObject build() {
		JSONObject json = new JSONObject();
		try {
			// A null type or data leaves that key out, because JSONObject.put removes the key when
			// given null.
			json.put("type", type);
			json.put("data", data);
		} catch (JSONException e) {
			// 只有非有限数值才会抛出
		}
		return json;
	}
}
