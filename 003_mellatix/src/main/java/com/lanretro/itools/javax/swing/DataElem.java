package com.lanretro.itools.javax.swing;

import java.awt.Color;
import java.util.Vector;

/**
 * DataElem is used by iTools to present graph data to the end user.
 * <VL>
 * <LH>Property
 * <ALIGN="CENTER"><FONT SIZE="+1">Description
 * <TR><TD>Color
 *     <TD>Color of data element
 * <TR><TD>Data
 *     <TD>Value of a data element
 * <TR><TD>Label
 *     <TD>Label of a data element
 * </VL>
 */
public class DataElem {
    /**
     * Holds value of color property.
     */
    protected Color color;

    /**
     * Holds value of data property.
     */
    protected double data;

    /**
     * Holds value of label property.
     */
    protected String label;

    /**
     * Vector of graph colors.
     */
    public static Vector graphColors = new Vector(33);

    /**
     * Index into graphColors used for the default color.
     */
    protected static int seed = 0;
    static {
	// The table holds 33 entries, matching the capacity given to the Vector. Constructors without
	// a color pick from it by seed modulo its size.
	graphColors.addElement(new Color(0xFF, 0x80, 0x80));
	graphColors.addElement(new Color(0xFF, 0xFF, 0x80));
	graphColors.addElement(new Color(0XF8, 0xAE, 0x16));
	graphColors.addElement(new Color(0x80, 0xFF, 0x80));
	graphColors.addElement(new Color(0x80, 0xFF, 0xFF));
	graphColors.addElement(new Color(0XC1, 0x42, 0X4B));
	graphColors.addElement(new Color(0x00, 0x80, 0xFF));
	graphColors.addElement(new Color(0XFF, 0XC8, 0XE4));
	graphColors.addElement(new Color(0xAB, 0x69, 0xD8));
	graphColors.addElement(new Color(0XEA, 0XE7, 0X9F));
	graphColors.addElement(new Color(0XFB, 0XC9, 0X6A));
	graphColors.addElement(new Color(0XEA, 0XEA, 0X00));
	graphColors.addElement(new Color(0x21, 0x85, 0x83));
	graphColors.addElement(new Color(0x80, 0x00, 0x80));
	graphColors.addElement(new Color(0xB8, 0x03, 0xFC));
	graphColors.addElement(new Color(0x6D, 0x93, 0x6C));
	graphColors.addElement(new Color(0x06, 0xC8, 0xF9));
	graphColors.addElement(new Color(0XFE, 0X7A, 0XE3));
	graphColors.addElement(new Color(0X45, 0XB4, 0XC8));
	graphColors.addElement(new Color(0XD6, 0XD8, 0X78));
	graphColors.addElement(new Color(0X87, 0X9E, 0XA5));
	graphColors.addElement(new Color(0XB1, 0XE4, 0XCC));
	graphColors.addElement(new Color(0XD1, 0XCA, 0XC5));
	graphColors.addElement(new Color(0X37, 0X9D, 0X39));
	graphColors.addElement(new Color(0x46, 0x2F, 0xA6));
	graphColors.addElement(new Color(0xC5, 0xBC, 0x21));
	graphColors.addElement(new Color(0x2C, 0x1D, 0x67));
	graphColors.addElement(new Color(0x23, 0x64, 0x64));
	graphColors.addElement(new Color(0x68, 0x5A, 0x2B));
	graphColors.addElement(new Color(0x75, 0x92, 0x01));
	graphColors.addElement(new Color(0x86, 0x68, 0x22));
	graphColors.addElement(new Color(0XC9, 0XB7, 0X81));
	graphColors.addElement(new Color(0X9F, 0XA7, 0X78));
    }

    /**
     * Creates a new DataElem
     */
    public DataElem() {
	// Fields are set through the setters, so a subclass that overrides them also sees constructor
	// values.
	this.setData(0D);
	this.setLabel("");
	// graphColors must not be empty when this runs, or the modulo divides by zero; seed must be
	// non-negative, since a negative remainder makes elementAt throw.
	this.setColor((Color) graphColors.elementAt(seed%graphColors.size()));
    }

    /**
     * Creates a new DataElem
     * @param value value to set in data element
     */
    public DataElem(double value) {
	this.setData(value);
	this.setLabel("");
	// The modulo keeps any non-negative seed inside the table: with 33 colors, seed 40 picks index
	// 7.
	this.setColor((Color) graphColors.elementAt(seed%graphColors.size()));
    }

    /**
     * Creates a new DataElem
     * @param value value to set in data element
     * @param s label value
     */
    public DataElem(double value, String s) {
	this.setData(value);
	this.setLabel(s);
	this.setColor((Color) graphColors.elementAt(seed%graphColors.size()));
    }

    /**
     * Creates a new DataElem
     * @param value value to set in data element
     * @param s label value
     * @param c color
     */
    public DataElem(double value, String s, Color c) {
	// The color is stored as given, with no fallback to graphColors, so a null here stays null.
	this.setData(value);
	this.setLabel(s);
	this.setColor(c);
    }

    /**
     * Getter for property color.
     * @return Value of property color.
     */
    public Color getColor() {
	return this.color;
    }

    /**
     * Getter for property data.
     * @return Value of property data.
     */
    public double getData() {
	return this.data;
    }

    /**
     * Getter for property label.
     * @return Value of property label.
     */
    public String getLabel() {
	return this.label;
    }

    /**
     * Setter for property color.
     * @param c New value of property color.
     */
    public void setColor(Color c) {
	this.color = c;
    }

    /**
     * Setter for property data.
     * @param value New value of property data.
     */
    public void setData(double value) {
	this.data = value;
    }

    /**
     * Setter for property label.
     * @param s New value of property label.
     */
    public void setLabel(String s) {
	// Stored as given; the constructors without a label pass an empty string instead.
	this.label = s;
    }
}
