/*
 * Holds one IFSC bank-code lookup result, a code and message plus upper-case bank fields such as
 * BANK, BRANCH, CITY and RTGS, in a serializable bean with plain accessors.
 */
package com.sellatra.tricevendor.beans;

import java.io.Serializable;

public class IfscResult implements Serializable {
private	String code;
private	String message;
private	String STATE;
private	String BANK;
private	String IFSC;
private	String BRANCH;
private	String ADDRESS;
private	String CONTACT;
private	String CITY;
private	String DISTRICT;
private	String RTGS;
public String getCode() {
	return code;
}
public String getMessage() {
	return message;
}
public String getSTATE() {
	return STATE;
}
public String getBANK() {
	return BANK;
}
public String getIFSC() {
	return IFSC;
}
public String getBRANCH() {
	return BRANCH;
}
public String getADDRESS() {
	return ADDRESS;
}
public String getCONTACT() {
	return CONTACT;
}
public String getCITY() {
	return CITY;
}
public String getDISTRICT() {
	return DISTRICT;
}
public String getRTGS() {
	return RTGS;
}
public void setCode(String code) {
	this.code = code;
}
public void setMessage(String message) {
	this.message = message;
}
/**
 * The setters assign without "this." because each parameter differs from its field in case (sTATE
 * versus STATE). Java names are case-sensitive, so the parameter does not shadow the field. A
 * parameter renamed to match the field exactly would need "this.".
 */
public void setSTATE(String sTATE) {
	STATE = sTATE;
}
public void setBANK(String bANK) {
	BANK = bANK;
}
public void setIFSC(String iFSC) {
	IFSC = iFSC;
}
public void setBRANCH(String bRANCH) {
	BRANCH = bRANCH;
}
public void setADDRESS(String aDDRESS) {
	ADDRESS = aDDRESS;
}
public void setCONTACT(String cONTACT) {
	CONTACT = cONTACT;
}
public void setCITY(String cITY) {
	CITY = cITY;
}
public void setDISTRICT(String dISTRICT) {
	DISTRICT = dISTRICT;
}
public void setRTGS(String rTGS) {
	RTGS = rTGS;
}

}
