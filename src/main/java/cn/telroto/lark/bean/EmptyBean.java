/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package cn.telroto.lark.bean;

public class EmptyBean {
}
