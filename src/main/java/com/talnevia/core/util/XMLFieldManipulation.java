/*
 * Converts fixed-width amount, interest, account and exchange-rate strings between a packed
 * container layout and a zero-padded, dot-separated XML layout by slicing at fixed offsets. The
 * methods keep no state, and most throw StringIndexOutOfBoundsException on input shorter than
 * their offsets.
 */
package com.talnevia.core.util;

class XMLFieldManipulation {

	public String getXMLAmount20(String amount){

		// For example, +12345678901299 becomes +000123456789012.99.
		String sign = amount.substring(0,1);
		String decimals = amount.substring(13);
		String actual_amt = amount.substring(1,13);
		return sign + "000" + actual_amt + '.' +decimals;

	}

	public String getXMLAmount20(String amount, String curr_Cd){

		// The currency code gives the number of decimals held in the amount
		int currency_code = Integer.parseInt(curr_Cd);

		String sign = amount.substring(0,1);
		// The split point 15 minus the code gives 15 integer digits for codes 2 and 3, and code 2
		// gains a trailing 0 to give three decimals.
		String decimals = amount.substring(15 - currency_code);
		String actual_amt = amount.substring(1,15 - currency_code);
		String xml_amnt;

		if(currency_code == 3){
			xml_amnt = sign + "0000" + actual_amt + '.';
			xml_amnt = xml_amnt + decimals;
		} else if(currency_code == 2){
			xml_amnt = sign + "000" + actual_amt + '.';
			xml_amnt = xml_amnt + decimals + '0';
		} else {
			xml_amnt = sign + '0' + actual_amt + '.';
			xml_amnt = xml_amnt + "000";
		}

		return xml_amnt;
	}


	public String  getContainerAmount16(String amount){
		String sign = amount.substring(0,1);
		// Characters 1-3 and 16 are skipped, so this turns the first getXMLAmount20 output back
		// into sign, 12 digits and decimals.
		String decimals = amount.substring(17);
		String actual_amt = amount.substring(4,16);
		return sign + actual_amt + decimals;
	}

	public String  getContainerInterest14(String interest){
		String decimals = interest.substring(6);
		String actual_Int = interest.substring(1,5);
		return actual_Int + decimals;
	}

	public String getXMLacc(String acc_no, String original_sts){
		if("M".equals(original_sts)){
			StringBuffer sb = new StringBuffer(acc_no);
			sb.insert(8,"00");
			sb.insert(0,"0");
			acc_no = sb.toString();
			return acc_no;
		} else if("B".equals(original_sts)){
			StringBuffer sb = new StringBuffer(acc_no);
			// Inserts run from the highest index down so the lower positions stay valid, and
			// getContaineracc_B_B deletes these same three characters.
			sb.insert(9,"0");
			sb.insert(3,"0");
			sb.insert(0,"0");
			acc_no = sb.toString();
			return acc_no;
		} else {
			// A null or unknown status gives twenty zeros.
			return "00000000000000000000";
		}

	}

	public String getContaineracc_B_B(String acc_no){

		StringBuffer sb = new StringBuffer(acc_no);
		sb.deleteCharAt(11);
		sb.deleteCharAt(4);
		sb.deleteCharAt(0);
		acc_no = sb.toString();
		return acc_no;

	}

	public String getUtility(String util_Contract, String utility){

		util_Contract = util_Contract.substring(0,15);
		utility = utility.substring(0,8);

		return util_Contract + '-' + utility;
	}


	public String getExchRate(String ex_Rate){

		ex_Rate = ex_Rate.trim();
		if("".equals(ex_Rate)){
			return "0000.00000000";
		} else {
			StringBuffer ex_Rate_Buffer = new StringBuffer(ex_Rate);
			// For example, 123456 becomes 1234.56.
			ex_Rate_Buffer.insert(4, ".");
			return ex_Rate_Buffer.toString();
		}
	}

	public String getcontainerExchRate(String exchRate){

		// Character 0 and anything after index 7 are dropped.
		String number = exchRate.substring(1,4);
		String decimal = exchRate.substring(4,8);

		return number + '.' + decimal;

	}
}
