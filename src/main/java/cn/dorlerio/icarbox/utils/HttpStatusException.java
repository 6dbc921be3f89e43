/*
 * Checked exception with no message, thrown by ServerHttpClient whenever a response status is not
 * 200.
 */
package cn.dorlerio.icarbox.utils;

public class HttpStatusException extends  Exception {

}
