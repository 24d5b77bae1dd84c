/*
 * Declares no methods, so a class implementing it only gains the ViewMarker type.
 */
package cn.beltabex.habitgo.act.base2;

public interface ViewMarker {
}
