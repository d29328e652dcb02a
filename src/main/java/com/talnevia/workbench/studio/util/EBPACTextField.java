package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.SystemProperty;

import javax.swing.JFormattedTextField;

/**
 * Formatted text field with validators that work on its own text. validateText and validateType
 * return an error message, or "" when the text passes.
 */
public class EBPACTextField extends  JFormattedTextField
{

  private int messageCount;

  public EBPACTextField()
  {
  }

  /**
   * Constructs EBPACTextField with the given text.
   */
  public EBPACTextField(String text)
  {
    super(text);
  }

  /**
   * To check for null string. It returns false if the text is null or blank.
   */
  private boolean validateNull()
  {
    //Asign the current text to a new variable.
      boolean status = true;
      String ipString = getText();
      if (ipString == null)
      {
         status = false;
      }
      //Check for an empty string.
      else if ("".equals(ipString.trim()))
      {
         status = false;
      }
    return status;
  }
  /**
   * To check for Special Characters in the string.
   * It returns false if the text contains a character that is not a letter or digit.
   */
  private boolean validateSpChar()
  {
    //Assign the current text to a new variable.
    boolean status = true;
    String ipString  = getText();
    // Empty text passes, because the loop never runs and status stays true. The same holds for
    // validateChar() and validateDigit(), so only the not-null check rejects blank text.
    char[] tempChars = ipString.toCharArray();
    //The for loop is to check for each character.
    for (int i=0;i < tempChars.length ;i++)
    {
      // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
      status = Character.isLetterOrDigit(tempChars[i]);
      if (!status)
      {
        //get out of the loop if it encouters the first wrong character.
        break;
      }
    }
    //Return the validity.
    return status;
  }
  
  /**
  * Validates for special character.
  * @return boolean
  */
  public boolean validateSpChar(String validateStr)
  {
    boolean status = true;
    char[] tempChars = validateStr.toCharArray();
    //The for loop is to check for each character.      
    for (int i=0;i < tempChars.length ;i++)
    {
      status = Character.isLetterOrDigit(tempChars[i]);
      if (!status)
      {
        //get out of the loop if it encouters the first wrong character.
        break;
      }
    }
    //Return the validity.
    return status;
  }

  private boolean validateSpChar(String validateStr, char[] exceptional)
  {
    // Same as validateSpChar(String), except that characters listed in exceptional also pass.
    // Returns false at the first character that is neither, and an empty string passes.
    boolean status = true;
    boolean validJavaChar = false;
    char[] tempChars = validateStr.toCharArray();
    //The for loop is to check for each character.      
    for (int i=0;i < tempChars.length ;i++)
    {
      status = Character.isLetterOrDigit(tempChars[i]);
      if (!status)
      {
        validJavaChar = false;
        for(int j = 0; j < exceptional.length; j++)
        {
          if(tempChars[i] == exceptional[j])
          {
            validJavaChar = true;
            status = true;
            break;
          }
        }
        //get out of the loop if it encouters the first wrong character.
        if(!validJavaChar)
          return false;
      }
    }
    //Return the validity.
    return status;
  }  
  
  /**
   * To check for characters.
   * It returns false if the text contains a character that is not a letter.
   */
  private boolean validateChar()
  {
    //Assign the current text to a new variable.
    boolean status = true;
    String ipString  = getText();
    char[] tempChars = ipString.toCharArray();
    //The for loop is to check for each character.
    for (int i=0;i < tempChars.length ;i++)
    {
      status = Character.isLetter(tempChars[i]);
      if (!status)
      {
        //get out of the loop if it encouters the first wrong character.
        break;
      }
    }
    //Return the validity.
    return status;
  }


  /**
   * Validates for Character.
   * @param c - contains the character to be validated.
   * @return boolean - if c is a letter return true.
   */
  private boolean validateChar(char c)
  {
    return Character.isLetter(c);
  }

  /**
   * To check for digits in the string.
   * It returns false if the text contains a character that is not a digit.
   */
  private boolean validateDigit()
  {
    //Assign the current text to a new variable.
    boolean status = true;
    String ipString  = getText();
    char[] tempChars = ipString.toCharArray();
    //The for loop is to check for each character.
    for (int i=0;i < tempChars.length ;i++)
    {
      // Character.isDigit accepts any Unicode decimal digit. A sign such as '-' or '+' fails.
      status = Character.isDigit(tempChars[i]);
      if (!status)
      {
        //get out of the loop if it encouters the first wrong character.
        break;
      }
    }
    //Return the validity.
    return status;
  }

  /**
   * To check whether the character size exceeds the number of columns.
   */
  private boolean validateCharLen()
  {
    //Assign the current text to a new variable.
    boolean status = true;
    // The limit is getColumns(). Unless setColumns was called, columns is 0, and then any
    // non-empty text fails.
    String ipString = getText();
    //Check with the input with the specified maximum length.
    //columns corresponds to the size we specified in the item
    if (ipString.length()>getColumns())
    {
      status = false;
    }
    //Return the validity.
    return status;
  }
  private boolean validateJavaIdentifier()
  {
    //Assign the current text to a new variable.
    boolean status = true;
    // A Java-style name: the first character is a letter, '$' or '_', and the rest are letters,
    // digits, '_' or '$'. "_a1$" passes, while "1a" and "" fail. Keywords are not rejected.
    String ipString = getText();
    if(ipString.length() > 0)
    {
      char firstChar = ipString.charAt(0);
      if((validateChar(firstChar)) || (firstChar == '$') || (firstChar == '_'))
      {
        String secondPart = ipString.substring(1);
        char[] exceptional = {'_','$'};
        if(!validateSpChar(secondPart, exceptional))
          return false;
      }
      else
        return false;
    }
    else
      status = false;
    return status;
  }  
  /**
   *To check the text against the selected validation rules.
   *It takes 5 boolean parameters and checks each rule whose parameter is true.
   *These 5 boolean parameters correspond to
   *1) CheckLength 2) Digit 3) Char 4) SpChar 5) NotNull.
   *It returns a message listing the failed rules, or an empty string if all pass.
   */
  public String validateText(boolean checkLength, boolean isDigit,
                             boolean isChar,    boolean isSpChar, boolean isNull)
  {
    //cond is set for the result of the tests specified above.
    boolean cond = true;
    // Reset on every call so the numbering of failed rules restarts at 1.
    messageCount = 0;
    String message = " Validation failed. ";
    if (checkLength)
    {
      //Invokes the method validateCharLen() , to do string length validation.
      if (!validateCharLen())
      {
        messageCount++;
        // Messages accumulate in rule order. With a limit of 10 and the length and digit checks
        // failing, the result is " Validation failed. " + sep + "1. Character length(Limit - 10) "
        // + sep + "2. No digit ".
        message = message+SystemProperty.lineSeparator+messageCount + ". Character length(Limit - "+ getColumns()+") ";
        cond = false;
      }
    }
    //Conditions for other tests.
    if (isDigit)
    {
      if (!validateDigit())
      {
        messageCount++;
        message = message+SystemProperty.lineSeparator+messageCount + ". No digit ";
        cond = false;
      }
    }
    if (isChar)
    {
      if (!validateChar())
      {
        messageCount++;
        message = message+SystemProperty.lineSeparator+messageCount + ". No character ";
        cond = false;
      }
    }
    if (isSpChar)
    {
      if (!validateSpChar())
      {
        messageCount++;
        message = message+SystemProperty.lineSeparator+messageCount + ". No special character ";
        cond = false;
      }
    }
    if (isNull)
    {
      if (!validateNull())
      {
        messageCount++;
        message = message+SystemProperty.lineSeparator+messageCount + ". Not null ";
        cond = false;
      }
    }
    // Returns "" only when every requested rule passed; with no rules requested it is also "".
    if(cond)
      message = "";
    return message;
  }
  /**
   * To validate the value with the specified type.
   * @param valueType - contains the data type of the txtField.
   * It returns an error message, or an empty string if the text fits the type.
   */
  public String validateType(String valueType)
  {
    // A type name not listed below is accepted and returns "".
    String message = "";
    String fldValue = getText();
    char floatIden;

    if("boolean".equals(valueType))
    {
      // Exact lowercase match only, so "True" fails.
      if(!("true".equals(fldValue) || "false".equals(fldValue)) )
      {
        message = " Invalid boolean value.";
      }
    }
    else if("byte".equals(valueType))
    {
      try
      {
        // The integral parse methods do not trim, so " 5" fails. Values outside the type's range,
        // such as "128" for byte, also fail.
        Byte.parseByte(fldValue);
      }
      catch(NumberFormatException ne)
      {
        message = " Invalid byte value.";
      }
    }
    else if("char".equals(valueType))
    {
      // Empty text passes as a char value.
      if(fldValue.length() > 1)
      {
        message = " Invalid char value.";
      }
    }
    else if("short".equals(valueType))
    {
      try
      {
        Short.parseShort(fldValue);
      }
      catch(NumberFormatException ne)
      {
        message = " Invalid short value.";
      }
    }
    else if("int".equals(valueType))
    {
      try
      {
        Integer.parseInt(fldValue);
      }
      catch(NumberFormatException ne)
      {
        message = " Invalid int value.";
      }
    }
    else if("long".equals(valueType))
    {
      try
      {
        Long.parseLong(fldValue);
      }
      catch(NumberFormatException ne)
      {
        message = " Invalid long value.";
      }
    }
    else if("float".equals(valueType))
    {
      try
      {
        Float.parseFloat(fldValue);
      }
      catch(NumberFormatException ne)
      {
        message = " Invalid float value.";
        return message;
      }
      // Reached only after a successful parse, so the text is non-empty. "1.5" parses but returns
      // the precision warning, while "1.5f" returns "".
      floatIden = fldValue.charAt(fldValue.length() - 1);
      if(!(floatIden == 'F' || floatIden == 'f'))
        message = " Possible loss of precision for float";
    }
    else if("double".equals(valueType))
    {
      try
      {
        Double.parseDouble(fldValue);
      }
      catch(NumberFormatException ne)
      {
        message = " Invalid double value.";
      }
    }
    return message;
  }
  
  public boolean validatePackage()
  {
    //Assign the current text to a new variable.
    boolean status = true;
    // Like validateJavaIdentifier, but '.' is also allowed after the first character. Segments are
    // not checked individually, so "a..b" and "a." pass.
    String ipString = getText();
    if(ipString.length() > 0)
    {
      char firstChar = ipString.charAt(0);
      if((validateChar(firstChar)) || (firstChar == '$') || (firstChar == '_'))
      {
        String secondPart = ipString.substring(1);
        char[] exceptional = {'_','$','.'};
        if(!validateSpChar(secondPart, exceptional))
          return false;
      }
      else
        return false;
    }
    else
      status = false;
    return status;
  }
}
