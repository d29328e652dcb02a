package com.talnevia.workbench.codegen.actions;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.util.HashSet;

/**
 * The constructor scans the Generate_Code directory for .xml files whose names lack "_mapping"
 * and generates the code of each. For example, "order.xml" is picked and "order_mapping.xml" is
 * skipped.
 */
public class AutoGenerateCode
	 
	{
		CodeGenerator4Java codegen = new CodeGenerator4Java();
		public AutoGenerateCode() throws Exception {
		String userdir = ResourcePropertyManager.get("Generate_Code");
		
		File f = new File(userdir);
		// listFiles returns null when the path is not a readable directory, so the property must
		// name an existing directory.
		File[] listfiles = f.listFiles();
		for(int i =0 ;i< listfiles.length;i++)
		{
			listfiles[i].toString();
			String fileName = listfiles[i].getName();
			int index = fileName.indexOf("_mapping");
			boolean endsWithXml =  fileName.endsWith(".xml");
			if(index == -1 && endsWithXml){
				int limit = fileName.indexOf(".xml");
				String file = fileName.substring(0,limit);
				String filePath = userdir + File.separator + file;
				codegen.ts = new HashSet();
				codegen.generateCode(filePath);
			}
		}
		}
	 
		public static void main(String[] args) throws Exception {
			AutoGenerateCode test = new AutoGenerateCode();
		}
	
}
