/*
 * Declares an empty class with no fields or methods.
 */
package com.tm.qiaojiujiang.tools;

public class GPSTool {
}
