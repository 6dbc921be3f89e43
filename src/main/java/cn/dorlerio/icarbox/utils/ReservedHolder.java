/*
 * Declares a public class with no fields or methods beyond the default constructor.
 */
package cn.dorlerio.icarbox.utils;

public class ReservedHolder {

}
