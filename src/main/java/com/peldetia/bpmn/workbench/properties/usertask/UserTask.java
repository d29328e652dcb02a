/*
 * Serializable bean of ten String values, read and written through plain getters and setters with
 * no checks, so any value may be null or empty; the user task cell editor fills one from its
 * dialog combos and returns it.
 */
package com.peldetia.bpmn.workbench.properties.usertask;

import java.io.Serializable;

/**
 * The user task settings of a task: the application it opens, its status, effective-from date, URL, comments, and who it goes from and to.
 */
public class UserTask implements Serializable {

	/**
	 * Serialization compares this id, so keeping it fixed lets stored instances load after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String appId;
	private String appName;
	private String status;
	/**
	 * Held as text, not a date; the editor stores whatever the effective-from combo shows, typed
	 * or picked.
	 */
	private String effFrom;
	private String url;
	private String comments;
	/**
	 * A display name; the editor derives fromId by matching this name among the parent's
	 * participants, giving null when none matches.
	 */
	private String from;
	private String fromId;
	/**
	 * Paired with toId the same way as from with fromId.
	 */
	private String to;
	private String toId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEffFrom() {
		return effFrom;
	}

	public void setEffFrom(String effFrom) {
		this.effFrom = effFrom;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}
}
