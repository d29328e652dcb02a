/*
 * Builds the source text of one Java method, constructor or bodiless declaration, and renders it
 * in toString. Callers set the modifier, return type, name, parameters, exceptions and body, then
 * call toString. Parameter names and types live in two parallel lists, where index i of one
 * matches index i of the other. Types passed through the constructors, setReturnType and the
 * two-argument addParameters are replaced by their resource-property mapping when one exists.
 */
package com.talnevia.workbench.sb.beangenerator;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class Method extends Formatter
{
   public static String PUBLIC="public";
   public static String PRIVATE="private";
   public static String PROTECTED="protected";
   /**
    * When false, toString emits the signature followed by SEMICOLON and no body; this check runs
    * before the constructor check.
    */
   private boolean isClassMethod=true;
   private String accessModifier=PUBLIC;
   private String returnType="void";
   private String methodName="methodName";

   /**
    * Parallel to parameterTypes, and every add appends to both, so toString can pair them by
    * index.
    */
   private ArrayList parameters=new ArrayList();
   private ArrayList parameterTypes=new ArrayList();
   private StringBuffer exceptions=new StringBuffer();
   /**
    * Set only by the single-argument constructor; it drops the return type and makes the body
    * assign each parameter to a field.
    */
   private boolean isConstructor;
   private String methodBody;
   private boolean isMethodBodyExists;

   public Method()
   {

   }
   public Method(String accessModifier,String returnType,String methodName)
   {
      this();
      this.accessModifier=accessModifier;

      // The trimmed, upper-cased type is the lookup key, so "string" is looked up as "STRING"; a
      // non-null result replaces the given text, and a null returnType throws here.
      String javaType=ResourcePropertyManager.get(returnType.trim().toUpperCase());

      if(javaType==null)
         this.returnType=returnType;
      else
         this.returnType=javaType;

      this.methodName=methodName;
   }
   public Method(String accessModifier,String returnType,String methodName,boolean isClassMethod)
   {
      this(accessModifier,returnType,methodName);
      this.isClassMethod=isClassMethod;

   }
   /**
    * The argument becomes the method name, so it must be the class name for the output to read as
    * a constructor.
    */
   public Method(String className)
   {
      this();
      this.methodName=className;
      isConstructor=true;
      isClassMethod=true;
   }
   public void setAccessModifier(String accessModifier)
   {
      this.accessModifier=accessModifier;
   }
   public void setReturnType(String returnType)
   {
         String javaType=ResourcePropertyManager.get(returnType.trim().toUpperCase());

      if(javaType!=null)
         this.returnType=javaType;
      else
         this.returnType=returnType;

   }
   public void setMethodName(String methodName)
   {
      this.methodName=methodName;
   }

   public void setMethodForClass(boolean flag)
   {
      isClassMethod=flag;
   }
   public void addParameters(String parameterType,String parameterName)
   {
      parameters.add(parameterName);
      String javaType=ResourcePropertyManager.get(parameterType.trim().toUpperCase());
      if(javaType!=null)
         parameterTypes.add(javaType);
      else
         parameterTypes.add(parameterType);
   }

   /**
    * Each comma-separated entry must be "Type name", the name following the last space; commas
    * inside angle brackets stay in the type. An entry with only a type throws before that entry
    * is added. Types here are not mapped through resource properties.
    */
   public void addParameters(String rawString)
   {
      // Delimiters come back as tokens so depth can follow angle brackets; "Map<String, Integer>
      // m, int n" splits only at the second comma, into "Map<String, Integer> m" and " int n".
      StringTokenizer st=new StringTokenizer(rawString,",<>",true);
      StringBuffer entry=new StringBuffer();
      int depth=0;
      while(st.hasMoreTokens())
      {
         String token=st.nextToken();
         if(token.equals("<"))
            depth++;
         else if(token.equals(">"))
            depth--;
         if(token.equals(",") && depth==0)
         {
            addRawEntry(entry.toString());
            entry.setLength(0);
         }
         else
            entry.append(token);
      }
      // The last entry has no trailing comma, so it is flushed after the loop; an empty rawString
      // gives an empty entry, which addRawEntry ignores.
      addRawEntry(entry.toString());
      st=null;
      StringTokenizer st2=null;

   }

   private void addRawEntry(String singleEntry)
   {
      singleEntry=singleEntry.trim();
      if(singleEntry.length()==0)
         return;
      // Splitting at the last space keeps multi-word types together, so "final int x" gives type
      // "final int" and name "x".
      int split=singleEntry.lastIndexOf(' ');
      if(split<0)
         throw new NoSuchElementException(singleEntry);
      parameterTypes.add(singleEntry.substring(0,split).trim());
      parameters.add(singleEntry.substring(split+1));
   }

   public void addExceptions(String exception)
   {
      // A comma goes only between entries, and each name gets a leading SPACE, so two calls store
      // SPACE+a, then a comma, then SPACE+b.
      if(exceptions.length()!=0)
         exceptions.append(',');

      exceptions.append(SPACE+exception);
   }

   public void setMethRetVal(String methRetVal)
   {

   }

   public void setMethodBody(String argBody)
   {
      // A null argBody becomes the text "null" in the concatenation, so the check below sets the
      // flag unless all three parts are empty.
      methodBody=METHOD_BODY_START+argBody+METHOD_BODY_END;

      if(methodBody!=null && !"".equals(methodBody))
         isMethodBodyExists=true;
   }

   public String toString()
   {
      StringBuffer methodCode=new StringBuffer("");
      methodCode.append(TAB+accessModifier);

      methodCode.append(SPACE);

      // Constructors skip the return type but keep both SPACE appends around it.
      if(!isConstructor)
         methodCode.append(returnType);

      methodCode.append(SPACE);
      methodCode.append(methodName);

      methodCode.append(OPEN_BRACET);

      for(int i=0;i<parameters.size();i++)
      {
         if(i!=0)
            methodCode.append(COMMA);
         methodCode.append(parameterTypes.get(i));

         methodCode.append(SPACE);

         methodCode.append(parameters.get(i));
      }
      // Three endings: a declaration ending in SEMICOLON, a constructor body, or an ordinary body
      // with the optional methodBody.
      if(!isClassMethod)
      {
         methodCode.append(CLOSE_BRACET);

         if(exceptions.length()!=0)
         {
            methodCode.append(SPACE+THROWS+SPACE+exceptions);
         }
         methodCode.append(SEMICOLON+NEW_LINE+NEW_LINE);
      }else if(isConstructor)
      {
         methodCode.append(CLOSE_BRACET);

         if(exceptions.length()!=0)
            methodCode.append(THROWS+exceptions);

         methodCode.append(OPEN_PARANTHESIS+NEW_LINE+NEW_LINE);

         for(int i=0;i<parameters.size();i++)
         {
            String parameter=(String)parameters.get(i);
            // Each parameter is assigned to a field of the same name, so parameter id gives
            // "this.id = id;".
            methodCode.append(TAB+TAB+"this."+parameter+" = "+parameter+"; \n");
         }

         methodCode.append(TAB+CLOSE_PARANTHESIS+NEW_LINE+NEW_LINE);
      }else
      {
         methodCode.append(CLOSE_BRACET);

         if(exceptions.length()!=0)
            methodCode.append(THROWS+exceptions);

         methodCode.append(OPEN_PARANTHESIS+NEW_LINE+NEW_LINE);

         // Without a setMethodBody call the braces enclose only the blank lines.
         if(isMethodBodyExists)
            methodCode.append(methodBody);

         methodCode.append(TAB+CLOSE_PARANTHESIS+NEW_LINE+NEW_LINE);
      }
      return methodCode.toString();
   }
}
