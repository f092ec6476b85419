/*
 * Empty entry point: main does nothing and ignores its arguments.
 */
package com.evdeno.retail.cloudpharmacy.order.calculate.engine;

public class App 
{
    public static void main( String[] args )
    {
    }
}
