/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package cn.ixteren.utils;

public class FileSizeType {
}
