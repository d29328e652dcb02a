/*
 * A plain holder for ten string settings (names, listener and dispatcher types, and the four send
 * and receive queue names), each with its own getter and setter.
 */
package com.talnevia.core.icm.util;

public class ICMFlowObject {
   /**
    * Every field starts as "", so its getter returns an empty string until a setter stores a
    * value; setters store null as given.
    */
   private String mainWorkflowName  = "";
   private String dispatcherName  = "";
   private String listenerType  = "";
   private String dispatcherType  = "";
   private String sendingQueue  = "";
   private String recievingBackendQueue  = "";
   private String recievingQueue  = "";
   private String sendingBackendQueue  = "";
   private String name  = "";
   private String listenerName  = "";

    public String getDispatcherName() {
        return dispatcherName;
    }

    public void setDispatcherName(String dispatcherName) {
        this.dispatcherName = dispatcherName;
    }

    public String getDispatcherType() {
        return dispatcherType;
    }

    public void setDispatcherType(String dispatcherType) {
        this.dispatcherType = dispatcherType;
    }

    public String getListenerName() {
        return listenerName;
    }

    public void setListenerName(String listenerName) {
        this.listenerName = listenerName;
    }

    public String getListenerType() {
        return listenerType;
    }

    public void setListenerType(String listenerType) {
        this.listenerType = listenerType;
    }

    public String getMainWorkflowName() {
        return mainWorkflowName;
    }

    public void setMainWorkflowName(String mainWorkflowName) {
        this.mainWorkflowName = mainWorkflowName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecievingBackendQueue() {
        return recievingBackendQueue;
    }

    public void setRecievingBackendQueue(String recievingBackendQueue) {
        this.recievingBackendQueue = recievingBackendQueue;
    }

    public String getRecievingQueue() {
        return recievingQueue;
    }

    public void setRecievingQueue(String recievingQueue) {
        this.recievingQueue = recievingQueue;
    }

    public String getSendingBackendQueue() {
        return sendingBackendQueue;
    }

    public void setSendingBackendQueue(String sendingBackendQueue) {
        this.sendingBackendQueue = sendingBackendQueue;
    }

    public String getSendingQueue() {
        return sendingQueue;
    }

    public void setSendingQueue(String sendingQueue) {
        this.sendingQueue = sendingQueue;
    }

}
