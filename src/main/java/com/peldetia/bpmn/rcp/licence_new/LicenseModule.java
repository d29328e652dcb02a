/*
 * Enforces a 30-day trial from an encrypted properties file in a BPMNLice folder under the system
 * temp directory. A missing file starts the trial with 30 days and today's date. An existing one
 * is charged the whole days since its stored date and rewritten. The program then continues,
 * warns, or exits the JVM when the count is spent or the clock went back. Errors are printed and
 * startup goes on.
 */
package com.peldetia.bpmn.rcp.licence_new;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.JOptionPane;

import com.peldetia.bpmn.rcp.licence.Encrypter;

public class LicenseModule{
			
public void launchWorkbench() {
				
Properties prop = new Properties();
Calendar calendar = Calendar.getInstance();

Encrypter encrypter = new Encrypter("BPMN Licence");

int noofdays = 0;
long days = 0;

File dir = new File(System.getProperty("java.io.tmpdir"), "BPMNLice");
// An existing folder only makes mkdir return false; if it cannot be made, opening the output
// stream throws into the catch.
dir.mkdir();
File file = new File(dir + "/bpmn_lice.key");

try{
if(file.exists())
{
			
	FileInputStream fileinput = new FileInputStream(file);
	prop.load(fileinput);
	fileinput.close();
		
	String d = encrypter.decrypt(prop.getProperty("CurrentDate"));
	// Same day:month:year form as the stored CurrentDate, with zero-based month, so an unchanged
	// day compares equal as text.
	String date = calendar.get(Calendar.DAY_OF_MONTH)+":"+calendar.get(Calendar.MONTH)+":"+calendar.get(Calendar.YEAR);
	
	int d2=calendar.get(Calendar.DAY_OF_MONTH);
	int m2=calendar.get(Calendar.MONTH);
	int y2=calendar.get(Calendar.YEAR);
	
	int d1 = Integer.parseInt(d.substring(0, d.indexOf(":")));
	int m1 = Integer.parseInt(d.substring(d.indexOf(":")+1, d.lastIndexOf(":")));
	int y1 = Integer.parseInt(d.substring(d.lastIndexOf(":")+1));
	
	//converting date into  long
	long to=new GregorianCalendar(y2, m2, d2).getTime().getTime();
	long from=new GregorianCalendar(y1, m1, d1).getTime().getTime();
	
	//to get difference
	double difference=to-from;
	//to get round figure change it into no of days
	days = Math.round(difference/86400000);
		
	System.out.println("Difference between the days : " + days);					
	
	//if it's the current date
	if(date.equals(encrypter.decrypt(prop.getProperty("CurrentDate"))))
	{
		System.out.println("it's the current date");
	}
	else if(days >= 1)
	{
		//deduct no of days with the expired no of days
		noofdays = Integer.parseInt(encrypter.decrypt(prop.getProperty("No_of_Days"))) - (int)days;
		//replace the value
		prop.setProperty("No_of_Days",encrypter.encrypt(String.valueOf(noofdays)));
		//replace the date with current date
		prop.setProperty("CurrentDate",encrypter.encrypt(date));
		
		if(noofdays == 1)
		{
			JOptionPane.showMessageDialog(null,"Your Licence will expiry in "+encrypter.decrypt(prop.getProperty("No_of_Days"))+ " day", "Reminder", JOptionPane.INFORMATION_MESSAGE);
		}												
	
		if(noofdays > 1)
		{
			JOptionPane.showMessageDialog(null,"Your Licence will expiry in "+encrypter.decrypt(prop.getProperty("No_of_Days"))+ " days", "Reminder", JOptionPane.INFORMATION_MESSAGE);
		}
	}
				
	FileOutputStream fileoutput = new FileOutputStream(file);
	prop.store(fileoutput, "BPMN Licence");
	fileoutput.close();
	
	// Expiry is tested first, so a spent count exits even if the clock went back; days below zero
	// skip the update above, leaving the stored values as they were.
	if(Integer.parseInt(encrypter.decrypt(prop.getProperty("No_of_Days")))<=0)
	{
		System.out.println("License Expired");
		JOptionPane.showMessageDialog(null, "License Expired", "License Expiry",JOptionPane.ERROR_MESSAGE);
		System.exit(0);
	}
	else if((int)days <0)
	{
		System.out.println("Make sure the System date is correct");
		JOptionPane.showMessageDialog(null, "Make sure the System date is correct", "License Expiry",JOptionPane.ERROR_MESSAGE);
		System.exit(0);
	}
	else
	{
		System.out.println("Success");
	}
	
	System.out.println("File exists..");
}
else
{
	String Idate = calendar.get(Calendar.DAY_OF_MONTH)+":"+calendar.get(Calendar.MONTH)+":"+calendar.get(Calendar.YEAR);
	
	prop.setProperty("No_of_Days", encrypter.encrypt("30"));
	prop.setProperty("CurrentDate", encrypter.encrypt(Idate));
	
	FileOutputStream fileoutput = new FileOutputStream(file);
	prop.store(fileoutput, "BPMN Licence");
	fileoutput.close();
	
	JOptionPane.showMessageDialog(null,"This Licence will expire in "+encrypter.decrypt(prop.getProperty("No_of_Days"))+" days", "BPMN Message",JOptionPane.INFORMATION_MESSAGE);
}
}
catch(Exception E)
{
	E.printStackTrace();
}
}
}
