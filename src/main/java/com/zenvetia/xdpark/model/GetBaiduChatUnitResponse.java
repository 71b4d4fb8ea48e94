/*
 * A data holder for one voice assistant reply: its state, a request id, the intent title, the
 * query and answer text, and the slot entries. It has plain getters and setters.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * Voice assistant answer: state "0" running (ask again by requestid), "1" done, "2" not understood; title is the intent.
 */
public class GetBaiduChatUnitResponse implements Serializable {
	/**
	 * A string compared by value; any other value is stored unchecked.
	 */
	private String state;
	private String requestid;
	private String title;
	private String query;
	private String answer;
	/**
	 * Null when the reply has no slots, so callers must check for null before iterating.
	 */
	private List<SlotsInfo> slots_infos;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRequestid() {
		return requestid;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public List<SlotsInfo> getSlots_infos() {
		return slots_infos;
	}

	public void setSlots_infos(List<SlotsInfo> slots_infos) {
		this.slots_infos = slots_infos;
	}
}
