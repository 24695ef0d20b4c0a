/*
 * Holds a gift version string, two intervals and a list of ClassifyInterval entries, with a
 * toString. Fields start unset: version is null and both intervals are 0 until their setters run.
 * getClassifyIntervalList returns the live list, so changes made by callers affect this object,
 * and addClassifyInterval appends without checking for null or duplicates.
 */
package com.prisario.appwall.version;

import com.prisario.adv.request.ClassifyInterval;

import java.util.ArrayList;
import java.util.List;

public final class GiftVersion {

	private String version;
	private long interval;
	private long subInterval;
	
	private final List<ClassifyInterval> classifyIntervalList = new ArrayList<ClassifyInterval>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public long getSubInterval() {
		return subInterval;
	}

	public void setSubInterval(long subInterval) {
		this.subInterval = subInterval;
	}
	
	public void addClassifyInterval(ClassifyInterval classifyInterval) {
		classifyIntervalList.add(classifyInterval);
	}
	
	public List<ClassifyInterval> getClassifyIntervalList() {
		return classifyIntervalList;
	}

	@Override
	public String toString() {
		return "GiftVersion{" +
				"version='" + version + '\'' +
				", interval=" + interval +
				", subInterval=" + subInterval +
				", mClassifyIntervalList=" + classifyIntervalList +
				'}';
	}
}
