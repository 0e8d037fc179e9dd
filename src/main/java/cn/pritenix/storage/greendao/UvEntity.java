/*
 * Serializable value holder for one UV reading tied to a device, with the reading and its
 * measurement time kept as strings and a nullable id.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

public class UvEntity implements Serializable {
	private Long id;
	private String uv;
	private String measure_time;
	private String device_id;

	public UvEntity() {
	}

	public String getDevice_id() {
		return device_id;
	}

	public Long getId() {
		return id;
	}

	public String getMeasure_time() {
		return measure_time;
	}

	public String getUv() {
		return uv;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMeasure_time(String measure_time) {
		this.measure_time = measure_time;
	}

	public void setUv(String uv) {
		this.uv = uv;
	}

	/**
	 * Sets only the id; the reading, time and device id stay null.
	 */
	public UvEntity(Long id) {
		this.id = id;
	}

	public UvEntity(Long id, String uv, String measure_time, String device_id) {
		this.id = id;
		this.uv = uv;
		this.measure_time = measure_time;
		this.device_id = device_id;
	}
}
