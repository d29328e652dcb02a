package com.peldetia.bpmn.workbench.XMLconftool;

/**
 * The web service method a ClientWebService calls. Nothing fills it yet, so it holds no settings.
 */
public class WebServiceMethod {
}
