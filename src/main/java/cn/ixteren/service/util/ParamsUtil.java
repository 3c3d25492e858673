/*
 * Empty class with no fields or methods.
 */
package cn.ixteren.service.util;

public class ParamsUtil {

}
