/*
 * An empty public class; it declares no fields or methods.
 */
package cn.dorlerio.icarbox.net;

public class BaseApi {

}
