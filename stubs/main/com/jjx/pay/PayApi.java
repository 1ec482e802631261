package com.jjx.pay;

/**
 * Stand-in for the jjx pay SDK (a billing service): it takes purchases and credit exchanges and
 * answers each unpaid (payFail), unless a test's own call has set it to pay.
 */
public class PayApi {

	private static boolean pay;

	/**
	 * For tests only.
	 */
	public static void setPay(boolean pay) {
		PayApi.pay = pay;
	}

	public static void pay(int id, PayCallBack callBack) {
		answer(callBack);
	}

	public static void exchange(String phone, PayCallBack callBack) {
		answer(callBack);
	}

	private static void answer(PayCallBack callBack) {
		if (pay) {
			callBack.payOk();
		} else {
			callBack.payFail();
		}
	}
}
