/*
 * Keeps a 30-day trial count in a properties file in the system temp directory, with the remaining
 * days and the last-seen date each stored encrypted. The first run creates the file and shows the
 * count. Each later run subtracts the whole days since the stored date and saves the file. It then
 * warns, or exits the JVM when the count reaches zero or the clock has gone back. Any failure,
 * such as an unreadable entry, is printed and startup continues.
 */
package com.peldetia.bpmn.rcp.licence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.JOptionPane;

public class LicenseModule
{
	/**
	 * Every value in the key file passes through this one instance, so reading and writing share
	 * the same pass phrase.
	 */
	Encrypter encrypter = new Encrypter("PASS_PHRASE_PLACEHOLDER");
	
	public void launchWorkbench()
    {
    	System.out.println("Inside launcher");
		FileInputStream fileinput = null;
		FileOutputStream fileoutput = null;
	  	 	Properties prop = new Properties();
	  	 	Calendar calendar = Calendar.getInstance();
	  	 	double difference = 0;
	  	 	long days = 0;
	  	 	int noofdays = 0;
	  	 	File f = new File(System.getProperty("java.io.tmpdir"), "bpmslic.key");
	  		   
	  	 try
	  	 {
	  	 if(f.exists())
	  	 {
	  		 
	  		fileinput = new FileInputStream(f);
  		 	prop.load(fileinput);
  		 	System.out.println("When decrypt days.... "+encrypter.decrypt(prop.getProperty("No_of_Days")));
  		 		
  		 	// A stored count of 31 restarts the trial: the date is reset to today and the count
  		 	// drops to 30, so the day difference below comes out as 0.
  		 	if((Integer.parseInt(encrypter.decrypt(prop.getProperty("No_of_Days"))) == 31))
			{
  		 		prop.setProperty("CurrentDate",encrypter.encrypt(calendar.get(Calendar.DATE)+":"+calendar.get(Calendar.MONTH)+":"+calendar.get(Calendar.YEAR)));
  		 		noofdays =  Integer.parseInt(encrypter.decrypt(prop.getProperty("No_of_Days")))-1;
  		 		System.out.println("No of days: "+noofdays );
  		 			
  		 		prop.setProperty("No_of_Days", encrypter.encrypt(String.valueOf(noofdays)));  		 
			}
  		 		
			String d = encrypter.decrypt(prop.getProperty("CurrentDate"));  
	  		// Dates are kept as day:month:year with Calendar's zero-based month, which
	  		// GregorianCalendar takes back as is; on an unchanged day this string equals the
	  		// stored one.
	  		String date1 = calendar.get(Calendar.DATE)+":"+calendar.get(Calendar.MONTH)+":"+calendar.get(Calendar.YEAR);			
	  		int d2 = calendar.get(Calendar.DATE);
			int m2 = calendar.get(Calendar.MONTH);
			int y2 = calendar.get(Calendar.YEAR);
			
			int d1 = Integer.parseInt(d.substring(0,d.indexOf(":")));
			int m1 = Integer.parseInt(d.substring(d.indexOf(":")+1,d.lastIndexOf(":")));
			int y1 = Integer.parseInt(d.substring(d.lastIndexOf(":")+1));
								
			long to = new GregorianCalendar(y2, m2, d2).getTime().getTime();
			long from = new GregorianCalendar(y1, m1, d1).getTime().getTime();	
						 
			difference = to - from;
			// Both instants are local midnights, so rounding absorbs a daylight-saving hour.
			days = Math.round(difference / (1000 * 60 * 60 * 24)); 
			System.out.println("Difference between the days : "+days);
			
  		 	if( date1.equals(encrypter.decrypt(prop.getProperty("CurrentDate"))))
			{
				System.out.println("it's the current date");		
			}
	  		else if(days >= 1)
			{						
				// With 30 left and a stored date 3 days back, noofdays becomes 27, today replaces
				// the stored date and a 27-day reminder appears.
				noofdays = Integer.parseInt(encrypter.decrypt(prop.getProperty("No_of_Days")))-(int)days;
  		 		prop.setProperty("No_of_Days", encrypter.encrypt(String.valueOf(noofdays)));
  		 		prop.setProperty("CurrentDate",encrypter.encrypt(date1));
  		 		if(noofdays == 1)	
			  	{		  		 			
			  		JOptionPane.showMessageDialog(null, "Your Licence will expiry in "+encrypter.decrypt(prop.getProperty("No_of_Days"))+" day", "Reminder",
			  				JOptionPane.INFORMATION_MESSAGE);																
			  	}
  		 			  	
  		 		if( noofdays > 1)
  		 			JOptionPane.showMessageDialog(null, "Your Licence will expiry in "+encrypter.decrypt(prop.getProperty("No_of_Days"))+" days", "Reminder",
  		 					JOptionPane.INFORMATION_MESSAGE);
			}
  		 	fileoutput = new FileOutputStream(f);
			prop.save(fileoutput, "saved");			
			// Expiry is tested before the clock, so a spent count exits even if the date went
			// back; negative days change nothing above.
			if(Integer.parseInt(encrypter.decrypt(prop.getProperty("No_of_Days"))) <= 0)
	  		{
	  			System.out.println("License Expired");
	  		 	JOptionPane.showMessageDialog(null, "License Expired", "License Expiry",
		  		 			JOptionPane.ERROR_MESSAGE);	  			
	  			System.exit(0);
	  		}
  	 		else if((int)days < 0)
  			{
  				System.out.println("Make sure the System date is correct");
  				JOptionPane.showMessageDialog(null, "Make sure the System date is correct", "License Expiry",
		 			JOptionPane.ERROR_MESSAGE);
  				System.exit(0);
  			}		  		 	
  	 			else
  			{
  				System.out.println("Success");
			}	  		 	
	  	 }
  	 			 
		  else
		  {
			 String date1 = calendar.get(Calendar.DATE)+":"+calendar.get(Calendar.MONTH)+":"+calendar.get(Calendar.YEAR);
		  	 prop.setProperty("No_of_Days", encrypter.encrypt("30"));    	
		  	 prop.setProperty("CurrentDate",encrypter.encrypt(date1));
		  			  
		       fileoutput = new FileOutputStream(f);   
		     prop.save(fileoutput, "saved");
		  				  
		     JOptionPane.showMessageDialog(null, "Your Licence will expiry in "+encrypter.decrypt(prop.getProperty("No_of_Days"))+" days", "Reminder",
			  	 		JOptionPane.INFORMATION_MESSAGE);		  		
							
		  }
	  
	  	 }
	  	 	  catch(Exception e)
	  	 	  {
	  	 	  	e.printStackTrace();
	  	 	  }	
    }
 
	public static void main(String[] args)
	{
		new LicenseModule();
		 				
	}
}
