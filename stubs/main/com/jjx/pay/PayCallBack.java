package com.jjx.pay;

/**
 * Stand-in for the jjx pay SDK (a billing service): how it answers a request.
 */
public interface PayCallBack {

	public void payOk();

	public void payFail();

	public void payCancel();
}
