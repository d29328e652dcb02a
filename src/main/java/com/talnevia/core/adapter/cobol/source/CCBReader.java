package com.talnevia.core.adapter.cobol.source;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.exception.BPMSRuntimeException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 * This class is used to read a CCB file and return three CCBContainer objects which will be used by the Method
 * getCCBVariableNames,getCCBVariableType and getCCBVariableLengths respectively.These variable names or var length or var type are use for controlling the process of
 * CCBPopulater function.
*/
public class CCBReader {
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.adapter.cobol.source.CCBReader");
		public CCBReader(){}
		/*
		 * This constructor takes a file name as the input argument and
		 * it parse the file.
		 */
		public CCBReader(String fileName){
			parseCCB(fileName);
		}
		/*
		 * This function takes the file name as the input to parse it. Based on the
		 * type of each field it records java.lang.String, java.lang.Integer or
		 * java.lang.Double with the field length.
		 */
		public CCBContainer parseCCB(String fileName){
			CCBContainer ccbContainer = new CCBContainer();
				// The name is the text between the last backslash or slash and the last dot:
				// "C:\ccb\ATMREQ.cpy" gives "ATMREQ". A file name without a dot throws here.
				ccbContainer.setName(fileName.substring(Math.max(fileName.lastIndexOf('\\'),fileName.lastIndexOf('/'))+1,fileName.lastIndexOf('.')));
				int decimal_length_int;
				int full_length_int;
				int full_length_int2;
				boolean realFlag = false;
				int line_number = 1;
				String line_no = "";
				int key_no = 1;
				BufferedReader dis = null;
			try{
				// loop to read CCB
				dis = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
					String data = dis.readLine();
					if (data != null){
							data = data.trim();
					}
						while(data != null){
						// Only lines containing "PIC" become fields. Keys run 1, 2, 3 in file
						// order with no gaps, and every loop over 1..size relies on that.
						if(data.indexOf("PIC") != -1){
						// Create new CCBAttributesDAO object and it should again refer
						// the new memory location to get new object
						CCBAttributesDAO dao = new CCBAttributesDAO();
							// 1st : pick up the name of the data item
						String field_name = data.substring(0,data.indexOf("PIC"));
							field_name = field_name.trim();
							// For "CUST-NAME PIC X(20)." the name becomes "cust_name".
							field_name = field_name.replace('-','_').toLowerCase().trim();
							dao.setDataName(field_name);
 							// 2nd: pick up the type of data..i.e(String or integer)
						String field_type = data.substring(data.indexOf("PIC")+3).trim();
						// The type text needs at least two characters, or three for the S9 check,
						// or charAt throws.
						if((field_type.charAt(0)=='A' && field_type.charAt(1)=='(')||(field_type.charAt(0)=='a' && field_type.charAt(1)=='(')){
								// alphabetic data
							 String alpha_length= field_type.substring(field_type.indexOf('(')+1,field_type.indexOf(')'));
								dao.setDataType("java.lang.String");
								dao.setDataLength(alpha_length);
						}
						else if((field_type.charAt(0)=='X' && field_type.charAt(1)=='(')||(field_type.charAt(0)=='x' && field_type.charAt(1)=='(')){
								// alphanumeric data
							String alpha_numeric_length= field_type.substring(field_type.indexOf('(')+1,field_type.indexOf(')'));
								dao.setDataType("java.lang.String");
								dao.setDataLength(alpha_numeric_length);
						}
						else if((field_type.charAt(0)=='N' && field_type.charAt(1)=='(')||(field_type.charAt(0)=='n' && field_type.charAt(1)=='(')){
								// numeric data
							String numeric_length = field_type.substring(field_type.indexOf('(')+1,field_type.indexOf(')'));
								dao.setDataType("java.lang.Integer");
								dao.setDataLength(numeric_length);
						}
						else if((field_type.charAt(0)=='S'||field_type.charAt(0)=='s')&&(field_type.charAt(1)=='9')&&(field_type.charAt(2)=='(')){
							String real_length_str = field_type.substring(field_type.indexOf('(')+1,field_type.indexOf(')')).trim();
							int real_length_int1 = Integer.parseInt(real_length_str);
                			String decimal_data = field_type.substring(field_type.indexOf(')')+1).trim();
						    if((field_type.indexOf('V')==-1)&&(field_type.indexOf('v')==-1)){
							    // The extra character holds the sign, so S9(5) gets length 6.
							    int real_length_int_stmp = real_length_int1+1;
							    String real_length_final_str = Integer.toString(real_length_int_stmp);
                        		dao.setDataType("java.lang.Integer");
							    dao.setDataLength(real_length_final_str);
                    		}
                     		else if(decimal_data.indexOf("(")!= -1){
       					 		decimal_length_int = Integer.parseInt(decimal_data.substring(decimal_data.indexOf('(')+1,decimal_data.indexOf(')')).trim());
							    // The length counts digits, decimals and sign: S9(5)V9(2) gives 5
							    // + 2 + 1 = 8.
							    full_length_int = real_length_int1+decimal_length_int+1;
                       			String full_length_str = Integer.toString(full_length_int);
							    dao.setDataType("java.lang.Double");
							    dao.setDataLength(full_length_str);
         					}
  							else{
                                 int decimal_length_int_stmp;
						         // Without a period the V is left out of the count, so S9(5)V99
						         // gives 5 + 2 + 1 = 8. With a period both the V and the period
						         // are left out.
						         if(decimal_data.lastIndexOf(".") != -1)
							         decimal_length_int_stmp=decimal_data.length()-2;
                                 else
                                    decimal_length_int_stmp=decimal_data.length()-1;

                      			 full_length_int2 = real_length_int1+decimal_length_int_stmp+1;
                       			 String full_length_str2 = Integer.toString(full_length_int2);
						         dao.setDataType("java.lang.Double");
							     dao.setDataLength(full_length_str2);
                    		}
						}
						else if(field_type.charAt(0)=='9' && field_type.charAt(1)=='('){
								String real_length_str = field_type.substring(field_type.indexOf('(')+1,field_type.indexOf(')')).trim();
								int real_length_int2 = Integer.parseInt(real_length_str);
              					String decimal_data = field_type.substring(field_type.indexOf(')')+1).trim();
						    if((field_type.indexOf('V')==-1)&&(field_type.indexOf('v')==-1))
							{
							    dao.setDataType("java.lang.Integer");
							    dao.setDataLength(real_length_str);
                    		}
                       		else if(decimal_data.indexOf("(")!= -1){
								decimal_length_int = Integer.parseInt(decimal_data.substring(decimal_data.indexOf('(')+1,decimal_data.indexOf(')')).trim());
							    // Unsigned, so no sign character is added: 9(5)V9(2) gives 7.
							    full_length_int = real_length_int2+decimal_length_int;
                       			String full_length_str = Integer.toString(full_length_int);
							    dao.setDataType("java.lang.Double");
							    dao.setDataLength(full_length_str);
         					}
							else{
								int decimal_length_int_stmp;
						        if(decimal_data.lastIndexOf(".") != -1)
							        decimal_length_int_stmp=decimal_data.length()-2;
                                else
                                    decimal_length_int_stmp=decimal_data.length()-1;

							    // Same decimal count as the signed case but without the sign:
							    // 9(5)V99 gives 7.
							    full_length_int2 = real_length_int2+decimal_length_int_stmp;
                       			String full_length_str2 = Integer.toString(full_length_int2);
						        dao.setDataType("java.lang.Double");
							    dao.setDataLength(full_length_str2);
                    		}
						}// else end
						// 3rd: Pick up the key number
							ccbContainer.put( new Integer(key_no++) , dao);

					}
					data = dis.readLine();
					if (data != null){
							data = data.trim();
					}
				}// END : While
				dis.close();
			}
			catch(FileNotFoundException e){
				// Only file-open and read failures are wrapped. A malformed PIC clause throws
				// StringIndexOutOfBoundsException or NumberFormatException unwrapped.
				throw new BPMSRuntimeException("BCCBRDR001:Specified File"+fileName+"not found",e);
			}
			catch(IOException e){
				throw new BPMSRuntimeException("BCCBRDR002:Problem occured during reading and writing operations ",e);
			}
			finally{
				if(dis != null){
					try{
						dis.close();
					}
					catch(IOException e){
						// already closed or unavailable; nothing more to release
					}
				}
			}
		return ccbContainer;
		}
	/*
	 * Returns a CCBContainer holding the name of each variable, keyed by its
	 * position in the given CCBContainer.
	*/
		public CCBContainer getCCBVariableNames(CCBContainer ccbContainer){
		CCBAttributesDAO dao;
		CCBContainer ccbdataname = new CCBContainer();
			// Assumes keys 1..size with no gaps. A missing key yields a null dao and a
			// NullPointerException.
			for(int i = 1; i <= ccbContainer.size(); i++){
						dao = (CCBAttributesDAO) ccbContainer.get(new Integer(i));
						ccbdataname.put(new Integer(i),dao.getDataName());
			}
		return ccbdataname;
		}
	/*
	 * Returns the CCBContainer Object.The module that calls this function use the returned object for
	 * identifying the types of variables.
	*/
		public CCBContainer getCCBVariableType(CCBContainer ccbContainer){
			CCBContainer ccbDataType = new CCBContainer();
		CCBAttributesDAO dao;
			for(int i = 1; i <= ccbContainer.size(); i++){
				dao = (CCBAttributesDAO) ccbContainer.get(new Integer(i));
						ccbDataType.put(new Integer(i), dao.getDataType());
			}
		return ccbDataType;
		}
	/*
	 * Returns the CCBContainer Object.The module that calls this function use the returned object for
	 * the length identification of each variables
	*/
		public CCBContainer getCCBVariableLengths(CCBContainer ccbContainer){
			CCBContainer ccbDataLength = new CCBContainer();
		CCBAttributesDAO dao;
			// Lengths stay as the stored strings, and CCBPopulate parses them with
			// Integer.parseInt.
			for(int i = 1; i <= ccbContainer.size(); i++){
						dao = (CCBAttributesDAO) ccbContainer.get(new Integer(i));
						ccbDataLength.put(new Integer(i), dao.getDataLength());
			}
		return ccbDataLength;
		}
}// END: Class
