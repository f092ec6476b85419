/*
 * Holds one printed cell's text in a mutable buffer plus an int size; toString returns that text.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable;

public class CellLine {

    StringBuffer name;

    int size;

    public CellLine(){
        name = new StringBuffer();
    }

    @Override
    public String toString() {
        return name!=null?name.toString() : "";
    }

}
