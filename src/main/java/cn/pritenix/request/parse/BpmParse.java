/*
 * Declares an empty parse class with no fields or methods.
 */
package cn.pritenix.request.parse;

public class BpmParse {
}
