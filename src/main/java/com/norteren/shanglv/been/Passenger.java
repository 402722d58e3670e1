/*
 * Serializable holder for one passenger's name, type and identity document; all four are Strings
 * with plain setters and no checks, so any of them may be null until it is set.
 */
package com.norteren.shanglv.been;

import java.io.Serializable;

/**
 * 乘机人：姓名、类型（成人、儿童）、证件类型与号码
 */
public class Passenger implements Serializable {
	/**
	 * A fixed 1L lets forms serialized earlier still be read after fields are added, with the new
	 * fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private String passengerName;
	private String passengerType;
	private String identificationType;
	private String identificationNum;

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassengerType() {
		return passengerType;
	}

	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	public String getIdentificationNum() {
		return identificationNum;
	}

	public void setIdentificationNum(String identificationNum) {
		this.identificationNum = identificationNum;
	}
}
