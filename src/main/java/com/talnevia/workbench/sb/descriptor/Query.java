package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

/**
 * Holds one query entry, with the method signature in QueryMethod and the query text in _EjbQl.
 * _QueryMethod stays null until it is set, so check it before reading its params.
 */
public class Query implements Serializable
{
  //a description
  private String _Description;
  //a query method
  private QueryMethod _QueryMethod;
  //the result type mapping
  private String _ResultTypeMapping;
  //the ejb-ql statement which contains an executable ejb-ql query for this application
  private String _EjbQl;

  public String getDescription(){
    return _Description;
  }

  public void setDescription(String description){
    _Description = description;
  }

  public QueryMethod getQueryMethod(){
    return _QueryMethod;
  }

  public void setQueryMethod(QueryMethod queryMethod){
    _QueryMethod = queryMethod;
  }

  public String getResultTypeMapping(){
    return _ResultTypeMapping;
  }

  public void setResultTypeMapping(String resultTypeMapping){
    _ResultTypeMapping = resultTypeMapping;
  }

  public String getEjbQl(){
    return _EjbQl;
  }

  public void setEjbQl(String ejbQl){
    _EjbQl = ejbQl;
  }
}
