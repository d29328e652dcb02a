package com.talnevia.core.util.expressionbuilder.function;

import com.talnevia.core.util.expressionbuilder.ParseException;

import java.util.Stack;

/**
 * Represents a abstract function in postfix notation that 
 * can be placed inside a script. 
 */
public class Postfix implements Postfix1 {

    /** the number of parameters expected by the function */
    int numberOfParameters=0;
    
    /** the number of actually given parameters */
    int curNumberOfParameters=0;

    /**
         * Checks if the passed stack is not null.
         *
         * @param inStack a stack to test
         *
         * @exception ParseException if the stack  is <code>null</code>
         */
         void checkStack(Stack inStack) throws ParseException {
            // Subclasses call this before popping arguments, so a null stack fails with a
            // ParseException rather than a NullPointerException.
            if (null == inStack) {
                throw new ParseException("Stack argument null");
            }
        }

        /**
         * Defaults to 0 unless a subclass sets numberOfParameters.
         */
        public int getNumberOfParameters(){
           return numberOfParameters;
        }
        /**
         * Only stored here; this base class never reads curNumberOfParameters.
         */
        public void setCurNumberOfParameters(int n){
           curNumberOfParameters=n;
       }

    /**
     * Executes the function withe the given arguments.
     *
     * @param s the stack with arguments for this function
     *
     * @exception ParseException always, as this base implementation cannot be run
     */
    public void run(Stack s)  throws ParseException {
        // Every concrete function must override run(); reaching this means the base class was used
        // directly.
        throw new ParseException("run() method of Postfix called");
    }    
}
